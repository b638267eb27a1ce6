/*
 * Base list adapter that reads its size and items straight from a list shared with the caller. It
 * leaves row building to getViewHolder and returns the root view of whatever holder the subclass
 * gives back.
 */
package com.pelrinia.shucheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list the caller owns: change the list, then call notifyDataSetChanged.
 * Subclasses fill one row through getViewHolder.
 */
public abstract class AppBaseAdapter<T> extends BaseAdapter {
    protected List<T> list;
    protected Context context;

    public AppBaseAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getView never inflates anything itself; reusing convertView depends entirely on the
        // subclass passing it on to ViewHolder.get.
        return getViewHolder(position, convertView, parent).getConvertView();
    }

    public abstract ViewHolder getViewHolder(int position, View convertView, ViewGroup parent);
}
