/*
 * Ticks the SimulationExam countdown once per second for as long as examPage.running is true. Each
 * pass either decrements remainingSeconds and posts stateRunning to timerHandler or, once no
 * seconds remain, posts stateFinished.
 */
package com.cyvalor.edrive.student.ui;

/**
 * 考试倒计时任务
 *
 */
class ExamCountdownTask implements Runnable {

    final SimulationExam examPage;

    ExamCountdownTask(SimulationExam examPage) {
        this.examPage = examPage;
    }

    @Override
    public void run() {
        // Clearing running ends the loop after the current sleep, within about one second.
        while (examPage.running) {
            if (examPage.remainingSeconds > 0) {
                examPage.remainingSeconds--;
                examPage.timerHandler.sendEmptyMessage(examPage.stateRunning);

            } else {
                examPage.timerHandler.sendEmptyMessage(examPage.stateFinished);

            }

            try {
                // The one-second sleep makes each decrement match one second of elapsed time.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

}
