/*
 * Adapter that lists each CategoriesEntity from the inherited list as an item_lv_type_fragment row
 * showing only its name.
 */
package com.pelrinia.shucheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrinia.shucheng.R;
import com.pelrinia.shucheng.bean.CategoriesEntity;

import java.util.List;

public class TypeAdapter extends AppBaseAdapter {
    public TypeAdapter(List list, Context context) {
        super(list, context);
    }

    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        // Raw list, so the element is cast. Any element other than a CategoriesEntity throws
        // ClassCastException.
        CategoriesEntity categoriesEntity = (CategoriesEntity) list.get(position);
        // A recycled convertView keeps its old name until setText below replaces it.
        ViewHolder vh = ViewHolder.get(context, convertView, parent, R.layout.item_lv_type_fragment);
        TextView tvTypeName = (TextView) vh.findViewById(R.id.tv_type_name);

        tvTypeName.setText(categoriesEntity.getName());
        return vh;
    }
}
