/*
 * Shows the live courses returned for the stored user as a pull-to-refresh list, with a title bar
 * button that opens room creation. initData sets up the list, labels and title bar, then either
 * sends the user to login or fetches the courses. Pull-down refetches and pull-up only closes the
 * spinner; the network callbacks report back through one handler that replaces the whole list.
 * Tapping a course passes it to the teacher schedule screen.
 */
package com.zalsatra.study;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yu.base.BaseFrament;
import com.yu.base.BaseTitleBar;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.adapter.LiveTeacherAdapter;
import com.zalsatra.study.bean.Livelist;

import java.util.ArrayList;
import java.util.List;

public class LiveTeacherFrament extends BaseFrament {

    private View view;
    private BaseTitleBar titlebar;
    private PullToRefreshListView pull_refresh_list;

    private int pageNum = 1; //当前页
    private int pageSize = 15; //每页条数

    private SharedPreferences sp = null;
    private LiveTeacherAdapter liveAdapter = null;

    /**
     * Replaced wholesale by each successful response; item clicks read from it, so it must stay
     * the same list the adapter shows.
     */
    private List<Livelist.CourseList> list = new ArrayList<Livelist.CourseList>();
    private int position = 0;

    private String userId = "";
    private String userType = "";  //用户类型
    /**
     * Filter values sent with every request; nothing here assigns them, so each request carries
     * empty strings.
     */
    private String grade =  "";
    private String subject = "";
    private String versions = ""; //按版本
    private String order = "";
    private boolean isRefresh;
    private LinearLayout layout_filter;
    private boolean isNonum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.study_activity_live, null);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initView() {
        pull_refresh_list = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        layout_filter = (LinearLayout) view.findViewById(R.id.layout_filter);
        titlebar = (BaseTitleBar) view.findViewById(R.id.titlebar);
    }

    @Override
    public void initData() {

        // Only pull-from-start is enabled, so pulling down refreshes and no pull-up gesture loads
        // more.
        pull_refresh_list.setMode((PullToRefreshBase.Mode.PULL_FROM_START));

        setImmerseLayout(titlebar.layout_title);// 标题栏沉浸
        liveAdapter = new LiveTeacherAdapter(getContext(), list);
        pull_refresh_list.setAdapter(liveAdapter);

        titlebar.setLeftLayoutVisibility(View.INVISIBLE);
        titlebar.setRightImageResource(R.drawable.img_creat_class);
        titlebar.setRightLayoutVisibility(View.VISIBLE);
        layout_filter.setVisibility(View.GONE);

        // The field sp must be set here before getLive runs, because getLive reads the user id and
        // type from it.
        sp = getActivity().getSharedPreferences("appinfo",
                0);
        titlebar.setTitle("直播");
        titlebar.setTitleColor(getActivity().
                getResources().getColor(R.color.black));

        initIndicator();

        // A local copy of the same preferences is read here; getLive reads the values again from
        // the field anyway.
        SharedPreferences sp = getActivity().getSharedPreferences("appinfo", 0);
        userId = sp.getString("u_id", "");
        userType = sp.getString("u_type", "");

        // With no stored id the login screen opens and no fetch is made; a later pull-down still
        // calls getLive.
        if (TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            getLive();
        }
    }

    @Override
    public void addListener() {
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                getLive();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up loads nothing; the spinner is closed after 100 ms so the list does not
                // stay in its refreshing state.
                pull_refresh_list.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pull_refresh_list.onRefreshComplete();
                    }
                }, 100);
            }
        });

        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicked positions run one ahead of list indexes, so position 1 maps to list
                // index 0 and position 0 opens nothing.
                if(position - 1 >= 0){
                    Livelist.CourseList course = list.get(position - 1);
                    Intent intent = new Intent(getActivity(), ScheduleTeacherActivity.class);
                    Bundle bundle = new Bundle();
                    // The course is passed as a Serializable extra under the key "course".
                    bundle.putSerializable("course", course);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        titlebar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CreatRoomActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Sets the texts for the pull-down header and the pull-up footer; the footer labels only show
     * if pull-up is enabled.
     */
    private void initIndicator() {
        ILoadingLayout startLabels = pull_refresh_list
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新...");// 刷新时
        startLabels.setReleaseLabel("释放刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = pull_refresh_list.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载...");// 刷新时
        endLabels.setReleaseLabel("释放加载...");// 上拉达到一定距离时，显示的提示
    }

    private void getLive(){
        // 登录后回到本页时重新读取用户
        userId = sp.getString("u_id", "");
        userType = sp.getString("u_type", "");
        startLoading();

        // Posts the user and filter fields; success forwards the raw body as code 1, an error as
        // code 2 and no network as code 3.
        HttpConnectUtil.sendPost("http://203.0.113.27:8080/bxbx/course/getLivePageInfoApp.app", new String[]{"userId","userType","grade",
                        "subject","versions","order"},
                new String[]{ userId,userType,grade, subject, versions,order}, new HttpConnectUtil.HttpCallbackListener() {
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

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Every response, including failures, stops the loading view and ends the
            // pull-to-refresh state, so the spinner closes whenever a request reports back.
            stopLoading();
            pull_refresh_list.onRefreshComplete();
            switch (msg.what) {
                case 1:
                    String str = msg.obj + "";
                    if (!TextUtils.isEmpty(str)) {
                        Gson gson = new Gson();
                        Livelist course = GsonUtils.fromJson(gson, str, Livelist.class);
                        // A body that parses to nothing or has no course list is reported as a
                        // server error, and the current list is left as it was.
                        if (course == null || course.getCourseList() == null) {
                            ToastUtils.showToast(getActivity(), "服务器异常", 100);
                            break;
                        }
                        // The old list is dropped, not extended, so each fetch shows only the
                        // courses from this response.
                        list = course.getCourseList();

                        liveAdapter.refreshData(list);
                    }
                    break;
                case 2:
                    ToastUtils.showToast(getActivity(), "服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast(getActivity(), "世界最远的距离就是没有网", 100);
                    break;
                default:
                    break;
            }
        }
    };
}
