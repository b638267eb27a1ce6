/*
 * A ListView that asks to be as tall as all its rows, so it can sit inside another scrolling view.
 * Only the height spec is replaced, and every constructor passes straight through.
 */
package com.pelrinia.shucheng.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewForListView extends ListView {

    public ListViewForListView(Context context) {
        super(context);
    }

    public ListViewForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ListViewForListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size inside the bits a MeasureSpec keeps for size, because
        // the top two bits hold the mode; AT_MOST with this huge bound makes ListView measure
        // every row and return their total height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        //注意这里的heightMeasureSpec不是宽高的最终值，处理后作为最外层的MeasureSpec的mode和mySize来处理，根据mode进一步处理子view的height

        // @func: makeMeasureSpec 将一个size和一个mode拼接为一个MeasureSpec
        // 将具有测量模式的View的最大高度设置为Integer.MAX_VALUE/4
        // AT_MOST 确保子View的大小不能大于MeasureSpec标记的值，即不能超过mySize的大小 UNSPECIFIED 不对View大小作任何限制，一般出现在测量系统内部
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
