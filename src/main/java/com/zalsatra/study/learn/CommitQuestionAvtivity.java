/*
 * Screen for posting a question with optional pictures and a cash reward. Picked images live in
 * the static CustomConstants.mDataList, shared with the picker and zoom screens. onResume copies
 * their source paths into file when isChos is set, and onDestroy clears both. Commit opens a
 * reward dialog; a valid amount, a stored user id and non-empty text lead to submit. submit
 * uploads the fields and files on a worker thread and posts the reply to handler, which turns the
 * JSON state into a toast.
 */
package com.zalsatra.study.learn;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.EditText;
import android.widget.GridView;

import com.nui.multiphotopicker.adapter.ImagePublishAdapter;
import com.nui.multiphotopicker.util.CustomConstants;
import com.nui.multiphotopicker.view.ImageBucketChooseActivity;
import com.nui.multiphotopicker.view.ImageZoomActivity;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.ActivityCollector;
import com.yu.utils.ToastUtils;
import com.yu.utils.UploadUtil;
import com.zalsatra.study.LoginActivity;
import com.zalsatra.study.R;
import com.zalsatra.study.view.UISwitchButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交问题
 */
public class CommitQuestionAvtivity extends BaseActivity implements View.OnClickListener {
    private BaseTitleBar titlebar;
    private Button btn_commit;
    private GridView gridview; //选择图片
    private ImagePublishAdapter mAdapter;//添加图片适配器
    private UISwitchButton btn_isopen_switch;
    private EditText et_commit_suggest;  //输入提问
    /**
     * Local paths of the images to upload. It is filled only by getUpLoadImg and sent as-is by
     * submit.
     */
    private List<String> file = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.study_activity_commitquestion);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        gridview = (GridView) findViewById(R.id.gridview);
        btn_isopen_switch = (UISwitchButton) findViewById(R.id.btn_isopen_switch);
        et_commit_suggest = (EditText) findViewById(R.id.et_commit_suggest);
    }

    @Override
    public void initData() {
        titlebar.setTitle("我要提问");
        titlebar.setTitleColor(getResources().getColor(R.color.black_title_txt));
        setImmerseLayout(titlebar.layout_title);

        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter gets the static list itself, so images added on other screens appear once
        // notifyDataChanged runs in onResume.
        mAdapter = new ImagePublishAdapter(this, CustomConstants.mDataList);
        gridview.setAdapter(mAdapter);

    }

    @Override
    public void addListener() {
        btn_commit.setOnClickListener(this);

        /******返回******/
        titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        /**** 图片选择  ****/
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int index, long id) {

                // A tap on the cell just past the last image, where index equals the image count,
                // opens the picker. Any lower index opens the zoom view at that image.
                if (index == getDataSize()) {
                    Intent intent = new Intent(CommitQuestionAvtivity.this,
                            ImageBucketChooseActivity.class);
                    // Tells the picker how many more images fit: MAX_IMAGE_SIZE minus the current
                    // count, never below zero.
                    intent.putExtra("can_add_image_size",
                            getAvailableSize());
                    startActivity(intent);
                    ActivityCollector.addActivity(CommitQuestionAvtivity.this);
                } else {
                    Intent intent = new Intent(CommitQuestionAvtivity.this,
                            ImageZoomActivity.class);
                    intent.putExtra("image_list",
                            (Serializable) CustomConstants.mDataList);
                    intent.putExtra("current_img_position", index);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit://提交问题
                showdialog();
                break;
        }
    }

    private void showdialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside the dialog bring up the soft
        // keyboard. The window content is set after show() so the custom layout replaces the
        // dialog's default one.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.study_dialog_inputmoney);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes(); //得到屏幕属性
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置高度
        window.setAttributes(lp);
        final EditText et_input_money = (EditText) window.findViewById(R.id.et_input_money);
        Button btn_commit = (Button) window.findViewById(R.id.btn_commit);

        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Concatenating with "" turns the Editable into a String.
                String money = et_input_money.getText() + "";
                // The reward must be a whole number of at least 2 and even. "4" passes, while "0",
                // "3" and "" are cleared with a toast. The isEmpty check runs first, so parseInt
                // is reached only for non-empty text.
                if (TextUtils.isEmpty(money) || Integer.parseInt(money) < 2 || Integer.parseInt(money) % 2 != 0) {
                    //请输入提问合法赏金
                    et_input_money.setText("");
                    ToastUtils.showToast(CommitQuestionAvtivity.this, "请输入提问合法赏金", 100);
                } else {
                    // "0" means anonymous and "1" public, the same value AnsweredAdapter reads to
                    // hide the asker.
                    String isOpen = "0";//默认匿名
                    if (btn_isopen_switch.isChecked()) {//公开
                        isOpen = "1";
                    }
                    String content = et_commit_suggest.getText() + "";//提交内容（您问的问题）
                    // The user id comes from the "appinfo" preferences. If it is empty, the login
                    // screen opens and the dialog stays up.
                    String userId = getSharedPreferences("appinfo", Context.MODE_PRIVATE).getString("u_id", "");
                    if (TextUtils.isEmpty(userId)) {
                        Intent intent = new Intent(CommitQuestionAvtivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (TextUtils.isEmpty(content) || TextUtils.isEmpty(money)) {
                        ToastUtils.showToast(CommitQuestionAvtivity.this, "提问内容和赏金不能为空", 100);
                    } else {
                        /*************隐藏Dialog*********/
                        alertDialog.dismiss();
                        // The dialog closes before the upload starts, and assignId is sent as an
                        // empty string.
                        submit(userId, isOpen, content, "", money);
                    }
                }
            }
        });
    }

    //上传图片
    private void getUpLoadImg() {
        // Clearing first prevents paths from being duplicated when images are picked more than
        // once.
        file.clear();
        for (int i = 0; i < CustomConstants.mDataList.size(); i++) {
            file.add(CustomConstants.mDataList.get(i).sourcePath);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paths are re-read only when isChos is true. The flag is then reset so the next resume
        // does not repeat the copy.
        if (CustomConstants.isChos) {
            getUpLoadImg();
            CustomConstants.isChos = false;
        }
        // The grid redraws on every resume, whether or not isChos was set.
        notifyDataChanged();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the latest intent when this screen is brought back rather than
        // recreated.
        setIntent(intent);
    }

    private int getDataSize() {
        // A null list counts as zero images.
        return CustomConstants.mDataList == null ? 0 : CustomConstants.mDataList.size();
    }

    private int getAvailableSize() {
        // For example, with 2 images chosen the result is MAX_IMAGE_SIZE minus 2; a count above
        // the maximum clamps to 0.
        int availSize = CustomConstants.MAX_IMAGE_SIZE
                - CustomConstants.mDataList.size();
        if (availSize >= 0) {
            return availSize;
        }
        return 0;
    }

    private void notifyDataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The static list and flag outlive this screen, so they are reset here to let the next
        // question start empty.
        CustomConstants.mDataList.clear();
        CustomConstants.isChos = false;
        super.onDestroy();
    }

    /**
     * 提交问题
     */
    private void submit(String quizzerId, String isOpen, String content, String assignId, String money) {
        // Paired with stopLoading, which runs first in handleMessage once the worker thread posts
        // its result.
        startLoading();
        // Keys and values are matched by index, so both arrays must keep the same order and
        // length.
        final String[] key = new String[]{"quizzerId", "isOpen", "content", "assignId", "money"};
        final String[] value = new String[]{quizzerId, isOpen, content, assignId, money};
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network upload runs off the main thread. Its string result is always posted
                // back with what set to 1.
                String result = UploadUtil.batchUplod("http://203.0.113.10:8080/bxbx/quizAnswer/submitIssueApp.app", key, value, "imgFile", file);
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * A Handler built without a Looper binds to the thread that creates it. As an activity field,
     * that is the main thread, so the toasts below run on the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            stopLoading();
            switch (msg.what) {
                case 1:
                    // A null result becomes the text "null". That text is not empty, fails JSON
                    // parsing, and ends in the server-error toast.
                    String data = msg.obj + "";
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject job = new JSONObject(data);
                            // get throws JSONException when the state key is missing, which is
                            // caught below and shown as a server error.
                            String state = job.get("state") + "";
                            // State "1" means success and "2" means insufficient balance. Any
                            // other value is shown in the toast as its code.
                            if ("1".equals(state)) {
                                ToastUtils.showToast(CommitQuestionAvtivity.this, "提交成功", 100);
                            } else if ("2".equals(state)) {
                                ToastUtils.showToast(CommitQuestionAvtivity.this, "余额不足，请充值后在提交", 100);
                            } else {
                                ToastUtils.showToast(CommitQuestionAvtivity.this, "提交失败code=" + state, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast(CommitQuestionAvtivity.this, "服务器异常", 100);
                        }
                    } else {//上传失败
                        ToastUtils.showToast(CommitQuestionAvtivity.this, "服务器异常", 100);
                    }

                    break;
                case 2:
                    ToastUtils.showToast(CommitQuestionAvtivity.this, "服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast(CommitQuestionAvtivity.this, "世界最远的距离就是没有网", 100);
                    break;
            }
        }
    };


}
