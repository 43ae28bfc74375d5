/*
 * Binds a list of Homework.HMwork records to list rows, inflating one row layout per new view and
 * caching its three child views in a ViewHorder kept in the view's tag. The tag string given to
 * the constructor decides which pair of getters supplies the name and time, and whether the state
 * label is shown. The teacher-id check then sets that label's text and left icon. refreshUI swaps
 * the backing list and asks the list to redraw.
 */
package com.zalsatra.study.homework.student;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.zalsatra.study.R;
import com.zalsatra.study.bean.Homework;

import java.util.List;

public class ZybAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Homework.HMwork> homeworklist;
    private Context context;
    /**
     * Starts as an empty string but is always replaced by the constructor argument, which getView
     * compares on every bind.
     */
    private String tag="";

    public ZybAdapter(Context context, List<Homework.HMwork> homeworklist, String tag) {
        super();
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.homeworklist = homeworklist;
        this.context = context;
        this.tag = tag;
    }

    @Override
    public int getCount() {
        return homeworklist.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHorder viewHorder = null;
        if (convertView == null) {
            viewHorder = new ViewHorder();
            // Passing a null parent means the row root's own layout params from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.study_item_zyb, null);
            viewHorder.tv_zy_time = (TextView) convertView.findViewById(R.id.tv_zy_time);
            viewHorder.tv_zy_name = (TextView) convertView.findViewById(R.id.tv_zy_name);
            viewHorder.ctv_zy_state = (CheckedTextView) convertView.findViewById(R.id.ctv_zy_state);
            convertView.setTag(viewHorder);
        }
        // The holder is read back from the tag on both paths, so a freshly inflated row and a
        // recycled one are handled the same way below.
        viewHorder = (ViewHorder) convertView.getTag();

        Homework.HMwork hm = homeworklist.get(position);
        // Both branches set the state label's visibility, which matters for recycled rows.
        // INVISIBLE hides the label but keeps its space, so row height stays the same across both
        // modes.
        if ("检查作业".equals(tag)) {
            viewHorder.tv_zy_name.setText(hm.getWorkName());
            viewHorder.tv_zy_time.setText(hm.getCreateTime());
            viewHorder.ctv_zy_state.setVisibility(View.INVISIBLE);
        } else {
            viewHorder.tv_zy_name.setText(hm.getWorkname());
            viewHorder.tv_zy_time.setText(hm.getCreatetime());
            viewHorder.ctv_zy_state.setVisibility(View.VISIBLE);
        }
        String tid = hm.getTeacherid();

        // A teacher id counts as present only when it is non-empty and not the literal text
        // "null". For example, both "" and "null" give the not-evaluated label.
        if (!TextUtils.isEmpty(tid) && !"null".equals(tid)) {
            viewHorder.ctv_zy_state.setText("老师已评价");
            Drawable drawable= context.getResources().getDrawable(R.drawable.img_teacher_true);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // sized to its minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHorder.ctv_zy_state.setCompoundDrawables(drawable,null,null,null);
        } else {
            viewHorder.ctv_zy_state.setText("老师未评价");
            Drawable drawable= context.getResources().getDrawable(R.drawable.img_teacher_false);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHorder.ctv_zy_state.setCompoundDrawables(drawable,null,null,null);
        }
        return convertView;
    }

    private class ViewHorder {
        private TextView tv_zy_name, tv_zy_time;
        private CheckedTextView ctv_zy_state;
    }

    /**
     * 刷新UI
     *
     * @param mlist 数据源
     */
    public void refreshUI(List<Homework.HMwork> mlist) {
        // The list reference is replaced rather than merged, so getCount and getView read only the
        // new list from now on.
        this.homeworklist = mlist;
        this.notifyDataSetChanged();  //自动调用Adapter中getCount()和getView方法来刷新UI
    }


}
