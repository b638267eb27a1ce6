/*
 * Category tab: onCreateView inflates the layout, injects the ListView, binds a TypeAdapter to the
 * lists field and starts a GET for the category list. On success, fastjson parses the response
 * into CategoriesEntity objects, which replace the list contents, and the adapter is notified. A
 * failed request changes nothing, so the list keeps what it had. Tapping a row opens
 * TypeDetailActivity with that category's id and name.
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

import com.alibaba.fastjson.JSON;
import com.pelrinia.shucheng.R;
import com.pelrinia.shucheng.adapter.TypeAdapter;
import com.pelrinia.shucheng.bean.CategoriesEntity;
import com.pelrinia.shucheng.config.UrlConstants;
import com.pelrinia.shucheng.ui.TypeDetailActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

/**
 * 分类
 */
public class TypeFragment extends Fragment {

    @ViewInject(R.id.lv_type_fragment)
    private ListView lv;
    /**
     * The adapter holds this same list object, so change it in place rather than reassigning it.
     */
    private ArrayList<CategoriesEntity> lists = new ArrayList<>();
    private TypeAdapter typeAdapter;
    private AsyncHttpClient httpClient = new AsyncHttpClient();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type, container, false);
        // Injection has to run before lv is used below; otherwise lv is still null.
        ViewUtils.inject(this, view);
        typeAdapter = new TypeAdapter(lists, getActivity());
        lv.setAdapter(typeAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转分类详情页
                Intent intent = new Intent(getActivity(), TypeDetailActivity.class);
                // "Id" and "title" are the extra keys the detail screen is opened with, and
                // CategoryTest checks both.
                intent.putExtra("Id", lists.get(position).getId());
                intent.putExtra("title", lists.get(position).getName());
                startActivity(intent);
            }
        });
        loadData();
        return view;
    }

    private void loadData() {
        httpClient.get(UrlConstants.URL_NOVEL_CATEGORY_LIST, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Clearing first stops a repeated load from duplicating rows.
                lists.clear();
                lists.addAll(JSON.parseArray(responseString, CategoriesEntity.class));
                typeAdapter.notifyDataSetChanged();
            }
        });
    }
}
