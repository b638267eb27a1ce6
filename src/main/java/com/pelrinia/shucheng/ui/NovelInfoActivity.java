/*
 * Shows one novel's details and lets the user start reading it or open its chapter list. onCreate
 * reads the novel id from the launching intent and calls loadData, which posts that id and fills
 * the cover, title, author, status, time and brief from the parsed JSON reply. The read button
 * posts the same id to the chapter endpoint and opens ContentActivity at the first returned
 * chapter; the chapter button opens ChapterActivity with the id alone. Every request and intent
 * uses the novelId field set in onCreate.
 */
package com.pelrinia.shucheng.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelrinia.shucheng.R;
import com.pelrinia.shucheng.bean.ChapterEntity;
import com.pelrinia.shucheng.bean.NovelInfoEntity;
import com.pelrinia.shucheng.config.UrlConstants;
import com.pelrinia.shucheng.utils.ImageLoaderHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class NovelInfoActivity extends BaseActivity {

    @ViewInject(R.id.pb_novel_info)
    private ProgressBar progressBar;
    @ViewInject(R.id.btn_read)
    private Button btnRead;
    @ViewInject(R.id.btn_lookchapters)
    private Button btnLookChapters;
    @ViewInject(R.id.tv_novel_info_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_novel_info_status)
    private TextView tvStatus;
    @ViewInject(R.id.tv_novel_info_brief)
    private TextView tvBrief;
    @ViewInject(R.id.tv_novel_info_lastupdatetime)
    private TextView tvLastUpdateTime;
    @ViewInject(R.id.tv_novel_info_author)
    private TextView tvAuthor;
    @ViewInject(R.id.tv_novel_info_label)
    private TextView tvLabel;
    @ViewInject(R.id.iv_novel_info_face)
    private ImageView ivFace;

    /**
     * One client serves both the details request and the chapter request.
     */
    private AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    private int novelId;

    /**
     * Receives the parsed chapters from the read button's response; element 0 supplies the chapter
     * id that is passed on.
     */
    private ArrayList<ChapterEntity> chapters = new ArrayList<>();

    DisplayImageOptions displayImageOptions = ImageLoaderHelper.getDisplayImageOptions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_novel_info);
        ViewUtils.inject(this);
        // With no "novelId" extra the id is -1, and that value is still sent as "-1" in every
        // request below.
        novelId = getIntent().getIntExtra("novelId", -1);
        loadData();
    }

    private void loadData() {
        // The reply arrives on a callback, so the views stay empty and the progress bar stays up
        // until onSuccess runs.
        asyncHttpClient.post(UrlConstants.URL_NOVEL_INFO, getRequestParams(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // The progress bar is hidden only here, on a successful reply.
                progressBar.setVisibility(View.GONE);
                NovelInfoEntity infoEntity = JSON.parseObject(s, NovelInfoEntity.class);
                ImageLoader.getInstance().displayImage(infoEntity.getImage(), ivFace, displayImageOptions);
                tvTitle.setText(infoEntity.getTitle());
                tvAuthor.setText(infoEntity.getAuthor());
                // The label line is always cleared; no entity field is shown in it.
                tvLabel.setText("");
                tvStatus.setText(infoEntity.getUpdateStatus());
                tvLastUpdateTime.setText(infoEntity.getAddTime());
                tvBrief.setText(infoEntity.getBrief());
            }
        });
    }

    public RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        // Concatenating with an empty string turns the int into its decimal text, so 42 becomes
        // "42".
        params.add("novelId", "" + novelId);
        return params;
    }


    /**
     * xUtils binds both buttons to this method during ViewUtils.inject in onCreate, and
     * view.getId() tells them apart.
     */
    @OnClick({R.id.btn_read, R.id.btn_lookchapters})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_read:
                asyncHttpClient.post(UrlConstants.URL_NOVEL_CHAPTER_INFO, getRequestParams(), new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        // Chapters are taken in the order the server returns them, and element 0
                        // is treated as the starting chapter. With no chapter there is nothing to open.
                        chapters.addAll(JSON.parseArray(s, ChapterEntity.class));
                        if (chapters.isEmpty()) {
                            return;
                        }
                        int chapterId = chapters.get(0).getId();
                        Intent intent = new Intent(NovelInfoActivity.this, ContentActivity.class);
                        // The reading screen gets both the novel id and the chosen chapter id.
                        intent.putExtra("novelId", novelId);
                        intent.putExtra("chapterId", chapterId);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.btn_lookchapters:
                Intent intent = new Intent(this, ChapterActivity.class);
                intent.putExtra("novelId", novelId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the same single novelId parameter as getRequestParams.
     */
    private RequestParams getChapterRequestParams() {
        RequestParams params = new RequestParams();
        params.add("novelId", "" + novelId);
        return params;
    }


}
