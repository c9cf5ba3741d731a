/*
 * Replay handler that closes the player's confirm dialog, rewinds the video view to position 0 and
 * starts playback again.
 */
package com.cyvalor.edrive.student.ui;

import android.view.View;

class ReplayClickListener implements View.OnClickListener
{

	final VideoPlayer videoPlayer;

	ReplayClickListener(VideoPlayer videoPlayer)
	{
		this.videoPlayer = videoPlayer;
	}

	@Override
	public void onClick(View v) {
		// 从开始位置播放视频
        videoPlayer.confirmDialog.dismiss();
        videoPlayer.videoView.seekTo(0);
        videoPlayer.videoView.start();
	}

}
