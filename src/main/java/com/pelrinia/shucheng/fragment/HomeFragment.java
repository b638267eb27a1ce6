/*
 * Shows the home screen: a pull-to-refresh list of novels, loaded five per page, under a header
 * holding an ad banner. onCreateView injects the views, builds the list and starts loading page 1
 * through onPullDownToRefresh. A pull-up raises page and appends the next page. loadData sends the
 * list request on every call and the ad request only on its first call. The ad response fills
 * advEntitys, the pager's ImageViews and one dot per ad. Tapping a novel row opens
 * NovelInfoActivity with that novel's id, and tapping an ad opens its link in a browser.
 */
package com.pelrinia.shucheng.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelrinia.shucheng.R;
import com.pelrinia.shucheng.adapter.AdvPagerAdapter;
import com.pelrinia.shucheng.adapter.HomeFragmentListAdapter;
import com.pelrinia.shucheng.bean.AdvEntity;
import com.pelrinia.shucheng.bean.NovelEntity;
import com.pelrinia.shucheng.config.UrlConstants;
import com.pelrinia.shucheng.ui.NovelInfoActivity;
import com.pelrinia.shucheng.utils.ImageLoaderHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

/**
 * Description:首页fragment
 */
public class HomeFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2 {

    private HomeFragmentListAdapter listAdapter;
    private AdvPagerAdapter advAdapter;
    /**
     * Page index of the most recent list request: reset to 1 on pull-down and raised by one on
     * pull-up.
     */
    private int page;
    /**
     * True until the first loadData call, which is the only call that requests the ad banner data.
     */
    private boolean isFirst = true;
    private AsyncHttpClient httpClient = new AsyncHttpClient();
    /**
     * Backing list handed to HomeFragmentListAdapter. loadData clears it for page 1 and appends to
     * it for every later page.
     */
    private ArrayList<NovelEntity> lists = new ArrayList<>();
    /**
     * Ad entries in pager order. The click listener of ad i reads its link from index i of this
     * list.
     */
    private ArrayList<AdvEntity> advEntitys = new ArrayList<>();
    /**
     * Pages of the ad ViewPager. This is the list given to AdvPagerAdapter in addHeaderView, and
     * it is filled when the ad response arrives.
     */
    private ArrayList<ImageView> advLists = new ArrayList<>();
    /**
     * Indicator dots, one per ad, in the same order as advLists.
     */
    private ArrayList<ImageView> dots = new ArrayList<>();
    private View headView;
    /**
     * Image options from ImageLoaderHelper. They are set in onCreateView, before any ad image is
     * loaded.
     */
    DisplayImageOptions displayImageOptions;

    /**
     * Filled by ViewUtils.inject in onCreateView. initView and addHeaderView both need it set.
     */
    @ViewInject(R.id.lv_home_fragment)
    private PullToRefreshListView ptrLv;
    private ViewPager vp;
    private LinearLayout dotsLl;

    //切换广告栏到msg.what指定的页
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            vp.setCurrentItem(msg.what);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run before initView, which uses ptrLv straight away.
        ViewUtils.inject(this, view);
        displayImageOptions = ImageLoaderHelper.getDisplayImageOptions();
        // initView already sends the requests. The ad handler uses vp and dotsLl, which
        // addHeaderView sets in this same main-thread call, before any response handler can run.
        initView(view);
        addHeaderView(inflater);
        return view;
    }

    /**
     * 初始化组件
     */
    private void initView(View view) {
        // The adapter shares lists, so changes made in loadData appear after notifyDataSetChanged.
        listAdapter = new HomeFragmentListAdapter(lists, getActivity());
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        ptrLv.setMode(PullToRefreshBase.Mode.BOTH);
        ptrLv.setOnRefreshListener(this);
        ptrLv.setAdapter(listAdapter);

        ptrLv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows come before the novels in the position count. Subtracting 2 maps the
                // tapped row back to its index in lists; a tap on a header opens nothing.
                if (position < 2) {
                    return;
                }
                Intent intent = new Intent(getActivity(), NovelInfoActivity.class);
                intent.putExtra("novelId", lists.get(position - 2).getId());
                startActivity(intent);
            }
        });

        // Shows the refresh state on open. The library does not fire the pull-down callback from
        // setRefreshing, so it is called here to load page 1.
        ptrLv.setRefreshing();
        onPullDownToRefresh(ptrLv);
    }

    /**
     * 添加headerview
     */
    private void addHeaderView(LayoutInflater inflater) {
        headView = inflater.inflate(R.layout.header_home_fragment, null);
        vp = (ViewPager) headView.findViewById(R.id.vp_fragment_home);
        dotsLl = (LinearLayout) headView.findViewById(R.id.ll_fragment_home_dots);
        advAdapter = new AdvPagerAdapter(advLists);
        vp.setAdapter(advAdapter);
        // The header goes on the inner ListView, so it scrolls with the novel rows.
        ptrLv.getRefreshableView().addHeaderView(headView);
    }

    /**
     * 请求数据
     */
    private void loadData(int page) {
        // Sends Type -1, the given page index and a page size of 5. The handler below tests this
        // page parameter, not the field, so a later change to the field does not affect it.
        httpClient.get(UrlConstants.URL_NOVEL_LIST, getRequestParams(-1, page, 5),
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        //数据请求失败
                        ptrLv.onRefreshComplete();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // Ends the refresh indicator on success as well as on failure.
                        ptrLv.onRefreshComplete();
                        // Page 1 replaces the rows shown; each later page is appended below them.
                        if (page == 1) {
                            lists.clear();
                        }
                        // Expects a JSON array of novels; an empty array adds no rows.
                        lists.addAll(JSON.parseArray(responseString, NovelEntity.class));
                        listAdapter.notifyDataSetChanged();
                    }
                });

        //第一次加载的时候加载广告栏数据
        if (isFirst) {
            // Cleared before the request goes out, so no later load asks for ads again, whatever
            // this request returns.
            isFirst = false;
            //加载广告栏数据
            httpClient.get(UrlConstants.URL_NOVEL_ADV,
                    null, new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            // advEntitys starts empty and this handler runs at most once, so it
                            // holds one response's ads.
                            advEntitys.addAll(JSON.parseArray(responseString, AdvEntity.class));

                            for (int i = 0; i < advEntitys.size(); i++) {
                                String url = advEntitys.get(i).getImgUrl();
                                // One full-size page per ad. The image is loaded asynchronously
                                // into it with the shared display options.
                                ImageView iv = new ImageView(getActivity());
                                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                iv.setLayoutParams(layoutParams);
                                ImageLoader.getInstance().displayImage(url, iv, displayImageOptions);
                                // The anonymous listener below can only capture a final copy of
                                // the loop index.
                                final int finalI = i;
                                iv.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        // Targets one browser activity by class name; where that
                                        // browser is absent the system picks a handler.
                                        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                                        String http = advEntitys.get(finalI).getHref();
                                        if (http.startsWith("http://")) {
                                            Uri contentUrl = Uri.parse(http);
                                            intent.setData(contentUrl);
                                            // Clearing the component turns this into an implicit
                                            // VIEW intent for the URL.
                                            if (getActivity().getPackageManager().resolveActivity(intent, 0) == null) {
                                                intent.setComponent(null);
                                            }
                                            startActivity(intent);
                                        }
                                    }
                                });
                                advLists.add(iv);
                                // One dot per ad; the first page's dot is the current one.
                                ImageView dot = new ImageView(getActivity());
                                dot.setImageResource(i == 0 ? R.mipmap.dot : R.mipmap.dot_1);
                                dotsLl.addView(dot);
                                dots.add(dot);
                            }

                            // The pager adapter reads advLists, which now holds one page per ad.
                            advAdapter.notifyDataSetChanged();


                            vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    // Turns every dot off, then lights the one for the page the
                                    // pager reports at this scroll step.
                                    for (int i = 0; i < dots.size(); i++) {
                                        dots.get(i).setImageResource(R.mipmap.dot_1);
                                    }
                                    // Keeps the index inside dots if the pager reports a position
                                    // past the last dot.
                                    if (position < dots.size()) {
                                        dots.get(position).setImageResource(R.mipmap.dot);
                                    }
                                }

                                @Override
                                public void onPageSelected(int position) {

                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                        }
                    });
        }
    }

    /**
     * Builds the novel list query with each number sent as a decimal string. For example, (-1, 2,
     * 5) gives Type=-1, pageindex=2, pagesize=5.
     */
    private RequestParams getRequestParams(int type, int pageIndex, int pagesize) {
        RequestParams params = new RequestParams();
        params.add("Type", "" + type);
        params.add("pageindex", "" + pageIndex);
        params.add("pagesize", "" + pagesize);
        return params;
    }

    /**
     * Builds a query with only pagesize and location, both as decimal strings.
     */
    private RequestParams getRequestParams(int pagesize, int location) {
        RequestParams params = new RequestParams();
        params.add("pagesize", "" + pagesize);
        params.add("location", "" + location);
        return params;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // A pull-down always reloads from page 1, which loadData's handler uses to replace the
        // rows.
        page = 1;
        loadData(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // For example, after page 1 has loaded, a pull-up requests pageindex 2 and appends its
        // five novels below the first five.
        page++;
        loadData(page);
    }
}
