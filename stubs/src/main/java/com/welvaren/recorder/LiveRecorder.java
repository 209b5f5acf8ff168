package com.welvaren.recorder;

import android.media.projection.MediaProjection;

/**
 * Stand-in for the screen live-streaming recorder (a streaming engine is not rebuilt here): it
 * takes start and stop and streams nothing.
 */
public class LiveRecorder {
	private static LiveRecorder instance;

	public static synchronized LiveRecorder getInstance() {
		if (instance == null) {
			instance = new LiveRecorder();
		}
		return instance;
	}

	public void startLive(int bitRate, String pushUrl, MediaProjection projection) {
	}

	public void stopLive() {
	}
}
