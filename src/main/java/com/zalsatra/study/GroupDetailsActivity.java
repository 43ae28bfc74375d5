/*
 * Shows the members of one chat group, sorted by the pinyin letter of each username, and lets the
 * group owner remove checked members. onResume reads the stored user id and either opens login or
 * fetches the member list for the group id taken from the launching intent. Both network calls
 * post their outcome to one handler as message codes, so parsing, sorting and toasts run on the
 * thread that created the handler. The title bar's right label switches between an edit mode and a
 * delete mode, and the adapter's check flags decide which user ids a removal request sends.
 */
package com.zalsatra.study;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.adapter.GroupManageAdapter;
import com.zalsatra.study.bean.GPFriend;
import com.zalsatra.study.bean.GPFriend.GPList;
import com.zalsatra.study.sortlist.PinyinComparator3;
import com.zalsatra.study.sortlist.PinyinUtil;
import com.zalsatra.study.sortlist.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组成员列表.
 */
public class GroupDetailsActivity extends BaseActivity {

    private BaseTitleBar titlebar;
    private ListView lv_class_list;
    private SideBar sidrbar;
    private TextView dialog;
    private GroupManageAdapter adapter;
    private PinyinComparator3 pinyinComparator;

    /**
     * Backing list for the adapter and for item clicks; the handler replaces it with each
     * successful response and hands the new list to the adapter, so positions refer to the latest
     * data.
     */
    private List<GPList> mSortList = new ArrayList<GPList>();

    private String userId = "";
    private String groupid = "";

    /**
     * Message code for a finished removal request; it differs from 1, 2 and 3 so the handler can
     * tell a removal response from a member-list response.
     */
    private final int CODE_DEL_OK = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the view hierarchy already exists when the
        // base activity's onCreate runs.
        setContentView(R.layout.study_activity_moveclass);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
        lv_class_list = (ListView) findViewById(R.id.lv_class_list);
        sidrbar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        pinyinComparator = new PinyinComparator3();
    }

    @Override
    public void initData() {
        titlebar.setTitle("群成员");

        setImmerseLayout(titlebar.layout_title);// 标题栏沉浸

        // The right label stays hidden until a member-list response reports the current user as
        // owner.
        titlebar.setRightLayoutVisibility2(View.INVISIBLE);
        titlebar.setTitleColor(getResources().getColor(R.color.black));
        titlebar.setTitleRigthColor(getResources().getColor(R.color.orange));
        titlebar.setRightTxt("编辑");

        sidrbar.setTextView(dialog);

        // The adapter starts with the empty list; rows appear once a member-list response is
        // sorted and passed to updateListView.
        adapter = new GroupManageAdapter(this, mSortList);
        lv_class_list.setAdapter(adapter);

        // Kept for onResume, which sends it with the user id to fetch members, and for removal
        // requests.
        groupid = getIntent().getExtras().getString("groupid");
    }

    @Override
    public void addListener() {
        titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (adapter != null) {
                    // 该字母首次出现的位置
                    int position = adapter.getPositionForSection(s.charAt(0));
                    // -1 means no row matches the touched letter, so the list stays where it is.
                    if (position != -1) {
                        lv_class_list.setSelection(position);
                    }
                }

            }
        });
        lv_class_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A tap flips the member's check flag and redraws; the flags are only read when
                // the delete label is tapped, which collects every checked user id.
                GPList data = mSortList.get(position);
                if(data.isCheak()){
                    data.setCheak(false);
                }else{
                    data.setCheak(true);
                }
                adapter.notifyDataSetChanged();
            }
        });

        titlebar.setRightLayoutClickListener2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any label other than the edit text "编辑" means delete mode is active, so this tap
                // submits the checked members.
                if(!"编辑".equals(titlebar.getRightTxt())) {
                    // Checked ids are joined with commas in list order; with users u1 and u3
                    // checked, ids becomes "u1,u3".
                    String ids = "";
                    for(GPList data:mSortList){
                        if(data.isCheak()){
                            if(!"".equals(ids)){
                                ids += ",";
                            }
                            ids += data.getUserid();
                        }
                    }
                    // With nothing checked no request is sent; the screen just leaves delete mode
                    // and restores the edit label.
                    if(TextUtils.isEmpty(ids)) {
                        adapter.setIsDel(false);
                        adapter.notifyDataSetChanged();
                        titlebar.setRightTxt("编辑");
                    }else{
                        removeFromGroup(groupid, ids);
                    }
                }else{
                    // The first tap switches the label to "删除" and tells the adapter it is in
                    // delete mode before redrawing.
                    titlebar.setRightTxt("删除");
                    adapter.setIsDel(true);
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    private SharedPreferences sp = null;

    @Override
    protected void onResume() {
        // The user id is read again on every resume, so returning from the login screen triggers
        // the member fetch; with no stored id, login is opened instead and nothing is requested.
        sp = this.getSharedPreferences("appinfo", 0);
        userId = sp.getString("u_id", "");

        if (TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);

        } else {
            getMemberListApp(userId, groupid);
        }
        super.onResume();
    }

    //获取群成员列表
    private void getMemberListApp(String userId, String groupid) {

        startLoading();
        // Posts userId and groupid; success forwards the raw body as code 1, an error as code 2,
        // and no network as code 3.
        HttpConnectUtil.sendPost("http://203.0.113.27:8080/bxbx/member/getMemberListApp.app", new String[]{
                "userId", "groupid"},
                new String[]{userId, groupid}, new HttpConnectUtil.HttpCallbackListener() {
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

    //从群中移除成员
    private void removeFromGroup(String groupid, String userIds) {

        startLoading();
        // Removal shares codes 2 and 3 with the member fetch for errors, but reports success as
        // CODE_DEL_OK so the handler parses the body as a removal result.
        HttpConnectUtil.sendPost("http://203.0.113.27:8080/bxbx/member/removeBatchUsersFromChatGroupApp.app", new String[]{
                "groupid", "userIds"},
                new String[]{groupid, userIds}, new HttpConnectUtil.HttpCallbackListener() {
                    @Override
                    public void onSuccess(String result) {
                        Message msg = handler.obtainMessage();
                        msg.what = CODE_DEL_OK;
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
     * Created during activity construction, so it runs on that thread's looper and network
     * callbacks reach the UI through these messages; loading is stopped first for every code.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            stopLoading();
            switch (msg.what) {
                case 1:
                    String str = msg.obj + "";
                    if (!TextUtils.isEmpty(str)) {
                        Gson gson = new Gson();
                        GPFriend data = GsonUtils.fromJson(gson, str, GPFriend.class);
                        // A body that parses to nothing or has no list counts as a server error; a
                        // state other than "1" is dropped without any message.
                        if (data == null || data.getList() == null) {
                            ToastUtils.showToast(GroupDetailsActivity.this, "服务器异常", 100);
                            break;
                        }

                        if ("1".equals(data.getState())) {
                            mSortList = data.getList();
                            for (int i = 0; i < mSortList.size(); i++) {
                                GPList pinyinModel = mSortList.get(i);

                                // A missing username is treated as empty so getTerm always
                                // receives a string.
                                String pinyin = pinyinModel.getUsername();
                                if (TextUtils.isEmpty(pinyin)) {
                                    pinyin = "";
                                }
                                String sortString = PinyinUtil
                                        .getTerm(pinyin);
                                // Only a single uppercase letter A to Z becomes the sort letter:
                                // if getTerm returns "W" the member is filed under W, and if it
                                // returns "" or "3" the member goes under "#".
                                if (sortString
                                        .matches("[A-Z]")) {
                                    pinyinModel.setSortLetters(sortString);
                                } else {
                                    pinyinModel.setSortLetters("#");
                                }
                            }
                            // Sorted in place before the adapter gets the list, so rows and
                            // item-click positions both follow the sorted order.
                            Collections.sort(mSortList, pinyinComparator);

                            adapter.updateListView(mSortList);// 根据a-z进行排序源数据
                            // The owner flag arrives as a string; only "true" shows the edit
                            // label, and any other value or none hides it.
                            if("true".equals(data.getIsOwner())){
                                titlebar.setRightLayoutVisibility2(View.VISIBLE);
                            }else{
                                titlebar.setRightLayoutVisibility2(View.INVISIBLE);
                            }
                        }
                    }

                    break;
                case CODE_DEL_OK:
                    str = msg.obj + "";
                    if (!TextUtils.isEmpty(str)) {
                        JSONObject job;
                        try {
                            job = new JSONObject(str);
                            // The state is read as text; a missing state key throws JSONException,
                            // which is only printed.
                            str = job.get("state") + "";
                            if ("1".equals(str)) {
                                // State "1" closes the screen after removal; states "2" and "3"
                                // keep it open with a failure or member-not-found toast, and other
                                // states show nothing.
                                finish();
                                ToastUtils.showToast(GroupDetailsActivity.this, "删除成功", 100);
                            } else if ("2".equals(str)) {
                                ToastUtils.showToast(GroupDetailsActivity.this, "删除失败", 100);

                            } else if ("3".equals(str)) {
                                ToastUtils.showToast(GroupDetailsActivity.this, "删除成员不存在", 100);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    ToastUtils.showToast(GroupDetailsActivity.this, "服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast(GroupDetailsActivity.this, "世界最远的距离就是没有网", 100);
                    break;
                default:
                    break;
            }
        }
    };
}
