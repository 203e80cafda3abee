package com.obvenia.im.ui.friends.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.MediaController;
import android.widget.VideoView;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;

public class VideoActivity extends SimpleActivity {
	private VideoView videoView;
	private int seekPosition;

	private void pausePlayback() {
		videoView.pause();
		videoView.setKeepScreenOn(false);
	}

	/**
	 * Start or resume playback. If playback had previously been paused,
	 * playback will continue from where it was paused. If playback had been
	 * stopped, or never started before, playback will start at the beginning.
	 */
	private void startPlayback() {
		videoView.start();
		videoView.setKeepScreenOn(true); 
	}

  /**
   * Saves the position so onPrepared can seek back to it when the video is prepared again after
   * resume.
   */
  @Override
  protected void onPause() {
	  super.onPause();
	  // Capture the current video position and pause the video.
	  seekPosition = videoView.getCurrentPosition();
	  videoView.pause();
  }

  @Override
  protected void onResume() {
	  super.onResume();
	  videoView.resume();
  }

	// Pause playback when the activity is stopped.
  @Override
  protected void onStop() {
	  super.onStop();
	  pausePlayback();
  }

	@Override
	protected int getLayoutId() {
		return R.layout.activity_video;
	}

	@Override
	protected void initView() {
		statusBarHelper.setTranslucent(false);

		Intent i = getIntent();
		String path = i.getStringExtra("VIDEO_PATH");

		videoView = (VideoView) findViewById(R.id.videoview_video);

		MediaController mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		videoView.setMediaController(mediaController);

		videoView.setVideoPath(path);

		videoView
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {
						videoView.requestLayout();
						// After a resume the saved position is restored instead of auto-starting,
						// and it is reset to 0 so later preparations start normally.
						if (seekPosition != 0) {
							videoView.seekTo(seekPosition);
							seekPosition = 0;
						} else {
							startPlayback();
						}

					}

				});

		// Lets the screen turn off once playback ends.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				videoView.setKeepScreenOn(false);
			}

		});

	}
}
