/*
 * Inflates a row layout once, stores the holder as the row's tag and caches child lookups in a
 * SparseArray keyed by view id. get either builds a holder for a new row or fetches the one stored
 * in a recycled row.
 */
package com.pelrinia.shucheng.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one row's views, kept as the row's tag, so a reused row is not inflated again.
 */
public class ViewHolder {
    private SparseArray<View> views = new SparseArray<>();
    private View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // This assumes the recycled row was inflated here; a tag of any other type makes the cast
        // throw.
        return (ViewHolder) convertView.getTag();
    }

    public View findViewById(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public View getConvertView() {
        return convertView;
    }
}
