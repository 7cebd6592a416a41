/*
 * Supplies the rows of a MaterialDialog list: each LookSimpleListItem is rendered into an
 * md_simplelist_item view by a NormalItemHolder cached in the view's tag. The adapter keeps a list
 * of selected positions, which render reads to show a checked ToggleButton on selected rows and
 * hide it on the others. The constructor seeds that list, and setSelectedIndex replaces it with
 * one position and redraws. MaterialSimpleListCallback calls setSelectedIndex when a row holding
 * the toggle is tapped.
 */
package com.netease.shengbo.bottom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDAdapter;
import com.netease.cloudmusic.adapter.NeteaseMusicListAdapter;
import com.netease.cloudmusic.utils.StateListFactory;
import com.netease.cloudmusic.utils.StringUtils;
import com.netease.shengbo.R;

import java.util.ArrayList;

/**
 * Adapter class for rendering list items in MaterialDialogs.
 */
public class LookSimpleListAdapter extends NeteaseMusicListAdapter<LookSimpleListItem> implements MDAdapter {

    private MaterialDialog dialog;
    /**
     * Positions whose check mark is shown; null means no selection was ever set, and then render
     * leaves every toggle in its initial unchecked state.
     */
    private ArrayList<Integer> selectedIndexs;

    /**
     * Replaces any previous selection with this single position and refreshes the list, which
     * gives single-choice behavior.
     */
    public void setSelectedIndex(Integer selectedIndex) {
        if (this.selectedIndexs != null) {
            this.selectedIndexs.clear();
        } else {
            this.selectedIndexs = new ArrayList<>(1);
        }

        this.selectedIndexs.add(selectedIndex);
        notifyDataSetChanged();
    }

    public LookSimpleListAdapter(Context context, int selectedIndex) {
        super(context);
        this.addOrRemoveSelectedIndexInner(selectedIndex);
    }

    /**
     * Adds the position unless it is -1, which means no selection, and skips duplicates; when
     * called from the constructor, the list is still null beforehand.
     */
    private void addOrRemoveSelectedIndexInner(Integer selectedIndex) {
        if (selectedIndex != -1) {
            if (this.selectedIndexs == null) {
                this.selectedIndexs = new ArrayList<>();
                this.selectedIndexs.add(selectedIndex);
            } else if (!this.selectedIndexs.contains(selectedIndex)) {
                this.selectedIndexs.add(selectedIndex);
            }
        }
    }

    @Override
    public void setDialog(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    private abstract class DialogItemHolder {
        protected View view;

        public DialogItemHolder(final View view) {
            this.view = view;
        }

        public abstract void render(LookSimpleListItem menuItem, int index);
    }

    /**
     * Item ids are just positions, so they change if items move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        final LookSimpleListItem item = getItem(index);
        DialogItemHolder holder;
        // A view that is null or has no holder tag is inflated anew; otherwise its holder is
        // reused, so the findViewById lookups run once per view.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.md_simplelist_item, viewGroup, false);
            holder = new NormalItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (DialogItemHolder) view.getTag();
        }
        holder.render(item, index);
        return view;
    }

    public static class MaterialSimpleListCallback implements MaterialDialog.ListCallback {

        @Override
        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
            // Taps on rows that lack the ToggleButton are ignored; otherwise the tapped position
            // becomes the only selection, provided the dialog's list uses this adapter.
            View tb = itemView.findViewById(R.id.menuSelectedIcon);
            if (!(tb instanceof ToggleButton))
                return;

            ListAdapter listAdapter = dialog.getListView().getAdapter();
            if (listAdapter instanceof LookSimpleListAdapter) {
                ((LookSimpleListAdapter) listAdapter).setSelectedIndex(which);
            }
        }
    }

    private class NormalItemHolder extends DialogItemHolder {

        private TextView menuTitle;
        private ImageView menuIcon;
        private TextView menuHintRight;
        private ToggleButton menuSelectedIcon;

        public NormalItemHolder(final View view) {
            super(view);
            menuIcon = (ImageView) view.findViewById(R.id.menuIcon);
            menuTitle = (TextView) view.findViewById(R.id.menuTitle);
            menuHintRight = (TextView) view.findViewById(R.id.menuHintRight);
            menuSelectedIcon = (ToggleButton) view.findViewById(R.id.menuSelectedIcon);
            // The toggle starts unchecked with a check drawable from StateListFactory; render then
            // sets its visibility for each row.
            menuSelectedIcon.setBackgroundDrawable(StateListFactory.newCheckSelector(context, -1, R.drawable.lay_icn_check));
            menuSelectedIcon.setChecked(false);
        }

        @Override
        public void render(LookSimpleListItem menuItem, int position) {
            menuTitle.setEnabled(menuItem.isEnable());
            menuTitle.setText(menuItem.getContent());

            // A non-blank cover URL hides the icon view entirely, even if the item also has an
            // icon.
            if (StringUtils.isNotBlank(menuItem.getCoverUrl())) {
                menuIcon.setVisibility(View.GONE);
            } else {
                if (menuItem.getIcon() != null) {
                    menuIcon.setVisibility(View.VISIBLE);
                    menuIcon.setImageDrawable(menuItem.getIcon());
                } else {
                    menuIcon.setVisibility(View.GONE);
                }
            }

            if (selectedIndexs != null) {
                if (selectedIndexs.contains(position)) {
                    menuSelectedIcon.setVisibility(View.VISIBLE);
                    menuSelectedIcon.setChecked(true);
                } else {
                    menuSelectedIcon.setVisibility(View.GONE);
                    menuSelectedIcon.setChecked(false);
                }
            }

            // The right-hand hint is shown only for non-blank text; null or whitespace-only text
            // hides it.
            if (menuItem.getRightContent() != null && StringUtils.isNotBlank(menuItem.getRightContent().toString())) {
                menuHintRight.setVisibility(View.VISIBLE);
                menuHintRight.setText(menuItem.getRightContent());
            } else {
                menuHintRight.setVisibility(View.GONE);
            }
        }
    }
}
