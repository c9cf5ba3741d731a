/*
 * Hosts a timed simulated exam page in MyWebView, loading the page from the "url" extra and taking
 * the exam length in minutes from the "time" extra. remainingSeconds starts at that length times
 * sixty and is shared with the ExamCountdownTask thread started by startTimer, while
 * ExamTimerHandler and ExamJsBridge are both given this activity. finishExam clears running, works
 * out the time used and passes it to the page's complete function; onDestroy also clears running.
 */
package com.cyvalor.edrive.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyvalor.edrive.student.BaseActivity;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.support.AppState;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.SimpleListener;
import com.cyvalor.edrive.student.view.MyWebView;

/**
 * 模拟考试界面
 * 
 * 
 */
@ContentView(R.layout.simulate_exam)
public class SimulationExam extends BaseActivity {
	@ViewInject(R.id.exam_title)
	private RelativeLayout titleLayout;

	@ViewInject(R.id.web)
	private MyWebView webView;

	@ViewInject(R.id.time)
	TextView timeView;

	@ViewInject(R.id.submit)
	TextView submitView;

	private String url; // 加载的url

	/**
	 * Starts at totalMinutes * 60 and is read by finishExam to work out the time used.
	 */
	int remainingSeconds; // 还剩余的秒数

	private int totalMinutes; // 总时间,单位分钟

	/**
	 * State codes that belong to this activity and must stay distinct from each other.
	 */
	final int stateRunning = 1;

	final int stateFinished = 2;
	ExamTimerHandler timerHandler; // 计时器消息处理器
	/**
	 * Starts true and is set to false both by finishExam and by onDestroy.
	 */
	boolean running = true; // 计时器是否运行

	// webview的监听器
	private SimpleListener webListener = new ExamJsBridge(this);

	private void initViews() {
		timerHandler = new ExamTimerHandler(this);
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		// Defaults to 0 when the extra is missing, which gives 0 remaining seconds.
		totalMinutes = intent.getIntExtra("time", 0);
		remainingSeconds = totalMinutes * 60; // 剩余总时间,单位秒
		webView.loadUrl(url);
		webView.setListener(webListener);
		AppUtils.setLinearLayoutParams(titleLayout, ViewGroup.LayoutParams.MATCH_PARENT,
				AppState.screenHeight / 11, 0, 0, 0, 0);
	}

	@OnClick(R.id.exam_back)
	public void backClick(View view) {
		finishActivity();
	}

	@OnClick(R.id.submit)
	public void rightClick(View view) {
		finishExam();
	}

	final void finishExam() { // 结束考试
		running = false;
		// 用时=总时间(秒)-剩余时间(秒)
		int usedSeconds = totalMinutes * 60 - remainingSeconds;
		int minutes = usedSeconds / 60;
		int seconds = usedSeconds % 60;
		// 格式为"分,秒",如用时5分32秒,则为"5,32"
		String time = minutes + "," + seconds;
		// The time string is placed inside single quotes as the argument to the page's complete
		// function.
		webView.loadUrl("javascript:complete('" + time + "')");
	}

	final void startTimer() {
		Thread timerThread = new Thread(new ExamCountdownTask(this));
		timerThread.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		running = false;
	}
}
