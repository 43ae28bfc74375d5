/*
 * Shows two lists of people, those the stored user follows and those recommended, plus a row of
 * tag filters and a search box, all filled from HTTP POST calls. initView looks up the widgets,
 * initData creates the list adapters, reads the user id and starts the first load, and addListener
 * wires clicks; each later step uses fields set by the earlier one. Every request callback only
 * posts a numbered Message to handler, which stops the loading indicator, parses the JSON with
 * Gson and updates the adapters, tags or opens another screen. The full reload runs again when the
 * fragment is shown or an adapter asks for it.
 */
package com.zalsatra.study.learn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yu.base.BaseFrament;
import com.yu.utils.DrawableUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.MoreNiuren;
import com.zalsatra.study.bean.NiuRen;
import com.zalsatra.study.view.MyListView;
import com.zalsatra.study.view.sku.Attribute;
import com.zalsatra.study.view.sku.FlowLayout;
import com.zalsatra.study.view.sku.MyTagAdapter;
import com.zalsatra.study.view.sku.TagFlowLayout;
import com.zalsatra.study.view.sku.TagView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RightFrament extends BaseFrament implements View.OnClickListener,HelpAdapter.onRefreshData {
    private MyListView lv_learn_followlist;
    private MyListView lv_learn_recommendlist;
    private TagFlowLayout tf_tag_group;
    private EditText et_search_niuren;
    private TextView btn_more_follow, btn_more_recommend, tv_tag;
    /**
     * Root view inflated in onCreateView; every findViewById in initView goes through it.
     */
    private View view;
    private HelpAdapter adapter_rec, adapter_att;
    /**
     * Read from the "appinfo" preferences key "u_id" with an empty default, and sent unchanged in
     * every request, even when empty.
     */
    private String userId = "";
    /**
     * recList and attList are reassigned when responses arrive, so the item click listeners always
     * index whichever list the adapter was last refreshed with.
     */
    private List<NiuRen.Recommend> recList = new ArrayList<>();
    private List<NiuRen.Recommend> attList = new ArrayList<>();
    private List<NiuRen.Recommend> searchList = new ArrayList<>();
    private MyTagAdapter adapter;
    /**
     * tag and gradrw are parallel lists: entry i of each is the label and background for tag
     * position i, and the same position is used in the tag click listener.
     */
    private ArrayList<String> tag = new ArrayList<>();
    private ArrayList<StateListDrawable> gradrw = new ArrayList<>();
    /**
     * Search and label results get their own message codes, 10 and 11, distinct from the 1, 2 and
     * 3 used by the full reload and the shared error cases.
     */
    private final int CODE_SEARCH_OK = 10;
    private final int CODE_LABLE_OK = 11;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view is assigned before the superclass call, and initView reads this field.
        view = inflater.inflate(R.layout.study_frament_learn_right, null);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initView() {
        lv_learn_followlist = (MyListView) view.findViewById(R.id.lv_learn_followlist);
        lv_learn_recommendlist = (MyListView) view.findViewById(R.id.lv_learn_recommendlist);
        tf_tag_group = (TagFlowLayout) view.findViewById(R.id.tf_tag_group);
        btn_more_follow = (TextView) view.findViewById(R.id.btn_more_follow);
        btn_more_recommend = (TextView) view.findViewById(R.id.btn_more_recommend);
        et_search_niuren = (EditText) view.findViewById(R.id.et_search_niuren);
        tv_tag = (TextView) view.findViewById(R.id.tv_tag);
    }

    @Override
    public void initData() {
        // Both adapters start with the empty field lists and are filled only after the handler
        // receives the first response.
        adapter_rec = new HelpAdapter(getActivity(), recList);
        lv_learn_recommendlist.setAdapter(adapter_rec);
        adapter_att = new HelpAdapter(getActivity(), attList);
        lv_learn_followlist.setAdapter(adapter_att);
        SharedPreferences prfes = getActivity().getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        userId = prfes.getString("u_id", "");
        submitApproveBeg(userId);

    }

    @Override
    public void addListener() {
        btn_more_follow.setOnClickListener(this);
        btn_more_recommend.setOnClickListener(this);
        // Either adapter can call refreshData on this fragment, which reloads both lists and the
        // tags.
        adapter_rec.setOnRefreshData(this);
        adapter_att.setOnRefreshData(this);

        lv_learn_followlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), FollowDetailsActivity.class);
                intent.putExtra("id", attList.get(position).getId());
                startActivity(intent);
            }
        });

        lv_learn_recommendlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), FollowDetailsActivity.class);
                intent.putExtra("id", recList.get(position).getId());
                startActivity(intent);
            }
        });
        et_search_niuren.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                /*判断是否是搜索键 */
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Returning true only for the search action consumes it; other editor actions
                    // fall through to the default handling.
                    flag = true;
                    /*隐藏软键盘*/
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_search_niuren.getWindowToken(), 0);
                    // The text is copied into content before the box is cleared, so the request
                    // still carries the typed keyword.
                    String content = "" + et_search_niuren.getText();
                    if (!TextUtils.isEmpty(content)) {
                        et_search_niuren.setText("");
                        // A non-empty search argument makes the callback post CODE_SEARCH_OK, so
                        // results open a new screen instead of replacing the recommend list.
                        findGeniusList(userId, "", content);//搜索牛人服务
                    } else {
                        ToastUtils.showToast(getActivity(), "搜索关键字不能为空", 100);
                    }
                }
                return flag;
            }
        });
        tf_tag_group.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TagView tagView = (TagView) view;
                if (tagView instanceof TagView) {
                    boolean istagcheak = tagView.isChecked();//获取点中的控件是否是被选中状态
                    // A checked tag filters by its label with an empty search, which routes the
                    // result to CODE_LABLE_OK and replaces the recommend list; the more button is
                    // hidden while filtered. Unchecking restores the title and reloads everything.
                    if (istagcheak) {
                        tv_tag.setText(tag.get(position));
                        btn_more_recommend.setVisibility(View.INVISIBLE);
                        findGeniusList(userId, tag.get(position), "");
                    } else {
                        submitApproveBeg(userId);
                        tv_tag.setText("推荐牛人");
                        btn_more_recommend.setVisibility(View.VISIBLE);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_more_follow://更多关注
                Intent in_follow = new Intent(getActivity(), MorefollowActivity.class);
                in_follow.putExtra("type", "0");//0为关注牛人，1为推荐牛人
                startActivity(in_follow);
                break;
            case R.id.btn_more_recommend://更多推荐
                Intent in_recommend = new Intent(getActivity(), MorefollowActivity.class);
                in_recommend.putExtra("type", "1");//0为关注牛人，1为推荐牛人
                startActivity(in_recommend);
                break;
        }
    }

    //初始化推荐牛人和关注列表服务
    private void submitApproveBeg(String userId) {
        // The loading indicator started here is stopped in handleMessage for every message code,
        // success or failure.
        startLoading();
        HttpConnectUtil.sendPost("http://203.0.113.1:8080/bxbx/approve/findGeniusListPageApp.app",
                new String[]{"userId"}, new String[]{userId}, new HttpConnectUtil.HttpCallbackListener() {
                    @Override
                    public void onSuccess(String result) {
                        // Code 1 carries the raw JSON body; codes 2 and 3 carry no payload and
                        // only produce a toast.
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

    //根据标签或者关键字搜索牛人的服务
    private void findGeniusList(String userId, String label, final String search) {
        startLoading();
        HttpConnectUtil.sendPost("http://203.0.113.1:8080/bxbx/approve/findGeniusListByLimitApp.app",
                new String[]{"userId", "label", "search"}, new String[]{userId, label, search}, new HttpConnectUtil.HttpCallbackListener() {
                    @Override
                    public void onSuccess(String result) {
                        // The route is chosen from the search argument alone: tag clicks pass ""
                        // as search and the search box passes a non-empty keyword, so a tag
                        // request posts 11 and a keyword request posts 10.
                        if (!TextUtils.isEmpty(search)) {//此时是搜索牛人
                            Message msg = handler.obtainMessage();
                            msg.what = CODE_SEARCH_OK;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        } else {//此时是根据标签刷新添加牛人
                            Message msg = handler.obtainMessage();
                            msg.what = CODE_LABLE_OK;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }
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
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * all widget updates happen in handleMessage on that thread rather than inside the HTTP
     * callbacks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopLoading();
            switch (msg.what) {
                case 1:
                    // Concatenating with "" turns a null obj into "null", so only an empty body is
                    // skipped here.
                    String content = "" + msg.obj;
                    if (!TextUtils.isEmpty(content)) {
                        Gson gson = new Gson();
                        NiuRen nius = gson.fromJson(content, NiuRen.class);
                        // Both lists are swapped for the parsed ones before the adapters refresh,
                        // keeping the click listeners' positions in step with what is displayed.
                        attList = nius.getAttentionList();
                        recList = nius.getRecommendList();
                        adapter_att.refreshUI(attList);
                        adapter_rec.refreshUI(recList);
                        Attribute att = new Attribute();
                        // Clearing first keeps repeated reloads, from onHiddenChanged or
                        // refreshData, from appending a second copy of the tags.
                        tag.clear();
                        gradrw.clear();
                        List<NiuRen.Tag> tags = nius.getTagList();
                        for (int i = 0; i < tags.size(); i++) {
                            // The normal background takes its color from the tag's parameter
                            // string; Color.parseColor throws IllegalArgumentException if that
                            // string is not a valid color.
                            GradientDrawable dra = DrawableUtils.getDrawable(Color.WHITE, Color.parseColor(tags.get(i).getParameter()), 5);
                            GradientDrawable ckeddra = DrawableUtils.getDrawable(Color.parseColor("#ffbf05"), Color.parseColor("#ffbf05"), 5);
                            // The selector pairs the normal drawable with the fixed-color checked
                            // drawable, so a tag's look follows its checked state.
                            StateListDrawable statebg = DrawableUtils.getSelector(dra, ckeddra);
                            tag.add(tags.get(i).getValue());
                            gradrw.add(statebg);
                        }
                        att.setAliasName(tag);
                        att.setTagbg(gradrw);
                        // A new tag adapter is built on every full reload, so any tag checked
                        // before the reload no longer shows as checked.
                        adapter = new MyTagAdapter(att, getActivity());
                        tf_tag_group.setAdapter(adapter);
                    }
                    break;
                case 2:
                    ToastUtils.showToast(getActivity(), "服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast(getActivity(), "世界最远的距离就是没有网", 100);
                    break;
                case CODE_SEARCH_OK://搜索牛人

                    String result = "" + msg.obj;
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson1 = new Gson();
                        MoreNiuren moreniu = gson1.fromJson(result, MoreNiuren.class);
                        // Only state "1" counts as success; any other value is shown in the toast
                        // so the server code is visible.
                        if ("1".equals(moreniu.getState())) {//如果查询成功则跳转去牛人更多
                            searchList = moreniu.getGeniusList();
                            if (searchList.size() > 0) {
                                Intent intent = new Intent(getActivity(), MorefollowActivity.class);
                                Bundle bundle = new Bundle();
                                // Type "-1" goes beside the "0" and "1" used by the more buttons,
                                // and the results travel in the Bundle under "list" instead of
                                // being fetched by the next screen.
                                intent.putExtra("type", "-1");
                                // The cast requires the list Gson produced to be Serializable.
                                bundle.putSerializable("list", (Serializable) searchList);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                ToastUtils.showToast(getActivity(), "暂无搜索结果", 100);
                            }
                        } else {
                            ToastUtils.showToast(getActivity(), "查询异常code=" + moreniu.getState(), 100);
                        }

                    }
                    break;
                case CODE_LABLE_OK:

                    String lable = "" + msg.obj;
                    if (!TextUtils.isEmpty(lable)) {
                        Gson gson1 = new Gson();
                        MoreNiuren moreniu = gson1.fromJson(lable, MoreNiuren.class);
                        if ("1".equals(moreniu.getState())) {//如果查询成功则更新推荐牛人适配器
                            // Only the recommend list is replaced by a label result; the follow
                            // list and tags keep their last full-reload values.
                            recList = moreniu.getGeniusList();
                            adapter_rec.refreshUI(recList);
                            // The empty list is still pushed to the adapter first, so the old
                            // recommendations are cleared before the toast appears.
                            if (recList.size() <= 0) {
                                ToastUtils.showToast(getActivity(), "暂无搜索结果", 100);
                            }
                        } else {
                            ToastUtils.showToast(getActivity(), "查询异常code=" + moreniu.getState(), 100);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        //重新显示的时候刷新一下数据
        if (hidden == false) {
            // Reloads only on becoming visible, so hiding the fragment sends no request.
            submitApproveBeg(userId);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void refreshData() {
        // Reloads the full data set rather than one list, which also rebuilds the tags and drops
        // any active tag filter from the recommend list.
        submitApproveBeg(userId);
    }
}
