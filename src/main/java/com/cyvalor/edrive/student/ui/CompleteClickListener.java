/*
 * Closes the video player's confirm dialog, then sets RESULT_OK with an isComplete extra of true
 * before finishing the player, so the starting activity can read the outcome in its result
 * callback.
 */
package com.cyvalor.edrive.student.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CompleteClickListener implements View.OnClickListener
{

	final VideoPlayer player;

	CompleteClickListener(VideoPlayer videoPlayer)
	{
		player = videoPlayer;
	}

	@Override
	public void onClick(View v) {
		player.confirmDialog.dismiss();
		Intent intent = new Intent();
		intent.putExtra("isComplete", true);
		player.setResult(Activity.RESULT_OK, intent);
		player.finishActivity();
	}

}
