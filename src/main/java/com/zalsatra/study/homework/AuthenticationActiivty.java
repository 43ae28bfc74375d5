/*
 * Submits a verification request: the user picks tags from a server-supplied list and attaches
 * photos, and both are uploaded in one multipart request. Tags are fetched during setup and shown
 * as checkable chips, and each tap records or clears that chip's text by position in nor, which
 * toStr joins at submit time. Photos live in the shared static CustomConstants.mDataList, which
 * the picker screens fill, and onResume copies their paths into file only after a pick has set
 * isChos. Results from the network callbacks and from the upload thread come back to handler as
 * Messages, and handler updates the UI and stops the loading indicator.
 */
package com.zalsatra.study.homework;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.google.gson.Gson;
import com.nui.multiphotopicker.adapter.ImagePublishAdapter;
import com.nui.multiphotopicker.util.CustomConstants;
import com.nui.multiphotopicker.view.ImageBucketChooseActivity;
import com.nui.multiphotopicker.view.ImageZoomActivity;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.ActivityCollector;
import com.yu.utils.DrawableUtils;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.yu.utils.UploadUtil;
import com.zalsatra.study.LoginActivity;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.Recharge;
import com.zalsatra.study.view.sku.Attribute;
import com.zalsatra.study.view.sku.FlowLayout;
import com.zalsatra.study.view.sku.MyTagAdapter;
import com.zalsatra.study.view.sku.TagFlowLayout;
import com.zalsatra.study.view.sku.TagView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 牛人认证
 * 
 */
public class AuthenticationActiivty extends BaseActivity {

	private BaseTitleBar titlebar;
	private GridView mGridView;
	private ImagePublishAdapter mAdapter;
	/**
	 * Paths of the photos to upload. Only getUpLoadImg fills it, so it stays empty, and submit is
	 * refused, until a return from the picker has set CustomConstants.isChos.
	 */
	private List<String> file = new ArrayList<String>();
	private TagFlowLayout tf_tag_group;
	/**
	 * The what code for the submit result. Its value of 10 keeps it apart from the codes 1, 2 and
	 * 3 that the tag request uses.
	 */
	private final int CODE_RZ_OK = 10;
	private Button btn_commit;
	private MyTagAdapter adapter = null;
	// 按位置记录选中的标签
	private String[] nor = new String[100];
	/**
	 * tag and gradrw are rebuilt together, so index i in tag, gradrw and nor always refers to the
	 * same chip; a chip position must stay below the 100 slots of nor.
	 */
	private ArrayList<String> tag = new ArrayList<String>();
	private ArrayList<StateListDrawable> gradrw = new ArrayList<StateListDrawable>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.study_activity_authentication);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
		mGridView = (GridView) findViewById(R.id.gridview);
		tf_tag_group = (TagFlowLayout) findViewById(R.id.tf_tag_group);
		btn_commit = (Button) findViewById(R.id.btn_commit);
	}

	@Override
	public void initData() {

		titlebar.setTitle("牛人认证");
		titlebar.setTitleColor(getResources().getColor(R.color.black_title_txt));
		setImmerseLayout(titlebar.layout_title);

		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The adapter and this screen share the static list rather than a copy, so changes made by
		// the picker show up after notifyDataChanged.
		mAdapter = new ImagePublishAdapter(this, CustomConstants.mDataList);
		mGridView.setAdapter(mAdapter);
		getTag("牛人认证标签");
	}

	@Override
	public void addListener() {

		titlebar.setLeftLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// A tap at the index equal to the image count is the cell just past the last
				// image, and it opens the album picker with the room left; any other tap opens the
				// zoom viewer on the full list at the tapped image.
				if (position == getDataSize()) {
					Intent intent = new Intent(AuthenticationActiivty.this, ImageBucketChooseActivity.class);
					intent.putExtra("can_add_image_size", getAvailableSize());
					startActivity(intent);
					ActivityCollector.addActivity(AuthenticationActiivty.this);
				} else {
					Intent intent = new Intent(AuthenticationActiivty.this, ImageZoomActivity.class);
					intent.putExtra("image_list", (Serializable) CustomConstants.mDataList);
					intent.putExtra("current_img_position", position);
					startActivity(intent);
				}
			}
		});

		btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String approverLabel = toStr();// 牛人标签
				SharedPreferences sp = getSharedPreferences("appinfo", MODE_PRIVATE);
				String userId = sp.getString("u_id", "");// 用户id
				// The checks run in order: no stored user id sends the user to login, then an
				// empty tag selection is refused, then an empty photo list; only when all pass are
				// the nickname (two stored parts joined) and the account read.
				if (TextUtils.isEmpty(userId)) {
					Intent intent = new Intent(AuthenticationActiivty.this, LoginActivity.class);
					startActivity(intent);
				} else if (TextUtils.isEmpty(approverLabel)) {
					ToastUtils.showToast(AuthenticationActiivty.this, "请选择牛人标签", 100);
				} else if (file.size() <= 0) {
					ToastUtils.showToast(AuthenticationActiivty.this, "请上传认证图片", 100);
				} else {
					String nickname = sp.getString("u_monicker", "") + sp.getString("u_surname", "");// 昵称+姓名
					String account = sp.getString("username", "");// 手机号码
					submitApproveBeg(userId, account, nickname, approverLabel);
				}
			}
		});

		tf_tag_group.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, final FlowLayout parent) {
				TagView tagView = (TagView) view;
				if (tagView instanceof TagView) {
					boolean istagcheak = tagView.isChecked();
					// The chip's checked state after the tap decides the record: checked stores
					// that position's tag text in nor, and unchecked sets the slot back to null.
					if (istagcheak) {
						tagView.setChecked(true);
						nor[position] = tag.get(position);
					} else {
						tagView.setChecked(false);
						nor[position] = null;
					}
				}

				return true;
			}
		});
	}

	/**
	 * Joins the non-null slots in position order with commas. For example, slots 0 = "A" and 2 =
	 * "C" give "A,C", and no selection gives "", which the commit check treats as nothing chosen.
	 */
	public String toStr() {
		String str = "";
		for (int i = 0; i < nor.length; i++) {

			if (nor[i] != null) {
				if ("".equals(str)) {
					str += nor[i];
				} else {
					str += "," + nor[i];
				}

			}

		}
		return str;
	}

	private void getUpLoadImg() {
		// Cleared first, so each rebuild mirrors the current shared list instead of adding
		// duplicates.
		file.clear();
		for (int i = 0; i < CustomConstants.mDataList.size(); i++) {
			file.add(CustomConstants.mDataList.get(i).sourcePath);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The paths are reloaded only once per pick, because the flag is reset here; the grid is
		// refreshed on every resume, since the shared list may have changed while another screen
		// was open.
		if (CustomConstants.isChos) {
			getUpLoadImg();
			CustomConstants.isChos = false;
		}
		notifyDataChanged();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so that later getIntent calls see the newest extras.
		this.setIntent(intent);
	}

	private int getDataSize() {
		return CustomConstants.mDataList == null ? 0 : CustomConstants.mDataList.size();
	}

	private int getAvailableSize() {
		// The remaining picker room, floored at 0. For example, a limit of 9 with 3 images chosen
		// gives 6, and 11 images would give 0 rather than -2.
		int availSize = CustomConstants.MAX_IMAGE_SIZE - CustomConstants.mDataList.size();
		if (availSize < 0) {
			availSize = 0;
		}
		return availSize;
	}

	/**
	 * 通知数据变化
	 */
	private void notifyDataChanged() {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// The shared static selection is cleared here; otherwise the next screen that uses it
		// would start with these photos already picked.
		CustomConstants.mDataList.clear();
		CustomConstants.isChos = false;
		super.onDestroy();
	}

	private void getTag(String type) {
		startLoading();
		// Each callback only posts a Message with code 1 (body), 2 (error) or 3 (no network), so
		// that all UI work happens in handler on the thread that owns it.
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/code/getCodeByTypeApp.app",
				new String[] { "type" }, new String[] { type },
				new HttpConnectUtil.HttpCallbackListener() {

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

	private void submitApproveBeg(String userId, String account, String nickname, String approverLabel) {
		startLoading();
		String[] key = { "userId", "account", "nickname", "approverLabel" };
		String[] value = { userId, account, nickname, approverLabel };
		// The upload runs on its own thread, with the four form fields and every path in file sent
		// under the "approveFile" part. The raw response is handed back under CODE_RZ_OK.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = UploadUtil.batchUplodFile(
						"http://203.0.113.10:8080/bxbx/approve/submitApproveBegApp.app",
						key, value, "approveFile", file);
				Message msg = handler.obtainMessage();
				msg.what = CODE_RZ_OK;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();

	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Called before the switch, so the loading indicator stops for every outcome,
			// including the ones that fail.
			stopLoading();

			switch (msg.what) {
			case 1:// 获取标签成功
				String message = msg.obj + "";
				if (!TextUtils.isEmpty(message)) {
					Gson gson = new Gson();
					Recharge tagReply = GsonUtils.fromJson(gson, message, Recharge.class);
					if (tagReply == null || tagReply.getList() == null) {
						ToastUtils.showToast(AuthenticationActiivty.this, "服务器异常", 100);
						break;
					}
					List<Recharge.Rec> list = tagReply.getList();
					Attribute att = new Attribute();
					tag.clear();
					gradrw.clear();

					for (int i = 0; i < list.size(); i++) {

						// Each tag gets a two-state background: the normal state uses the server's
						// parameter, parsed as a color, and the checked state uses one fixed
						// color. A parameter that is not a valid color string makes
						// Color.parseColor throw.
						GradientDrawable dra = DrawableUtils.getDrawable(Color.WHITE,
								Color.parseColor(list.get(i).getParameter()), 5);

						GradientDrawable ckeddra = DrawableUtils.getDrawable(Color.parseColor("#ffbf05"),
								Color.parseColor("#ffbf05"), 5);
						StateListDrawable statebg = DrawableUtils.getSelector(dra, ckeddra);
						tag.add(list.get(i).getValue());
						gradrw.add(statebg);

					}

					att.setAliasName(tag);
					att.setTagbg(gradrw);
					// A new adapter is built from the rebuilt lists each time the tags arrive,
					// replacing any earlier one.
					adapter = new MyTagAdapter(att, AuthenticationActiivty.this);
					tf_tag_group.setAdapter(adapter);
				}
				break;
			case 2:
				ToastUtils.showToast(AuthenticationActiivty.this, "服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast(AuthenticationActiivty.this, "世界最远的距离就是没有网", 100);
				break;
			case CODE_RZ_OK:// 提交认证结果
			{
				String mmsg = msg.obj + "";
				if (!TextUtils.isEmpty(mmsg)) {
					JSONObject job;
					try {
						job = new JSONObject(mmsg);
						// A state of "1" means success, and any other value is shown in the toast.
						// A missing "state" key throws JSONException and ends in the catch below.
						String state = job.get("state") + "";

						if ("1".equals(state)) {
							ToastUtils.showToast(AuthenticationActiivty.this, "认证成功", 100);
						} else {
							ToastUtils.showToast(AuthenticationActiivty.this, "认证失败code=" + state, 100);
						}
						break;

					} catch (JSONException e) {
						e.printStackTrace();
						// A null result also ends here: it becomes the text "null", which is not
						// empty, and JSONObject cannot parse it as an object.
						ToastUtils.showToast(AuthenticationActiivty.this, "服务器异常", 100);
					}
					break;
				}
				// Reached only when the response text is empty.
				ToastUtils.showToast(AuthenticationActiivty.this, "服务器异常", 100);
				break;
			}
			}
		}

	};

}
