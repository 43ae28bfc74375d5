/*
 * Shows a pull-to-refresh list of live courses, with a horizontal Gallery of subscribed courses as
 * the list header and four drop-down filters for grade, subject, version and sort order. getLive
 * posts the filter values and the stored user to the server. Its reply comes back through the
 * handler, which rebuilds the four option lists and swaps the data in both adapters. Tapping a
 * started course joins its chat room and then does one of three things: enters directly, asks for
 * a room password, or runs the payment check, whose state code decides whether to enter, offer
 * payment or show an error. Every network callback posts a Message to the single handler, and the
 * fields currentCourse, courseId, syllabusId and money carry the chosen course between these
 * steps.
 */
package com.zalsatra.study;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.yu.base.BaseFrament;
import com.yu.base.BaseTitleBar;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.adapter.LiveAdapter;
import com.zalsatra.study.adapter.StringAdpter;
import com.zalsatra.study.adapter.SubscribeAdapter;
import com.zalsatra.study.bean.Livelist;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveStudentFrament extends BaseFrament implements View.OnClickListener {

	private View view;
	private View head;
	private PullToRefreshListView pull_refresh_list;
	private Gallery hl_suggest_list;
	private int pageNum = 1, pageSize = 15;
	private SharedPreferences sp = null;
	private SubscribeAdapter subAdapter = null;
	private LiveAdapter liveAdapter = null;
	/**
	 * Option lists for the four filter drop-downs. The handler rebuilds them in place, and
	 * filterDialog reads them by reference, so a dialog opened after a reload shows the new
	 * options.
	 */
	private ArrayList<String> sublist = new ArrayList<String>();
	private ArrayList<String> vlist = new ArrayList<String>();
	private ArrayList<String> glist = new ArrayList<String>();
	private ArrayList<String> hotlist = new ArrayList<String>();
	private List<Livelist.CourseList> subCourseList = new ArrayList<Livelist.CourseList>();
	private List<Livelist.CourseList> courseList = new ArrayList<Livelist.CourseList>();
	/**
	 * Set by either item-click listener and read later by startPlay, the password dialog and the
	 * CODE_GOTO_OK branch. A second tap before a reply arrives changes which course gets opened.
	 */
	private Livelist.CourseList currentCourse;
	private int position = 0;
	/**
	 * An empty grade, subject, versions or order means no filter; filterDialog sets them and
	 * getLive sends them.
	 */
	private String userId = "", userType = "", grade = "", subject = "", versions = "", order = "";
	private BaseTitleBar titlebar;
	private ListView listView;
	private LinearLayout btn_filter_grade, btn_filter_subject, btn_filter_versions, btn_filter_hot;
	private TextView tv_filter_grade, tv_filter_subject, tv_filter_versions, tv_filter_hot;
	private boolean isNonum, isRefresh;
	/**
	 * Reply codes for the payment check and the room-entry request. They sit apart from codes 1–3,
	 * which mean list result, request error and no network.
	 */
	private final int CODE_PAY_OK = 10, CODE_GOTO_OK = 11;
	private String courseId = "", syllabusId = "", money = "0";
	/**
	 * A no-argument Handler runs on the looper of the thread that built the fragment, so the HTTP
	 * callbacks hand their results to that thread through messages.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Every message, error codes included, first stops the spinner and ends any pull
			// refresh, so the indicator is cleared whichever request replied.
			stopLoading();
			pull_refresh_list.onRefreshComplete();
			switch (msg.what) {
			case 1:
				String str = msg.obj + "";
				if (!TextUtils.isEmpty(str)) {
					Gson gson = new Gson();
					Livelist lv = GsonUtils.fromJson(gson, str, Livelist.class);
					if (lv == null) {
						ToastUtils.showToast(getActivity(), "服务器异常", 100);
						break;
					}
					// The lists are cleared and "不限" is put first, so index 0 of every option list
					// maps to an empty filter; hotlist also gets the two fixed sort labels that
					// filterDialog maps to order keys.
					hotlist.clear();
					sublist.clear();
					glist.clear();
					vlist.clear();
					hotlist.add("不限");
					sublist.add("不限");
					glist.add("不限");
					vlist.add("不限");
					hotlist.add("订阅量");
					hotlist.add("开播时间");
					for (Livelist.SubjectList sub : lv.getSubjectList()) {
						sublist.add(sub.getSubject());
					}
					for (Livelist.GradeList gradeItem : lv.getGradeList()) {
						glist.add(gradeItem.getGradename());
					}
					for (Livelist.VersionsList ver : lv.getVersionsList()) {
						vlist.add(ver.getVersions());
					}
					// The fields are replaced with the parsed lists and the same lists go to the
					// adapters, so the item-click lookups index exactly what is on screen.
					subCourseList = lv.getSubCourseList();
					courseList = lv.getCourseList();
					liveAdapter.refreshData(courseList);
					subAdapter.refreshData(subCourseList);
				}
				break;
			case 2:
				ToastUtils.showToast(getActivity(), "服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast(getActivity(), "世界最远的距离就是没有网", 100);
				break;
			// Payment-check states: 1 and 5 go straight to the entry request, 2 asks the user to
			// pay, 3 reports a low balance, 4 reloads the list after the room has stopped, and any
			// other value is shown with its code.
			case CODE_PAY_OK:
				String res = msg.obj + "";
				if (!TextUtils.isEmpty(res)) {
					try {
						JSONObject job = new JSONObject(res);
						String state = job.get("state") + "";
						if ("1".equals(state)) {
							gotoPlay();
						} else if ("2".equals(state)) {
							showPlay();
						} else if ("3".equals(state)) {
							ToastUtils.showToast(getActivity(), "余额不足", 100);
						} else if ("4".equals(state)) {
							getLive();
							ToastUtils.showToast(getActivity(), "当前房间已停播", 100);
						} else if ("5".equals(state)) {
							gotoPlay();
						} else {
							ToastUtils.showToast(getActivity(), "参数错误 code=" + state, 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			case CODE_GOTO_OK:// 进入播放直播详情页面
				// Reuses str, which is declared in case 1; all cases of a switch share one scope.
				str = msg.obj + "";
				if (!TextUtils.isEmpty(str)) {
					try {
						JSONObject job = new JSONObject(str);
						String state = job.get("state") + "";
						// Only state 1 opens PlayActivity, passing currentCourse as a Serializable
						// extra under the key "course"; state 2 and other values only show a
						// toast.
						if ("1".equals(state)) {
							Intent intent = new Intent(getActivity(), PlayActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("course", currentCourse);
							intent.putExtras(bundle);
							startActivity(intent);
						} else if ("2".equals(state)) {
							ToastUtils.showToast(getActivity(), "该直播已结束", 100);
						} else {
							ToastUtils.showToast(getActivity(), "进入房间失败", 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.study_activity_live, null);
		// head is inflated on its own because initData adds it as a ListView header rather than as
		// part of the main layout.
		head = inflater.inflate(R.layout.study_layout_livehead, null);
		super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void initView() {
		pull_refresh_list = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		hl_suggest_list = (Gallery) head.findViewById(R.id.hl_suggest_list);
		titlebar = (BaseTitleBar) view.findViewById(R.id.titlebar);
		listView = pull_refresh_list.getRefreshableView();
		btn_filter_grade = (LinearLayout) view.findViewById(R.id.btn_filter_grade);
		btn_filter_subject = (LinearLayout) view.findViewById(R.id.btn_filter_subject);
		btn_filter_versions = (LinearLayout) view.findViewById(R.id.btn_filter_versions);
		btn_filter_hot = (LinearLayout) view.findViewById(R.id.btn_filter_hot);
		tv_filter_grade = (TextView) view.findViewById(R.id.tv_filter_grade);
		tv_filter_subject = (TextView) view.findViewById(R.id.tv_filter_subject);
		tv_filter_versions = (TextView) view.findViewById(R.id.tv_filter_versions);
		tv_filter_hot = (TextView) view.findViewById(R.id.tv_filter_hot);
	}

	@Override
	public void initData() {
		// On older Android releases addHeaderView has to come before setAdapter, so these two
		// calls must stay in this order.
		listView.addHeaderView(head);
		// Only pull-down refresh is on in this mode, so the pull-up handler and the end labels set
		// in initIndicator are not triggered.
		pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		setImmerseLayout(titlebar.layout_title);
		liveAdapter = new LiveAdapter(getContext(), courseList);
		pull_refresh_list.setAdapter(liveAdapter);
		// The Gallery adapter also receives liveAdapter.
		subAdapter = new SubscribeAdapter(getActivity(), subCourseList, liveAdapter);
		hl_suggest_list.setAdapter(subAdapter);
		titlebar.setLeftLayoutVisibility(View.INVISIBLE);
		titlebar.setRightImageResource(R.drawable.btn_search);
		titlebar.setRightLayoutVisibility(View.VISIBLE);
		sp = getActivity().getSharedPreferences("appinfo", 0);
		titlebar.setTitle("直播");
		titlebar.setTitleColor(getActivity().getResources().getColor(R.color.black));
		initIndicator();
		SharedPreferences sp = getActivity().getSharedPreferences("appinfo", 0);
		// With no stored user id, the login screen opens and nothing loads here; getLive reads the
		// id from preferences again each time it runs.
		userId = sp.getString("u_id", "");
		userType = sp.getString("u_type", "");
		if (TextUtils.isEmpty(userId)) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		} else {
			getLive();
		}
		((ViewGroup.MarginLayoutParams) hl_suggest_list.getLayoutParams()).setMargins(-110, 0, 0, 0);
	}

	@Override
	public void addListener() {
		btn_filter_grade.setOnClickListener(this);
		btn_filter_subject.setOnClickListener(this);
		btn_filter_versions.setOnClickListener(this);
		btn_filter_hot.setOnClickListener(this);
		pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				getLive();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				pull_refresh_list.postDelayed(new Runnable() {

					@Override
					public void run() {
						pull_refresh_list.onRefreshComplete();
					}
				}, 100);
			}
		});
		pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, final int position, long id) {
				// The code counts the first two list positions as header rows, so position 2 maps
				// to courseList index 0 and taps on positions 0 and 1 are ignored.
				if (position - 2 >= 0) {
					currentCourse = courseList.get(position - 2);
					// A course state of "0" means it has not started yet; the user sees a toast
					// and no chat room is joined.
					if ("0".equals(currentCourse.getState())) {
						ToastUtils.showToast(getActivity(), "该课程还未开播", 100);
					} else {
						startPlay();
					}
				}
			}
		});
		hl_suggest_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, final int position, long id) {
				// The Gallery has no header rows, so the tap position indexes subCourseList
				// directly.
				currentCourse = subCourseList.get(position);
				if ("0".equals(currentCourse.getState())) {
					ToastUtils.showToast(getActivity(), "该课程还未开播", 100);
				} else {
					startPlay();
				}
			}
		});
		titlebar.setRightLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SearchRoomActivity.class);
				startActivity(intent);
			}
		});
		// Lets the list adapter ask for a full reload with the current filters.
		liveAdapter.setOnRefreshListener(new LiveAdapter.onRefreshListener() {

			@Override
			public void refresh() {
				getLive();
			}
		});
	}

	private void startPlay() {
		startLoading();
		// The chat room join comes first; payment or entry happens only in onSuccess. UI work
		// inside the callbacks goes through runOnUiThread, while isPay is called directly because
		// it only starts a request whose reply reaches the handler.
		EMClient.getInstance().chatroomManager().joinChatRoom(currentCourse.getRoomid(), new EMValueCallBack<EMChatRoom>() {

			@Override
			public void onSuccess(EMChatRoom value) {
				// Copies the course identifiers into the fields that isPay and gotoPlay send.
				courseId = currentCourse.getId();
				syllabusId = currentCourse.getSyllabusid();
				money = currentCourse.getMoney();
				// Users of type "service" skip the password and payment steps, and money is set to
				// "0" before entering.
				if ("service".equals(userType)) {
					money = "0";
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							gotoPlay();
						}
					});
				} else {
					// A non-empty room password opens the password dialog, and the spinner stops
					// while the dialog waits for input.
					if (!TextUtils.isEmpty(currentCourse.getPassword())) {
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								stopLoading();
								showPswdialog(currentCourse);
							}
						});
					} else {
						isPay();
					}
				}
			}

			@Override
			public void onError(int error, String errorMsg) {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						stopLoading();
						ToastUtils.showToast(getActivity(), "加入聊天室失败，请重试", 100);
					}
				});
			}
		});
	}

	private void initIndicator() {
		// (true, false) selects the pull-from-start labels and (false, true) the pull-from-end
		// labels.
		ILoadingLayout startLabels = pull_refresh_list.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在刷新...");
		startLabels.setReleaseLabel("释放刷新...");
		ILoadingLayout endLabels = pull_refresh_list.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");
		endLabels.setRefreshingLabel("正在加载...");
		endLabels.setReleaseLabel("释放加载...");
	}

	/**
	 * Opens a full-screen option list below v. Choosing an option writes its text into textview,
	 * sets a filter field (1 grade, 2 subject, 3 version, 4 order) and reloads.
	 */
	private void filterDialog(View v, final TextView textview, final ArrayList<String> list, final int where) {
		View mMenuView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_filter, null);
		final PopupWindow pw = new PopupWindow(mMenuView);
		pw.setFocusable(true);
		// The PopupWindow gets a background drawable so that outside touches and the back key can
		// dismiss it on older Android releases.
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		BaseTitleBar title_1 = (BaseTitleBar) mMenuView.findViewById(R.id.titlebar);
		title_1.setVisibility(View.GONE);
		ListView lv_filter_list = (ListView) mMenuView.findViewById(R.id.lv_filter_list);
		StringAdpter adpter = new StringAdpter(getActivity(), list);
		lv_filter_list.setAdapter(adpter);
		title_1.setTitleColor(getResources().getColor(R.color.black));
		lv_filter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, final int position, long id) {
				textview.setText(list.get(position));
				String type = list.get(position);
				switch (where) {
				case 1:
					// Picking "不限" clears the filter; any other option is sent to the server
					// as-is.
					grade = "不限".equals(type) ? "" : type;
					break;
				case 2:
					subject = "不限".equals(type) ? "" : type;
					break;
				case 3:
					versions = "不限".equals(type) ? "" : type;
					break;
				case 4:
					// Sort labels map to the server keys "subNum" and "openPlayTime". Any other
					// text leaves order as it was.
					if ("不限".equals(list.get(position))) {
						order = "";
					} else if ("订阅量".equals(list.get(position))) {
						order = "subNum";
					} else if ("开播时间".equals(list.get(position))) {
						order = "openPlayTime";
					}
					break;
				default:
					break;
				}
				// The reload sends all four current filters, so choices made in different
				// drop-downs combine.
				pw.dismiss();
				getLive();
			}
		});
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		title_1.setLeftLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
		pw.showAsDropDown(v);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_filter_grade:
			// All four dialogs anchor to the same line view; only the target TextView, the option
			// list and the where number differ.
			filterDialog(view.findViewById(R.id.line), tv_filter_grade, glist, 1);
			break;
		case R.id.btn_filter_subject:
			filterDialog(view.findViewById(R.id.line), tv_filter_subject, sublist, 2);
			break;
		case R.id.btn_filter_versions:
			filterDialog(view.findViewById(R.id.line), tv_filter_versions, vlist, 3);
			break;
		case R.id.btn_filter_hot:
			filterDialog(view.findViewById(R.id.line), tv_filter_hot, hotlist, 4);
			break;
		default:
			break;
		}
	}

	private void getLive() {
		// 登录后回到本页时重新读取用户
		userId = sp.getString("u_id", "");
		userType = sp.getString("u_type", "");
		// This spinner, and the one from startPlay or gotoPlay, is stopped in the handler when any
		// reply message arrives.
		startLoading();
		// Names and values are parallel arrays matched by position, so reordering one without the
		// other sends values under the wrong keys.
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/course/getLivePageInfoApp.app", new String[] { "userId", "userType", "grade", "subject", "versions", "order" }, new String[] { userId, userType, grade, subject, versions, order }, new HttpConnectUtil.HttpCallbackListener() {

			@Override
			public void onSuccess(String result) {
				// The reply becomes message code 1; onError and notNet send codes 2 and 3 with no
				// payload.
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

	private void isPay() {
		// Sends the course fields copied in startPlay. The reply arrives as CODE_PAY_OK, and the
		// handler then picks entry, a payment prompt or an error.
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/course/findCourseLiveApp.app", new String[] { "userId", "courseId", "syllabusId", "money" }, new String[] { userId, courseId, syllabusId, money }, new HttpConnectUtil.HttpCallbackListener() {

			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = CODE_PAY_OK;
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

	private void gotoPlay() {
		startLoading();
		// Sends the same four values as isPay. The reply arrives as CODE_GOTO_OK, which opens
		// PlayActivity on state 1.
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/course/enterIntoCourseLiveApp.app", new String[] { "userId", "courseId", "syllabusId", "money" }, new String[] { userId, courseId, syllabusId, money }, new HttpConnectUtil.HttpCallbackListener() {

			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = CODE_GOTO_OK;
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

	/**
	 * Checks the typed text against the course's password here on the device; only a match moves
	 * on to the payment check.
	 */
	private void showPswdialog(final Livelist.CourseList courseList) {
		final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
		// The dialog is shown first and its window then gets the custom layout, so the buttons and
		// field are looked up in that window. Clearing FLAG_ALT_FOCUSABLE_IM lets the soft
		// keyboard open for the EditText.
		alertDialog.show();
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.setCanceledOnTouchOutside(true);
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.study_dialog_password);
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		final EditText ed_password = (EditText) window.findViewById(R.id.ed_password);
		final Button btn_class_cancel = (Button) window.findViewById(R.id.btn_class_cancel);
		final Button btn_class_ok = (Button) window.findViewById(R.id.btn_class_ok);
		btn_class_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		btn_class_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Appending "" turns the Editable into a String; an empty field gets the prompt
				// toast.
				String password = ed_password.getText() + "";
				if (TextUtils.isEmpty(password)) {
					ToastUtils.showToast(getActivity(), "请输入房间密码", 100);
				} else if (password.equals(courseList.getPassword())) {
					isPay();
					alertDialog.dismiss();
				} else {
					ToastUtils.showToast(getActivity(), "请输入正确的密码", 100);
				}
			}
		});
	}

	/**
	 * 弹出框选择是否支付观看
	 */
	public void showPlay() {
		// The confirm action sits on the negative button and cancel on the neutral one. Confirming
		// calls gotoPlay, which enters with the money value copied from the course.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("支付播放").setMessage("是否支付观看？").setNegativeButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				gotoPlay();
			}
		});
		builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
