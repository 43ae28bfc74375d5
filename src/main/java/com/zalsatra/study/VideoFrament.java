/*
 * Shows a pull-to-refresh list of videos under a header holding a horizontal Gallery of recorded
 * courses, filtered by grade, subject and version. Requests go through getRecordedPage or
 * saveBuyLog, whose callbacks only post Messages to handler, and handler updates the lists,
 * adapters and paging state. The shared fields pageNum, isRefresh and isNonum drive paging:
 * pull-down and filter picks reload page 1 and replace the list, while pull-up asks for the next
 * page and appends it. Tapping a video either opens VideoActivity or, if unpaid, asks to pay
 * through showPlay, and a successful purchase is finished in handler using the p and vid saved at
 * tap time.
 */
package com.zalsatra.study;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yu.base.BaseFrament;
import com.yu.base.BaseTitleBar;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.adapter.StringAdpter;
import com.zalsatra.study.adapter.VideoLiveAdapter;
import com.zalsatra.study.adapter.VideoLiveTopAdapter;
import com.zalsatra.study.bean.Video;
import com.zalsatra.study.video.BookListActivity;
import com.zalsatra.study.video.VideoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFrament extends BaseFrament implements View.OnClickListener {

    /**
     * Root layout returned from onCreateView; head is a separate layout added as the list's header
     * view, holding the Gallery and the two labels.
     */
    private View view;
    private View head;

    /**
     * Filter values sent with every page request; an empty string means no filter, which is what
     * picking the "不限" entry stores.
     */
    private String userId = "";
    private String grade = "";
    private String subject = "";
    private String versions = "";
    /**
     * Id of the video last tapped in the list, so the purchase request and the player launch after
     * purchase use the same video.
     */
    private String vid = "";

    /**
     * Page to request next; reset to 1 on pull-down or a filter pick, and rolled back by handler
     * when a page request fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * Choices shown by filterDialog; replaced from each successful page response, with "不限"
     * appended at the end.
     */
    private List<String> sublist = new ArrayList<>();
    private List<String> vlist = new ArrayList<>();
    private List<String> glist = new ArrayList<>();
    private List<Video.RecordedList> recordedList = new ArrayList<>();
    private List<Video.VList> videoList = new ArrayList<>();
    private VideoLiveAdapter vlAdapter = null;
    private VideoLiveTopAdapter vltopAdapter = null;
    private PullToRefreshListView pull_refresh_list;
    private ListView listView;
    /**
     * isRefresh makes the next successful page replace videoList instead of appending; isNonum
     * records that the last page was short, so pull-up stops requesting.
     */
    private boolean isRefresh, isNonum;
    private LinearLayout btn_filter_grade, btn_filter_subject, btn_filter_versions, btn_filter_hot;
    private TextView tv_filter_grade, tv_filter_subject, tv_filter_versions, tv_filter_hot;
    private TextView tv_lable_1, tv_lable_2;
    private Gallery hl_suggest_list;

    /**
     * Index in videoList where the next appended page begins, used to scroll to the new rows once
     * they arrive.
     */
    private int position = 0;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.study_activity_live, null);
        head = inflater.inflate(R.layout.study_layout_livehead, null);
        // The layouts are inflated first so view and head are already set if the base class uses
        // them during this call.
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initView() {
        pull_refresh_list = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        hl_suggest_list = (Gallery) head.findViewById(R.id.hl_suggest_list);
        listView = pull_refresh_list.getRefreshableView();
        btn_filter_grade = (LinearLayout) view.findViewById(R.id.btn_filter_grade);
        btn_filter_subject = (LinearLayout) view.findViewById(R.id.btn_filter_subject);
        btn_filter_versions = (LinearLayout) view.findViewById(R.id.btn_filter_versions);
        btn_filter_hot = (LinearLayout) view.findViewById(R.id.btn_filter_hot);
        tv_filter_grade = (TextView) view.findViewById(R.id.tv_filter_grade);
        tv_filter_subject = (TextView) view.findViewById(R.id.tv_filter_subject);
        tv_filter_versions = (TextView) view.findViewById(R.id.tv_filter_versions);
        tv_filter_hot = (TextView) view.findViewById(R.id.tv_filter_hot);
        tv_lable_1 = (TextView) head.findViewById(R.id.tv_lable_1);
        tv_lable_2 = (TextView) head.findViewById(R.id.tv_lable_2);
    }

    @Override
    public void initData() {
        // The header adds a row ahead of the videos, which the list click handler offsets for.
        listView.addHeaderView(head);
        // BOTH enables pull-down to reload page 1 and pull-up to load the next page.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        tv_lable_1.setVisibility(View.GONE);
        tv_lable_2.setText("推荐视频");
        initIndicator();
        vlAdapter = new VideoLiveAdapter(getActivity(), videoList);
        pull_refresh_list.setAdapter(vlAdapter);
        vltopAdapter = new VideoLiveTopAdapter(getActivity(), recordedList);
        hl_suggest_list.setAdapter(vltopAdapter);
        // When "u_id" is absent, the user id is sent as an empty string.
        userId = getActivity().getSharedPreferences("appinfo", Context.MODE_PRIVATE).getString("u_id", "");
        // First load: pageNum is 1 and isRefresh is false, so the empty videoList is simply filled
        // by appending.
        getRecordedPage();
    }

    @Override
    public void addListener() {
        btn_filter_grade.setOnClickListener(this);
        btn_filter_subject.setOnClickListener(this);
        btn_filter_versions.setOnClickListener(this);

        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                pageNum = 1;
                getRecordedPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With 20 rows loaded, pageNum moves to 3 and position becomes 20, the index where
                // page 3's rows will start; the response arrives later through handler, so
                // position is set before it is read.
                if (!isNonum) {
                    pageNum++;
                    getRecordedPage();
                    position = videoList.size();
                } else {
                    // No request is made; after 100 ms the pull indicator is closed and a toast
                    // reports there is nothing more to load.
                    pull_refresh_list.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            pull_refresh_list.onRefreshComplete();
                            ToastUtils.showToast(getActivity(), "无更多加载内容", 100);
                        }
                    }, 100);
                }
            }
        });

        hl_suggest_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), BookListActivity.class);
                intent.putExtra("form", "lubo");
                // Gallery positions map directly onto recordedList, which handler replaces on
                // every successful page.
                intent.putExtra("id", recordedList.get(position).getId());
                startActivity(intent);
            }
        });

        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are not videos, so the videoList index is position minus 2; a
                // tap at position 5 opens videoList item 3.
                if (position - 2 >= 0) {
                    // p and vid stay in fields so the CODE_BUY_OK branch of handler can later mark
                    // this item bought and open it.
                    p = position - 2;
                    Video.VList vl = videoList.get(position - 2);
                    String isBuy = vl.getIsbuy();
                    vid = vl.getId();
                    //非免费视频判断是否购买
                    if ("0".equals(isBuy)) {
                        showPlay(vl, vl.getBuymoney());
                    } else {
                        // Any isbuy value other than "0" opens the player directly with the video
                        // id.
                        Intent intent = new Intent(getActivity(), VideoActivity.class);
                        intent.putExtra("id", vid);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Sets the pull, refreshing and release texts separately for the top (pull-down) and bottom
     * (pull-up) indicators.
     */
    @SuppressWarnings("deprecation")
    private void initIndicator() {
        // 设置下拉刷新文本
        ILoadingLayout startLabels = pull_refresh_list.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在刷新...");
        startLabels.setReleaseLabel("释放刷新...");

        // 设置上拉加载文本
        ILoadingLayout endLabels = pull_refresh_list.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setRefreshingLabel("正在加载...");
        endLabels.setReleaseLabel("释放加载...");
    }

    /**
     * Each outcome is forwarded to handler as a Message: what 1 with the body on success, 2 on
     * error and 3 without network; the last two carry arg1 1 so handler rolls back paging.
     */
    private void getRecordedPage() {
        // Matched by stopLoading at the top of handleMessage, which runs for every outcome.
        startLoading();
        HttpConnectUtil.sendPost("http://203.0.113.27:8080/bxbx/recorded/getRecordedPageByLimitApp.app",
                new String[]{"userId", "grade", "subject", "versions", "pageNum", "pageSize"},
                new String[]{userId, grade, subject, versions, pageNum + "", pageSize + ""}, new HttpConnectUtil.HttpCallbackListener() {

                    @Override
                    public void onSuccess(String result) {
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Exception e) {
                        Message msg = handler.obtainMessage();
                        msg.what = 2;
                        msg.arg1 = 1; // 视频分页请求
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void notNet() {
                        Message msg = handler.obtainMessage();
                        msg.what = 3;
                        msg.arg1 = 1; // 视频分页请求
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Records a purchase; from showPlay, syllabusIds receives the video id and foundManId the
     * teacher id. Its failures use codes 2 and 3 without arg1, so they leave the page counter
     * alone.
     */
    private void saveBuyLog(String userId, String bookId, String syllabusIds, String money, String foundManId) {
        startLoading();
        HttpConnectUtil.sendPost("http://203.0.113.27:8080/bxbx/buyLog/saveBuyLogApp.app",
                new String[]{"userId", "bookId", "syllabusIds", "money", "foundManId"},
                new String[]{userId, bookId, syllabusIds, money, foundManId}, new HttpConnectUtil.HttpCallbackListener() {

                    @Override
                    public void onSuccess(String result) {
                        Message msg = handler.obtainMessage();
                        msg.what = CODE_BUY_OK;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Exception e) {
                        Message msg = handler.obtainMessage();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void notNet() {
                        Message msg = handler.obtainMessage();
                        msg.what = 3;
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Index into videoList of the tapped item awaiting purchase, set by the list click handler.
     */
    private int p;
    /**
     * Message code for a purchase response, distinct from codes 1 to 3 used for page results and
     * errors.
     */
    private final int CODE_BUY_OK = 10;
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Closes the loading indicator and any pull indicator for every message, success or
            // failure.
            stopLoading();
            pull_refresh_list.onRefreshComplete();
            // 视频分页请求失败：上拉加载退回页码，下次重新请求这一页；刷新失败后不再清空列表
            if (msg.arg1 == 1) {
                // A failed request for page 3 leaves pageNum at 2, so the next pull-up asks for
                // page 3 again; page 1 is never rolled back.
                if (!isRefresh && pageNum > 1) {
                    pageNum--;
                }
                // Clearing the flag keeps a later pull-up response from wiping the list as if it
                // were a refresh.
                isRefresh = false;
            }
            switch (msg.what) {
                case 1:
                    String rs = msg.obj + "";
                    if (!TextUtils.isEmpty(rs)) {
                        Gson gson = new Gson();
                        // A body that does not parse as a Video gives null; it is re-posted as
                        // code 2 with arg1 1, so the error path also rolls back paging.
                        Video video = GsonUtils.fromJson(gson, rs, Video.class);
                        // 返回的不是视频列表时按服务器异常处理
                        if (video == null) {
                            handler.obtainMessage(2, 1, 0).sendToTarget();
                            break;
                        }
                        sublist.clear();
                        glist.clear();
                        vlist.clear();
                        // The server's lists replace the old ones, and "不限" is appended so each
                        // popup offers a way to clear its filter.
                        sublist = video.getSubjectList();
                        glist = video.getGradeList();
                        vlist = video.getVersionsList();
                        sublist.add("不限");
                        glist.add("不限");
                        vlist.add("不限");
                        // The Gallery always shows the recorded list from the page loaded last.
                        recordedList = video.getRecordedList();
                        vltopAdapter.refreshUI(recordedList);
                        // Only a refresh response clears videoList and resets isNonum and
                        // position, so a refresh after reaching the end allows paging again.
                        if (isRefresh) {
                            videoList.clear();
                            isRefresh = false;
                            isNonum = false;
                            position = 0;
                        }
                        // A page shorter than pageSize is taken as the last: 7 items with pageSize
                        // 10 sets isNonum, while a full page of 10 leaves it false and one more
                        // pull-up is allowed.
                        if (video.getVideoList() != null && video.getVideoList().size() < pageSize) {
                            isNonum = true;
                        }
                        if (video.getVideoList() != null) {
                            // Appends at the end, then scrolls to position: the first new row
                            // after a pull-up, or row 0 after a refresh.
                            videoList.addAll(videoList.size(), video.getVideoList());
                            vlAdapter.refreshUI(videoList);
                            listView.setSelection(position);
                        }
                    }
                    break;
                case 2:
                    ToastUtils.showToast(getActivity(), "服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast(getActivity(), "世界最远的距离就是没有网", 100);
                    break;
                // State "1" marks item p bought locally and opens the player for vid, "2" reports
                // insufficient balance, and any other value is shown with its code.
                case CODE_BUY_OK:
                    String msgrs = msg.obj + "";
                    if (!TextUtils.isEmpty(msgrs)) {
                        try {
                            JSONObject json = new JSONObject(msgrs);
                            String state = json.getString("state");
                            if ("1".equals(state)) {
                                videoList.get(p).setIsbuy("1");
                                vlAdapter.refreshUI(videoList);
                                Intent intent = new Intent(getActivity(), VideoActivity.class);
                                intent.putExtra("id", vid);
                                startActivity(intent);
                            } else if ("2".equals(state)) {
                                ToastUtils.showToast(getActivity(), "余额不足，购买失败", 100);
                            } else {
                                ToastUtils.showToast(getActivity(), "获取异常code=" + state, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows list as a full-screen popup anchored under v; where picks the filter to set: 1 grade,
     * 2 subject, 3 versions.
     */
    private void filterDialog(View v, final TextView textview, final List<String> list, final int where) {
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.layout_filter, null);
        final PopupWindow pw = new PopupWindow(mMenuView);
        pw.setFocusable(true);
        // With a background drawable set, the focusable popup can be dismissed by touching outside
        // it or pressing back.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        BaseTitleBar title_1 = (BaseTitleBar) mMenuView.findViewById(R.id.titlebar);
        title_1.setVisibility(View.GONE);
        ListView lv_filter_list = (ListView) mMenuView.findViewById(R.id.lv_filter_list);
        StringAdpter adpter = new StringAdpter(getActivity(), list);
        lv_filter_list.setAdapter(adpter);
        title_1.setTitleColor(getResources().getColor(R.color.black));
        lv_filter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked text is shown on the filter button; then the field is set, the popup
                // closes, and page 1 is reloaded in refresh mode so the list is replaced.
                textview.setText(list.get(position));
                String type = list.get(position);
                switch (where) {
                    case 1:
                        grade = "不限".equals(type) ? "" : type;
                        break;
                    case 2:
                        subject = "不限".equals(type) ? "" : type;
                        break;
                    case 3:
                        versions = "不限".equals(type) ? "" : type;
                        break;
                    default:
                        break;
                }
                pw.dismiss();
                pageNum = 1;
                isRefresh = true;
                getRecordedPage();
            }
        });
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
        pw.showAsDropDown(v);
    }

    @Override
    public void onClick(View v) {
        // All three popups anchor to the view with id line; their lists come from the last
        // successful page and are empty before the first response.
        switch (v.getId()) {
            case R.id.btn_filter_grade:
                filterDialog(view.findViewById(R.id.line), tv_filter_grade, glist, 1);
                break;
            case R.id.btn_filter_subject:
                filterDialog(view.findViewById(R.id.line), tv_filter_subject, sublist, 2);
                break;
            case R.id.btn_filter_versions:
                filterDialog(view.findViewById(R.id.line), tv_filter_versions, vlist, 3);
                break;
            default:
                break;
        }
    }

    /**
     * Confirming sends saveBuyLog with the current vid; the rest happens in handler's CODE_BUY_OK
     * branch.
     */
    public void showPlay(final Video.VList vl, String money) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                5);
        builder.setTitle("支付播放")
                .setMessage("是否支付" + money + "学霸币观看？")
                .setNegativeButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                saveBuyLog(userId, vl.getBookid(), vid, vl.getBuymoney(), vl.getTeacherid());
                            }
                        });
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
