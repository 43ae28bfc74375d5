/*
 * Shows one choice exercise as a page, built from the exercise record and the homework's flowstate
 * given to the constructor. initData parses the option string into QuestionOptionBean rows and
 * sets single or multiple choice mode. It pre-checks options named in the student's earlier answer
 * and, when the homework is reviewed (flowstate "2") and the exercise has data, reveals the
 * correct answer, the student's answer, the analysis and the teacher's remark. Students and
 * tourists may tap options while flowstate isn't "2", and each tap POSTs the current answer. The
 * Handler turns the reply into a toast. The image and voice buttons open or play files listed in
 * the exercise's comma-separated filepath.
 */
package com.zalsatra.study.homework.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yu.base.BaseFrament;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.QuestionOptionBean;
import com.zalsatra.study.bean.SublistByZY;
import com.zalsatra.study.homework.ImgDetailsactivity;
import com.zalsatra.study.video.MusicUtils;
import com.zalsatra.study.view.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photo.ImgBean;

/**
 * 选择题
 * 
 */
public class FramentSubject extends BaseFrament implements View.OnClickListener {

	private View view;

	private TextView tv_subject_context;
	private MyListView lv_options;
	private OptionsListAdapter adapter;
	private TextView tv_look_img;
	private TextView tv_look_voice;

	/**
	 * Copied from the exercise in the constructor; "0" or the text "null" means no data, and then
	 * the bottom widgets are never looked up.
	 */
	private String state = "";
	/**
	 * "2" counts as reviewed: it shows the bottom review area and stops answer submission.
	 */
	private String flowstate = "";
	/**
	 * User type read at the end of initData; addListener attaches the option listener only when
	 * this is "student" or "tourist", so it must be set before addListener runs.
	 */
	private String type = "";
	private SublistByZY.ExerciseLogList exercise;

	private List<QuestionOptionBean> options;

	private LinearLayout layout_buttom;
	private TextView tv_correct_answer;
	private TextView tv_current_answer;
	private LinearLayout layout_jiexi;
	private LinearLayout layout_dianping;
	private TextView tv_jiexi_context;
	private TextView tv_teacher_dianping;
	/**
	 * Set only for "img" and "voice" topics; for any other type it stays null, and both buttons
	 * that read it are hidden for "text".
	 */
	private String[] file;
	/**
	 * Created in initView and stopped in onDestroy so playback doesn't outlive the page.
	 */
	private MusicUtils music;

	public FramentSubject(SublistByZY.ExerciseLogList exercise, String flowstate) {

		this.exercise = exercise;
		state = exercise.getState();
		this.flowstate = flowstate;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.study_frament_subject, null);
		super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void initView() {
		
		// Created before any button can be tapped, since the voice button plays through it.
		music=new MusicUtils(getActivity());

		tv_subject_context = (TextView) view.findViewById(R.id.tv_subject_context);
		lv_options = (MyListView) view.findViewById(R.id.lv_options);
		tv_look_img = (TextView) view.findViewById(R.id.tv_look_img);
		tv_look_voice = (TextView) view.findViewById(R.id.tv_look_voice);
		// 底部区域总要找到，无数据时需将其隐藏
		layout_buttom = (LinearLayout) view.findViewById(R.id.layout_buttom);

		// 有数据
		if (!"0".equals(state) && !"null".equals(state)) {
				// Looked up only when state has data; otherwise these fields stay null, and
				// initData reaches them only under the same condition.
				tv_correct_answer = (TextView) view.findViewById(R.id.tv_correct_answer);
				tv_current_answer = (TextView) view.findViewById(R.id.tv_current_answer);
				layout_jiexi = (LinearLayout) view.findViewById(R.id.layout_jiexi);
				layout_dianping = (LinearLayout) view.findViewById(R.id.layout_dianping);
				tv_jiexi_context = (TextView) view.findViewById(R.id.tv_jiexi_context);
				tv_teacher_dianping = (TextView) view.findViewById(R.id.tv_teacher_dianping);
		}
	}

	@Override
	public void initData() {

		// Only "0" is single choice; any other value, null included, gives multiple choice.
		String ismultiple = exercise.getIsmultiple();
		if ("0".equals(ismultiple)) {
			tv_subject_context.setText("【单选】 " + exercise.getQuestionstem());
			lv_options.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		} else {
			tv_subject_context.setText("【多选】 " + exercise.getQuestionstem());
			lv_options.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		}
		String topictype = exercise.getTopictype();

		if ("text".equals(topictype)) {
			tv_look_img.setVisibility(View.GONE);
			tv_look_voice.setVisibility(View.GONE);
		} else if ("img".equals(topictype)) {
			tv_look_img.setVisibility(View.VISIBLE);
			tv_look_voice.setVisibility(View.GONE);

			// Commas separate files, e.g. "a.jpg,b.jpg" gives two entries, each later joined to
			// the server base path.
			file = exercise.getFilepath().split(",");

		} else if ("voice".equals(topictype)) {
			tv_look_img.setVisibility(View.GONE);
			tv_look_voice.setVisibility(View.VISIBLE);

			file = exercise.getFilepath().split(",");
		}
		// 获取答案选项
		final String questionOption = exercise.getAnswer();

		// An empty answer string yields an empty list, so no option rows are shown.
		options = getquestion(questionOption);

		adapter = new OptionsListAdapter(getActivity(), options, lv_options);

		lv_options.setAdapter(adapter);

		// 有数据
		if (!"0".equals(state) && !"null".equals(state)) {
			// 老师已点评
			if ("2".equals(flowstate)) {
				// Reviewed page with data: the bottom area is filled, and analysis and remark each
				// appear only when present.
				layout_buttom.setVisibility(View.VISIBLE);
				tv_correct_answer.setText(exercise.getCorrect());
				tv_current_answer.setText(exercise.getDesignate());
				String analysis = exercise.getAnalysis();
				// Both an empty value and the literal text "null" count as absent.
				if (!TextUtils.isEmpty(analysis) && !"null".equals(analysis)) {
					layout_jiexi.setVisibility(View.VISIBLE);
					tv_jiexi_context.setText(analysis);
				} else {
					layout_jiexi.setVisibility(View.GONE);
				}
				String remark = exercise.getRemark();
				if (!TextUtils.isEmpty(remark) && !"null".equals(remark)) {
					layout_dianping.setVisibility(View.VISIBLE);
					tv_teacher_dianping.setText(remark);
				} else {
					layout_dianping.setVisibility(View.GONE);
				}

			} else {
				layout_buttom.setVisibility(View.GONE);
			}
		} else {
			layout_buttom.setVisibility(View.GONE);
		}
		
		// Re-checks the earlier answer: "A,C" checks every row whose option name is A or C, and
		// names that match no option are skipped.
		if(!TextUtils.isEmpty(exercise.getDesignate())&&!"null".equals(exercise.getDesignate())){
			String[] designate = exercise.getDesignate().split(",");
			for (int i = 0; i < designate.length; i++) {

				for (int j = 0; j < options.size(); j++) {
					if (designate[i].equals(options.get(j).getName())) {
						lv_options.setItemChecked(j, true);
					}
				}
			}
			// Redraws the rows so the restored checks show.
			adapter.notifyDataSetChanged();
		}

		type = getActivity().getSharedPreferences("appinfo", Context.MODE_PRIVATE).getString("u_type", "");
	}

	@Override
	public void addListener() {
		tv_look_img.setOnClickListener(this);
		tv_look_voice.setOnClickListener(this);

		// Reviewed homework, or any other user type, gets no click listener, so those users can't
		// change answers.
		if (!"2".equals(flowstate) && ("student".equals(type) || "tourist".equals(type))) {
			lv_options.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The ListView has already toggled the check for this tap; the redraw shows it
					// before the answer is sent.
					adapter.notifyDataSetChanged();
					String userId = getActivity().getSharedPreferences("appinfo", Context.MODE_PRIVATE).getString("u_id", "");
					String ismultiple = exercise.getIsmultiple();
					if ("0".equals(ismultiple)) {
						// Single choice sends just the tapped option's name.
						studentSubmitAnswer(exercise.getId(), userId, options.get(position).getName());
					} else {
						StringBuilder sb = new StringBuilder();
						// Each checked id is used as an index into options, so ids 0 and 2 with
						// names A and C send "A,C".
						long[] ids = lv_options.getCheckedItemIds();
						for (int i = 0; i < ids.length; i++) {
							// The first name goes in without a leading comma.
							if (TextUtils.isEmpty(sb)) {
								sb.append(options.get((int) ids[i]).getName());
							} else {
								sb.append("," + options.get((int) ids[i]).getName());
							}
						}
						studentSubmitAnswer(exercise.getId(), userId, sb.toString());
					}
				}
			});
		}

	}

	// 组装List<QuestionOptionBean>
	public ArrayList<QuestionOptionBean> getquestion(String answer) {
		// Options are separated by "^#" and each option's name and description by "^%" (escaped
		// because ^ is special in regex). For example, "A^%red^#B^%blue" gives A/red and B/blue.
		// The -1 limit keeps a trailing empty description, so "A^%" gives description "".
		ArrayList<QuestionOptionBean> qlist = new ArrayList<QuestionOptionBean>();
		if (!TextUtils.isEmpty(answer)) {

			String[] optionStr = answer.split("\\^#");

			for (int i = 0; i < optionStr.length; i++) {
				QuestionOptionBean qoption = new QuestionOptionBean();
				String[] option = optionStr[i].split("\\^%", -1);

				qoption.setName(option[0]);
				qoption.setDescription(option[1]);

				qlist.add(qoption);
			}

		}
		return qlist;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_look_img:
			// Each file becomes a full image URL, and the viewer opens on the first image.
			List<ImgBean> imglist = new ArrayList<ImgBean>();
			for (int i = 0; i < file.length; i++) {
				String imgurl = "http://203.0.113.10:8080/bxbx/" + file[i];
				ImgBean imgBean = new ImgBean();
				imgBean.setBigUrl(imgurl);

				imglist.add(imgBean);
			}
			Intent intent = new Intent(getActivity(), ImgDetailsactivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("image", (Serializable) imglist);
			bundle.putInt("image_index", 0);
			intent.putExtras(bundle);
			getActivity().startActivity(intent);
			break;
		// 听录音
		case R.id.tv_look_voice:
			// Only the first voice file is queued and played.
			music.addMusic("http://203.0.113.10:8080/bxbx/" + file[0]);
			music.startMusic();
			break;

		}
	}

	/******************************** 线程 *****************************************/
	private Handler handler = new Handler() {
		// Every reply ends the loading indicator first. For code 1, state "-1", "0" and "1" each
		// map to a toast, other states show nothing, and a body that is not valid JSON shows the
		// server error.
		public void handleMessage(Message msg) {
			stopLoading();
			switch (msg.what) {
			case 1:
				String message = "" + msg.obj;
				if (!TextUtils.isEmpty(message)) {
					JSONObject job;
					try {
						job = new JSONObject(message);
						String state = "" + job.get("state");
						if ("-1".equals(state)) {
							ToastUtils.showToast(getActivity(), "服务器异常", 100);
						} else if ("0".equals(state)) {
							ToastUtils.showToast(getActivity(), "参数不全", 100);
						} else if ("1".equals(state)) {
							ToastUtils.showToast(getActivity(), "答题成功", 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtils.showToast(getActivity(), "服务器异常", 100);
					}
				}

				break;
			case 2:
				ToastUtils.showToast(getActivity(), "服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast(getActivity(), "世界最远的距离就是没有网", 100);
				break;

			}
		};
	};

	/**
	 * 学生提交答案
	 * 
	 * @param specificId
	 * @param userId
	 *            做题学生ID
	 * @param designate
	 *            学生指定答案
	 */
	private void studentSubmitAnswer(String specificId, String userId, String designate) {
		// Each tap sends a fresh request with the full current answer, not a change to the earlier
		// one.
		startLoading();
		String path = "http://203.0.113.10:8080/bxbx/homework/studentSubmitAnswerApp.app";
		String[] neme = { "specificId", "userId", "designate" };

		String[] pass = { specificId, userId, designate };

		HttpConnectUtil.sendPost(path, neme, pass, new HttpConnectUtil.HttpCallbackListener() {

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

	@Override
	public void onDestroy() {
		// The null check covers a page destroyed before initView created the player.
		if(music!=null){
			music.stopMusic();
		}
		super.onDestroy();
	}
}
