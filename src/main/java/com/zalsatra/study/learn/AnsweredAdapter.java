/*
 * Binds QuizList.Quiz questions to list rows showing asker, time, reward, text, reply count and a
 * teacher-certification check, with a view holder cached in each row's tag. Avatars load
 * asynchronously through the shared ImageLoader instance. Anonymous questions and those without an
 * avatar get a placeholder, and any pending load on the reused row is cancelled. When a question
 * carries image paths, its image button opens ImgDetailsactivity with the comma-separated paths
 * turned into ImgBean entries. refreshUI replaces the list and redraws.
 */
package com.zalsatra.study.learn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.QuizList;
import com.zalsatra.study.homework.ImgDetailsactivity;
import com.zalsatra.study.view.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photo.ImgBean;

public class AnsweredAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater = null;
    private List<QuizList.Quiz> quizList;//问题列表
    private ImageLoader imageLoader;

    public AnsweredAdapter(Context context, List<QuizList.Quiz> quizList) {
        super();
        this.context = context;
        this.quizList = quizList;
        // getInstance returns the library's shared loader rather than a new one per adapter.
        this.imageLoader = ImageLoader.getInstance();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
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
        ViewHorder viewHorder = null;
        if (convertView == null) {
            viewHorder = new ViewHorder();
            // A null parent means the row root's XML layout params are ignored.
            convertView = inflater.inflate(R.layout.study_item_news, null);
            viewHorder.civ_avatar = (CircleImageView) convertView.findViewById(R.id.civ_avatar);
            viewHorder.ctv_authentication_state = (CheckedTextView) convertView.findViewById(R.id.ctv_authentication_state);
            viewHorder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            viewHorder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHorder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHorder.tv_sub_context = (TextView) convertView.findViewById(R.id.tv_sub_context);
            viewHorder.tv_answer_num = (TextView) convertView.findViewById(R.id.tv_answer_num);
            viewHorder.btn_fast_answer = (TextView) convertView.findViewById(R.id.btn_fast_answer);
            viewHorder.tv_sub_img = (TextView) convertView.findViewById(R.id.tv_sub_img);
            convertView.setTag(viewHorder);
        }
        viewHorder = (ViewHorder) convertView.getTag();

        QuizList.Quiz quizi = quizList.get(position);

        //展示图片
        if (!TextUtils.isEmpty(quizi.getHeadimg()) && !"0".equals(quizi.getIsopen())) {
            imageLoader.displayImage("http://203.0.113.10:8080/bxbx/" + quizi.getHeadimg(), viewHorder.civ_avatar);
        } else {//匿名或无头像：不加载，并取消复用行上未完成的加载
            // A recycled row's ImageView may still have a load running for the previous question's
            // URL, which would later overwrite the placeholder. Cancelling it prevents that.
            imageLoader.cancelDisplayTask(viewHorder.civ_avatar);
            viewHorder.civ_avatar.setImageResource(R.drawable.default_avatar);
        }

        viewHorder.tv_username.setText(quizi.getNickname());
        viewHorder.tv_time.setText(quizi.getCreatetime());
        viewHorder.tv_price.setText("￥" + quizi.getMoney());
        viewHorder.tv_sub_context.setText(quizi.getContent());
        //设置不可见而不是GONE 布局不会变
        viewHorder.btn_fast_answer.setVisibility(View.INVISIBLE);
        viewHorder.tv_answer_num.setText("已有" + quizi.getReplynum() + "人解答");

        String isopen = quizi.getIsopen();
        //0:匿名提问
        if ("0".equals(isopen)) {
            viewHorder.tv_username.setText("匿名提问");
            viewHorder.civ_avatar.setImageResource(R.drawable.default_avatar);
        }

        //判断点击图片按钮是否显示
        viewHorder.tv_sub_img.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(quizi.getFilepath())) {
            // split drops trailing empty strings, so "a.jpg,b.jpg" gives 2 entries, while a value
            // made only of commas gives 0 and keeps the button hidden.
            String[] filepath = quizi.getFilepath().split(",");
            if ((filepath.length) > 0) {
                viewHorder.tv_sub_img.setVisibility(View.VISIBLE);
            }
        }

        String approverlabel = quizi.getApproverlabel();
        //判断有没有老师认证，值是空就不认证
        if (TextUtils.isEmpty(approverlabel)) {
            viewHorder.ctv_authentication_state.setChecked(false);
        } else {
            viewHorder.ctv_authentication_state.setChecked(true);
        }

        //查看图片按钮的点击事件监听
        viewHorder.tv_sub_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The question is looked up again at click time through the captured position.
                // After refreshUI, that position refers to the new list.
                QuizList.Quiz quizi = quizList.get(position);
                String[] filepath = quizi.getFilepath().split(",");
                List<ImgBean> imglist = new ArrayList<>();
                for (int i = 0; i < filepath.length; i++) {
                    // Each relative path is prefixed with the server base; for example, two paths
                    // give two ImgBeans in the same order.
                    String imgurl = "http://203.0.113.10:8080/bxbx/" + filepath[i];
                    ImgBean imgBean = new ImgBean();
                    imgBean.setBigUrl(imgurl);
                    imglist.add(imgBean);
                }
                Intent intent = new Intent(context, ImgDetailsactivity.class);
                Bundle bundle = new Bundle();
                // The cast works because the list built above is an ArrayList, which is
                // Serializable. Index 0 opens the viewer on the first image.
                bundle.putSerializable("image", (Serializable) imglist);
                bundle.putInt("image_index", 0);
                //给intent设置一个bundle
                intent.putExtras(bundle);
                context.startActivity(intent);//跳转到其他界面
            }
        });
        return convertView;
    }

    private class ViewHorder {
        private CircleImageView civ_avatar;
        private CheckedTextView ctv_authentication_state;//认证状态
        private TextView tv_username, tv_time, tv_price, tv_sub_context, tv_answer_num, btn_fast_answer, tv_sub_img;
    }

    /**
     * 刷新UI
     *
     * @param mlist 数据源
     */
    public void refreshUI(List<QuizList.Quiz> mlist) {
        // Only the reference is swapped; notifyDataSetChanged then makes the list ask getCount and
        // getView again.
        this.quizList = mlist;
        this.notifyDataSetChanged();  //自动调用Adapter中getCount()和getView方法来刷新UI
    }
}
