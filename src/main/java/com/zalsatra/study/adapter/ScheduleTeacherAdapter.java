/*
 * Binds each Classes entry to a swipeable row that shows its title, time, state label and buyer
 * count, and handles the row's actions. Tapping the front of a row starts a live session through
 * the activity, the edit button opens CreatClassesActivity with the entry, and the delete button
 * asks for confirmation before posting the entry's id to the server. A shared set of open
 * SwipeLayouts lets any row close the others, and closing happens before a new row opens. The
 * server reply comes back through a Handler, and the index of the row being deleted is kept in a
 * field between the dialog and that reply.
 */
package com.zalsatra.study.adapter;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.anna.tencentqq.swipe.SwipeLayout;
import com.anna.tencentqq.swipe.SwipeLayout.SwipeListener;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.HttpConnectUtil.HttpCallbackListener;
import com.yu.utils.ToastUtils;
import com.yu.utils.Wating;
import com.zalsatra.study.CreatClassesActivity;
import com.zalsatra.study.R;
import com.zalsatra.study.ScheduleTeacherActivity;
import com.zalsatra.study.bean.ClassesList.Classes;

import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleTeacherAdapter extends BaseAdapter {
	
	private List<Classes> list=null;
	private LayoutInflater inflater;
	private ScheduleTeacherActivity context;
	private HashSet<Integer> mRemoved = new HashSet<Integer>();
    /**
     * Rows that have started opening or are open; onClose removes a row from the set, and
     * closeAllLayout empties it.
     */
    private HashSet<SwipeLayout> mUnClosedLayouts = new HashSet<SwipeLayout>();
    private Wating wating = new Wating();
    /**
     * List index of the row whose deletion is waiting for the server; it is set in the confirm
     * click and read by the handler on success.
     */
    private int location;
    
	public ScheduleTeacherAdapter(ScheduleTeacherActivity context,List<Classes> list) {
		this.list=list;
		this.context=context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override  
	public int getCount() {  
	    return list.size();  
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
		// Views are inflated and looked up only for new rows; recycled rows get their holder back
		// from the tag.
		if(convertView == null){
			ViewHorder viewHorder=new ViewHorder();
			convertView = inflater.inflate(R.layout.study_item_schedule_teacher, null);
			viewHorder.tv_schedule_title=(TextView) convertView.findViewById(R.id.tv_schedule_title);
			viewHorder.tv_schedule_time=(TextView) convertView.findViewById(R.id.tv_schedule_time);
			viewHorder.tv_schedule_state=(TextView) convertView.findViewById(R.id.tv_schedule_state);
			viewHorder.tv_schedule_number=(TextView) convertView.findViewById(R.id.tv_schedule_number);
			viewHorder.bt_edit=(Button) convertView.findViewById(R.id.bt_edit);
			viewHorder.bt_delete=(Button) convertView.findViewById(R.id.bt_delete);
			convertView.setTag(viewHorder);
		}
		final Classes classes=list.get(position);
		ViewHorder viewHorder=(ViewHorder)convertView.getTag();
		viewHorder.tv_schedule_title.setText(classes.getSyllabusname());
		viewHorder.tv_schedule_time.setText(classes.getSyllabustime());
		String state=classes.getState();
		// 复用的行可能之前隐藏了编辑按钮
		viewHorder.bt_edit.setVisibility(View.VISIBLE);
		// State "0" and "1" only change the label, while "2" (finished) also hides the edit button
		// so a finished course cannot be opened for editing.
		if ("0".equals(state)) {
			viewHorder.tv_schedule_state.setText("未开播");
		}else if ("1".equals(state)) {
			viewHorder.tv_schedule_state.setText("已开播");
		}else if ("2".equals(state)) {
			viewHorder.bt_edit.setVisibility(View.GONE);
			viewHorder.tv_schedule_state.setText("结束");
		}
		viewHorder.tv_schedule_number.setText("购买人数："+classes.getBuynum());
		// The inflated root must be a SwipeLayout. A recycled row may have been left open for
		// another item, so it is closed without animation before it is bound again.
		final SwipeLayout view=(SwipeLayout)convertView;
		view.close(false, false);
		view.setSwipeListener(mSwipeListener);
		view.getFrontView().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The state is read when the tap happens, not when the row was bound.
				if("2".equals(classes.getState())){
					ToastUtils.showToast(context, "该课程已结束", 100);
				}else{
					context.startLive(classes.getId());
				}
				closeAllLayout();
			}
		});
		viewHorder.bt_edit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,CreatClassesActivity.class);
				Bundle bundle=new Bundle();
				// The whole entry is passed as a Serializable extra under the key "classes".
				bundle.putSerializable("classes", classes);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		viewHorder.bt_delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// position is the index captured when this row was bound; it becomes the list
				// index that is removed if the server confirms the delete.
				DelSchedule(classes,position);
			}
		});
		return convertView;  
	}
	
	/**
	 * The adapter keeps the given list reference and removes items from it directly on a
	 * successful delete.
	 */
	public void refreshData(List<Classes> list){
		this.list=list;
		notifyDataSetChanged();
	}
	private class ViewHorder{
		TextView tv_schedule_title;
		TextView tv_schedule_time;
		TextView tv_schedule_state;
		TextView tv_schedule_number;
		Button bt_edit;
		Button bt_delete;
	}
	public int getUnClosedCount() {
        return mUnClosedLayouts.size();
    }
	
	/**
	 * Each row is closed with animation, and the set is cleared after the loop rather than one row
	 * at a time.
	 */
	public void closeAllLayout() {
        if (mUnClosedLayouts.size() != 0) {
            for (SwipeLayout l : mUnClosedLayouts) {
                l.close(true, false);
            }

            mUnClosedLayouts.clear();
        } else {
            return;
        }
    }
	

    /**
     * onStartOpen closes every open row before recording the new one, so swiping a row open closes
     * any other open row. onOpen adds the row again, which the set ignores as a duplicate, and
     * onClose drops it.
     */
    SwipeListener mSwipeListener = new SwipeListener() {

        public void onStartOpen(SwipeLayout layout) {
            closeAllLayout();
            mUnClosedLayouts.add(layout);
        }

        public void onStartClose(SwipeLayout layout) {
        }

        public void onOpen(SwipeLayout layout) {
            mUnClosedLayouts.add(layout);
        }

        public void onClose(SwipeLayout layout) {
            mUnClosedLayouts.remove(layout);
        }
    };
    /**
     * The negative button carries the confirm label and starts the deletion, while the neutral
     * button only dismisses the dialog.
     */
    public void DelSchedule(final Classes classest,final int postion) {
		Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("删除课表").setMessage("确定删除该课表？")
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						location=postion;
						delSchedule(classest.getId());
					}
				});
		builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}
    /**
     * Shows the progress dialog, then turns each callback into a message code: 1 for success with
     * the body attached, 2 for an error and 3 for no network. The Handler then does the UI work on
     * the thread it belongs to.
     */
    private void delSchedule(String id){
    	wating.startProgressDialog(context);
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/syllabus/deleteSyllabusApp.app", new String[]{"id"}, new String[]{id}, new HttpCallbackListener() {
					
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
    private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The progress dialog is stopped for every outcome before the code is examined.
			wating.stopProgressDialog();
			switch (msg.what) {
			case 1:
				// Example: confirming a delete on row 3 sets location to 3. A reply of {"state":1}
				// gives job.get an Integer 1, and appending "" turns it into "1", so
				// list.remove(3) runs and the list redraws. An empty body or JSON that cannot be
				// parsed changes nothing on screen.
				String result=msg.obj+"";
				if(!TextUtils.isEmpty(result)){
					try {
						JSONObject job=new JSONObject(result);
						String state=job.get("state")+"";
						if ("0".equals(state)) {
							ToastUtils.showToast(context, "删除失败", 100);
						}else if ("1".equals(state)) {
							list.remove(location);
							notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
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

}
