/*
 * Shows the signed-in user's profile page. onResume reads the cached profile from the "appinfo"
 * preferences into the header and picks which entries to show by user type. One onClick routes
 * every row, the avatar button and the avatar sheet's buttons, and sends users with no stored u_id
 * to LoginActivity instead. To change the avatar, camera() or gallery() is run, then crop() writes
 * into the shared temp file, and perfectUserInfo uploads it on a worker thread; the handler writes
 * the returned user back to the preferences and reloads the image. Logging out signs out of the
 * chat client, clears preferences and the local cache, and restarts MainActivity.
 */
package com.zalsatra.study;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yu.base.BaseFrament;
import com.yu.utils.BitmapUtils;
import com.yu.utils.ToastUtils;
import com.yu.utils.UploadUtil;
import com.zalsatra.study.db.CacheUtils;
import com.zalsatra.study.homework.AuthenticationActiivty;
import com.zalsatra.study.homework.student.ExercisebookActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心页面
 */
public class MyFrament extends BaseFrament implements View.OnClickListener {


	private TextView tv_personal_editinfo, tv_personal_uname, tv_personal_tel;
	private RelativeLayout layout_postal, layout_recharge, layout_message, layout_feedback, layout_exit,layout_course,layout_homework,layout_authentication;
	private ImageView iv_personal_phonto;
	private ImageButton btn_personal_camera;
	private View view;
	/**
	 * Avatar source sheet built by showdialog; the cancel, camera and gallery branches of onClick
	 * dismiss it, so those branches can only run after showdialog has set it.
	 */
	private AlertDialog alertDialog;
	/**
	 * Assigned in onResume, not at construction; onClick, the handler and onActivityResult all
	 * read it and rely on onResume having run first.
	 */
	private SharedPreferences sp;
	private LinearLayout layout_tel;

	/**
	 * Receives the upload result posted by perfectUserInfo's worker thread; built on the thread
	 * that creates the fragment, so its messages run there and can touch views. Every message
	 * first hides the loading indicator that perfectUserInfo started; what 1 carries the server
	 * reply in obj, while 2 and 3 only show a toast.
	 */
	private Handler handlder = new Handler() {
		public void handleMessage(android.os.Message msg) {
			stopLoading();
			switch (msg.what) {
				case 1: // 正常返回
					// Concatenating with "" turns a null reply into the text "null", which passes
					// the empty check and then fails JSON parsing, ending in the catch below.
					String json = "" + msg.obj;
					if (!TextUtils.isEmpty(json)) {
						try {
							JSONObject jsonObject = new JSONObject(json);
							String state = "" + jsonObject.get("state");// 返回状态码
							// Only state "1" counts as success; if loginUser is missing nothing is
							// stored or reloaded, and any other state toasts "修改失败" (change
							// failed).
							if ("1".equals(state)) {
								if (!jsonObject.isNull("loginUser")) {
									jsonObject = jsonObject.getJSONObject("loginUser");

									// getString throws when a key is absent, sending the whole
									// reply to the catch; the fields read with "" + get(...) also
									// throw when missing, but a JSON null becomes the text "null".
									String u_id = jsonObject.getString("id");
									String u_img = jsonObject.getString("headImg");

									String loginName = "" + jsonObject.get("loginName");
									String loginPwd = "" + jsonObject.get("loginPwd");
									String surname = jsonObject.getString("surname");
									String monicker = jsonObject.getString("monicker");
									String sex = "" + jsonObject.get("sex");
									String type = "" + jsonObject.get("type");
									String intentionCity = "" + jsonObject.get("intentionCity");
									String school = "" + jsonObject.get("school");
									String grade = "" + jsonObject.get("grade");
									String loginNum = "" + jsonObject.get("loginNum");
									String remark = "" + jsonObject.get("remark");

									// Overwrites the cached profile so onResume and later uploads
									// use the server's copy; loginNum is stored as u_token and
									// loginName as username, which onResume shows on the phone
									// line.
									SharedPreferences.Editor ed = sp.edit();
									ed.putString("u_id", u_id);
									ed.putString("u_img", u_img);
									ed.putString("u_surname", surname);
									ed.putString("u_monicker", monicker);
									ed.putString("u_sex", sex);
									ed.putString("u_type", type);
									ed.putString("u_intentionCity", intentionCity);
									ed.putString("u_school", school);
									ed.putString("u_grade", grade);
									ed.putString("u_remark", remark);
									ed.putString("u_token", loginNum);
									ed.putString("username", loginName);
									ed.commit();

									// 删除文件，释放空间
									if (tempFile.isFile()) {
										tempFile.delete();
									}
									// 显示图片
									ImageLoader.getInstance().displayImage("http://203.0.113.10:8080/bxbx/" + u_img, iv_personal_phonto);
								}
							} else {
								ToastUtils.showToast(getActivity(), "修改失败", 100);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtils.showToast(getActivity(), "服务器异常", 100);
						}
					}

					break;
				case 2: // 服务器异常
					ToastUtils.showToast(getActivity(), "服务器异常", 100);
					break;
				case 3:
					// 没有联网
					ToastUtils.showToast(getActivity(), "世界最远的距离就是没有网", 100);
					break;
				default:
					break;
			}
		}

		;
	};

	@Override
	public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent so the layout's own root is returned; view must be assigned
		// before initView runs, since initView finds every widget through it.
		view = inflater.inflate(R.layout.study_activity_personal, null);
		super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void initView() {
		tv_personal_editinfo = (TextView) view.findViewById(R.id.tv_personal_editinfo);
		tv_personal_uname = (TextView) view.findViewById(R.id.tv_personal_uname);
		tv_personal_tel = (TextView) view.findViewById(R.id.tv_personal_tel);
		layout_postal = (RelativeLayout) view.findViewById(R.id.layout_postal);
		layout_recharge = (RelativeLayout) view.findViewById(R.id.layout_recharge);
		layout_message = (RelativeLayout) view.findViewById(R.id.layout_message);
		layout_feedback = (RelativeLayout) view.findViewById(R.id.layout_feedback);
		layout_exit = (RelativeLayout) view.findViewById(R.id.layout_exit);
		layout_course=(RelativeLayout)view.findViewById(R.id.layout_course);
		iv_personal_phonto = (ImageView) view.findViewById(R.id.iv_personal_phonto);
		btn_personal_camera = (ImageButton) view.findViewById(R.id.btn_personal_camera);
		layout_tel = (LinearLayout) view.findViewById(R.id.layout_tel);
		layout_homework = (RelativeLayout) view.findViewById(R.id.layout_homework);
		layout_authentication = (RelativeLayout) view.findViewById(R.id.layout_authentication);
	}

	/**
	 * Nothing is loaded here; the profile text is filled from preferences in onResume each time
	 * the fragment resumes.
	 */
	@Override
	public void initData() {

	}

	@Override
	public void addListener() {
		// Every row and the avatar button share this fragment as listener, so onClick's login
		// check guards all of them.
		tv_personal_editinfo.setOnClickListener(this);
		layout_postal.setOnClickListener(this);
		layout_recharge.setOnClickListener(this);
		layout_message.setOnClickListener(this);
		layout_feedback.setOnClickListener(this);
		btn_personal_camera.setOnClickListener(this);
		layout_exit.setOnClickListener(this);
		layout_course.setOnClickListener(this);
		layout_homework.setOnClickListener(this);
		layout_authentication.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		// Reloaded on every resume, so edits made in EditInfoActivity or a fresh login appear when
		// the user comes back.
		sp = getActivity().getSharedPreferences("appinfo", Context.MODE_PRIVATE);
		// Nickname then surname, separated by two tabs; missing values show as empty text.
		tv_personal_uname.setText(sp.getString("u_monicker", "") + "\t\t" + sp.getString("u_surname", ""));
		tv_personal_tel.setText(sp.getString("username", ""));
		String headImg = sp.getString("u_img", "");
		String type = sp.getString("u_type", "");

		// No cached image path means the bundled default avatar is shown instead of a network
		// load.
		if (TextUtils.isEmpty(headImg)) {
			iv_personal_phonto.setImageResource(R.drawable.default_avatar);
		} else {
			ImageLoader.getInstance().displayImage("http://203.0.113.10:8080/bxbx/" + headImg, iv_personal_phonto);
		}

		// Staff (service, teacher) get the camera button, postal and recharge but no phone line,
		// edit, message, course or homework entries, and service also loses postal. Students and
		// tourists get the reverse, except postal stays hidden and recharge shows. Any other type,
		// including an empty one, keeps whatever visibility the layout or an earlier call left.
		if ("service".equals(type) || "teacher".equals(type)) {//服务人员
			btn_personal_camera.setVisibility(View.VISIBLE);
			layout_tel.setVisibility(View.GONE);
			tv_personal_editinfo.setVisibility(View.INVISIBLE);
			layout_postal.setVisibility(View.VISIBLE);
			layout_recharge.setVisibility(View.VISIBLE);
			layout_message.setVisibility(View.GONE);
			layout_course.setVisibility(View.GONE);
			layout_homework.setVisibility(View.GONE);
			if ("service".equals(type)) {
				layout_postal.setVisibility(View.GONE);
			}
		} else if ("student".equals(type) || "tourist".equals(type)) { //学生和游客
			btn_personal_camera.setVisibility(View.GONE);
			layout_tel.setVisibility(View.VISIBLE);
			tv_personal_editinfo.setVisibility(View.VISIBLE);
			layout_postal.setVisibility(View.GONE);
			layout_recharge.setVisibility(View.VISIBLE);
			layout_message.setVisibility(View.VISIBLE);
			layout_course.setVisibility(View.VISIBLE);
			layout_homework.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// With no stored u_id every click, including the avatar sheet's buttons, opens
		// LoginActivity instead of its own action.
		String u_id = sp.getString("u_id", "");
		if (TextUtils.isEmpty(u_id)) {
			Intent i = new Intent(getActivity(), LoginActivity.class);// 登陆
			startActivity(i);
		} else {
			switch (v.getId()) {
				case R.id.tv_personal_editinfo: // 编辑资料
					Intent editinfo = new Intent(getActivity(), EditInfoActivity.class);
					// Request code 10 has the same value as CAMERA_CODE, which onActivityResult
					// compares against both request and result codes.
					startActivityForResult(editinfo, 10);
					break;

				case R.id.layout_homework: //我的作业
					Intent intentHomework = new Intent(getActivity(), ExercisebookActivity.class);
					startActivity(intentHomework);
					break;

				case R.id.layout_authentication://我的认证
					Intent intentAuth = new Intent(getActivity(), AuthenticationActiivty.class);
					startActivity(intentAuth);
					break;

				case R.id.layout_postal: //我的邮包
					Intent postal = new Intent(getActivity(), PostalActivity.class);
					startActivity(postal);
					break;

				case R.id.layout_recharge: //充值记录
					Intent recharge = new Intent(getActivity(), RechargeActivity.class);
					startActivity(recharge);
					break;
				case R.id.layout_message:  //我的消息
					Intent message = new Intent(getActivity(), MessageActivity.class);
					startActivity(message);
					break;
				case R.id.layout_course:
					Intent course = new Intent(getActivity(), MybuycourseActivity.class);
					startActivity(course);
					break;
				case R.id.layout_feedback: //意见反馈
					Intent feekback = new Intent(getActivity(), FeedbackActivity.class);
					startActivity(feekback);
					break;
				case R.id.layout_exit: // 退出
					showExit();
					break;

				case R.id.btn_personal_camera: //更换头像
					showdialog();
					break;
				// These three sheet buttons are wired to this listener in showdialog, so
				// alertDialog is already set when these cases run.
				case R.id.btn_cancel:  //取消
					alertDialog.dismiss();
					break;
				case R.id.btn_camera_update: // 拍照
					// camera() may only ask for the permission and open nothing; the sheet is
					// dismissed either way.
					camera();
					alertDialog.dismiss();
					break;
				case R.id.btn_gallery_update: // 本地照片
					gallery();
					alertDialog.dismiss();
					break;
			}
		}
	}

	/**
	 * The confirm action "确定" sits on the negative button and starts loginOut; the neutral "取消"
	 * only closes the dialog.
	 */
	public void showExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("退出账号")
				.setMessage("是否退出当前账号？")
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						loginOut();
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

	/**
	 * 退出登录
	 */
	private void loginOut() {
		// Local data is cleared only after the chat client reports a successful logout; both
		// callbacks switch to the UI thread before touching preferences, activities or toasts.
		EMClient.getInstance().logout(true, new EMCallBack() {

			@Override
			public void onSuccess() {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Clears every key in "appinfo", not just the login ones, then empties the
						// local cache database and closes it.
						SharedPreferences.Editor ed = sp.edit();
						ed.clear();
						ed.commit();

						CacheUtils cache = new CacheUtils(getActivity());
						cache.del();
						cache.dbClose();

						((MainActivity) getActivity()).finish();
						ToastUtils.showToast(getActivity(), "退出登录成功！", 100);
						Intent i = new Intent(getActivity(), MainActivity.class);
						startActivity(i);// 返回主页
					}
				});

			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						ToastUtils.showToast(getActivity(), "退出失败,请重试！", 100);
					}
				});

			}
		});
	}

	//定义弹出框
	private void showdialog() {

		// show() comes before the window's setContentView so the custom sheet layout replaces the
		// dialog's own content; clearing FLAG_ALT_FOCUSABLE_IM lets the window take the soft
		// keyboard.
		alertDialog = new AlertDialog.Builder(getActivity()).create();
		alertDialog.show();
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.setCanceledOnTouchOutside(true);

		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.personal_layout_updata_pic);
		// Bottom gravity with full width and wrap-content height makes the dialog act as a bottom
		// sheet.
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.AnimBottom); // 添加动画
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		window.setAttributes(lp);
		TextView btn_camera_update = (TextView) window.findViewById(R.id.btn_camera_update);
		TextView btn_gallery_update = (TextView) window.findViewById(R.id.btn_gallery_update);
		TextView btn_cancel = (TextView) window.findViewById(R.id.btn_cancel);

		btn_camera_update.setOnClickListener(this);
		btn_gallery_update.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	/**
	 * 完善用户信息
	 *
	 * @param id       uid
	 * @param surname  用户名
	 * @param monicker 昵称
	 */
	private void perfectUserInfo(String id, String surname, String monicker) {
		startLoading();
		String path = "http://203.0.113.10:8080/bxbx/user/perfectUserInfoApp.app";
		// 设置文本数据
		String[] key = {"id", "surname", "monicker", "sex", "intentionCity", "grade", "school", "remark"};
		String[] value = {id, surname, monicker, "", "", "", "", ""};
		final List<String> file = new ArrayList<String>();
		// tempFile must already hold the cropped image; onActivityResult calls this only after the
		// crop result arrives.
		file.add(tempFile.getAbsolutePath());
		// 上传
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = UploadUtil.batchUplod(path, key, value, "headImg", file);
				Message msg = handlder.obtainMessage();
				msg.what = 1;
				msg.obj = result;
				handlder.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Opens the URI through the content resolver and decodes it, with try-with-resources closing
	 * the stream. A missing file returns null, while an IOException (such as on close) still
	 * returns whatever bitmap was decoded.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Saves the bitmap found in the intent's "data" extra through BitmapUtils.saveFile; a null
	 * intent shows an invalid-image toast and returns false.
	 */
	public boolean savePhoto(Intent data, String foldPath) {
		boolean b = false;
		if (data != null) {
			Bitmap bitmap = getBitmap(data);
			b = BitmapUtils.saveFile(bitmap, foldPath);
		} else {
			ToastUtils.showToast(getActivity(), "无效图片", 100);
		}
		return b;
	}

	/**
	 * Same as the intent overload but takes the bitmap directly; null gives the toast and false.
	 */
	public boolean savePhoto(Bitmap bitmap, String foldPath) {
		boolean b = false;
		if (bitmap != null) {
			b = BitmapUtils.saveFile(bitmap, foldPath);
		} else {
			ToastUtils.showToast(getActivity(), "无效图片", 100);
		}
		return b;
	}

	/**
	 * 获取bitmap
	 *
	 * @param data
	 * @return
	 */
	public Bitmap getBitmap(Intent data) {
		Bitmap bitmap = null;
		if (data == null) {
			return bitmap;
		}
		Bundle extras = data.getExtras();
		if (extras != null) {
			bitmap = (Bitmap) extras.getParcelable("data");
		}
		return bitmap;
	}

	/**
	 * True only for MEDIA_MOUNTED; a read-only mount counts as unavailable.
	 */
	private boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 从相册获取图片
	 *
	 */
	public void gallery() {
		// 激活系统图库，选择一张图片
		Intent intent = new Intent(Intent.ACTION_PICK);
		// The picked image returns as request 2 with its URI in getData, which onActivityResult
		// passes to crop.
		intent.setType("image/*");
		// 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_GALLERY
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	/**
	 * 相机权限请求码
	 */
	public static final int CAMERA_CODE = 10;

	/**
	 * 从相机获取图片
	 *
	 */
	public void camera() {
		// Without the permission this call only asks for it and shows a toast; the camera is not
		// opened until the option is chosen again.
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, CAMERA_CODE);
			ToastUtils.showToast(getActivity(), "无权限打开摄像头,请在手机权限管理中授权", 100);
		} else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 判断存储卡是否可以用，可用进行存储
			if (hasSdcard()) {
				// EXTRA_OUTPUT names the same path as tempFile, so the full photo lands where the
				// camera branch of onActivityResult crops it; without mounted storage no output
				// file is set.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
			}
			startActivityForResult(intent, PHOTO_REQUEST_CAMERA);

		}
	}

	/**
	 * 剪切图片
	 *
	 * @param uri
	 */
	private void crop(Uri uri) {
		// Requests a 7:5 crop scaled to 700x500 JPEG, written into tempFile; with return-data
		// false the result is read back from that file, not from the result intent. On the camera
		// path the source is tempFile itself, so the crop overwrites its own input.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");//可裁剪
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 7);
		intent.putExtra("aspectY", 5);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 700);
		intent.putExtra("outputY", 500);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection

		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	// 照片临时文件名
	private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
	// 拍照和剪切共用的临时文件
	private File tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 编辑资料返回
		if (CAMERA_CODE == requestCode && CAMERA_CODE == resultCode) {
			initData();
		}

		// Results other than RESULT_OK, such as a cancelled camera or crop, are ignored entirely,
		// including the super call.
		if (resultCode == getActivity().RESULT_OK) {
			if (requestCode == PHOTO_REQUEST_GALLERY) { //从相册中选取
				if (data != null) {
					Uri uri = data.getData();
					if (uri == null) {
						return;
					}
					crop(uri);  //剪切头像
				}
			} else if (requestCode == PHOTO_REQUEST_CAMERA) {  //从相机中拍照
				// 判断存储卡是否可用，存储照片文件
				if (hasSdcard()) {
					// The camera wrote into tempFile through EXTRA_OUTPUT, so that file is cropped
					// directly and data is not read.
					crop(Uri.fromFile(tempFile));
				} else {
					Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
				}
			} else if (requestCode == PHOTO_REQUEST_CUT) {//剪切后上传
				try {
					// 获取剪切图片的bitmap
					bitmap = decodeUriAsBitmap(Uri.fromFile(tempFile));
					// 显示剪切后的图片
					iv_personal_phonto.setImageBitmap(bitmap);
					// The cached id and names are resent so the upload changes only the avatar.
					String u_id = sp.getString("u_id", "");
					String surname = sp.getString("u_surname", "");
					String monicker = sp.getString("u_monicker", "");
					perfectUserInfo(u_id, surname, monicker);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Request codes: camera 1, gallery 2, crop 3, all distinct from the 10 used for edit info.
	 */
	private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	/**
	 * Last cropped image decoded in onActivityResult.
	 */
	private Bitmap bitmap = null;
}
