/*
 * When run, sends message 1 to the splash screen's handler, which moves on to the main frame.
 */
package com.cyvalor.edrive.student.ui;

class LoadingTimeoutTask implements Runnable {

	final Loading loading;

	LoadingTimeoutTask(Loading loading) {
		this.loading = loading;
	}

	@Override
	public void run() {
		loading.handler.sendEmptyMessage(1);
	}

}
