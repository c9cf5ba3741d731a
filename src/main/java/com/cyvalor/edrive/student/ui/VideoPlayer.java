/*
 * Plays one video, full screen, described by JSON in the launching intent's "data" extra, and
 * resumes from a stored position. onCreate parses the VideoInfo, reads the saved position from
 * DbHelper and calls initPlayer, which wires the listeners. onPrepared then starts playback,
 * onResume seeks once, and onPause saves progress and stops the player. A positive drag_drop value
 * attaches a MediaController whose visibility a tap toggles with a timed hide; otherwise a tap
 * pauses or resumes behind an overlay. When playback completes, a video with a positive id submits
 * a lesson request, and any other video offers replay or exit.
 */
package com.cyvalor.edrive.student.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyvalor.edrive.student.BaseActivity;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.api.ApiParams;
import com.cyvalor.edrive.student.api.DbHelper;
import com.cyvalor.edrive.student.entity.VideoInfo;
import com.cyvalor.edrive.student.support.AppState;
import com.cyvalor.edrive.student.support.DateUtils;
import com.cyvalor.edrive.student.support.HttpHelper;
import com.cyvalor.edrive.student.view.MarqueeTextView;
import com.cyvalor.edrive.student.view.MyConfirmDialog;
import com.cyvalor.edrive.student.view.MyProgressDialog;
import com.cyvalor.edrive.student.view.MyPromptDialog;

import java.util.List;
import java.util.Timer;

import org.apache.http.NameValuePair;

@ContentView(R.layout.video_player_activity)
// 加载层,重播,暂停
public class VideoPlayer extends BaseActivity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener {

	@ViewInject(R.id.video_player_video)
	VideoView videoView;
	@ViewInject(R.id.video_player_loadlayout)
	private LinearLayout loadingLayout;
	@ViewInject(R.id.video_player_controllayout)
	RelativeLayout controlPanel;
	@ViewInject(R.id.video_player_coverlayout)
	private RelativeLayout coverLayout;
	@ViewInject(R.id.video_player_title)
	private MarqueeTextView titleView;
	@ViewInject(R.id.video_player_time)
	private TextView timeText;
	@ViewInject(R.id.video_player_play)
	private ImageView playIcon;

	/**
	 * This is created only when drag_drop is positive, and pauseClick calls it only in that mode.
	 */
	MediaController mediaController;
	/**
	 * Milliseconds to seek to in onResume; it is set to -1 once applied.
	 */
	private int resumePosition;
	VideoInfo videoInfo;

	private Uri videoUri;
	MyProgressDialog progressDialog;
	MyPromptDialog promptDialog;
	MyConfirmDialog confirmDialog;

	/**
	 * This stays false until onPrepared runs, so taps are ignored before then and position and
	 * duration are never read from an unprepared player.
	 */
	private boolean isPrepared;
	/**
	 * The timer is created on first use and reused for every later hide task.
	 */
	private Timer hideTimer;
	Handler hideHandler;

	private void initPlayer() {
		hideHandler = new ControllerHandler(this);

		userInfo = DbHelper.findUserInfo(this);

		// 设置播放器充满屏幕
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		titleView.setText(videoInfo.getTitle());
		// The drag_drop value chooses the mode: positive means a seekable controller with no play
		// icon, otherwise an overlay with a play icon.
		if (videoInfo != null && videoInfo.getDrag_drop() > 0) {
			mediaController = new MediaController(this);
			videoView.setMediaController(mediaController);
			controlPanel.setBackgroundResource(R.drawable.cover_empty_bg);
			coverLayout.setBackgroundResource(R.color.white);
			playIcon.setVisibility(View.GONE);
		} else {
			controlPanel.setBackgroundResource(R.color.white);
			coverLayout.setBackgroundResource(R.drawable.cover_empty_bg);
			playIcon.setVisibility(View.VISIBLE);
		}
		// Setting the URI starts asynchronous preparation, and the listeners registered next
		// receive its results.
		videoView.setVideoURI(videoUri);
		videoView.setOnPreparedListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnCompletionListener(this);
	}

	@OnClick({ R.id.video_player_touchView, R.id.video_player_play })
	public void pauseClick(View v) {
		if (isPrepared) {
			// controlPanel's visibility serves as the toggle state, so hiding the panel resumes
			// playback or hides the controller, and showing it pauses playback or shows the
			// controller.
			if (controlPanel.getVisibility() == View.VISIBLE) {
				// 隐藏
				controlPanel.setVisibility(View.INVISIBLE);
				if (videoInfo != null && videoInfo.getDrag_drop() > 0) {
					mediaController.hide();
				} else {
					videoView.start();
				}
			} else {
				// 显示
				String position = DateUtils
						.formatDuration(videoView.getCurrentPosition());
				String duration = DateUtils.formatDuration(videoView
						.getDuration());
				// The time text is filled in only when the panel is shown, and it is not updated
				// while the panel stays visible.
				timeText.setText(position + "/" + duration);
				controlPanel.setVisibility(View.VISIBLE);
				if (videoInfo != null && videoInfo.getDrag_drop() > 0) {
					mediaController.show();
					scheduleHideControls();
				} else {
					videoView.pause();
				}
			}
		}
	}

	private void scheduleHideControls() {
		if (hideTimer == null) {
			hideTimer = new Timer();
		}
		// The task is one-shot and runs after 2400 ms, and each show adds a new task to the same
		// timer.
		hideTimer.schedule(new VideoProgressTask(this), 2400);
	}

	private void submitLesson() {
		List<NameValuePair> postParams = ApiParams.getVideoParams(videoInfo
				.getId());
		String requestUrl = "https://www.drivingschool.example/api/student/getvideolesson?token="
				+ AppState.token;
		HttpHelper helper = new HttpHelper(postParams);
		helper.postRequest(requestUrl, new CourseSubmitCallback(this));
	}

	@OnClick(R.id.video_player_back)
	public void backClick(View view) {
		finishActivity();
	}

	private View.OnClickListener errorDialogClick = new VideoPlayClickListener(
			this);

	View.OnClickListener replayClickListener = new ReplayClickListener(this);
	View.OnClickListener exitClickListener = new CompleteClickListener(this);

	@Override
	public void onCompletion(MediaPlayer mp) {
		// 视频播放完毕: 课时视频请求课时接口,否则提示重播或退出
		if (videoInfo != null && Integer.parseInt(videoInfo.getId()) > 0) {
			submitLesson();
		} else {
			confirmDialog = new MyConfirmDialog(this, false, "温馨提示", "亲,本课时的视频已经播放完啦。", "再看一遍","退出播放",
					replayClickListener, exitClickListener);
			confirmDialog.show();
		}
	}

	// 播放出错
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		promptDialog = new MyPromptDialog(this, "播放出错", "很抱歉,播放出现未知错误!",
				errorDialogClick);
		promptDialog.show();
		// Returning true marks the error as handled, so the MediaPlayer does not go on to call
		// onCompletion.
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 窗口标志 0x13000000
		getWindow().setFlags(318767104, 318767104);
		ViewUtils.inject(this);
		String jsonString = this.getIntent().getStringExtra("data");
		Log.d("EDriveStudent", "播放器数据：" + jsonString);
		videoInfo = JSON.parseObject(jsonString, VideoInfo.class);
		// The saved position is keyed by video id and copied into videoInfo so that onPause can
		// compare against it.
		resumePosition = DbHelper.getVideoPosition(this, videoInfo.getId());
		videoInfo.setPosition(resumePosition);
		videoUri = Uri.parse(videoInfo.getUrl());
		initPlayer();
	}

	// 拦截Home键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// 保存播放进度
		int position = this.videoView.getCurrentPosition();
		// Progress is saved only when the current position is past the stored one, so with 90000
		// stored and 60000 current nothing is written.
		if(this.videoInfo.getPosition() == null || videoInfo.getPosition() < position)
		{
			resumePosition = position;
			// Only videos with a positive id are saved to the database; for others only
			// resumePosition changes, in memory.
			if(videoInfo != null && Integer.parseInt(videoInfo.getId()) > 0)
			{
				videoInfo.setPosition(resumePosition);
				DbHelper.saveVideoInfo(this, videoInfo);
			}
		}
		// Playback is stopped after the position is read, because getCurrentPosition is needed
		// first.
		videoView.stopPlayback();
		if(this.confirmDialog!=null && confirmDialog.isShowing())
		{
			// The dialog is hidden rather than dismissed, so the same instance remains.
			confirmDialog.hide();
		}
		super.onPause();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// 准备完毕并开始播放.
		mp.setLooping(false);
		loadingLayout.setVisibility(View.GONE);
		videoView.start();
		// isPrepared is set only after playback starts, which enables the tap handling in
		// pauseClick.
		isPrepared = true;
	}

	@Override
	protected void onResume() {
		// The seek happens once per stored value, and the reset to -1 stops a later resume from
		// seeking again unless onPause has saved a new position.
		if (resumePosition >= 0) {
			videoView.seekTo(resumePosition);
			resumePosition = -1;
		}
		super.onResume();
	}
}
