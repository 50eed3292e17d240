/*
 * RecyclerView adapter for a drag-selectable list of fonts, built on
 * DragSelectRecyclerViewAdapter. The caller must supply the list of asset font paths with
 * setManagedEntityArrayList and a Context with setContext before any row is bound, because
 * onBindViewHolder loads each row's typeface from the app assets. Each row shows a label in its
 * own font and a checkbox that mirrors the drag-select state. Taps on the row or on the checkbox
 * go to the Callback with the adapter position.
 */
package com.belnedor.diary.diarywithLock.daradapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerViewAdapter;
import com.belnedor.diary.diarywithLock.R;

import java.util.ArrayList;

public class EntityDialogAdapter extends DragSelectRecyclerViewAdapter<RecyclerView.ViewHolder> {

    public interface Callback {
        void onItemClicked(int position);
    }

    /**
     * Each entry is an asset path passed to Typeface.createFromAsset when binding, and getItem
     * returns it.
     */
    private ArrayList<String> managedEntityArrayList;
    private Context context;

    private Callback mCallback;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dialog_customlistitem, parent, false);
        return new EntityDialogViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The super call lets the drag-select base class track this row before the text and
        // checkbox are set.
        super.onBindViewHolder(holder, position);
        ((EntityDialogViewHolder) holder).title.setTypeface(Typeface.createFromAsset(context.getAssets(),
                managedEntityArrayList.get(position)));
        // The label depends only on position: rows 0 to 5 get the Arabic label and every later row
        // gets "English font", so the list must keep its Arabic fonts first.
        if (position >= 0 && position <= 5) {
            ((EntityDialogViewHolder) holder).title.setText("خطوط عربية");
        }else
            ((EntityDialogViewHolder) holder).title.setText("English font");
        // The checkbox is set both ways on every bind, so a recycled view never keeps the checked
        // state of the row it showed before.
        if (isIndexSelected(position))
            ((EntityDialogViewHolder) holder).checkBox.setChecked(true);
        else ((EntityDialogViewHolder) holder).checkBox.setChecked(false);
    }

    @Override
    public int getItemCount() {
        return managedEntityArrayList.size();
    }

    public String getItem(int index) {
        return managedEntityArrayList.get(index);
    }

    public void setManagedEntityArrayList(ArrayList<String> managedEntityArrayList) {
        this.managedEntityArrayList = managedEntityArrayList;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public static class EntityDialogViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public final TextView title;
        public final CheckBox checkBox;
        final EntityDialogAdapter adapter;

        public EntityDialogViewHolder(View itemView, EntityDialogAdapter adapter) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.md_title);
            checkBox = (CheckBox) itemView.findViewById(R.id.md_checkBox);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
            checkBox.setOnClickListener(this);
        }

        /**
         * Clicks are ignored while no callback is set. getAdapterPosition can return
         * RecyclerView.NO_POSITION if the row is being removed.
         */
        @Override
        public void onClick(View v) {
            if (adapter.mCallback != null) {
                adapter.mCallback.onItemClicked(getAdapterPosition());
            }
        }
    }
}
