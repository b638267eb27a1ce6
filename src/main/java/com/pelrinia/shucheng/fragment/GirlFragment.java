/*
 * Builds a channel page like the boy channel, but with three nested footer lists filled from
 * response entries 1 to 3, and every tap gated on a purchase flag. onCreateView first runs init,
 * which wires the lists and starts the data load, then starts a background HTTP check that writes
 * the flag into preferences through SharedPreferencedUtils. Each click handler reads that stored
 * flag at tap time and either opens NovelInfoActivity with the novel's id or shows a toast asking
 * the user to order. Since the check runs asynchronously, taps made before it finishes use
 * whatever value was already stored.
 */
package com.pelrinia.shucheng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelrinia.shucheng.R;
import com.pelrinia.shucheng.adapter.GirlFragmentFooterListAdapter;
import com.pelrinia.shucheng.adapter.GirlFragmentListAdapter;
import com.pelrinia.shucheng.bean.GirlListEntity;
import com.pelrinia.shucheng.config.UrlConstants;
import com.pelrinia.shucheng.ui.NovelInfoActivity;
import com.pelrinia.shucheng.utils.SharedPreferencedUtils;
import com.pelrinia.shucheng.utils.StreamTools;
import com.pelrinia.shucheng.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 女生频道
 */
public class GirlFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.lv_top_girl_fragment)
    private PullToRefreshListView ptrLv;
    private ArrayList<GirlListEntity.NovelsBean> lists = new ArrayList<>();
    private ArrayList<GirlListEntity.NovelsBean> footerLists1 = new ArrayList<>();
    private ArrayList<GirlListEntity.NovelsBean> footerLists2 = new ArrayList<>();
    private ArrayList<GirlListEntity.NovelsBean> footerLists3 = new ArrayList<>();
    private AsyncHttpClient httpClient = new AsyncHttpClient();
    private View headView;//头部总布局
    private TextView tvTopName;
    private View footerView1;
    private ListView footerLv1;
    private TextView tvBottomName1;
    private View footerView2;
    private ListView footerLv2;
    private TextView tvBottomName2;
    private View footerView3;
    private ListView footerLv3;
    private TextView tvBottomName3;
    private GirlFragmentListAdapter listAdapter;
    private GirlFragmentFooterListAdapter footerAdapter1;
    private GirlFragmentFooterListAdapter footerAdapter2;
    private GirlFragmentFooterListAdapter footerAdapter3;
    private ArrayList<GirlListEntity> girlLists;
    /**
     * Set only from the return value of isOrdered; the click handlers read the stored preference
     * instead of this field.
     */
    private boolean isOrder = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_girl, container, false);
        ViewUtils.inject(this, view);
        init(view);
        // The IMSI from Utils.getImsi is appended as a query value; this runs after init, so the
        // list load has already been started.
        String path = UrlConstants.URL_IS_ORDER + "feeid=630&imsi=" + Utils.getImsi(getActivity());
        isOrder = isOrdered(path);

        return view;
    }

    // 在后台线程查询订购状态并存入偏好设置，返回值始终为false
    private boolean isOrdered(String path) {
        // Runs on its own thread because HttpURLConnection blocks, and Android rejects network
        // calls on the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    URL url = new URL(path);
                    Log.e("ceshi", path);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    // A connection attempt gives up after 4000 ms and lands in the IOException
                    // catch below.
                    httpURLConnection.setConnectTimeout(4000);
                    int code = httpURLConnection.getResponseCode();
                    // Only a 200 response updates the preference; other status codes and every
                    // caught exception leave the stored value as it was.
                    if (code == 200) {
                        InputStream is = httpURLConnection.getInputStream();
                        String request = StreamTools.readFromStream(is);
                        JSONObject jsonObject = new JSONObject(request);
                        // getString throws JSONException when "isorder" is absent, which the catch
                        // below absorbs.
                        String isorder = jsonObject.getString("isorder");
                        Log.e("ceshi", isorder);
                        // Exactly "0" stores false; any other value, such as "1", stores true.
                        if (isorder.equals("0")) {
                            SharedPreferencedUtils.setBoolean(getActivity(), false);
                            Log.e("ceshi", "meiyougoumai");
                        } else {
                            SharedPreferencedUtils.setBoolean(getActivity(), true);
                            Log.e("ceshi", "goumaile");
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
        return false;
    }

    private void init(View view) {
        //头部
        headView = getActivity().getLayoutInflater().inflate(R.layout.head_lv_girl_fragment, null);
        tvTopName = (TextView) headView.findViewById(R.id.tv_top_name);
        //底部第一个listview
        footerView1 = getActivity().getLayoutInflater().inflate(R.layout.footer_lv_girl_fragment, null);
        footerLv1 = (ListView) footerView1.findViewById(R.id.lv_bottom_girl_fragment);
        tvBottomName1 = (TextView) footerView1.findViewById(R.id.tv_bottom_name);
        //特别的 底部的listview要单独加载并且给它 加点击事件
        footerAdapter1 = new GirlFragmentFooterListAdapter(footerLists1, getActivity());
        footerLv1.setAdapter(footerAdapter1);
        footerLv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转详情页
                if (SharedPreferencedUtils.getBoolean(getActivity())) {
                    Intent intent = new Intent(
                            getActivity(), NovelInfoActivity.class);
                    // Footer lists have no header rows, so position indexes footerLists1 directly.
                    intent.putExtra("novelId", footerLists1.get(position).getId());
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "订购丽人包就送全站免费书籍。快来订购吧！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //底部第二个listview
        footerView2 = getActivity().getLayoutInflater().inflate(R.layout.footer_lv_girl_fragment, null);
        footerLv2 = (ListView) footerView2.findViewById(R.id.lv_bottom_girl_fragment);
        tvBottomName2 = (TextView) footerView2.findViewById(R.id.tv_bottom_name);
        //特别的 底部的listview要单独加载并且给它 加点击事件
        footerAdapter2 = new GirlFragmentFooterListAdapter(footerLists2, getActivity());
        footerLv2.setAdapter(footerAdapter2);
        footerLv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转详情页
                if (SharedPreferencedUtils.getBoolean(getActivity())) {
                    Intent intent = new Intent(
                            getActivity(), NovelInfoActivity.class);
                    // Same direct indexing, into footerLists2.
                    intent.putExtra("novelId", footerLists2.get(position).getId());
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "订购丽人包就送全站免费书籍。快来订购吧！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //底部第三个listview
        footerView3 = getActivity().getLayoutInflater().inflate(R.layout.footer_lv_girl_fragment, null);
        footerLv3 = (ListView) footerView3.findViewById(R.id.lv_bottom_girl_fragment);
        tvBottomName3 = (TextView) footerView3.findViewById(R.id.tv_bottom_name);
        //特别的 底部的listview要单独加载并且给它 加点击事件
        footerAdapter3 = new GirlFragmentFooterListAdapter(footerLists3, getActivity());
        footerLv3.setAdapter(footerAdapter3);
        footerLv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转详情页
                if (SharedPreferencedUtils.getBoolean(getActivity())) {
                    Intent intent = new Intent(
                            getActivity(), NovelInfoActivity.class);
                    // Same direct indexing, into footerLists3.
                    intent.putExtra("novelId", footerLists3.get(position).getId());
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "订购丽人包就送全站免费书籍。快来订购吧！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Footers show in the order they are added, so footerView1 follows the data rows, then
        // footerView2, then footerView3; all are added before setAdapter for older ListView
        // versions.
        ptrLv.getRefreshableView().addHeaderView(headView);
        ptrLv.getRefreshableView().addFooterView(footerView1);
        ptrLv.getRefreshableView().addFooterView(footerView2);
        ptrLv.getRefreshableView().addFooterView(footerView3);
        //设置模式
        ptrLv.setMode(PullToRefreshBase.Mode.BOTH);
        //设置下拉刷新监听
        ptrLv.setOnRefreshListener(this);
        listAdapter = new GirlFragmentListAdapter(lists, getActivity());
        ptrLv.setAdapter(listAdapter);
        //设置点击事件
        /**
         * 因为要过滤头部而不用listview
         * 频道页该listview复用则使用getRefreashableView()方法
         */
        ptrLv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two positions are treated as header rows, so position 4 maps to
                // lists.get(2); positions past the data rows belong to the footers and are ignored
                // here.
                if (position > 1 && position - 2 < lists.size()) {
                    //跳转详情页
                    if (SharedPreferencedUtils.getBoolean(getActivity())) {
                        Intent intent = new Intent(
                                getActivity(), NovelInfoActivity.class);
                        intent.putExtra("novelId", lists.get(position - 2).getId());
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "订购丽人包就送全站免费书籍。快来订购吧！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Shows the refreshing indicator; the next line starts the first load directly.
        ptrLv.setRefreshing();
        onPullDownToRefresh(ptrLv);
    }

    private void loadData() {
        // Same request as the boy channel with a different gender value; each call reloads all
        // four sections, with no paging.
        httpClient.get(UrlConstants.URL_NOVEL_GET_TYPE_NOVEL + "?gender=2", null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Ends the indicator on failure too, leaving the previous data on screen.
                ptrLv.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                //恢复ptr
                ptrLv.onRefreshComplete();
                // parseArray gives null for empty text, and then every list keeps its old
                // contents.
                girlLists = (ArrayList<GirlListEntity>) JSON.parseArray(responseString, GirlListEntity.class);
                if (girlLists != null) {
                    lists.clear();
                    // Expects at least four entries: index 0 for the main list and 1 to 3 for the
                    // footers in display order. Each list is cleared then refilled so its
                    // adapter's reference stays valid.
                    lists.addAll(girlLists.get(0).getNovels());
                    tvTopName.setText(girlLists.get(0).getName());
                    listAdapter.notifyDataSetChanged();
                    footerLists1.clear();
                    footerLists1.addAll(girlLists.get(1).getNovels());
                    tvBottomName1.setText(girlLists.get(1).getName());
                    footerAdapter1.notifyDataSetChanged();
                    footerLists2.clear();
                    footerLists2.addAll(girlLists.get(2).getNovels());
                    tvBottomName2.setText(girlLists.get(2).getName());
                    footerAdapter2.notifyDataSetChanged();
                    footerLists3.clear();
                    footerLists3.addAll(girlLists.get(3).getNovels());
                    tvBottomName3.setText(girlLists.get(3).getName());
                    footerAdapter3.notifyDataSetChanged();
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
