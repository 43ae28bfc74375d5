/*
 * Edits the signed-in user's profile. The form is filled from the "appinfo" shared preferences.
 * The user picks sex, grade, city and an avatar through dialogs and the system camera, gallery and
 * crop activities, and saving posts the fields plus the avatar file to the server. Network work
 * runs in background callbacks or a thread and reports back through Message codes to the handlder
 * Handler. That handler refreshes the shared city and grade lists or, after a successful save,
 * rewrites the preferences and closes the screen. One temp JPEG on external storage is shared by
 * camera, crop, preview and upload, so those steps must run in that order.
 */
package com.zalsatra.study;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.BitmapUtils;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.yu.utils.UploadUtil;
import com.zalsatra.study.adapter.CityAdpter;
import com.zalsatra.study.adapter.GradeAdpter;
import com.zalsatra.study.bean.City;
import com.zalsatra.study.bean.Grade;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class EditInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Handler message codes for the city and grade list responses; they must stay distinct from
	 * the codes 1, 2 and 3 that handlder also switches on.
	 */
	private final int CODE_CITY = 10;
	private final int CODE_GRADE = 11;
	// 修改头像
	private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult; they reuse the values
	 * 1 to 3 of the handler codes, but each set is read only by its own switch.
	 */
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
	/**
	 * Permission request code passed to requestPermissions in camera.
	 */
	public static final int CAMERA_CODE = 12;
	/**
	 * Filled by CODE_CITY messages and shown by the adapter built in cityDialog; once non-empty it
	 * is reused instead of fetched again.
	 */
	private ArrayList<City.Clist> clist = new ArrayList<City.Clist>();// 解析后的数据
	/**
	 * Filled by CODE_GRADE messages and shown through gradeAdpter; like clist, it is fetched only
	 * while empty.
	 */
	private ArrayList<Grade.GradeList> gradeList = new ArrayList<Grade.GradeList>();// 解析后的数据

	private ImageView iv_edit_phonto;
	private ImageButton btn_edit_back;
	private ImageButton btn_edit_phonto;
	private TextView btn_edit_save;
	private TextView tv_edit_sex, tv_edit_grade, tv_edit_city;
	private EditText et_edit_uname, et_edit_surname, et_edit_school,
			et_edit_mark;
	private RelativeLayout layout_edit_sex;
	private RelativeLayout layout_edit_grade;
	private RelativeLayout layout_edit_city;
	private GradeAdpter gradeAdpter;
	private CityAdpter cityAdpter;
	private AlertDialog alertDialog;
	/**
	 * Values sent by perfectUserInfo, refreshed from the form on each save click, except sex,
	 * which holds "1", "0" or "" as set by initData or sexDialog.
	 */
	private String id = "";
	private String surname = "";
	private String monicker = "";
	private String sex = "";
	private String intentionCity = "";
	private String grade = "";
	private String school = "";
	private String remark = "";
	/**
	 * Assigned in initData and read by the save click, the city row click and the save-result
	 * handler.
	 */
	private SharedPreferences sp = null;

	/**
	 * Created while the activity is built, so messages are handled on that thread. Every message
	 * first hides the loading indicator, whatever its code. Code 1 is the save result, CODE_CITY
	 * and CODE_GRADE are list results, 2 is a request error and 3 is no network.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handlder = new Handler() {
		public void handleMessage(android.os.Message msg) {
			stopLoading();
			switch (msg.what) {
			case 1:// 个人资料修改
				// A null result becomes the text "null". That text is not empty, so it reaches the
				// JSONObject constructor, which throws, and control lands in the catch below.
				String jsonString = msg.obj + "";
				if (!TextUtils.isEmpty(jsonString)) {
					try {
						JSONObject jsonObject = new JSONObject(jsonString);
						// state is compared as text, so a numeric 1 and a string "1" both count as
						// success.
						String state = jsonObject.get("state") + "";
						if ("1".equals(state)) {
							if (!jsonObject.isNull("loginUser")) {
								JSONObject loginUser = jsonObject
										.getJSONObject("loginUser");
								// get and getString both throw JSONException on a missing key, so
								// one absent field skips the whole preferences update and the
								// screen stays open.
								String u_id = loginUser.getString("id");
								String u_img = loginUser.getString("headImg");
								String loginName = loginUser.get("loginName") + "";
								String loginPwd = loginUser.get("loginPwd") + "";
								String surname = loginUser.getString("surname");
								String monicker = loginUser.getString("monicker");
								String sex = loginUser.get("sex") + "";
								String type = loginUser.get("type") + "";
								String intentionCity = loginUser
										.get("intentionCity") + "";
								String school = loginUser.get("school") + "";
								String grade = loginUser.get("grade") + "";
								String loginNum = loginUser.get("loginNum") + "";
								String remark = loginUser.get("remark") + "";
								// Writes the server's copy under the same u_ keys that initData
								// reads, so reopening this screen shows the saved values; loginNum
								// is stored as u_token and loginName as username.
								SharedPreferences.Editor et = sp.edit();
								et.putString("u_id", u_id);
								et.putString("u_img", u_img);
								et.putString("u_surname", surname);
								et.putString("u_monicker", monicker);
								et.putString("u_sex", sex);
								et.putString("u_type", type);
								et.putString("u_intentionCity", intentionCity);
								et.putString("u_school", school);
								et.putString("u_grade", grade);
								et.putString("u_remark", remark);
								et.putString("u_token", loginNum);
								et.putString("username", loginName);
								// commit writes synchronously, so the values are persisted before
								// the activity closes.
								et.commit();
								finish();
								// The temp avatar is removed only after a successful save; if
								// state is "1" but loginUser is null, none of this runs and the
								// screen stays open.
								if (tempFile.isFile()) {
									// 删除图片文件
									tempFile.delete();
								}
							}
						} else {
							ToastUtils.showToast(EditInfoActivity.this, "修改失败", 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			// Refills clist in place because cityAdpter holds this same list object; the adapter
			// exists because cityDialog creates it before requesting the list.
			case CODE_CITY: // 获取城市
				String jsonString1 = msg.obj + "";
				if (!TextUtils.isEmpty(jsonString1)) {
					Gson gson = new Gson();
					City city = GsonUtils.fromJson(gson, jsonString1, City.class);
					// When parsing yields no list, the toast is shown and the previously cached
					// entries are kept.
					if (city == null || city.getCityList() == null) {
						ToastUtils.showToast(EditInfoActivity.this, "服务器异常", 100);
						break;
					}
					clist.clear();
					clist.addAll(city.getCityList());
					cityAdpter.notifyDataSetChanged();
				}
				break;
			// Same flow as the city case, but over gradeList and gradeAdpter.
			case CODE_GRADE: // 获取年级
				String jsonString2 = msg.obj + "";
				if (!TextUtils.isEmpty(jsonString2)) {
					Gson gson = new Gson();
					Grade grade = GsonUtils.fromJson(gson, jsonString2, Grade.class);
					if (grade == null || grade.getGradeList() == null) {
						ToastUtils.showToast(EditInfoActivity.this, "服务器异常", 100);
						break;
					}
					gradeList.clear();
					gradeList.addAll(grade.getGradeList());
					gradeAdpter.notifyDataSetChanged();
				}
				break;
			// 服务器异常
			case 2:
				ToastUtils.showToast(EditInfoActivity.this, "服务器异常", 100);
				break;
			// Codes 2 and 3 come from the onError and notNet callbacks of both list requests.
			case 3:
				ToastUtils.showToast(EditInfoActivity.this, "世界最远的距离就是没有网", 100);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * The layout is set before super.onCreate; the findViewById lookups in initView can only find
	 * views once this content view exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.study_activity_personal_perfectinfo);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		iv_edit_phonto = (ImageView) findViewById(R.id.iv_edit_phonto);
		btn_edit_back = (ImageButton) findViewById(R.id.btn_edit_back);
		btn_edit_phonto = (ImageButton) findViewById(R.id.btn_edit_phonto);
		btn_edit_save = (TextView) findViewById(R.id.btn_edit_save);
		tv_edit_sex = (TextView) findViewById(R.id.tv_edit_sex);
		tv_edit_grade = (TextView) findViewById(R.id.tv_edit_grade);
		tv_edit_city = (TextView) findViewById(R.id.tv_edit_city);
		et_edit_uname = (EditText) findViewById(R.id.et_edit_uname);
		et_edit_surname = (EditText) findViewById(R.id.et_edit_surname);
		et_edit_school = (EditText) findViewById(R.id.et_edit_school);
		et_edit_mark = (EditText) findViewById(R.id.et_edit_mark);
		layout_edit_sex = (RelativeLayout) findViewById(R.id.layout_edit_sex);
		layout_edit_grade = (RelativeLayout) findViewById(R.id.layout_edit_grade);
		layout_edit_city = (RelativeLayout) findViewById(R.id.layout_edit_city);
	}

	/**
	 * Missing preference keys read as "" and show as blank fields.
	 */
	@Override
	public void initData() {
		setImmerseLayout();
		setSwipeBackEnable(false);

		sp = getSharedPreferences("appinfo", Context.MODE_PRIVATE);
		et_edit_uname.setText(sp.getString("u_monicker", ""));
		et_edit_surname.setText(sp.getString("u_surname", ""));
		// sex is seeded from preferences, so a save without opening sexDialog resends the stored
		// value.
		if (TextUtils.isEmpty(sp.getString("u_sex", ""))) {
			sex = "";
		} else {
			sex = sp.getString("u_sex", "");
		}
		// "1" shows 男, "0" shows 女, and any other value, including "", shows blank.
		tv_edit_sex.setText("1".equals(sex) ? "男" : "0".equals(sex) ? "女" : "");
		tv_edit_grade.setText(TextUtils.isEmpty(sp.getString("u_grade", "")) ? ""
				: sp.getString("u_grade", ""));
		tv_edit_city.setText(TextUtils.isEmpty(sp.getString(
				"u_intentionCity", "")) ? "" : sp.getString(
				"u_intentionCity", ""));
		et_edit_school.setText(TextUtils.isEmpty(sp.getString("u_school", "")) ? ""
				: sp.getString("u_school", ""));
		et_edit_mark.setText(TextUtils.isEmpty(sp.getString("u_remark", "")) ? ""
				: sp.getString("u_remark", ""));
		// headImg is a server-relative path appended to the server base address; an empty value
		// shows the bundled default avatar instead.
		String headImg = sp.getString("u_img", "");
		if (TextUtils.isEmpty(headImg)) {
			iv_edit_phonto.setImageResource(R.drawable.default_avatar);
		} else {
			ImageLoader.getInstance().displayImage(
					"http://203.0.113.27:8080/bxbx/" + headImg, iv_edit_phonto);
		}

	}

	@Override
	public void addListener() {
		btn_edit_back.setOnClickListener(this);
		btn_edit_phonto.setOnClickListener(this);
		layout_edit_sex.setOnClickListener(this);
		layout_edit_grade.setOnClickListener(this);
		layout_edit_city.setOnClickListener(this);
		btn_edit_save.setOnClickListener(this);
	}

	/**
	 * Handles the screen's own views and also the three avatar-dialog buttons that showdialog
	 * wires to this listener. Those three cases dismiss alertDialog, so they depend on showdialog
	 * having assigned it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 修改头像弹出框
		case R.id.btn_cancel:
			alertDialog.dismiss();
			break;
		case R.id.btn_camera_update:
			camera();
			alertDialog.dismiss();
			break;
		case R.id.btn_gallery_update:
			gallery();
			alertDialog.dismiss();
			break;
		case R.id.btn_edit_phonto:
			showdialog();
			break;
		case R.id.layout_edit_sex:
			sexDialog();
			break;
		case R.id.layout_edit_city:
			// The city picker opens only while no intention city is stored; once one is saved,
			// tapping the row does nothing.
			String s = sp.getString("u_intentionCity", "");
			if (TextUtils.isEmpty(s)) {
				cityDialog();
			}
			break;
		case R.id.layout_edit_grade:
			gradeDialog();
			break;
		case R.id.btn_edit_back:
			this.onBackPressed();
			break;
		case R.id.btn_edit_save:
			// Saving needs a stored user id; without one, the login screen is opened and nothing
			// is sent.
			id = sp.getString("u_id", "");
			if (TextUtils.isEmpty(id)) {
				ToastUtils.showToast(this, "请先登录", 100);
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			} else {
				monicker = et_edit_uname.getText() + ""; // 昵称
				// surname is sent empty on every save, whatever et_edit_surname shows.
				surname = ""; // 真实姓名
				intentionCity = tv_edit_city.getText() + ""; // 约课地点
				grade = tv_edit_grade.getText() + ""; // 年级
				school = et_edit_school.getText() + ""; // 学校
				remark = et_edit_mark.getText() + ""; // 备注
				// Only the nickname is required; text made only of spaces is not empty and passes
				// this check.
				if (TextUtils.isEmpty(monicker)) {
					ToastUtils.showToast(this, "姓名不能为空", 100);
				} else {
					perfectUserInfo();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Maps the picked index to the server code: tapping item 0 sets sex to "1" and item 1 sets it
	 * to "0", while the label is taken straight from items.
	 */
	private void sexDialog() {
		final String items[] = { "男", "女" };
		AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setIcon(R.drawable.ic_launcher).setTitle("性别")
				.setItems(items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						tv_edit_sex.setText(items[which]);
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

	// 显示修改头像的对话框
	@SuppressWarnings("deprecation")
	private void showdialog() {
		// The dialog is shown first, then its window content is replaced with the custom layout,
		// placed at the bottom at full width. It is stored in alertDialog so onClick can dismiss
		// it.
		alertDialog = new AlertDialog.Builder(EditInfoActivity.this).create();
		alertDialog.show();
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.setCanceledOnTouchOutside(true);
		Window window = alertDialog.getWindow();
		// 设置窗口的内容页面,personal_layout_updata_pic.xml文件中定义view内容
		window.setContentView(R.layout.personal_layout_updata_pic);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		TextView btn_camera_update = (TextView) window.findViewById(R.id.btn_camera_update);
		TextView btn_gallery_update = (TextView) window.findViewById(R.id.btn_gallery_update);
		TextView btn_cancel = (TextView) window.findViewById(R.id.btn_cancel);
		// 拍照添加jpg
		btn_camera_update.setOnClickListener(this);
		// 从相册中添加照片
		btn_gallery_update.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	/**
	 * Builds a full-screen popup over clist with a new CityAdpter on each open. If clist is empty,
	 * the popup shows first and fills in when the CODE_CITY message arrives.
	 */
	private void cityDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(R.layout.layout_filter, null);
		final PopupWindow pw = new PopupWindow(mMenuView);
		pw.setFocusable(true);
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		BaseTitleBar title = (BaseTitleBar) mMenuView.findViewById(R.id.titlebar);
		final ListView lv_filter_list = (ListView) mMenuView.findViewById(R.id.lv_filter_list);
		cityAdpter = new CityAdpter(EditInfoActivity.this, clist);
		lv_filter_list.setAdapter(cityAdpter);
		title.setTitle("选择城市");
		title.setTitleColor(getResources().getColor(R.color.black));
		lv_filter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes clist directly, which matches because the adapter displays that
				// same list.
				tv_edit_city.setText(clist.get(position).getCityname());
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
		// clist is assigned only at its declaration, so in practice only the size check decides
		// whether to fetch.
		if (clist == null || clist.size() <= 0) {
			getCityList();
		}
	}

	/**
	 * Same popup as cityDialog but backed by gradeList; choosing a row only sets the label, which
	 * the save click reads later.
	 */
	private void gradeDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(R.layout.layout_filter, null);
		final PopupWindow pw = new PopupWindow(mMenuView);
		pw.setFocusable(true);
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		BaseTitleBar title = (BaseTitleBar) mMenuView.findViewById(R.id.titlebar);
		final ListView lv_filter_list = (ListView) mMenuView.findViewById(R.id.lv_filter_list);
		gradeAdpter = new GradeAdpter(EditInfoActivity.this, gradeList);
		lv_filter_list.setAdapter(gradeAdpter);
		title.setTitle("选择年级");
		title.setTitleColor(getResources().getColor(R.color.black));
		lv_filter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tv_edit_grade.setText(gradeList.get(position).getGradename());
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
		if (gradeList == null || gradeList.size() <= 0) {
			getGradeList();
		}
	}

	/**
	 * Posts with empty key and value arrays, so the request carries no parameters. Each callback
	 * becomes a Message so that list updates and toasts run on handlder's thread.
	 */
	private void getCityList() {
		startLoading();
		HttpConnectUtil.sendPost("http://203.0.113.27:8080/bxbx/city/getCityListApp.app", new String[] {}, new String[] {},
				new HttpConnectUtil.HttpCallbackListener() {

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

	/**
	 * Mirrors getCityList, reporting success as CODE_GRADE.
	 */
	private void getGradeList() {
		startLoading();
		HttpConnectUtil.sendPost("http://203.0.113.27:8080/bxbx/grade/getGradeListApp.app", new String[] {},
				new String[] {}, new HttpConnectUtil.HttpCallbackListener() {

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

	/**
	 * key and value are parallel arrays: value[i] is sent under key[i], so both must keep the same
	 * order and length, eight each here.
	 */
	private void perfectUserInfo() {
		startLoading();
		final String[] key = { "id", "surname", "monicker", "sex", "intentionCity", "grade", "school", "remark" };
		final String[] value = { id, surname, monicker, sex, intentionCity, grade, school, remark };
		final List<String> file = new ArrayList<String>();
		// The temp file path is added as the headImg part whether or not an avatar was picked
		// during this visit.
		file.add(tempFile.getAbsolutePath());
		// batchUplod returns its result directly, so it runs on a new thread, and the result comes
		// back to handlder as message 1.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = UploadUtil.batchUplod("http://203.0.113.27:8080/bxbx/user/perfectUserInfoApp.app", key,
						value, "headImg", file);
				Message msg = handlder.obtainMessage();
				msg.what = 1;
				msg.obj = result;
				handlder.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Holds the last cropped avatar decoded in onActivityResult; local variables of the same name
	 * below shadow it.
	 */
	private Bitmap bitmap = null;

	/**
	 * Returns null when the URI cannot be opened or the data is not a decodable image. An
	 * IOException raised only while closing leaves the already decoded bitmap as the result.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try (InputStream in = getContentResolver().openInputStream(uri)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			bitmap = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 保存裁剪之后的图片数据
	 */
	public boolean savePhoto(Intent data, String filePath) {
		// Takes the bitmap from the intent's "data" extra; only a null intent shows the
		// invalid-image toast and returns false.
		boolean flag = false;
		Bitmap bitmap = null;
		if (data != null) {
			bitmap = getBitmap(data);
			flag = BitmapUtils.saveFile(bitmap, filePath);
		} else {
			ToastUtils.showToast(EditInfoActivity.this, "无效图片", 100);
		}
		return flag;
	}

	/**
	 * 保存裁剪之后的图片数据
	 */
	public boolean savePhoto(Bitmap bitmap, String filePath) {
		// Returns false and shows a toast for a null bitmap; otherwise it returns what
		// BitmapUtils.saveFile reports.
		boolean flag = false;
		if (bitmap != null) {
			flag = BitmapUtils.saveFile(bitmap, filePath);
		} else {
			ToastUtils.showToast(EditInfoActivity.this, "无效图片", 100);
		}
		return flag;
	}

	/**
	 * 用于裁剪后自定义一些操作 如获取已经裁剪的图片
	 */
	public Bitmap getBitmap(Intent data) {
		// Returns null for a null intent or when the intent has no "data" extra.
		Bitmap bitmap = null;
		if (data == null) {
			bitmap = null;
		} else {
			bitmap = data.getParcelableExtra("data");
		}
		return bitmap;
	}

	/**
	 * 检查设备是否存在SDCard的工具方法
	 */
	private boolean hasSdcard() {
		// Only MEDIA_MOUNTED counts; read-only media or a missing card returns false.
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			// 有存储的SDCard
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 从相册中
	 */
	public void gallery() {
		// The picked image returns under PHOTO_REQUEST_GALLERY and goes on to crop.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	/**
	 * 拍照
	 */
	public void camera() {
		// Without camera permission, this call only requests it and shows a toast; the camera does
		// not open, so the user must tap again after granting.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED) {
			//申请CAMERA权限
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},CAMERA_CODE);
			ToastUtils.showToast(EditInfoActivity.this, "无权限打开摄像头,请在手机权限管理中授权", 100);
		} else {
			Intent intentFromCapture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// 判断存储卡是否可以用，可用进行存储
			if (hasSdcard()) {
				// The photo is written to the temp file so the camera result can be cropped from
				// there; with no mounted card, no output file is given.
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(),
								PHOTO_FILE_NAME)));
			}
			startActivityForResult(intentFromCapture, PHOTO_REQUEST_CAMERA);
		}

	}

	/**
	 * 所有拍照时图片文件
	 */
	private File tempFile = new File(Environment.getExternalStorageDirectory(),
			PHOTO_FILE_NAME);

	/**
	 * 调用系统裁减图片功能
	 * 
	 * @param uri
	 *            需要裁减图片的uri路径
	 */
	private void crop(Uri uri) {
		// return-data is false and the output goes to the temp file, so PHOTO_REQUEST_CUT reads
		// the crop back from disk. Gallery picks therefore also end up in the file that is
		// uploaded.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 7);
		intent.putExtra("aspectY", 5);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 700);
		// 700 by 500 keeps the 7:5 ratio set above, since 700 / 7 = 500 / 5 = 100.
		intent.putExtra("outputY", 500);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 结果码不等于取消时候
		if (resultCode == RESULT_OK) {
			// Only RESULT_OK results are handled, and super.onActivityResult is reached only for
			// them. A gallery result without a URI returns early and skips it too.
			switch (requestCode) {
			case PHOTO_REQUEST_GALLERY:
				// 读取相册缩放图片
				if (data != null) {
					Uri uri = data.getData();
					if (uri == null) {
						return;
					}
					crop(uri);
				}
				break;
			case PHOTO_REQUEST_CAMERA:
				// 拍照后的缩放
				if (hasSdcard()) {
					// The camera wrote to the temp file, which is now cropped with output back
					// into that same file.
					crop(Uri.fromFile(tempFile));
				} else {
					Toast.makeText(EditInfoActivity.this, "未找到存储卡，无法存储照片！",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case PHOTO_REQUEST_CUT:
				try {
					// A null bitmap from decodeUriAsBitmap clears the preview. Any exception
					// thrown here is only printed, leaving the previous image in place.
					bitmap = decodeUriAsBitmap(Uri.fromFile(tempFile));
					iv_edit_phonto.setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
