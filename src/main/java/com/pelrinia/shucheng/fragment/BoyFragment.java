/*
 * Builds a channel page from one network request: a pull-to-refresh list whose rows come from the
 * first entry of the parsed response, under a header title, with a footer that holds a second,
 * nested list filled from the second entry. init wires both lists to adapters over shared
 * ArrayLists, so loadData only has to refill those lists in place and notify the adapters. Pulling
 * in either direction runs the same loadData, which replaces all data rather than appending.
 * Tapping a row in either list opens NovelInfoActivity with that novel's id under "novelId".
 */
package com.pelrinia.shucheng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelrinia.shucheng.R;
import com.pelrinia.shucheng.adapter.BoyFragmentFooterListAdapter;
import com.pelrinia.shucheng.adapter.BoyFragmentListAdapter;
import com.pelrinia.shucheng.bean.BoyListEntity;
import com.pelrinia.shucheng.config.UrlConstants;
import com.pelrinia.shucheng.ui.NovelInfoActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

/**
 * 男生频道
 */
public class BoyFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.lv_top_boy_fragment)
    private PullToRefreshListView ptrLv;
    /**
     * Backing list shared with listAdapter; it is refilled in place so the adapter keeps seeing
     * the same reference.
     */
    private ArrayList<BoyListEntity.NovelsBean> lists = new ArrayList<>();
    /**
     * Backing list of footerAdapter, refilled from the second entry of each response.
     */
    private ArrayList<BoyListEntity.NovelsBean> footerLists = new ArrayList<>();
    private View headView;//头部总布局
    private TextView tvTopName;//头部标题
    private View footerView;//底部总布局
    private ListView footerLv;//底部listview
    private TextView tvBottomName;//底部标题
    private BoyFragmentListAdapter listAdapter;
    private BoyFragmentFooterListAdapter footerAdapter;
    /**
     * Latest parsed response; entry 0 feeds the main list and entry 1 the footer list.
     */
    private ArrayList<BoyListEntity> boyLists;
    private AsyncHttpClient httpClient = new AsyncHttpClient();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_boy, container, false);
        ViewUtils.inject(this, view);
        init(view);
        return view;
    }

    private void init(View view) {
        //头部
        headView = getActivity().getLayoutInflater().inflate(R.layout.head_lv_boy_fragment, null);
        tvTopName = (TextView) headView.findViewById(R.id.tv_top_name);
        //底部
        footerView = getActivity().getLayoutInflater().inflate(R.layout.footer_lv_boy_fragment, null);
        footerLv = (ListView) footerView.findViewById(R.id.lv_bottom_boy_fragment);
        tvBottomName = (TextView) footerView.findViewById(R.id.tv_bottom_name);
        //特别的 底部的listview要单独加载并且给它 加点击事件
        footerAdapter = new BoyFragmentFooterListAdapter(footerLists, getActivity());
        footerLv.setAdapter(footerAdapter);
        footerLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转详情页
                Intent intent = new Intent(
                        getActivity(), NovelInfoActivity.class);
                // The footer list has no header rows of its own, so position indexes footerLists
                // directly.
                intent.putExtra("novelId", footerLists.get(position).getId());
                startActivity(intent);
            }
        });
        // Header and footer go onto the wrapped ListView before setAdapter, because older ListView
        // versions accept header views only before an adapter is set.
        ptrLv.getRefreshableView().addHeaderView(headView);
        ptrLv.getRefreshableView().addFooterView(footerView);
        //设置模式
        ptrLv.setMode(PullToRefreshBase.Mode.BOTH);
        //设置下拉刷新监听
        ptrLv.setOnRefreshListener(this);
        listAdapter = new BoyFragmentListAdapter(lists, getActivity());
        ptrLv.setAdapter(listAdapter);
        //设置点击事件
        /**
         * 因为要过滤头部而不用listview
         * 频道页该listview复用则使用getRefreashableView()方法
         */
        ptrLv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two positions are treated as header rows, so the data index is
                // position - 2; for example position 5 opens lists.get(3). The upper bound ignores
                // taps on the footer, which sits after the last data row.
                if (position > 1 && position - 2 < lists.size()) {
                    //跳转详情页
                    Intent intent = new Intent(
                            getActivity(), NovelInfoActivity.class);
                    intent.putExtra("novelId", lists.get(position - 2).getId());
                    startActivity(intent);
                }
            }
        });
        // Shows the refreshing indicator; the next line starts the first load directly.
        ptrLv.setRefreshing();
        onPullDownToRefresh(ptrLv);
    }

    private void loadData() {
        // Each call fetches the whole channel; there is no paging, so pull-up gives the same
        // result as pull-down.
        httpClient.get(UrlConstants.URL_NOVEL_GET_TYPE_NOVEL + "?gender=3", null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Ends the indicator on failure too, leaving the previous data on screen.
                ptrLv.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                //请求完成的恢复ptr
                ptrLv.onRefreshComplete();
                // parseArray gives null for empty text, and then both lists keep their old
                // contents.
                boyLists = (ArrayList<BoyListEntity>) JSON.parseArray(responseString, BoyListEntity.class);
                if (boyLists != null) {
                    lists.clear();
                    // Expects at least two entries: index 0 for the main list and index 1 for the
                    // footer. Clearing then adding keeps the adapters' list references valid.
                    lists.addAll(boyLists.get(0).getNovels());
                    tvTopName.setText(boyLists.get(0).getName());
                    listAdapter.notifyDataSetChanged();
                    footerLists.clear();
                    //存放 底部 第一个listview的数据
                    footerLists.addAll(boyLists.get(1).getNovels());
                    tvBottomName.setText(boyLists.get(1).getName());
                    footerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadData();
    }

    /**
     * Pull-up runs the same full reload as pull-down.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadData();
    }
}
