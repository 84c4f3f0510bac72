/*
 * Switches between a full-screen VideoView and a WebView: normal videos loop through a filtered
 * list, a single motion video can be played on demand, and touching or finishing a video brings
 * the web page back. Each dismissal arms a Timer that, after VIDEO_RESTART_INTERVAL, calls
 * playVideos on the UI thread to reload the library and resume the loop. The view listeners, the
 * timer callback and the public methods all read and change the same fields: currentVideoType,
 * currentVideoIndex, both lists and the timer. Injection must happen in the constructor before
 * initVideoView, because loading the lists and the touch handler both use the injected services.
 */
package com.evrodex.browser.component;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.listener.AbstractCallback;
import com.evrodex.browser.listener.EventListener;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.service.VideoService;
import com.evrodex.browser.service.impl.FileServiceImpl;
import com.evrodex.browser.ui.MainActivity;
import com.evrodex.browser.utility.ConstantValues;
import com.evrodex.browser.utility.Util;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class VideoComponent {

	/**
	 * Event codes passed as the second argument of the playback listener's onAction;
	 * restartVideoLoop sends VIDEO_STARTED and toggleHideVideo sends the other two.
	 */
	public static final int VIDEO_VISIBLE = 11;
	public static final int VIDEO_DISMISSED = 12;
	public static final int VIDEO_STARTED = 10;


	/**
	 * Kind of content now in the VideoView; it is NONE after construction or stopVideos, and
	 * MOTION_BUTTON makes completion return to the web view instead of advancing.
	 */
	public static final int VIDEO_TYPE_NONE = -1;
	public static final int VIDEO_TYPE_NORMAL = 0;
	public static final int VIDEO_TYPE_MOTION = 1;
	public static final int VIDEO_TYPE_MOTION_BUTTON = 2;

	/**
	 * 1000 * 60 * 2 = 120000 ms, the delay before videos come back after a dismissal.
	 */
	public static final int VIDEO_RESTART_INTERVAL = 1000 * 60 * 2;

	private Timer videoFlipBackTimer;

	/**
	 * Cleared by disableTimerCallsTemporarily for DELAY_2_SECONDS, so calls to
	 * startVideoFlipperTimer within that window, for example from several touch events, return
	 * without rescheduling.
	 */
	private boolean timerResettable = true;

	private VideoView videoView;
	private WebView webView;
	private AbstractCallback videoPlaybackListener;

	@Inject LocalCacheService localCacheService;
	@Inject VideoService videoService;

	private List<String> videoList;

	private List<String> motionVideoList;

	private int numberOfVideos;
	/**
	 * Index into videoList of the video last chosen by getNextVideo; the error listener also
	 * passes it to handleVideoPlayingError.
	 */
	private int currentVideoIndex;
	public int currentVideoType;

	public VideoComponent(VideoView videoView, WebView webView, AbstractCallback onVideoPlaybackEventListener) {
		// Fills localCacheService and videoService before initVideoView runs, since it needs both.
		ApplicationLoader.getDeviceSettingsComponent().inject(this);
		this.videoView = videoView;
		this.webView = webView;
		this.currentVideoType = VIDEO_TYPE_NONE;
		this.numberOfVideos = 0;
		this.currentVideoIndex = 0;
		this.videoPlaybackListener = onVideoPlaybackEventListener;
		this.initVideoView();
	}

	public void initVideoView() {
        videoList = getPlayableVideosFromExternalStorage(VIDEO_TYPE_NORMAL);
		motionVideoList = getPlayableVideosFromExternalStorage(VIDEO_TYPE_MOTION);

        // With no playable normal videos the web view is shown and numberOfVideos stays 0.
        if (VideoComponent.this.videoList == null || VideoComponent.this.videoList.isEmpty()) {
        	toggleHideVideo(true);
        } else {
        	Util.showDevToast("Videos: " + videoList.size() + " -- MotionVideo: " + motionVideoList.size());

        	numberOfVideos = videoList.size();
        }

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// A motion-button video plays once: when it completes, the type reverts to normal,
				// the web view returns and the restart timer is armed; any other type advances to
				// the next looped video.
				if(currentVideoType == VIDEO_TYPE_MOTION_BUTTON) {
					currentVideoType = VIDEO_TYPE_NORMAL;

                    toggleHideVideo(true);
					startVideoFlipperTimer();
				} else {
					startNextVideo();
				}
			}
        });

        videoView.setOnTouchListener(new View.OnTouchListener() {
    		@Override
    		public boolean onTouch(View v, MotionEvent event) {
    			// In video-only mode, returning true consumes the touch so the video stays up;
    			// otherwise the web view is shown, the restart timer is armed, and returning false
    			// leaves the event to the VideoView.
    			if (localCacheService.getLocalSettingsContent().videoOnlyMode()) {// user can't dismiss
    				return true;
    			} else {// user can dismiss
    				toggleHideVideo(true);
    				startVideoFlipperTimer();

    				return false;
    			}
    		}
		});

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// completion listener; the failing file is then deleted and the video service
				// updated.
				videoView.stopPlayback();

				toggleHideVideo(true);

				handleVideoPlayingError(currentVideoType, currentVideoIndex);
				return true;
			}
		});
	}

	/**
	 * Loads the next video before making the view visible, arms the restart timer only if none
	 * exists, then reports VIDEO_STARTED.
	 */
	public void restartVideoLoop() {
		startNextVideo();
		toggleHideVideo(false);

		if (videoFlipBackTimer == null) {
			startVideoFlipperTimer();
		}

		if(videoPlaybackListener != null) {
			videoPlaybackListener.onAction(true, VIDEO_STARTED);
		}
	}

	public void toggleHideVideo(boolean toggleHide) {
		// Web touches are turned back on after DELAY_100_MILLISECONDS, not at the same moment the
		// web view becomes visible.
		if (toggleHide) {// We are reverting back. Show Web view now
			videoView.clearFocus();
			videoView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);

			Util.delayedTask(ConstantValues.DELAY_100_MILLISECONDS, new EventListener() {
				@Override
				public void onEvent() {
					toggleDisableWebViewTouch(false);
				}
			});

			videoPlaybackListener.onAction(null, VIDEO_DISMISSED);
		} else { // Start Video mode
			// Showing video also pops the WebView back-stack to its first page and blocks web
			// touches through the static flag on MainActivity.
			videoView.requestFocus();
			videoView.setVisibility(View.VISIBLE);
			resetWebView();

			toggleDisableWebViewTouch(true);
			webView.setVisibility(View.GONE);

			videoPlaybackListener.onAction(null, VIDEO_VISIBLE);
		}
	}

	/** Disable touch events for WebView, useful if we start Video now */
	private void toggleDisableWebViewTouch(boolean toggleDisable) {
		MainActivity.isWebViewTouchDisabled = toggleDisable;
	}

	private void startNextVideo() {
		// getNextVideo returns null when the index is past the end of the list; then nothing plays
		// and currentVideoType keeps its value.
		Uri vid = getNextVideo();

        if (vid != null) {
        	videoView.setVideoURI(vid);
        	videoView.requestFocus();

        	startPlayingVideo();

        	currentVideoType = VIDEO_TYPE_NORMAL;
        }
	}

	public void startMotionVideo() {
		// Only the first motion video is played; an empty list makes this a no-op.
		if (motionVideoList.size() == 0) {
			return;
		}

		String videoPath = motionVideoList.get(0);

	    Uri vid = Uri.parse(videoPath);

	    if (vid != null) {
	    	videoView.setVideoURI(vid);
	    	videoView.requestFocus();

	    	startPlayingVideo();

	    	currentVideoType = VIDEO_TYPE_MOTION;
	    }
	}

	private void startPlayingVideo() {
		// In template-only mode the URI is set but playback is not started.
		if (!localCacheService.getLocalSettingsContent().templateOnlyMode()) {
			videoView.start();
		}
	}

	/**
	 * After reloading, video is hidden if none remain; otherwise the loop restarts only when
	 * nothing is playing or video is hidden. If the timer fires while a NORMAL video is visible,
	 * only the reload happens, which still resets the index to 0.
	 */
	public void playVideos() {
		if (!localCacheService.getLocalSettingsContent().templateOnlyMode()) {
			reloadVideoLibrary();

			if (numberOfVideos == 0) {
				toggleHideVideo(true);
			} else if (currentVideoType == VIDEO_TYPE_NONE || videoView.getVisibility() == View.GONE) {
				restartVideoLoop();
			}
        }
	}

	private void reloadVideoLibrary() {
		videoList = getPlayableVideosFromExternalStorage(VIDEO_TYPE_NORMAL);
		motionVideoList = getPlayableVideosFromExternalStorage(VIDEO_TYPE_MOTION);

        if (videoList == null || videoList.isEmpty()) {
        	// An empty library cancels the timer, stops playback, shows the web view and zeroes
        	// both counters.
        	stopVideos();
        	numberOfVideos = 0;
        	currentVideoIndex = 0;
        } else {
        	currentVideoIndex = 0;
        	numberOfVideos = videoList.size();
        }
	}

	public void stopVideos() {
		// cancel ends the timer's thread and purge drops cancelled tasks; setting the field to
		// null lets restartVideoLoop create a new one.
		if (videoFlipBackTimer != null) {
			videoFlipBackTimer.cancel();
			videoFlipBackTimer.purge();
			videoFlipBackTimer = null;
		}

		videoView.stopPlayback();
		videoView.pause();

		currentVideoType = VIDEO_TYPE_NONE;

        toggleHideVideo(true);
	}

	/**
	 * The index refers to videoList; a failing motion video is the first of motionVideoList, the
	 * one startMotionVideo plays. Any exception is swallowed.
	 */
	public void handleVideoPlayingError(int videoType, int videoIndex) {
		try {
			Util.showDevToast("Can't play video");

			String videoPath = videoType == VIDEO_TYPE_MOTION ? motionVideoList.get(0) : videoList.get(videoIndex);

			FileServiceImpl fileServiceImpl = new FileServiceImpl();
			fileServiceImpl.deleteFile(videoPath);

			videoService.updateLocalVideos(videoType, false);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private Uri getNextVideo() {
		Uri vid = null;

		// If last video, then start from the beginning
		if (currentVideoIndex == (numberOfVideos - 1)) {
			currentVideoIndex = 0;
		} else {
			currentVideoIndex = currentVideoIndex + 1;
		}

		// With numberOfVideos 0 and an empty list, index 0 becomes 1, which is above size - 1 =
		// -1, so null is returned.
		if (currentVideoIndex > (videoList.size() - 1)) {
			return null;
		}

		String videoPath = videoList.get(currentVideoIndex);

		vid = Uri.parse(videoPath);

		return vid;
	}

	public void startVideoFlipperTimer() {
		// Within two seconds of the last reset the call returns early; otherwise it blocks further
		// resets for two seconds and goes on.
		if (timerResettable) {
			disableTimerCallsTemporarily();
		} else {
			return;
		}

		// A pending restart is cancelled, so the two-minute delay counts only from the newest
		// dismissal.
		if (videoFlipBackTimer != null) {
			videoFlipBackTimer.cancel();
	 		videoFlipBackTimer.purge();
		}

		// Restart the timer that brings the videos back
		videoFlipBackTimer = new Timer();
			 Log.e("VideoComponent", "Video timer restarted...");
			 videoFlipBackTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// TimerTask.run executes on the Timer's background thread, and playVideos
					// changes views, so it is posted to the UI thread.
					Util.runOnUiThread(new EventListener() {
						@Override
						public void onEvent() {
							playVideos();
						}
					});
				}
			}, VIDEO_RESTART_INTERVAL);
	}

	private void disableTimerCallsTemporarily() {
		timerResettable = false;

		Util.delayedTask(ConstantValues.DELAY_2_SECONDS, new EventListener() {
			@Override
			public void onEvent() {
				timerResettable = true;
			}
		});
	}

	/*
	 * This method will return a list containing only playable videos. count will be zero if no playable video found
	 * */
	List<String> getPlayableVideosFromExternalStorage(int videoCategory) {
		List<String> videoList = videoService.getVideosFromExternalStorage(videoCategory);

		// Removing at i shifts later items left, so i-- tests the same position again; with [a,
		// bad, c], bad is removed at 1 and index 1, now c, is checked next. The service's list is
		// changed in place and returned.
		for (int i = 0; i < videoList.size(); i++) {
			if (!Util.isValidVideoFile(videoList.get(i))) {
				videoList.remove(i);
				i--;
			}
		}

		return videoList;
	}

	/**
	 * Note: A WebView stores any sub-location pages in the back-stack. So, we need to clear all the back-stack of this
	 * WebView instance
	 */
	public void resetWebView() {
		// goBack is called until canGoBack is false, leaving the WebView on the first page of its
		// history.
		if (webView != null) {
			while(webView.canGoBack()) {
				webView.goBack();
			}
		}
	}
}
