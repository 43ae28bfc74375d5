/*
 * Collects a class image, name and description and submits them as one multipart upload on a
 * worker thread. Picking an image copies it into the cache directory and shows a preview. The
 * create text button starts the upload, and the handler reads the state field of the JSON reply to
 * show a success toast and close, or a failure toast.
 */
package com.zalsatra.study;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.ToastUtils;
import com.yu.utils.UploadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建班级：班级图片、名称和简介，创建后班级即是一个群聊
 */
public class CreatClassActivity extends BaseActivity {

	private BaseTitleBar titlebar;
	private ImageView iv_class_phonto;
	private EditText et_class_name;
	private EditText et_class_content;
	/**
	 * Null until a copy succeeds; after that it is always the same cache file, overwritten by each
	 * pick.
	 */
	private File photo;// 选中的班级图片
	private static final int PHOTO_REQUEST_GALLERY = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before super.onCreate, because BaseActivity runs initView there
		// and initView looks up these views.
		setContentView(R.layout.study_activity_creatclass);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
		iv_class_phonto = (ImageView) findViewById(R.id.iv_class_phonto);
		et_class_name = (EditText) findViewById(R.id.et_class_name);
		et_class_content = (EditText) findViewById(R.id.et_class_content);
	}

	@Override
	public void initData() {
		titlebar.setTitle("创建班级");
		setImmerseLayout(titlebar.layout_title);
		titlebar.setTitleColor(getResources().getColor(R.color.black));
		// Shows the right text button and labels it; its click is bound in addListener.
		titlebar.setRightLayoutVisibility2(View.VISIBLE);
		titlebar.setTitleRigthColor(getResources().getColor(R.color.orange));
		titlebar.setRightTxt("创建");
	}

	@Override
	public void addListener() {
		titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		iv_class_phonto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
			}
		});
		titlebar.setRightLayoutClickListener2(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				creatClass();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only a successful gallery pick that carries a URI; every other result goes
		// straight to the superclass.
		if (requestCode == PHOTO_REQUEST_GALLERY && resultCode == RESULT_OK && data != null && data.getData() != null) {
			// 复制到缓存目录，上传时按文件读取
			File file = new File(getCacheDir(), "class_photo.jpg");
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				in.close();
				out.close();
				// photo is assigned only after the whole copy succeeds, so after an IOException
				// the previous pick stays selected.
				photo = file;
				iv_class_phonto.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
			} catch (IOException e) {
				ToastUtils.showToast(this, "无效图片", 100);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void creatClass() {
		startLoading();
		final String[] key = { "userId", "teamname", "introduce" };
		// Mode 0 is private mode. An empty user id is sent when none is stored, and the name and
		// description are sent as typed.
		final String[] value = { getSharedPreferences("appinfo", 0).getString("u_id", ""),
				et_class_name.getText() + "", et_class_content.getText() + "" };
		final List<String> file = new ArrayList<String>();
		// With no image picked, the file list stays empty and only the text fields are uploaded.
		if (photo != null) {
			file.add(photo.getAbsolutePath());
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				// batchUplod blocks on the network, which is why it runs on this thread; its
				// reply, or an empty string on failure, reaches the handler as message 1.
				String result = UploadUtil.batchUplod("http://203.0.113.10:8080/bxbx/team/saveTeamApp.app", key, value,
						"teamImg", file);
				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			stopLoading();
			try {
				// A state of 1, as a number or as a string, means the class was created. An empty
				// or non-JSON reply, or one with no state, throws JSONException and shows the
				// server error toast.
				if ("1".equals(new JSONObject(msg.obj + "").get("state") + "")) {
					ToastUtils.showToast(CreatClassActivity.this, "创建成功", 100);
					finish();
				} else {
					ToastUtils.showToast(CreatClassActivity.this, "创建失败", 100);
				}
			} catch (JSONException e) {
				ToastUtils.showToast(CreatClassActivity.this, "服务器异常", 100);
			}
		}
	};
}
