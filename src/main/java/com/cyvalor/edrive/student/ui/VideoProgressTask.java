/*
 * Runs on a java.util.Timer thread and only posts message 1 to the player's hideHandler, so any
 * view work happens on that handler's thread instead of the timer's.
 */
package com.cyvalor.edrive.student.ui;

import java.util.TimerTask;

/**
 * 视频进度任务
 *
 */
class VideoProgressTask extends TimerTask {

    final VideoPlayer player;

    VideoProgressTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.hideHandler.sendEmptyMessage(1);
    }

}
