/*
 * Lists the courses the signed-in user has bought. initData builds the adapter over an empty list,
 * reads u_id from the "appinfo" preferences and posts it with findUserBuy. The HTTP callbacks
 * forward the outcome as messages 1 to 3 to the handler, which parses the reply with Gson and
 * either refreshes the adapter or shows a toast.
 */
package com.zalsatra.study;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.adapter.MybuycourseAdapter;
import com.zalsatra.study.bean.BuyList;

import java.util.ArrayList;
import java.util.List;

public class MybuycourseActivity extends BaseActivity {

    private BaseTitleBar titlebar;
    private ListView lv_schedule;
    private TextView tv_tips;
    private MybuycourseAdapter adapter = null;
    /**
     * Initial backing list handed to the adapter; replies are passed to refreshData rather than
     * added here.
     */
    private List<BuyList.Buy> list = new ArrayList<BuyList.Buy>();

    /**
     * Built with the activity, so messages from the HTTP callbacks are handled on its thread and
     * may update views; each one first hides the loading indicator started in findUserBuy.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            stopLoading();
            switch (msg.what) {
                case 1:
                    String json = "" + msg.obj;
                    if (!TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        BuyList buyList = GsonUtils.fromJson(gson, json, BuyList.class);
                        // && binds tighter than ||, so a null parse, or state "1" with no list,
                        // counts as a server error. A non-"1" state with no list passes this check
                        // and then shows nothing.
                        if (buyList == null || "1".equals(buyList.getState()) && buyList.getBuyList() == null) {
                            ToastUtils.showToast(MybuycourseActivity.this, "服务器异常", 100);
                            break;
                        }

                        String state = buyList.getState();
                        if ("1".equals(state)) {
                            // This local list shadows the field; the adapter receives the reply's
                            // list.
                            List<BuyList.Buy> list = buyList.getBuyList();
                            adapter.refreshData(list);
                            // An empty result shows the tips text as the ListView's empty view; a
                            // non-empty one removes any empty view set earlier.
                            if (list.size() <= 0) {
                                tv_tips.setText("你当前没有购买的课程");
                                lv_schedule.setEmptyView(tv_tips);
                            } else {
                                lv_schedule.setEmptyView(null);
                            }
                        }

                    }
                    break;
                case 2:
                    ToastUtils.showToast(MybuycourseActivity.this, "服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast(MybuycourseActivity.this, "世界最远的距离就是没有网", 100);
                    break;
                default:
                    break;
            }
        }

        ;
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first so that initView's findViewById calls have views to find.
        setContentView(R.layout.study_activity_schedule);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
        lv_schedule = (ListView) findViewById(R.id.lv_schedule);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
    }

    @Override
    public void initData() {
        titlebar.setTitle("购买纪录");
        titlebar.setTitleColor(getResources().getColor(R.color.black));
        setImmerseLayout(titlebar.layout_title); // 沉侵式
        // The adapter starts empty; rows appear only after the reply reaches the handler.
        adapter = new MybuycourseAdapter(this, list);
        lv_schedule.setAdapter(adapter);

        SharedPreferences sp = getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        // An empty u_id is still posted, and the server's reply decides what is shown.
        String userId = sp.getString("u_id", "");

        findUserBuy(userId);
        setSwipeBackEnable(false);
    }

    @Override
    public void addListener() {
        titlebar.setLeftLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Posts userId as the only form field. Success forwards the raw response as message 1, an
     * exception as message 2 and no network as message 3; only message 1 carries data.
     */
    private void findUserBuy(String userId) {
        startLoading();
        String path = "http://203.0.113.10:8080/bxbx/buyLog/findUserBuyLogApp.app";

        HttpConnectUtil.sendPost(path, new String[]{"userId"},
                new String[]{userId}, new HttpConnectUtil.HttpCallbackListener() {

                    @Override
                    public void onSuccess(String response) {
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.obj = response;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Exception e) {
                        Message msg = handler.obtainMessage();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void notNet() { // 没有联网
                        Message msg = handler.obtainMessage();
                        msg.what = 3;
                        handler.sendMessage(msg);
                    }
                });
    }
}
