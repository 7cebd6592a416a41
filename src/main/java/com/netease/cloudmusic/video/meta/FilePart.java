package com.netease.cloudmusic.video.meta;

import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The byte ranges of a video already in the cache file, as sorted, non-overlapping half-open
 * ranges [start, end). Saved in the cache index as [[start, end], ...].
 */
public class FilePart implements Cloneable {
    private final List<Pair<Long, Long>> parts = new ArrayList<>();

    public FilePart() {
    }

    public FilePart(JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONArray range = array.getJSONArray(i);
            addPart(range.getLong(0), range.getLong(1));
        }
    }

    /**
     * Adds [start, end), merging it with every range it overlaps or touches.
     */
    public synchronized void addPart(long start, long end) {
        if (end <= start) {
            return;
        }
        long newStart = start;
        long newEnd = end;
        List<Pair<Long, Long>> merged = new ArrayList<>();
        boolean placed = false;
        for (Pair<Long, Long> p : parts) {
            if (p.second < newStart) {
                merged.add(p);
            } else if (p.first > newEnd) {
                if (!placed) {
                    merged.add(Pair.create(newStart, newEnd));
                    placed = true;
                }
                merged.add(p);
            } else {
                newStart = Math.min(newStart, p.first);
                newEnd = Math.max(newEnd, p.second);
            }
        }
        if (!placed) {
            merged.add(Pair.create(newStart, newEnd));
        }
        parts.clear();
        parts.addAll(merged);
    }

    /**
     * True when one range covers the whole file [0, size).
     */
    public synchronized boolean checkAllDownload(long size) {
        return size > 0 && parts.size() == 1 && parts.get(0).first == 0 && parts.get(0).second >= size;
    }

    /**
     * True when [start, start + size) lies inside one cached range.
     */
    public synchronized boolean checkEnough(long start, long size) {
        for (Pair<Long, Long> p : parts) {
            if (p.first <= start && start + size <= p.second) {
                return true;
            }
        }
        return false;
    }

    public synchronized List<Pair<Long, Long>> getParts() {
        return new ArrayList<>(parts);
    }

    /**
     * The number of ranges.
     */
    public synchronized int getSize() {
        return parts.size();
    }

    public synchronized JSONArray toJSONArray() {
        JSONArray array = new JSONArray();
        for (Pair<Long, Long> p : parts) {
            JSONArray range = new JSONArray();
            range.put(p.first);
            range.put(p.second);
            array.put(range);
        }
        return array;
    }

    @Override
    public synchronized FilePart clone() {
        FilePart copy = new FilePart();
        copy.parts.addAll(parts);
        return copy;
    }

    @Override
    public synchronized String toString() {
        return toJSONArray().toString();
    }
}
