/*
 * Wraps a state string and a list of Video.VList items, the same element type that
 * VideoLiveAdapter displays.
 */
package com.zalsatra.study.bean;

import java.util.List;

/**
 * 视频
 *
 */
public class VideoList {
	private String state;
	private List<Video.VList> videoList;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public List<Video.VList> getVideoList() {
		return videoList;
	}

	public void setVideoList(List<Video.VList> videoList) {
		this.videoList = videoList;
	}
}
