/*
 * Adapts the navigation drawer's items to a RecyclerView. Each row shows its item's title, and the
 * rows at positions 0 and 6 also show a section header, "Group By" and "Sort By" respectively.
 * Dividers take the session background color when each holder is created, and delete removes an
 * item from the caller's list.
 */
package com.belnedor.diary.diarywithLock.daradapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnedor.diary.diarywithLock.R;
import com.belnedor.diary.diarywithLock.darmodel.darNavDrawerItem;
import com.belnedor.diary.diarywithLock.utils.darSessionManager;

import java.util.Collections;
import java.util.List;

public class darNavigationDrawerAdapter extends RecyclerView.Adapter<darNavigationDrawerAdapter.MyViewHolder> {
    private darSessionManager sessionManager;
    /**
     * The empty default is replaced by the caller's list in the constructor, and delete removes
     * items from that same list.
     */
    List<darNavDrawerItem> data = Collections.emptyList();
    private LayoutInflater inflater;

    public darNavigationDrawerAdapter(Context context, List<darNavDrawerItem> data) {
        inflater = LayoutInflater.from(context);
        this.sessionManager = new darSessionManager(context);
        this.data = data;
    }

    /**
     * Headers are tied to positions 0 and 6. After a removal, a header appears above whichever
     * item now sits at that position once its row is rebound.
     */
    public void delete(int position){
        data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.darnav_drawer_row, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        darNavDrawerItem current = data.get(position);

        // Items 0 to 5 sit under the "Group By" header, and items from 6 onward sit under "Sort
        // By".
        if (position == 0) {
            holder.lnr_title.setVisibility(View.VISIBLE);
            holder.tv_mainTitle.setText("Group By");

        } else if (position == 6) {
            holder.lnr_title.setVisibility(View.VISIBLE);
            holder.tv_mainTitle.setText("Sort By");
        } else {
            // Hidden explicitly because a recycled holder may still show a header from an earlier
            // position.
            holder.lnr_title.setVisibility(View.GONE);
        }
        holder.title.setVisibility(View.VISIBLE);
        holder.title.setText(current.getTitle());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title,  tv_mainTitle;
        LinearLayout lnr_title;
        View divider;

        public MyViewHolder(View itemView) {
            super(itemView);
            lnr_title = (LinearLayout) itemView.findViewById(R.id.lnr_title);
            tv_mainTitle = (TextView) itemView.findViewById(R.id.tv_mainTitle);
            title = (TextView) itemView.findViewById(R.id.title);
            divider = itemView.findViewById(R.id.divider);
            // Colored once per holder, so a later change to the session background color affects
            // only holders created afterwards.
            divider.setBackgroundColor(sessionManager.getBackgroundColor());

        }
    }
}
