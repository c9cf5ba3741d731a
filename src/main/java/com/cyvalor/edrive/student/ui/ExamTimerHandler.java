/*
 * Applies countdown updates to SimulationExam's views: messages with what 1 redraw the remaining
 * time, and messages with what 2 announce that time is up and end the exam.
 */
package com.cyvalor.edrive.student.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.DateUtils;

/**
 * 模拟考试计时handler
 *
 */
class ExamTimerHandler extends Handler {

    final SimulationExam examPage;

    ExamTimerHandler(SimulationExam examPage) {
        this.examPage = examPage;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 更新时间
                // Seconds are multiplied by 1000 because formatDuration takes milliseconds, e.g.
                // 90 seconds remaining becomes 90000.
                String time = DateUtils.formatDuration(examPage.remainingSeconds * 1000);
                examPage.timeView.setText("倒计时 " + time);
                break;

            case 2:// 考试时间到
                AppUtils.showToast(examPage, "亲,考试时间到了", Toast.LENGTH_SHORT);
                examPage.finishExam();
                break;
        }

        super.handleMessage(msg);
    }

}
