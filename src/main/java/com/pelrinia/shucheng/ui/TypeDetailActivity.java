/*
 * Shows the novels of one category as a paged list that can be pulled down to reload or pulled up
 * to fetch more. onCreate reads the category id and title from the intent, then init sets the
 * title, enables both pull directions, binds the adapter to the shared list and loads page 1. Each
 * pull changes the page field and calls loadData, whose reply either replaces the list (page 1) or
 * appends to it. Tapping a row opens NovelInfoActivity for that row's novel.
 */
package com.pelrinia.shucheng.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelrinia.shucheng.R;
import com.pelrinia.shucheng.adapter.TypeDetailAdapter;
import com.pelrinia.shucheng.bean.TypeDetailEntity;
import com.pelrinia.shucheng.config.UrlConstants;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class TypeDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    @ViewInject(R.id.lv_type_detail_activity)
    private PullToRefreshListView ptrLv;
    @ViewInject(R.id.tv_nav)
    private TextView tvNav;
    private ArrayList<TypeDetailEntity> lists = new ArrayList<>();
    private AsyncHttpClient httpClient = new AsyncHttpClient();
    /**
     * Page index sent to the server, starting at 1; a pull down sets it back to 1 and a pull up
     * adds 1.
     */
    private int page = 1;
    private TypeDetailAdapter typeDetailAdapter;
    private String name;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_detail);
        // Missing extras give an id of -1 and a null title.
        id = getIntent().getIntExtra("Id", -1);
        name = getIntent().getStringExtra("title");
        // Injection fills ptrLv and tvNav, so it must run before init(), which uses both.
        ViewUtils.inject(this);
        init();
    }


    private void init() {
        tvNav.setText(name);
        // BOTH enables the pull-down and pull-up callbacks below.
        ptrLv.setMode(PullToRefreshBase.Mode.BOTH);
        ptrLv.setOnRefreshListener(this);
        typeDetailAdapter = new TypeDetailAdapter(lists, this);
        ptrLv.setAdapter(typeDetailAdapter);

        ptrLv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(TypeDetailActivity.this, NovelInfoActivity.class);
                // Position is offset by one because of the pull-to-refresh header view.
                intent.putExtra("novelId", lists.get(i - 1).getId());
                startActivity(intent);
            }
        });
        loadData();
    }

    /**
     * Runs once from init() with page 1. After that it runs on each pull.
     */
    private void loadData() {
        // Requests pages of 5 rows for the current category.
        httpClient.get(UrlConstants.URL_NOVEL_GET_TYPE_INFO, getRequestParams(page, 5), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Ends the refresh animation on failure too, so the list does not stay in its
                // loading state.
                ptrLv.onRefreshComplete();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                ptrLv.onRefreshComplete();
                // The adapter holds this same list, so appending here and notifying is enough to
                // show the new rows. Page 1 replaces the rows shown.
                if (page == 1) {
                    lists.clear();
                }
                lists.addAll(JSON.parseArray(s, TypeDetailEntity.class));
                typeDetailAdapter.notifyDataSetChanged();
            }
        });
    }

    public RequestParams getRequestParams(int pageIndex, int pageSize) {
        RequestParams params = new RequestParams();
        // Example: id 3 and page 2 send cid=3, pageindex=2 and pagesize=5.
        params.add("cid", "" + id);
        params.add("pageindex", "" + pageIndex);
        params.add("pagesize", "" + pageSize);
        return params;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        page = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Example: after the first load page is 1, so the first pull up asks for page 2 and the
        // next one for page 3.
        page += 1;
        loadData();
    }
}
