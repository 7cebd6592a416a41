/*
 * An abstract List whose collection methods forward to an inner list, set by setItemList and
 * always read back through getList, so a subclass overriding getList changes the backing list for
 * every method. With no list set, queries act like an empty list: size 0, isEmpty true, contains
 * false, indexOf -1, empty iterators. Mutations are then dropped, returning false or doing
 * nothing, and get, set, remove(int), toArray(T[]) and subList return null. A hasMore flag is kept
 * beside the list and is not derived from its contents.
 */
package com.netease.cloudmusic.common.framework.meta;

import androidx.annotation.NonNull;

import com.netease.cloudmusic.common.framework.AbsModel;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * 服务端数据实体，直接把extend的class当ArrayList用
 * <li>主要的功能是结构化JSON数据，用于ListView的数据
 *
 * @param <E> 列表数据项
 */
public abstract class ListModel<E> extends AbsModel implements List<E> {

    private static final long serialVersionUID = -1218617230082257506L;

    /**
     * Null until setItemList is called; setItemList stores the given reference, so later changes
     * to that list show through this model.
     */
    private List<E> itemList;
    /**
     * Set only through setHasMore; nothing here updates it from the list.
     */
    private boolean hasMore;

    public List<E> getList() {
        return itemList;
    }

    public void setItemList(List<E> itemList) {
        this.itemList = itemList;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    //@formatter:off
	@Override
	public int size() {
		// Each method reads through getList() instead of the field, so an overridden getList is
		// honoured here and in every method below.
		List<E> itemList = getList();
		return itemList != null ? itemList.size() : 0;
	}

	@Override
	public boolean isEmpty() {
		List<E> itemList = getList();
		return (itemList == null || itemList.isEmpty());
	}

	@Override
	public boolean contains(Object object) {
		List<E> itemList = getList();
		return itemList != null && itemList.contains(object);
	}

	@Override
	public Iterator<E> iterator() {
		List<E> itemList = getList();
		// With no list set, iterating finds no items.
		return itemList != null ? itemList.iterator() : Collections.<E>emptyIterator();
	}

	@Override
	public Object[] toArray() {
		List<E> itemList = getList();
		return itemList != null ? itemList.toArray() : new Object[0];
	}

	@Override
	public <T> T[] toArray(T[] ts) {
		List<E> itemList = getList();
		// With no list this returns null rather than the passed array.
		return itemList != null ? itemList.toArray(ts) : null;
	}

	@Override
	public boolean add(E e) {
		List<E> itemList = getList();
		// Returns false and drops the element while no list is set.
		return itemList != null && itemList.add(e);
	}

	@Override
	public boolean remove(Object o) {
		List<E> itemList = getList();
		return itemList != null && itemList.remove(o);
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		List<E> itemList = getList();
		return itemList != null && itemList.containsAll(c);
	}

	@Override
	public boolean addAll(Collection<? extends E> c) {
		List<E> itemList = getList();
		return itemList != null && itemList.addAll(c);
	}

	@Override
	public boolean addAll(int index, @NonNull Collection<? extends E> c) {
		List<E> itemList = getList();
		return itemList != null && itemList.addAll(index, c);
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		List<E> itemList = getList();
		return itemList != null && itemList.removeAll(c);
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		List<E> itemList = getList();
		return itemList != null && itemList.retainAll(c);
	}

	@Override
	public void clear() {
		List<E> itemList = getList();
		if (itemList != null) {
			itemList.clear();
		}
	}

	@Override
	public E get(int index) {
		List<E> itemList = getList();
		// With no list any index yields null instead of an exception; with a list, an out-of-range
		// index throws as that list does.
		return itemList != null ? itemList.get(index) : null;
	}

	@Override
	public E set(int index, E element) {
		List<E> itemList = getList();
		return itemList != null ? itemList.set(index, element) : null;
	}

	@Override
	public void add(int index, E element) {
		List<E> itemList = getList();
		if (itemList != null) {
			// Only reached when a list is set; otherwise the element is silently dropped.
			itemList.add(index, element);
		}
	}

	@Override
	public E remove(int index) {
		List<E> itemList = getList();
		return itemList != null ? itemList.remove(index) : null;
	}

	@Override
	public int indexOf(Object o) {
		List<E> itemList = getList();
		return itemList != null ? itemList.indexOf(o) : -1;
	}

	@Override
	public int lastIndexOf(Object o) {
		List<E> itemList = getList();
		return itemList != null ? itemList.lastIndexOf(o) : -1;
	}

	@NonNull
	@Override
	public ListIterator<E> listIterator() {
		List<E> itemList = getList();
		return itemList != null ? itemList.listIterator() : Collections.<E>emptyListIterator();
	}

	@NonNull
	@Override
	public ListIterator<E> listIterator(int index) {
		List<E> itemList = getList();
		// With no list only index 0 is accepted; any other index throws IndexOutOfBoundsException
		// from the empty list.
		return itemList != null ? itemList.listIterator(index) : Collections.<E>emptyList().listIterator(index);
	}

	@NonNull
	@Override
	public List<E> subList(int fromIndex, int toIndex) {
		List<E> itemList = getList();
		// Returns null when no list is set.
		return itemList != null ? itemList.subList(fromIndex, toIndex) : null;
	}
    //@formatter:on

}
