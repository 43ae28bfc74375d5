/*
 * Hosts the live and video tabs inside one content frame, using two checked buttons as the tab
 * switch. The live tab shows either a teacher or a student fragment, picked from the stored user
 * type on every switch. Fragments are created on first use and added with fixed tags; after that
 * they are only hidden and shown, so each keeps its state across switches. The right icon opens
 * room creation, room search or video search depending on the checked tab and user type.
 */
package com.zalsatra.study;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yu.base.BaseFrament;
import com.zalsatra.study.video.SearchVideoActivity;

/**
 *  直播视频.
 */
public class LiveMainFrament extends BaseFrament implements View.OnClickListener {

    private View view;
    private CheckedTextView btn_switch_live;
    private CheckedTextView btn_switch_video;
    private FrameLayout layout_live_content;
    private FrameLayout layout_title;
    private ImageView btn_live_right;

    /**
     * Created lazily by chooiesFragmentByIndex; stays null until that tab is first shown, unless
     * recovered from the child manager by tag.
     */
    private LiveTeacherFrament liveTeacher;
    private LiveStudentFrament liveStudent;
    private VideoFrament videoFrament;
    /**
     * Set at the start of each chooiesFragmentByIndex call; hideFragments reads it, so it must be
     * assigned before that call.
     */
    private FragmentManager fManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated before super.onCreateView so the field is already set when the base
        // fragment's onCreateView runs.
        view = inflater.inflate(R.layout.study_activity_live_main, null);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initView() {
        btn_switch_live = (CheckedTextView) view.findViewById(R.id.btn_switch_live);
        btn_switch_video = (CheckedTextView) view.findViewById(R.id.btn_switch_video);
        layout_live_content = (FrameLayout) view.findViewById(R.id.layout_live_content);
        layout_title = (FrameLayout) view.findViewById(R.id.layout_title);
        btn_live_right = (ImageView) view.findViewById(R.id.btn_live_right);
    }

    @Override
    public void initData() {
        setImmerseLayout(layout_title);
        // Opens on the live tab.
        chooiesFragmentByIndex(0);
    }

    @Override
    public void addListener() {
        btn_switch_live.setOnClickListener(this);
        btn_switch_video.setOnClickListener(this);
        btn_live_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_switch_live:
                // Tapping the already checked tab does nothing, so no transaction is built for a
                // tab already shown.
                if(!btn_switch_live.isChecked()){
                    btn_switch_live.setChecked(true);
                    btn_switch_video.setChecked(false);
                    chooiesFragmentByIndex(0);
                }
                break;
            case R.id.btn_switch_video:
                if(!btn_switch_video.isChecked()) {
                    btn_switch_live.setChecked(false);
                    btn_switch_video.setChecked(true);
                    chooiesFragmentByIndex(1);
                }
                break;
            case R.id.btn_live_right:
                // On the live tab the target depends on user type: teachers create a room, and
                // anyone else searches rooms.
                if(btn_switch_live.isChecked()){
                    String type = getActivity().getSharedPreferences("appinfo", 0).getString("u_type", "");
                    if ("teacher".equals(type)) {
                        Intent intent = new Intent(getActivity(), CreatRoomActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), SearchRoomActivity.class);
                        startActivity(intent);
                    }
                }else{
                    Intent intent = new Intent(getActivity(), SearchVideoActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 显示Fragment
     */
    private void chooiesFragmentByIndex(int index) {
        // u_type is read on each call, so the live tab follows the currently stored user type.
        String type = getActivity().getSharedPreferences("appinfo", 0).getString("u_type", "");
        fManager = getChildFragmentManager();
        FragmentTransaction transaction = fManager.beginTransaction();
        // All known fragments are hidden first; the chosen one is then added or shown in the same
        // transaction, so only it stays visible.
        hideFragments(transaction);
        switch (index) {
            case 0:
                if ("teacher".equals(type)) {
                    if (liveTeacher == null) {
                        liveTeacher = new LiveTeacherFrament();
                        transaction.add(R.id.layout_live_content, liveTeacher, "tag0");
                    } else {
                        transaction.show(liveTeacher);
                    }
                    // Teachers get the create-class icon and others the search icon; on the video
                    // tab the icon is hidden.
                    btn_live_right.setVisibility(View.VISIBLE);
                    btn_live_right.setImageResource(R.drawable.img_creat_class);

                } else {
                    if (liveStudent == null) {
                        liveStudent = new LiveStudentFrament();
                        transaction.add(R.id.layout_live_content, liveStudent, "tag1");
                    } else {
                        transaction.show(liveStudent);
                    }
                    btn_live_right.setVisibility(View.VISIBLE);
                    btn_live_right.setImageResource(R.drawable.btn_search);
                }
                break;
            case 1:
                if (videoFrament == null) {
                    videoFrament = new VideoFrament();
                    transaction.add(R.id.layout_live_content, videoFrament, "tag2");
                } else {
                    transaction.show(videoFrament);
                }

                btn_live_right.setVisibility(View.INVISIBLE);
                btn_live_right.setImageResource(R.drawable.btn_search);
                break;
        }
        // One commit applies the hides and the add or show together.
        transaction.commit();
    }

    /**
     * 隐藏Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        // For each fragment, a null field is looked up by its tag in the child manager, so a
        // fragment the manager already holds is hidden and reused instead of a second copy being
        // added under the same tag.
        if (liveTeacher != null) {
            transaction.hide(liveTeacher);
        } else {
            liveTeacher = (LiveTeacherFrament) fManager.findFragmentByTag("tag0");
            if (liveTeacher != null) {
                transaction.hide(liveTeacher);
            }
        }

        if (liveStudent != null) {
            transaction.hide(liveStudent);
        } else {
            liveStudent = (LiveStudentFrament) fManager.findFragmentByTag("tag1");
            if (liveStudent != null) {
                transaction.hide(liveStudent);
            }
        }

        if (videoFrament != null) {
            transaction.hide(videoFrament);
        } else {
            videoFrament = (VideoFrament) fManager.findFragmentByTag("tag2");
            if (videoFrament != null) {
                transaction.hide(videoFrament);
            }
        }
    }
}
