/*
 * Binds purchased-course entries to swipeable rows. Tapping a row's front view opens a live
 * course, and finished entries can be deleted after a confirm dialog and an HTTP post. DelSchedule
 * records the row index in location and calls delSchedule, whose network callbacks post codes 1, 2
 * or 3 to handler. The handler closes the progress dialog and, on a success reply, removes the
 * entry at location from the list and redraws. mSwipeListener and closeAllLayout share
 * mUnClosedLayouts so that earlier open rows are closed when another starts opening.
 */
package com.zalsatra.study.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.anna.tencentqq.swipe.SwipeLayout;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.yu.utils.Wating;
import com.zalsatra.study.PlayActivity;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.BuyList;
import com.zalsatra.study.bean.Livelist;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MybuycourseAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	/**
	 * Holds the caller's list itself, not a copy, so a removal done by the delete handler is
	 * visible to the caller as well.
	 */
	private List<BuyList.Buy> list = null;
	private Context context;
	private HashSet<Integer> mRemoved = new HashSet<Integer>(); 
    /**
     * Rows reported opening or open by mSwipeListener; being a set, the add in both onStartOpen
     * and onOpen leaves one entry per layout.
     */
    private HashSet<SwipeLayout> mUnClosedLayouts = new HashSet<SwipeLayout>(); 
    /**
     * Row index set in the confirm dialog and read by the handler when the server reply arrives.
     */
    private int location;
	
	private Wating wating = new Wating(); 
    /**
     * Built with no Looper argument, so it handles messages on the thread that created the
     * adapter, whichever thread the HTTP callbacks run on.
     */
    private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs for every message so the spinner opened in delSchedule is dismissed whatever
			// the outcome.
			wating.stopProgressDialog();
			switch (msg.what) {
			case 1:
				// A null obj becomes the text null here, which is not empty and then fails JSON
				// parsing into the catch below.
				String result = msg.obj + "";
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject job = new JSONObject(result);
						// get throws JSONException when state is absent; appending an empty string
						// lets both a number 1 and a string "1" match below.
						String state = job.get("state") + "";
						if ("0".equals(state)) {// 失败
							ToastUtils.showToast(context, "删除失败", 100);
						} else if ("1".equals(state)) {// 成功
							// Only state "1" removes the row. State "0" shows a toast, any other
							// value leaves the list unchanged, and unparsable JSON shows the server error.
							list.remove(location);
							MybuycourseAdapter.this.notifyDataSetChanged();
						}

					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtils.showToast(context, "服务器异常", 100);
					}
				} 
				break;
			case 2:
				ToastUtils.showToast(context, "服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast(context, "世界最远的距离就是没有网", 100);
				break;
			}
		}
    };
	
	/**
	 * The Context is used for inflating rows, toasts, the dialog and starting PlayActivity.
	 */
	public MybuycourseAdapter(Context context,List<BuyList.Buy> list) {
		this.list = list;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public int getCount() {
		return list.size();
	}

	
	/**
	 * Gives null and 0 for every position; row data is read straight from list in getView and the
	 * click handlers.
	 */
	public Object getItem(int position) {
		return null;
	}

	
	public long getItemId(int position) {
		return 0;
	}

	
	/**
	 * Reuses convertView and its ViewHorder tag when a row is recycled, so findViewById runs only
	 * for newly inflated rows.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHorder viewHorder = new ViewHorder();
			convertView = inflater.inflate(R.layout.study_item_schedule_teacher,null);
			viewHorder.tv_schedule_title = (TextView) convertView.findViewById(R.id.tv_schedule_title);
			viewHorder.tv_schedule_time = (TextView) convertView.findViewById(R.id.tv_schedule_time);
			viewHorder.tv_schedule_state = (TextView) convertView.findViewById(R.id.tv_schedule_state);
			viewHorder.tv_schedule_number = (TextView) convertView.findViewById(R.id.tv_schedule_number);
			viewHorder.bt_edit = (Button) convertView.findViewById(R.id.bt_edit);
			viewHorder.bt_delete = (Button) convertView.findViewById(R.id.bt_delete);
			convertView.setTag(viewHorder);
		}

		final BuyList.Buy  classes = list.get(position);
		ViewHorder viewHorder = (ViewHorder) convertView.getTag();

		viewHorder.tv_schedule_title.setText(classes.getSyllabusname());
		viewHorder.tv_schedule_time.setText(classes.getCreatetime());
		// States 0 and 1 hide delete and label the row not yet started or in session; only state 2
		// (finished) shows the delete button.
		String state = classes.getState();
		if ("0".equals(state)) {
			viewHorder.bt_delete.setVisibility(View.GONE);
			viewHorder.tv_schedule_state.setText("未上课");
		} else if ("1".equals(state)) {
			viewHorder.bt_delete.setVisibility(View.GONE);
			viewHorder.tv_schedule_state.setText("正上课");
		} else if ("2".equals(state)) {
			viewHorder.bt_delete.setVisibility(View.VISIBLE);
			viewHorder.tv_schedule_state.setText("已上课");
		}
		// The shared row layout's edit button and count field are not used here, so they are
		// hidden on every bind.
		viewHorder.bt_edit.setVisibility(View.GONE);
		viewHorder.tv_schedule_number.setVisibility(View.GONE);

		// The cast needs the inflated layout's root to be a SwipeLayout; closing without animation
		// resets a recycled row left open.
		SwipeLayout v = (SwipeLayout) convertView;
		v.close(false, false); // 初始化的时候全部关闭
		v.setSwipeListener(mSwipeListener);
		
		// Reads the entry again at click time. State 2 does nothing; otherwise coursestate 1
		// copies the live-room fields into a CourseList and opens PlayActivity with it under the
		// key course, and any other coursestate shows a not-live toast.
		v.getFrontView().setOnClickListener(new View.OnClickListener() { 
	
	        public void onClick(View v) { 
	            closeAllLayout(); 
	            BuyList.Buy buy = list.get(position);
	            if(!"2".equals(buy.getState())){
	            	if("1".equals(buy.getCoursestate())){
		            	Livelist.CourseList course = new Livelist.CourseList();
		    			course.setRtmpurl(buy.getRtmpurl());
		    			course.setRoomid(buy.getRoomid());
		    			course.setId(buy.getCourseid());
		    			course.setFoundmanid(buy.getFoundmanid());
		    			course.setLoginname(buy.getLoginname());
		    			course.setCoursename(buy.getCoursename());
		    			course.setUsercount(buy.getUsercount());
		    			Intent intent = new Intent(context, PlayActivity.class);
		    			Bundle bundle = new Bundle();
		    			bundle.putSerializable("course", course);
		    			intent.putExtras(bundle);
		    			context.startActivity(intent);
	            	}else{
	            		ToastUtils.showToast(context, "该课程暂未开播", 100);
	            	}
	            }
	            return; 
	        }
	    }); 
		
		// Captures this bind's entry and position, which DelSchedule holds until the user
		// confirms.
		viewHorder.bt_delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				MybuycourseAdapter.this.DelSchedule(classes,position);
			}
		});
		return convertView;
	}
	
	/**
	 * Replaces the list by reference and redraws all rows.
	 */
	public void refreshData(List<BuyList.Buy>  list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	SwipeLayout.SwipeListener mSwipeListener = new SwipeLayout.SwipeListener() { 

        
        public void onOpen(SwipeLayout layout) { 
            mUnClosedLayouts.add(layout); 
        } 

        
        // Closes every tracked row before this one starts opening, then records it.
        public void onStartOpen(SwipeLayout layout) { 
            closeAllLayout();   //关闭所有之前打开的，保证同时只有一个Layout可以处于打开状态 
            mUnClosedLayouts.add(layout); 
        } 

        
        public void onStartClose(SwipeLayout layout) { 
        } 

        
        // Removing here keeps the set limited to rows still open.
        public void onClose(SwipeLayout layout) { 
            mUnClosedLayouts.remove(layout); 
        } 
         
    }; 
    
    
    public int getUnClosedCount() { 
        return mUnClosedLayouts.size(); 
    } 

    
    /**
     * Animates each tracked row closed, then empties the set, so getUnClosedCount returns 0
     * afterwards.
     */
    public void closeAllLayout() { 
        if(mUnClosedLayouts.size() == 0) { 
            return; 
        } 
        Iterator<SwipeLayout> it = mUnClosedLayouts.iterator(); 
        while(it.hasNext()) { 
            SwipeLayout l = it.next(); 
            l.close(true, false); 
        } 
        mUnClosedLayouts.clear(); 
    }
	
	/**
	 * The negative button carries the confirm label and triggers the delete; the neutral one only
	 * dismisses. The position goes into location just before the request so the handler removes
	 * the matching row.
	 */
	public void DelSchedule(final BuyList.Buy classest, final int postion){
		AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("删除课表").setMessage("确定删除该课表？").setNegativeButton("确定", new 
				DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						location = postion;
						delSchedule(classest.getId());
					}
				});
		builder.setNeutralButton("取消", new AlertDialog.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Posts the entry id as the single form field id; onSuccess, onError and notNet become handler
	 * codes 1, 2 and 3, and only code 1 carries the reply body.
	 */
	private void delSchedule(String id) {
		wating.startProgressDialog(context);
			HttpConnectUtil.sendPost("http://203.0.113.27:8080/bxbx/buyLog/deleteBuyLogApp.app",
					new String[] { "id" }, 
					new String[] { id }, 
					new HttpConnectUtil.HttpCallbackListener() {
						public void onSuccess(String result) {
							Message msg = handler.obtainMessage();
							msg.what = 1;
							msg.obj = result;
							handler.sendMessage(msg);
						}

						public void onError(Exception e) {
							Message msg = handler.obtainMessage();
							msg.what = 2;
							handler.sendMessage(msg);
						}

						public void notNet() {
							Message msg = handler.obtainMessage();
							msg.what = 3;
							handler.sendMessage(msg);
						}
			});
	}
	
	/**
	 * Child views looked up once per inflated row and kept in that row's tag.
	 */
	private class  ViewHorder {
		TextView tv_schedule_title;
		TextView tv_schedule_time;
		TextView tv_schedule_state;
		TextView tv_schedule_number;
		Button bt_edit;
		Button bt_delete;
	}
}
