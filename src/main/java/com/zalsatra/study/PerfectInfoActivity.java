/*
 * Lets a user who has just signed up fill in profile details and post them to the server. The text
 * fields are read when save is pressed. Sex, city and grade come from pickers: sexDialog stores a
 * sex code directly, and the city and grade popups show the shared clist and gradeList, fetching
 * them over HTTP only while empty. Every network callback posts a Message to handlder, which stops
 * the loading indicator and routes on msg.what: 1 is the save result, CODE_CITY and CODE_GRADE
 * carry list data, 2 is a server error and 3 is no network.
 */
package com.zalsatra.study;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.adapter.CityAdpter;
import com.zalsatra.study.adapter.GradeAdpter;
import com.zalsatra.study.bean.City;
import com.zalsatra.study.bean.Grade;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PerfectInfoActivity extends BaseActivity implements View.OnClickListener {
    private BaseTitleBar titlebar;
    private EditText et_perfect_uname;
    private EditText et_perfect_surname;
    private EditText et_perfect_school;
    private EditText et_perfect_mark;
    private TextView et_perfect_tel;
    private RelativeLayout layout_perfect_sex;
    private RelativeLayout layout_perfect_city;
    private RelativeLayout layout_perfect_grade;
    private TextView tv_perfect_sex;
    private TextView tv_perfect_city;
    private TextView tv_perfect_grade;
    private Button btn_save;

    /**
     * These are msg.what values for list replies. They must stay distinct from 1, 2 and 3, which
     * handlder uses for the save result, server errors and no network.
     */
    private final int CODE_CITY = 10;
    private final int CODE_GRADE = 11;
    /**
     * A new adapter is created by each cityDialog call. getCityList is only called from cityDialog
     * after this is assigned, so it is non-null when CODE_CITY arrives.
     */
    private CityAdpter cityAdpter;
    /**
     * Shared cache of cities: handlder fills it, the popup's adapter and item clicks read it, and
     * it is refetched only while empty.
     */
    private ArrayList<City.Clist> clist = new ArrayList<City.Clist>();
    private GradeAdpter gradeAdpter;
    private ArrayList<Grade.GradeList> gradeList = new ArrayList<Grade.GradeList>();
    private SharedPreferences sp = null;

    // 用户信息
    private String id = "";
    private String headImg = "";
    private String surname = "";
    private String monicker = "";
    /**
     * Stays empty until the sex picker is used. It then holds "1" for the first item and "0" for
     * the second.
     */
    private String sex = "";// 性别
    private String intentionCity = "";// 意向发展地区
    private String grade = "";// 年级
    private String school = "";// 学校
    private String remark = "";//备注
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.study_activity_perfectinfo);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
        et_perfect_uname = (EditText) findViewById(R.id.et_perfect_uname);
        et_perfect_surname = (EditText) findViewById(R.id.et_perfect_surname);
        et_perfect_school = (EditText) findViewById(R.id.et_perfect_school);
        et_perfect_mark = (EditText) findViewById(R.id.et_perfect_mark);

        et_perfect_tel = (TextView) findViewById(R.id.et_perfect_tel);

        layout_perfect_sex = (RelativeLayout) findViewById(R.id.layout_perfect_sex);
        layout_perfect_city = (RelativeLayout) findViewById(R.id.layout_perfect_city);
        layout_perfect_grade = (RelativeLayout) findViewById(R.id.layout_perfect_grade);

        tv_perfect_sex = (TextView) findViewById(R.id.tv_perfect_sex);
        tv_perfect_city = (TextView) findViewById(R.id.tv_perfect_city);
        tv_perfect_grade = (TextView) findViewById(R.id.tv_perfect_grade);

        btn_save = (Button) findViewById(R.id.btn_save);
    }

    @Override
    public void initData() {
        titlebar.setTitle("完善资料");
        titlebar.setTitleColor(getResources().getColor(R.color.black_title_txt));
        titlebar.setTitleRigthColor(getResources().getColor(R.color.orange));
        // Shows the right-hand title text. Both title actions only call onBackPressed, so skipping
        // saves nothing.
        titlebar.setRightLayoutVisibility2(View.VISIBLE);
        titlebar.setRightTxt("跳过");
        setImmerseLayout(titlebar.layout_title);
        // Both extras come from the launching intent, whose getExtras() must be non-null. Callers
        // have to supply tel and u_id, and u_id becomes the id sent on save.
        String tel =getIntent().getExtras().getString("tel");
        id =getIntent().getExtras().getString("u_id");
        et_perfect_tel.setText(tel);
        // sp is assigned only here, so the city branch of onClick relies on initData having run
        // first.
        sp = getSharedPreferences("appinfo", Context.MODE_PRIVATE);
    }

    @Override
    public void addListener() {
        btn_save.setOnClickListener(this);
        layout_perfect_sex.setOnClickListener(this);
        layout_perfect_city.setOnClickListener(this);
        layout_perfect_grade.setOnClickListener(this);
        titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titlebar.setRightLayoutClickListener2(new View.OnClickListener() {
            @Override
            public void onClick(View v) { onBackPressed();}
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_perfect_sex:
                sexDialog();
                break;
            case R.id.layout_perfect_city:
                // The city popup opens only when nothing is stored under u_intentionCity. If a
                // city is saved, tapping the row does nothing.
                String savedCity=sp.getString("u_intentionCity","");
                if(TextUtils.isEmpty(savedCity)){
                    cityDialog(titlebar);
                }

                break;
            case R.id.layout_perfect_grade:
                gradeDialog(titlebar);
                break;
            case R.id.btn_save:
                // Prefixing with "" turns each CharSequence into a String. sex is not read here
                // because sexDialog stores its code directly; city and grade are taken from the
                // picker labels as they are displayed.
                monicker = "" + et_perfect_uname.getText();
                surname = "" + et_perfect_surname.getText();
                intentionCity = "" + tv_perfect_city.getText();
                grade = "" + tv_perfect_grade.getText();
                school = "" + et_perfect_school.getText();
                remark = "" + et_perfect_mark.getText();

                // Only the nickname is required; every other value may be sent empty.
                if (TextUtils.isEmpty(monicker)) {
                    ToastUtils.showToast(this, "姓名不能为空", 100);
                    return;
                }

                perfectUserInfo();
                break;
            default:
                break;
        }

    }

    // 保存个人信息
    private void perfectUserInfo() {
        // Loading starts here, and handlder stops it for every reply code, whether success or
        // failure.
        startLoading();
        String url = "http://203.0.113.1:8080/bxbx/user/perfectUserInfoApp.app";
        // keys and values are paired by position, so both arrays must keep the same order and
        // length (nine each).
        String[] keys = {"id", "headImg", "surname", "monicker", "sex", "intentionCity", "grade",
                "school", "remark"};
        String[] values = {id, headImg, surname, monicker, sex, intentionCity, grade, school, remark};
        HttpConnectUtil.sendPost(url, keys, values, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // The result is passed through handlder so that it is handled, and the views
                // updated, on the handler's thread instead of in the callback.
                Message message = Message.obtain();
                message.obj = result;
                message.what = 1;
                handlder.sendMessage(message);
            }

            @Override
            public void onError(Exception e) {
                Message message = Message.obtain();
                message.what = 2;
                handlder.sendMessage(message);
            }

            @Override
            public void notNet() {
                Message message = Message.obtain();
                message.what = 3;
                handlder.sendMessage(message);
            }
        });
    }

    // 获取城市列表
    private void getCityList() {
        startLoading();
        String url = "http://203.0.113.1:8080/bxbx/city/getCityListApp.app";
        // Empty arrays: the city list request sends no parameters.
        String[] keys = {};
        String[] values = {};
        HttpConnectUtil.sendPost(url, keys, values, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handlder.obtainMessage();
                msg.what = CODE_CITY;
                msg.obj = result;
                handlder.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                Message msg = handlder.obtainMessage();
                msg.what = 2;
                handlder.sendMessage(msg);
            }

            @Override
            public void notNet() {
                Message msg = handlder.obtainMessage();
                msg.what = 3;
                handlder.sendMessage(msg);
            }
        });
    }

    // 获取年级列表
    private void getGradeList() {
        startLoading();
        String url = "http://203.0.113.1:8080/bxbx/grade/getGradeListApp.app";
        // As with cities, the grade list request sends no parameters.
        String[] keys = {};
        String[] values = {};
        HttpConnectUtil.sendPost(url, keys, values, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handlder.obtainMessage();
                msg.what = CODE_GRADE;
                msg.obj = result;
                handlder.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                Message msg = handlder.obtainMessage();
                msg.what = 2;
                handlder.sendMessage(msg);
            }

            @Override
            public void notNet() {
                Message msg = handlder.obtainMessage();
                msg.what = 3;
                handlder.sendMessage(msg);
            }
        });
    }

    private Handler handlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message stops the loading indicator first, including codes the switch ignores.
            stopLoading();
            switch (msg.what) {
                case 1: // 个人信息修改返回结果
                    // Concatenation turns the payload into text; a null payload becomes the word
                    // null, which fails JSON parsing and falls into the catch.
                    String result = "" + msg.obj;
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject job = new JSONObject(result);
                            // Concatenation makes a numeric 1 and a string "1" compare the same. A
                            // state other than 1 or 0 shows nothing, and a missing state key
                            // throws JSONException, which is only logged.
                            String state =""+ job.get("state");
                            if ("1".equals(state)) {
                                finish();
                                ToastUtils.showToast(PerfectInfoActivity.this, "完善成功", 100);
                            } else if ("0".equals(state)) {
                                ToastUtils.showToast(PerfectInfoActivity.this, "当前没有登录", 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case CODE_CITY: // 获取城市列表
                    String result1 = "" + msg.obj;
                    if (!TextUtils.isEmpty(result1)) {
                        Gson gson = new Gson();
                        City city = gson.fromJson(result1, City.class);
                        // The list is cleared and refilled in place because the adapter holds this
                        // same ArrayList. Assigning a new list would leave the adapter showing the
                        // old data.
                        clist.clear();
                        clist.addAll(city.getCityList());
                        // The adapter must be notified after the refill, or an already open popup
                        // keeps showing an empty list.
                        cityAdpter.notifyDataSetChanged();
                    }
                    break;

                case CODE_GRADE: // 获取年级列表
                    String result2 = "" + msg.obj;
                    if (!TextUtils.isEmpty(result2)) {
                        Gson gson = new Gson();
                        Grade grade = gson.fromJson(result2, Grade.class);
                        gradeList.clear();
                        // Same in-place refill as the cities, so gradeAdpter keeps seeing
                        // gradeList.
                        gradeList.addAll(grade.getGradeList());
                        gradeAdpter.notifyDataSetChanged();
                    }
                    break;

                case 2:
                    ToastUtils.showToast(PerfectInfoActivity.this, "服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast(PerfectInfoActivity.this, "世界最远的距离就是没有网", 100);
                    break;
                default:
                    break;
            }
        }
    };

    // 性别选择对话框
    private void sexDialog() {
        final String[] items = {"男", "女"};
        AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setIcon(R.drawable.ic_launcher).setTitle("性别")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped index into items, so 0 or 1. The label is shown as
                        // text, but a code is stored: tapping index 0 shows that item and sets sex
                        // to "1".
                        tv_perfect_sex.setText(items[which]);
                        if ("男".equals(items[which])) {
                            sex = "1";
                        } else {
                            sex = "0";
                        }
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    // 选择城市对话框
    private void cityDialog(View v) {
        LayoutInflater inflater = (LayoutInflater)
                this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.layout_filter, null);
        final PopupWindow pw = new PopupWindow(mMenuView);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        // The popup fills the screen, so it acts as a full-page picker over the form.
        pw.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        BaseTitleBar title = (BaseTitleBar) mMenuView.findViewById(R.id.titlebar);
        ListView lv_filter_list = (ListView) mMenuView.findViewById(R.id.lv_filter_list);

        // Each open binds a new adapter to the shared clist, and handlder notifies this latest
        // one.
        cityAdpter = new CityAdpter(this, clist);
        lv_filter_list.setAdapter(cityAdpter);
        title.setTitle("选择城市");
        title.setTitleColor(getResources().getColor(R.color.black));
        lv_filter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes clist directly, which holds because the adapter displays that
                // same list.
                tv_perfect_city.setText(clist.get(position).getCityname());
                pw.dismiss();
            }
        });

        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        title.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });

        // The popup is shown before any request is made. On the first open it appears empty and
        // fills in when CODE_CITY arrives and notifies the adapter.
        pw.showAtLocation(mMenuView, Gravity.CENTER, 0, 0);

        // Cities are fetched only while the cache is empty; later opens reuse clist without a
        // request.
        if (clist == null || clist.size() <= 0) {
            getCityList();
        }
    }

    // 选择年级对话框
    private void gradeDialog(View v) {
        // Builds the same full-screen filter popup as cityDialog, but bound to gradeList and
        // GradeAdpter. Unlike the city row, it opens on every tap.
        LayoutInflater inflater = (LayoutInflater)
                this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.layout_filter, null);
        final PopupWindow pw = new PopupWindow(mMenuView);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        BaseTitleBar title = (BaseTitleBar) mMenuView.findViewById(R.id.titlebar);
        ListView lv_filter_list = (ListView) mMenuView.findViewById(R.id.lv_filter_list);

        gradeAdpter = new GradeAdpter(this, gradeList);
        lv_filter_list.setAdapter(gradeAdpter);
        title.setTitle("选择年级");
        title.setTitleColor(getResources().getColor(R.color.black));
        lv_filter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the grade name is kept. The save step reads it back from tv_perfect_grade.
                tv_perfect_grade.setText(gradeList.get(position).getGradename());
                pw.dismiss();
            }
        });

        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        title.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });

        pw.showAtLocation(mMenuView, Gravity.CENTER, 0, 0);

        // Same fetch-once rule as for cities: a request is sent only while gradeList is empty.
        if (gradeList == null || gradeList.size() <= 0) {
            getGradeList();
        }
    }
}
