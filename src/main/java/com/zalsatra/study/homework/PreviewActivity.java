/*
 * Shows a preview of the chosen question-bank items for a homework and sends that homework to the
 * server. initData takes the item list from the intent and the team, book, subject, name and chat
 * type from SendhmworkActivity's static map, then joins the item ids into a comma-separated
 * string. The send button either posts the homework at once or, when the chat type is "2", first
 * loads the group's members and lets the user pick students in a bottom dialog. Every network
 * callback becomes a Message for the handler, whose what codes decide between toasts, the student
 * dialog, and clearing the cache and returning to MainActivity.
 */
package com.zalsatra.study.homework;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.MainActivity;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.GPFriend;
import com.zalsatra.study.bean.Topic;
import com.zalsatra.study.db.CacheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewActivity extends BaseActivity implements View.OnClickListener {


    private ListView lv_subject_list;
    private TextView tv_homework_name;
    private Button btn_send_homework;
    private BaseTitleBar titlebar;
    private ChoicehmworkAdapter adapter;
    /**
     * The what code for a loaded member list, kept apart from 1, 2 and 3, which both requests use.
     */
    private final int CODE_GP_OK = 10;
    /**
     * Replaced in initData by the list passed in the intent, so the empty list here only fills the
     * gap until then.
     */
    private List<Topic.BankList> bankList = new ArrayList<>();

    /**
     * Filled from the member response; each entry's check flag records whether that student is
     * selected in the dialog.
     */
    private List<GPFriend.GPList> gpList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.study_activity_preview);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        titlebar= (BaseTitleBar) findViewById(R.id.titlebar);
        lv_subject_list = (ListView) findViewById(R.id.lv_subject_list);
        tv_homework_name = (TextView) findViewById(R.id.tv_homework_name);
        btn_send_homework = (Button) findViewById(R.id.btn_send_homework);
    }

    @Override
    public void initData() {
        titlebar.setTitle("发送作业");
        titlebar.setTitleColor(getResources().getColor(R.color.black_title_txt));
        setImmerseLayout(titlebar.layout_title);
         // The launching intent must carry a Serializable under "list", since getExtras returns
         // null when there are no extras and the cast is unchecked.
         bankList = (List<Topic.BankList>) getIntent().getExtras().getSerializable("list");
        adapter = new ChoicehmworkAdapter(this,bankList,"预览作业",new CacheUtils(this));
        lv_subject_list.setAdapter(adapter);
        // The static map must be filled before this screen opens; a missing key gives null here.
        HashMap<String, String> map = SendhmworkActivity.map;
         teamId = map.get("teamId");
         bookId = map.get("bookId");
         subject = map.get("subject");
         workName = map.get("workName");
        chatType = map.get("chatType");
        // The stored user id becomes createMan and falls back to an empty string when it is
        // absent.
        SharedPreferences appinfo = getSharedPreferences("appinfo", 0);
        createMan = appinfo.getString("u_id", "");
        tv_homework_name.setText(workName);
        // Builds bankIds by joining ids: for ids 5, 9 and 12 it goes "5", then "5,9", then
        // "5,9,12"; an empty list leaves it "".
        for (Topic.BankList topic : bankList){
            if(!TextUtils.isEmpty(bankIds)){
                bankIds = bankIds+","+topic.getId();
            }else {
                bankIds = bankIds+topic.getId();
            }
        }
    }

    @Override
    public void addListener() {

        btn_send_homework.setOnClickListener(this);
        titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.btn_send_homework:
                // chatType must not be null at this point, so the map needs a chatType entry. Type
                // "2" needs students chosen first, and any other value sends with no student ids.
                if(chatType.equals("2")){
                    getMemberListApp(createMan,teamId);
                }else {
                    saveHomework(teamId, bookId, subject, workName, createMan, bankIds, "");
                }

                break;
        }

    }

    /**
     * Set once in initData and passed again by both sending paths; studentIds is rebuilt only by
     * the dialog's OK button.
     */
    private String teamId ="";
    private String  bookId = "";
    private String subject = "";
    private String workName = "";
    private String createMan = "";
    private String bankIds = "";
    private String studentIds = "";
    private String chatType = "'" ;

    /**
     * 提交作业
     * @param teamId     班级id
     */
    private void saveHomework(String teamId, String bookId, String subject, String workName,
                              String createMan, String bankIds , String studentIds){
        // The loading state is ended in handleMessage, which calls stopLoading first for every
        // message, whatever its outcome.
        startLoading();
        // Names and values go as parallel arrays paired by position, so both must keep the same
        // order. The callbacks only forward to the handler, so all UI work happens in
        // handleMessage.
        HttpConnectUtil.sendPost("http://203.0.113.27:8080/bxbx/homework/saveHomeworkApp.app", new String[]{"teamId", "bookId", "subject", "workName", "createMan", "bankIds", "studentIds"}, new String[]{teamId, bookId, subject, workName, createMan,  bankIds ,studentIds}, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(final String result) {
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = result;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Exception e) {

                Message message = handler.obtainMessage();
                message.what = 2;
                handler.sendMessage(message);
            }

            @Override
            public void notNet() {

                Message message = handler.obtainMessage();
                message.what = 3;
                handler.sendMessage(message);
            }
        });
    }
    /**
     * Loads the members of group groupid for the creator; success is tagged CODE_GP_OK, while
     * failures reuse codes 2 and 3 and so show the same toasts as a failed send.
     */
    private void getMemberListApp(String userId , String groupid){
        startLoading();
        HttpConnectUtil.sendPost("http://203.0.113.27:8080/bxbx/member/getMemberListApp.app", new String[]{"userId", "groupid"}, new String[]{userId, groupid}, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(final String result) {
                Message message = handler.obtainMessage();
                message.what = CODE_GP_OK;
                message.obj = result;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Exception e) {

                Message message = handler.obtainMessage();
                message.what = 2;
                handler.sendMessage(message);
            }

            @Override
            public void notNet() {

                Message message = handler.obtainMessage();
                message.what = 3;
                handler.sendMessage(message);
            }
        });
    }


    /**
     * A Handler built without a Looper binds to the thread that creates the activity, so
     * handleMessage runs where views may be touched.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            stopLoading();
            switch (msg.what) {
                case 1:  //发送作业
                    // Concatenation turns a null obj into the text "null", which is not empty,
                    // fails JSON parsing and ends in the catch below.
                    String result = "" + msg.obj;
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject job = new JSONObject(result);
                            // A missing "state" key makes get throw JSONException and shows the
                            // server-error toast; a state other than -1, 0 or 1 shows nothing.
                            String state = "" + job.get("state");
                            if ("-1".equals(state)) {
                                ToastUtils.showToast(PreviewActivity.this, "-1:服务器异常", 100);
                            } else if ("0".equals(state)) {
                                ToastUtils.showToast(PreviewActivity.this, "0:参数未传", 100);
                            } else if ("1".equals(state)) {
                              ToastUtils.showToast(PreviewActivity.this, "发送成功", 100);
                                // On success the cached selections are deleted and the database
                                // closed before moving to MainActivity.
                                CacheUtils cc = new CacheUtils(PreviewActivity.this);
                                cc.del();
                                cc.dbClose();
                                Intent intent = new Intent(PreviewActivity.this,MainActivity.class);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast(PreviewActivity.this, "服务器异常", 100);
                        }
                    }
                    break;
                case 2:
                    ToastUtils.showToast(PreviewActivity.this, "服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast(PreviewActivity.this, "世界最远的距离就是没有网", 100);
                    break;
                case CODE_GP_OK:
                    String members = "" + msg.obj;
                    if (!TextUtils.isEmpty(members)) {
                        Gson gson  = new Gson();
                        GPFriend memberRespons = GsonUtils.fromJson(gson, members, GPFriend.class);
                        // A reply that cannot be parsed, or one with no list, gives a toast and no
                        // dialog.
                        if (memberRespons == null || memberRespons.getList() == null) {
                            ToastUtils.showToast(PreviewActivity.this, "服务器异常", 100);
                            break;
                        }
                        gpList = memberRespons.getList();
                        // Each successful fetch opens a new dialog over the freshly stored list.
                        showdialog(gpList);
                    }
                    break;
            }

        }
    };

    /**
     * 选择学生弹出框
     */
    private void showdialog(final List<GPFriend.GPList> gpList) {
        // The dialog is shown before its window is customised, and setContentView after show
        // replaces the default dialog content. Clearing FLAG_ALT_FOCUSABLE_IM lets the window
        // interact with the input method.
        final AlertDialog  alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.study_dialog_choicestu);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        // Full width with bottom gravity makes the dialog fill the bottom edge like a sheet.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView btn_ok = (TextView) window.findViewById(R.id.btn_ok);
        final CheckBox cb_choice_all = (CheckBox) window.findViewById(R.id.cb_choice_all);
        ListView lv_student_list = (ListView) window.findViewById(R.id.lv_student_list);
        //适配器
        final GPAdapter adapter = new GPAdapter(this, gpList);
        // This local adapter hides the field of the same name and serves only the student list.
        lv_student_list.setAdapter(adapter);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset on each tap so that repeated taps rebuild the list instead of appending to
                // it; checked ids 3 and 7 give "3,7".
                studentIds = "";
                for (int i=0;i<gpList.size(); i++) {
                    GPFriend.GPList gp = gpList.get(i);
                    if(gp.isCheak()){
                        if(TextUtils.isEmpty(studentIds)){
                            studentIds = studentIds + gp.getId();
                        }else {
                            studentIds = studentIds + "," + gp.getId();
                        }
                    }
                }
                // With nothing selected the dialog stays open and a prompt is shown.
                if (!TextUtils.isEmpty(studentIds)) {
                    alertDialog.dismiss();
                    saveHomework(teamId, bookId, subject, workName, createMan,bankIds ,studentIds );
                }else {
                    ToastUtils.showToast(PreviewActivity.this,"请选择发送的学生",100);
                }
            }
        });
        lv_student_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the flag on the shared list entries, the same objects the OK button reads,
                // and then redraws the list.
                if (gpList.get(position).isCheak()){
                    gpList.get(position).setCheak(false);
                }else {
                    gpList.get(position).setCheak(true);
                }
                    adapter.notifyDataSetChanged();
            }
        });
        cb_choice_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all sets every entry's flag through the adapter; ticking items one by one
                // never updates this checkbox.
                if (cb_choice_all.isChecked()){
                    adapter.choiceAll(true);
                }else {
                    adapter.choiceAll(false);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Uses the adapter field created in initData, so this assumes initData has run.
        adapter.closeVideo();
        super.onDestroy();
    }
}
