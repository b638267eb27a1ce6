/*
 * Reads novelId from the starting intent, binds a ChapterAdapter to the chapters list and posts
 * that id to the chapter-info URL. The response is parsed into ChapterEntity objects and appended,
 * and the adapter is refreshed. A failed request leaves the list empty. A tapped row starts
 * ContentActivity with the novel id and the chapter's id.
 */
package com.pelrinia.shucheng.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.pelrinia.shucheng.R;
import com.pelrinia.shucheng.adapter.ChapterAdapter;
import com.pelrinia.shucheng.bean.ChapterEntity;
import com.pelrinia.shucheng.config.UrlConstants;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

/**
 * The chapter list of one novel; tapping a chapter opens it in ContentActivity.
 */
public class ChapterActivity extends BaseActivity {

    @ViewInject(R.id.lv_chapter_activity)
    private ListView lv;
    private ArrayList<ChapterEntity> chapters = new ArrayList<>();
    private ChapterAdapter chapterAdapter;
    private AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    private int novelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);
        ViewUtils.inject(this);
        // -1 is used when the intent carries no novelId, and it is then sent to the server as is.
        novelId = getIntent().getIntExtra("novelId", -1);
        chapterAdapter = new ChapterAdapter(chapters, this);
        // The adapter holds the same list object that the response handler fills later.
        lv.setAdapter(chapterAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChapterActivity.this, ContentActivity.class);
                intent.putExtra("novelId", novelId);
                intent.putExtra("chapterId", chapters.get(position).getId());
                startActivity(intent);
            }
        });
        loadData();
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        // The id is sent as a form parameter built by string concatenation, e.g. 57 becomes "57".
        params.add("novelId", "" + novelId);
        asyncHttpClient.post(UrlConstants.URL_NOVEL_CHAPTER_INFO, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // This appends without clearing, unlike TypeFragment. loadData runs once per
                // onCreate, so the list starts empty each time.
                chapters.addAll(JSON.parseArray(responseString, ChapterEntity.class));
                chapterAdapter.notifyDataSetChanged();
            }
        });
    }
}
