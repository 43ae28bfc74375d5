/*
 * Shows questions as list rows with the asker's avatar, name, time, price, text, answer count, an
 * image marker and a quick-answer control, reusing row views through a holder stored as each
 * view's tag. Tapping the image marker opens an image viewer over all comma-separated file paths
 * of that question. Tapping quick answer opens a bottom dialog in which a voice clip is recorded
 * and then uploaded on a worker thread. The upload result goes back through the handler, which
 * closes the progress dialog and shows a toast based on the returned state.
 */
package com.zalsatra.study.learn;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yu.utils.ToastUtils;
import com.yu.utils.UploadUtil;
import com.yu.utils.Wating;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.QuizList;
import com.zalsatra.study.homework.ImgDetailsactivity;
import com.zalsatra.study.view.CircleImageView;
import com.zalsatra.study.view.RecordButton;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photo.ImgBean;

public class NewsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Replaced by refreshUI; click listeners look up their position in this field at click time,
     * so they read whichever list is current then.
     */
    private List<QuizList.Quiz> quizList;
    private LayoutInflater inflater = null;
    private ImageLoader imageLoader;
    /**
     * Read once at construction and used only to hide quick answer on the user's own questions;
     * the click listener reads the preference again instead.
     */
    private String userId = "";

    public NewsAdapter(Context context, List<QuizList.Quiz> quizList) {
        this.context = context;
        this.quizList = quizList;
        imageLoader = ImageLoader.getInstance();

        // 解析xml中的布局
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 获取本机用户ID
        SharedPreferences share = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        // A missing key yields an empty string, which then matches only questions whose quizzer id
        // is also empty.
        userId = share.getString("u_id", "");
    }

    // 数据的条数
    @Override
    public int getCount() {
        // The row count is the list size, so the list must not be null.
        return quizList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHorder vh;

        // 初始化列表项控件
        if (convertView == null) {
            // A holder is made only for a freshly inflated row; recycled rows keep the one already
            // in their tag.
            vh = new ViewHorder();
            convertView = inflater.inflate(R.layout.study_item_news, null);

            vh.civ_avatar = (CircleImageView) convertView.findViewById(R.id.civ_avatar);
            vh.ctv_authentication_state = (CheckedTextView) convertView.findViewById(R.id.ctv_authentication_state);
            vh.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            vh.tv_sub_context = (TextView) convertView.findViewById(R.id.tv_sub_context);
            vh.tv_answer_num = (TextView) convertView.findViewById(R.id.tv_answer_num);
            vh.btn_fast_answer = (TextView) convertView.findViewById(R.id.btn_fast_answer);
            vh.tv_sub_img = (TextView) convertView.findViewById(R.id.tv_sub_img);

            // Storing the holder lets later reuses of this view skip every findViewById lookup.
            convertView.setTag(vh);

        }
        // Read back in both branches, so the holder always belongs to the view actually being
        // returned.
        vh = (ViewHorder) convertView.getTag();

        // 获取当前问题
        QuizList.Quiz quizi = quizList.get(position);

        // 设置头像用户名时间等基本信息
        if (!TextUtils.isEmpty(quizi.getHeadimg()) && !"0".equals(quizi.getIsopen())) {
            // The stored avatar path is relative; it is appended to the server base, and loading
            // happens only when a path exists and the question is not anonymous ("0").
            imageLoader.displayImage("http://203.0.113.10:8080/bxbx/" + quizi.getHeadimg(), vh.civ_avatar);
        } else {// 匿名或无头像：不加载，并取消复用行上未完成的加载
            imageLoader.cancelDisplayTask(vh.civ_avatar);
            vh.civ_avatar.setImageResource(R.drawable.default_avatar);
        }
        // Every field is set on each call because a recycled row still shows the previous
        // question's values.
        vh.tv_username.setText(quizi.getNickname());
        vh.tv_time.setText(quizi.getCreatetime());
        vh.tv_price.setText("￥" + quizi.getMoney());
        vh.tv_sub_context.setText(quizi.getContent());
        vh.tv_answer_num.setText("已有" + quizi.getReplynum() + "人回答");

        // 如果是匿名则修改用户名和头像
        String isopen = quizi.getIsopen();
        // An is-open value of "0" marks an anonymous question and overrides the nickname written
        // above.
        if ("0".equals(isopen)) {
            vh.tv_username.setText("匿名提问");
            vh.civ_avatar.setImageResource(R.drawable.default_avatar);
        }

        // 如果含有图片则显示(查看)图片字样
        vh.tv_sub_img.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(quizi.getFilepath())) {
            String[] filepath = quizi.getFilepath().split(",");
            // Java's split drops trailing empty strings, so a path of "," gives length 0 and no
            // marker, while "a.jpg,b.jpg" gives 2 and shows it.
            if (filepath.length > 0)
                vh.tv_sub_img.setVisibility(View.VISIBLE);
        }

        // 如果是已认证用户则勾选认证状态
        String approverlabel = quizi.getApproverlabel();
        // Any non-empty approver label counts as verified; only null or "" leaves the box
        // unchecked.
        if (TextUtils.isEmpty(approverlabel)) {
            vh.ctv_authentication_state.setChecked(false);
        } else {
            vh.ctv_authentication_state.setChecked(true);
        }

        // 如果是自己的问题不显示快速回答
        if (userId.equals(quizi.getQuizzerid())) {
            // INVISIBLE, unlike GONE, keeps the button's space so row layouts stay the same
            // height.
            vh.btn_fast_answer.setVisibility(View.INVISIBLE);
        } else {
            vh.btn_fast_answer.setVisibility(View.VISIBLE);
        }

        // 快速回答
        vh.btn_fast_answer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // position is final and captured per bind, so each listener refers to the row it
                // was attached with.
                QuizList.Quiz qz = quizList.get(position);

                SharedPreferences share = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
                String userId = share.getString("u_id", "");

                // Passes the question id as both the upper id and the question id, the current
                // user as the replier and the quizzer as the one replied to.
                showdialog(qz.getId(), qz.getId(), userId, qz.getQuizzerid());
            }
        });

        // 查看图片
        vh.tv_sub_img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                QuizList.Quiz quizi = quizList.get(position);
                // Each path segment is prefixed with the server base; for "a.jpg,b.jpg" the viewer
                // gets two URLs.
                String[] filepath = quizi.getFilepath().split(",");

                List<ImgBean> imglist = new ArrayList<>();
                for (int i = 0; i < filepath.length; i++) {
                    String imgurl = "http://203.0.113.10:8080/bxbx/" + filepath[i];
                    ImgBean imgBean = new ImgBean();
                    imgBean.setBigUrl(imgurl);
                    imglist.add(imgBean);
                }

                // 将imglist传递过去
                Intent intent = new Intent(context, ImgDetailsactivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("image", (Serializable) imglist);
                // The viewer opens at the first image.
                bundle.putInt("image_index", 0);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds the views of one inflated row, found once and reused on every bind of that row.
     */
    private class ViewHorder {
        private CircleImageView civ_avatar;
        private CheckedTextView ctv_authentication_state;
        private TextView tv_username;
        private TextView tv_time;
        private TextView tv_price;
        private TextView tv_sub_context;
        private TextView tv_sub_img;
        private TextView tv_answer_num;
        private TextView btn_fast_answer;
    }

    /**
     * One progress dialog shared by submit, which starts it, and the handler, which stops it.
     */
    private Wating wating = new Wating();
    /**
     * Created with no looper argument, so it runs on the thread that built the adapter and can
     * touch views and toasts after the worker thread posts the result.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Stopped before the switch so the dialog closes whatever the message code.
            wating.stopProgressDialog();
            switch (msg.what) {
                case 1:
                    String res = msg.obj + "";
                    if (!TextUtils.isEmpty(res)) {
                        try {
                            JSONObject job = new JSONObject(res);
                            // 获取返回状态
                            String state = job.get("state") + "";

                            // State 1 means accepted, 2 means the user already answered, and any
                            // other value is shown with its code.
                            if ("1".equals(state)) {
                                ToastUtils.showToast(context, "提交成功", 100);

                            } else if ("2".equals(state)) {
                                ToastUtils.showToast(context, "你已经回答过该问题不能重复回答", 100);
                            } else {
                                ToastUtils.showToast(context, "提交失败code=" + state, 100);
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON only logs; no toast is shown, though the
                            // progress dialog is already closed.
                            e.printStackTrace();
                        }
                    } else {
                        // 服务异常
                        ToastUtils.showToast(context, "服务器异常", 100);
                    }
                    break;
                case 2:
                    ToastUtils.showToast(context, "服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast(context, "世界最远的距离就是没有网", 100);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Shared between the dialog's listeners and the recorder callback; reset on each dialog so an
     * earlier recording is not sent again.
     */
    String audioPathUri = "";
    String audioDuration = "";

    private void showdialog(final String upId, final String quizId, final String setupId, final String replyId) {
        audioPathUri = "";
        audioDuration = "";

        // The dialog is shown before its window content and attributes are set.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.study_dialog_record);

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width and content height, which with bottom gravity makes the dialog a sheet along
        // the screen's lower edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        // 取消按钮
        TextView record_cancel = (TextView) window.findViewById(R.id.record_cancel);
        // 录音按钮
        RecordButton rec_btn = (RecordButton) window.findViewById(R.id.rec_btn);
        // 发送按钮
        TextView record_send = (TextView) window.findViewById(R.id.record_send);

        record_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Cancelling deletes the recorded file, if any, so abandoned clips do not stay on
                // disk.
                alertDialog.dismiss();

                if (!TextUtils.isEmpty(audioPathUri)) {
                    File file = new File(audioPathUri);
                    if (file.isFile()) {
                        file.delete();
                    }
                }
            }
        });

        record_send.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                alertDialog.dismiss();
                // Sending needs a finished recording; the single path is wrapped in a list, with
                // reply type "0" and type "voice".
                if (!TextUtils.isEmpty(audioPathUri)) {
                    List<String> file = new ArrayList<>();
                    file.add(audioPathUri);
                    submit("0", upId, quizId, setupId, replyId, file, "voice", audioDuration);
                } else {
                    ToastUtils.showToast(context, "请先录音再提交", 100);
                }
            }
        });

        rec_btn.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {

            @Override
            public void onFinishedRecord(String audioPath, String duration) {
                ToastUtils.showToast(context, "录音成功点击发送按钮发送", 100);
                audioDuration = duration;
                // Only the latest recording is kept; a new one replaces the stored path and
                // duration.
                audioPathUri = audioPath;
            }
        });
    }

    /**
     * Swaps in a new list and redraws; bound listeners pick up the new list because they read the
     * field on click.
     */
    public void refreshUI(List<QuizList.Quiz> quizList) {
        this.quizList = quizList;
        notifyDataSetChanged();
    }

    /**
     * 提交语音回答
     * @param replyType 回复类型
     * @param upId 上级ID
     * @param quizId 问题ID
     * @param setupId 该回复的用户ID
     * @param replyId 被回复的用户ID
     * @param file 要上传的音频文件
     * */
    private void submit(String replyType, final String upId, final String quizId, final String setupId,
                        final String replyId, final List<String> file, final String type, final String duration) {
        // Shown before the thread starts; only the handler's message closes it.
        wating.startProgressDialog(context);
        // Parallel arrays: the key at index i names the value at index i, giving seven form
        // fields.
        final String[] key = {"replyType", "upId", "quizId", "setupId", "replyId", "type", "duration"};
        final String[] value = {replyType, upId, quizId, setupId, replyId, type, duration};

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking upload kept off the main thread; the fields go along with the file
                // under the part name "voiceFile".
                String result = UploadUtil.batchUplodFile("http://203.0.113.10:8080/bxbx/quizAnswer/submitAnswerApp.app",
                        key, value, "voiceFile", file);
                // The message is taken from the handler, so sending it delivers the result string
                // to that handler's thread.
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
