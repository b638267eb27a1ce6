/*
 * Adapter over ChapterEntity items that shows only each chapter's title in an
 * item_lv_chapter_activity_layout row.
 */
package com.pelrinia.shucheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrinia.shucheng.R;
import com.pelrinia.shucheng.bean.ChapterEntity;

import java.util.List;

public class ChapterAdapter extends AppBaseAdapter<ChapterEntity> {
    public ChapterAdapter(List list, Context context) {
        super(list, context);
    }

    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        // Typed list, so no explicit cast. The constructor still takes a raw List, so a wrong
        // element type only fails here.
        ChapterEntity chapterEntity = list.get(position);
        // A recycled convertView may still show an older title until setText runs.
        ViewHolder vh = ViewHolder.get(context, convertView, parent, R.layout.item_lv_chapter_activity_layout);
        TextView tvTitle = (TextView) vh.findViewById(R.id.tv_item_lv_chapter_title);

        tvTitle.setText(chapterEntity.getTitle());
        return vh;

    }
}
