/*
 * Closes the player's prompt dialog first, then forwards the clicked view to the player's
 * pauseClick.
 */
package com.cyvalor.edrive.student.ui;

import android.view.View;

/**
 * 视频播放按钮单击监听
 *
 */
class VideoPlayClickListener implements View.OnClickListener {

    final VideoPlayer player;

    VideoPlayClickListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.promptDialog.dismiss();
        player.pauseClick(v);
    }

}
