/*
 * Shows one chapter of a novel and lets the reader step to the previous or next chapter or open
 * the catalog. onCreate reads novelId and chapterId from the intent. loadData then fetches the
 * chapter list, finds the chapter's index in it and only after that fetches the chapter text.
 * chapters, chapterIndex and chapterId are shared state: the previous and next handlers move
 * chapterIndex, copy that chapter's id into chapterId and fetch the text with it. The previous and
 * next labels turn black at the first and last chapter and take the accent color otherwise.
 */
package com.pelrinia.shucheng.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelrinia.shucheng.R;
import com.pelrinia.shucheng.bean.ChapterEntity;
import com.pelrinia.shucheng.config.UrlConstants;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class ContentActivity extends BaseActivity {

    /**
     * One client serves the chapter list request and every content request.
     */
    private AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    /**
     * Filled once by loadData. The previous and next handlers step through it by index.
     */
    private ArrayList<ChapterEntity> chapters = new ArrayList<>();
    /**
     * Sent with every content request. It is -1 when the intent lacks it, and it is replaced on
     * each previous or next step.
     */
    private int chapterId;
    private int novelId;
    /**
     * Position of chapterId in chapters. It stays 0 when no entry matches or the list is empty.
     */
    private int chapterIndex;
    @ViewInject(R.id.tv_content_activity_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_content_activity_content)
    private TextView tvContent;
    @ViewInject(R.id.tv_content_activity_nextchapter)
    private TextView tvNextChapter;
    @ViewInject(R.id.tv_content_lastchapter)
    private TextView tvLastChapter;
    @ViewInject(R.id.pb_content)
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        ViewUtils.inject(this);

        novelId = getIntent().getIntExtra("novelId", -1);
        chapterId = getIntent().getIntExtra("chapterId", -1);

        loadData();
    }

    private void loadData() {
        //获取章节列表，对比章节id得出该章节是第几章
        asyncHttpClient.post(UrlConstants.URL_NOVEL_CHAPTER_INFO,
                getChapterRequestParams(), new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        chapters.addAll(JSON.parseArray(responseString, ChapterEntity.class));

                        // The loop does not stop at a match, so with duplicate ids the last
                        // matching index wins.
                        for (int i = 0; i < chapters.size(); i++) {
                            if (chapterId == chapters.get(i).getId()) {
                                chapterIndex = i;
                            }
                        }
                        // With a single chapter, both checks hold and both labels turn black.
                        if (chapterIndex == 0) {
                            tvLastChapter.setTextColor(Color.BLACK);
                        }
                        if (chapterIndex == chapters.size() - 1) {
                            tvNextChapter.setTextColor(Color.BLACK);
                        }
                        // The content request is sent only after the index is known, so the title
                        // below reads the right entry.
                        asyncHttpClient.post(UrlConstants.URL_NOVEL_NOVEL_CONTENT,
                                getRequestParams(), new TextHttpResponseHandler() {
                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                                    }

                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                        progressBar.setVisibility(View.GONE);
                                        // An empty list would make get(0) throw, so the title is
                                        // left blank in that case.
                                        if (!chapters.isEmpty()) {
                                            tvTitle.setText(chapters.get(chapterIndex).getTitle());
                                        }
                                        tvContent.setText(responseString);
                                    }
                                });
                    }
                });
    }


    /**
     * chapterId is read when this is called, so after a previous or next step the request carries
     * the new chapter's id.
     */
    public RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams();
        requestParams.add("novelId", "" + novelId);
        requestParams.add("chapterId", "" + chapterId);
        return requestParams;
    }

    /**
     * The chapter list request needs only the novel's id.
     */
    public RequestParams getChapterRequestParams() {
        RequestParams requestParams = new RequestParams();
        requestParams.add("novelId", "" + novelId);
        return requestParams;
    }

    /**
     * ViewUtils binds this handler to the previous, next and catalog views.
     */
    @OnClick({R.id.tv_content_lastchapter, R.id.tv_content_activity_nextchapter, R.id.tv_content_catalog})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_content_lastchapter:
                // This check also covers an empty list, where chapterIndex stays 0.
                if (chapterIndex == 0) {
                    Toast.makeText(ContentActivity.this, "已经是第一章了", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Clears the page and shows progress until the new chapter's text arrives.
                progressBar.setVisibility(View.VISIBLE);
                tvTitle.setText("");
                tvContent.setText("");
                chapterIndex -= 1;
                // chapterId must change before getRequestParams runs below.
                chapterId = chapters.get(chapterIndex).getId();
                // For example, with 10 chapters, stepping from index 1 to 0 turns the previous
                // label black and the next label accent blue.
                if (chapterIndex == 0) {
                    tvLastChapter.setTextColor(Color.BLACK);
                } else {
                    tvLastChapter.setTextColor(Color.parseColor("#6183ff"));
                }
                if (chapterIndex == chapters.size() - 1) {
                    tvNextChapter.setTextColor(Color.BLACK);
                } else {
                    tvNextChapter.setTextColor(Color.parseColor("#6183ff"));
                }
                asyncHttpClient.post(UrlConstants.URL_NOVEL_NOVEL_CONTENT,
                        getRequestParams(), new TextHttpResponseHandler() {
                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                progressBar.setVisibility(View.GONE);
                                // Reads chapterIndex when the response arrives, not when the
                                // request was sent.
                                tvTitle.setText(chapters.get(chapterIndex).getTitle());
                                tvContent.setText(responseString);
                            }
                        });
                break;
            case R.id.tv_content_activity_nextchapter:
                // Using >= also stops an empty list: size 0 gives -1, and 0 >= -1 holds.
                if (chapterIndex >= chapters.size() - 1) {
                    Toast.makeText(ContentActivity.this, "已经是最后一章了", Toast.LENGTH_SHORT).show();
                    break;
                }
                progressBar.setVisibility(View.VISIBLE);
                tvTitle.setText("");
                tvContent.setText("");
                chapterIndex += 1;
                // As above, chapterId is updated before the request parameters are built.
                chapterId = chapters.get(chapterIndex).getId();
                if (chapterIndex == 0) {
                    tvLastChapter.setTextColor(Color.BLACK);
                } else {
                    tvLastChapter.setTextColor(Color.parseColor("#6183ff"));
                }
                if (chapterIndex == chapters.size() - 1) {
                    tvNextChapter.setTextColor(Color.BLACK);
                } else {
                    tvNextChapter.setTextColor(Color.parseColor("#6183ff"));
                }
                asyncHttpClient.post(UrlConstants.URL_NOVEL_NOVEL_CONTENT,
                        getRequestParams(), new TextHttpResponseHandler() {
                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                progressBar.setVisibility(View.GONE);
                                tvTitle.setText(chapters.get(chapterIndex).getTitle());
                                tvContent.setText(responseString);
                            }
                        });
                break;
            case R.id.tv_content_catalog:
                // The catalog gets only novelId, not the current chapter.
                Intent intent = new Intent(ContentActivity.this, ChapterActivity.class);
                intent.putExtra("novelId", novelId);
                startActivity(intent);
                break;
        }
    }
}
