package com.welvaren.recorder;

import android.media.projection.MediaProjection;

/**
 * Stand-in for the screen live-streaming recorder (a streaming engine is not rebuilt here): it
 * records what it was asked to stream and when it was stopped.
 */
public class LiveRecorder {
	private static LiveRecorder instance;
	public boolean live;
	public int bitRate;
	public String pushUrl;

	public static synchronized LiveRecorder getInstance() {
		if (instance == null) {
			instance = new LiveRecorder();
		}
		return instance;
	}

	public void startLive(int bitRate, String pushUrl, MediaProjection projection) {
		this.bitRate = bitRate;
		this.pushUrl = pushUrl;
		live = true;
	}

	public void stopLive() {
		live = false;
	}
}
