/*
 * Handles messages for the video player. Message 1 hides the control panel, and also hides the
 * media controller when videoInfo is present with getDrag_drop() of zero or more; other message
 * codes do nothing here.
 */
package com.cyvalor.edrive.student.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ControllerHandler extends Handler {
	
	final VideoPlayer player;

	ControllerHandler(VideoPlayer videoPlayer) {
		this.player = videoPlayer;
	}

	/**
	 * 消息处理handler
	 * 
	 * @param msg
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: { // 控制控制面板自动隐藏
			player.controlPanel.setVisibility(View.INVISIBLE);
			if (player.videoInfo != null && player.videoInfo.getDrag_drop() >= 0) {
				player.mediaController.hide();
			}
			break;
		}
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
