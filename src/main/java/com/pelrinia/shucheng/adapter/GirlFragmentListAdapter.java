/*
 * Adapter that renders each GirlListEntity.NovelsBean from the inherited list as an
 * item_lv_home_fragment row with cover, title and brief. List and context come from
 * AppBaseAdapter, and getViewHolder builds one position at a time.
 */
package com.pelrinia.shucheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrinia.shucheng.R;
import com.pelrinia.shucheng.bean.GirlListEntity;
import com.pelrinia.shucheng.utils.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GirlFragmentListAdapter extends AppBaseAdapter {
    /**
     * A single options object per adapter, reused for each row's image.
     */
    DisplayImageOptions displayImageOptions = ImageLoaderHelper.getDisplayImageOptions();

    public GirlFragmentListAdapter(List list, Context context) {
        super(list, context);
    }

    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        // Cast needed because the list is raw. For example, position 0 reads list.get(0), and the
        // wrong type there throws ClassCastException.
        GirlListEntity.NovelsBean girlListEntity = (GirlListEntity.NovelsBean) list.get(position);
        // A recycled convertView may carry a previous row's content, so all views are reset below.
        ViewHolder vh = ViewHolder.get(context, convertView, parent, R.layout.item_lv_home_fragment);
        ImageView iv = (ImageView) vh.findViewById(R.id.iv_item_list_home_layout);
        TextView title = (TextView) vh.findViewById(R.id.title_item_list_home_layout);
        TextView content = (TextView) vh.findViewById(R.id.content_item_list_home_layout);

        // Queues an asynchronous cover load, and the texts are set directly.
        ImageLoader.getInstance().displayImage(girlListEntity.getImage(), iv, displayImageOptions);
        title.setText(girlListEntity.getTitle());
        content.setText(girlListEntity.getBrief());
        return vh;
    }
}
