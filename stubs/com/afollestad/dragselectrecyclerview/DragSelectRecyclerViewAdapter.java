package com.afollestad.dragselectrecyclerview;

import android.support.v7.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the drag-select library's adapter (the served release has no such class): a
 * RecyclerView adapter that keeps the selected indices.
 */
public abstract class DragSelectRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final Set<Integer> selectedIndices = new HashSet<>();

    @Override
    public void onBindViewHolder(VH holder, int position) {
    }

    public void setSelected(int index, boolean selected) {
        if (selected)
            selectedIndices.add(index);
        else
            selectedIndices.remove(index);
        notifyItemChanged(index);
    }

    public boolean isIndexSelected(int index) {
        return selectedIndices.contains(index);
    }
}
