/*
 * Shows the user's coin balance and submits withdrawal requests against it. initData reads u_id
 * from the appinfo preferences and fetches the user record, whose money field fills
 * tv_xuebabi_num. onClick checks the typed amount against that displayed number before postal
 * sends it. Both requests report through handler, which stops the loading indicator and switches
 * on msg.what: 1 is the withdrawal result, CODE_MONEY_OK is the balance, 2 is a server error and 3
 * is no network.
 */
package com.zalsatra.study;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yu.base.BaseActivity;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.bean.UserList;

import org.json.JSONException;
import org.json.JSONObject;

public class PostalActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_xuebabi_num;
    private EditText et_input_xuebabi;
    private Button btn_postal;
    private ImageButton btn_back;
    /**
     * msg.what for the balance reply, kept apart from 1, 2 and 3, which the other replies use.
     */
    private final static int CODE_MONEY_OK = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pan mode shifts the window instead of resizing the layout, so the amount field stays
        // visible when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.study_activity_postal);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        tv_xuebabi_num=(TextView)findViewById(R.id.tv_xuebabi_num);
        et_input_xuebabi=(EditText)findViewById(R.id.et_input_xuebabi);
        btn_postal=(Button)findViewById(R.id.btn_postal);
        btn_back=(ImageButton)findViewById(R.id.btn_back);

    }


    @Override
    public void initData() {
        setImmerseLayout();
        // Places the cursor after any text already in the amount field.
        et_input_xuebabi.setSelection(et_input_xuebabi.getText().length());
        SharedPreferences sp = getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        String u_id=sp.getString("u_id","");
        // The request goes out even when u_id is empty. searchConten is always empty from this
        // call.
        getMyMoney(u_id,"");
    }

    @Override
    public void addListener() {
        btn_back.setOnClickListener(this);
        btn_postal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_postal:
                String money=""+et_input_xuebabi.getText();
                if(!TextUtils.isEmpty(money)){
                    // u_id is read again at submit time, so a cleared appinfo, such as after the
                    // offline receiver runs, is noticed. With no id the login screen opens and
                    // nothing is sent.
                    SharedPreferences sp = getSharedPreferences("appinfo", Context.MODE_PRIVATE);
                    String u_id=sp.getString("u_id","");
                    if(TextUtils.isEmpty(u_id)){
                        Intent intent=new Intent(this,LoginActivity.class);
                        startActivity(intent);
                        break;
                    }
                    long mymoney;
                    long pmoney;
                    // Both the displayed balance and the input must parse as long. Text that is
                    // not a whole number, or a value beyond the long range, throws
                    // NumberFormatException and is reported as too few coins.
                    try {
                        mymoney=Long.parseLong(""+tv_xuebabi_num.getText());
                        pmoney=Long.parseLong(money);
                    } catch (NumberFormatException e) {
                        ToastUtils.showToast(this,"学霸币不足",100);
                        break;
                    }
                    // Worked cases with a balance of 120: input 200 is rejected here, and input 50
                    // passes and is sent. Input 0 or -5 passes this check and is rejected just
                    // below. A balance of 0 rejects every amount.
                    if(mymoney==0||pmoney>mymoney){
                        ToastUtils.showToast(this,"学霸币不足",100);
                        break;
                    }
                    if(pmoney>0){
                        // The typed text is sent rather than pmoney, so an input such as 050
                        // reaches the server exactly as typed.
                        postal(u_id,money);
                    }else{
                        ToastUtils.showToast(this,"请输入大于0的数字",100);
                    }
                }else{
                    ToastUtils.showToast(this,"请输入学霸币",100);
                }

                break;
            default:
                break;
        }

    }

    private void postal(String userId,String money){
        startLoading();
        String url= "http://203.0.113.1:8080/bxbx/drawingsLog/drawingsLogApplyForApp.app";
        // Parameter names and values are paired by position: userId, then money.
        HttpConnectUtil.sendPost(url, new String[]{"userId","money"}, new String[]{userId,money}, new HttpConnectUtil.HttpCallbackListener(){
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

    // 获取我的钱
    private void getMyMoney(String userId,String searchConten) {
        startLoading();
        String url = "http://203.0.113.1:8080/bxbx/user/getUserInfoApp.app";
        // The record is looked up by id; the returned userList supplies the balance.
        HttpConnectUtil.sendPost(url, new String[]{"id","searchConten"}, new String[]{userId,searchConten}, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = CODE_MONEY_OK;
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
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, so each startLoading is matched whatever the outcome.
            stopLoading();
            switch (msg.what) {
                case 1: // 提交提现申请返回结果
                    String result = "" + msg.obj;
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject job = new JSONObject(result);
                            // States 0, 1 and 2 each show their own toast and return. Any other
                            // state shows nothing, and a missing key only logs the JSONException.
                            String state =""+ job.get("state");
                            if ("0".equals(state)) {
                                ToastUtils.showToast(PostalActivity.this, "提现失败", 100);
                                return;
                            }
                            if("1".equals(state)){
                                // A successful withdrawal closes the screen without reloading the
                                // balance.
                                finish();
                                ToastUtils.showToast(PostalActivity.this, "提现成功", 100);
                                return;
                            }
                            if("2".equals(state)){
                                ToastUtils.showToast(PostalActivity.this, "学霸币不足", 100);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case CODE_MONEY_OK:
                    String str = "" + msg.obj;
                    if (!TextUtils.isEmpty(str)) {
                        Gson gson = new Gson();
                        // A null result or an empty userList is treated as a server error by the
                        // check below.
                        UserList user = GsonUtils.fromJson(gson, str, UserList.class);
                        if (user == null || user.getUserList() == null || user.getUserList().isEmpty()) {
                            ToastUtils.showToast(PostalActivity.this, "服务器异常", 100);
                            break;
                        }
                        // Only the first user in the list is used. An empty money value displays
                        // 0, so the later parseLong of the balance succeeds.
                        String money=user.getUserList().get(0).getMoney();
                        if(TextUtils.isEmpty(money))
                            tv_xuebabi_num.setText("0");
                        else
                            tv_xuebabi_num.setText(money);
                    }
                    break;
                case 2:
                    ToastUtils.showToast(PostalActivity.this, "服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast(PostalActivity.this, "世界最远的距离就是没有网", 100);
                    break;
                default:
                    break;
            }
        }
    };
}
