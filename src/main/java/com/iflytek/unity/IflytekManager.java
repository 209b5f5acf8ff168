/*
 * Wraps the iFlytek speech SDK for a Unity game. init builds a headless recognizer and a dialog
 * recognizer with the same settings, plus a MediaPlayer; start launches one of them and stop ends
 * listening. Both listeners pass each partial result to onRecoResultHandler, which gathers text
 * segments until the last one arrives. It then converts the PCM audio the SDK saved into an AMR
 * file at the path given to start, and reports "text|seconds" to Unity. Every event reaches Unity
 * as a named string message through AndroidCallbackUnity, and start, stop, playSpeech and
 * stopSpeech need init to have run first.
 */
package com.iflytek.unity;

import android.content.Context;
import android.media.AmrInputStream;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.speech.util.JsonParser;
import com.welvaren.sdk.hk.tgyx.AndroidCallbackUnity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讯飞语音识别管理类<br>
 * 使用步骤：<br>
 * 1. 录音初始化<br>
 * 2. 开始录音<br>
 * 3. 停止录音<br>
 * 4. 应用退出时在onDestroy函数调用以释放资源<br>
 * 
 */
public class IflytekManager {
	/**
	 * Doubles as the "initialised" flag: init does nothing while it is non-null, and onDestroy
	 * clears it so init can run again.
	 */
	private Context _context;
	private SpeechRecognizer _speech_reco;
	private RecognizerDialog _reco_dialog;
	// 语音数据保存的url
	private String _speech_data_url = "";
	// 由Unity传入用来保存语音数据的URL，经转换后使用
	private String _unity_speech_data_url = "";

	private MediaPlayer _media_player;
	/**
	 * Keyed by each partial result's "sn" value, so a repeated sn replaces that segment's text but
	 * keeps its first position; the LinkedHashMap keeps arrival order for the final concatenation.
	 */
	private HashMap<String, String> _speech_result_map = new LinkedHashMap<String, String>();
	/** When the recording started, set in start(); the result measures the speech time from it. */
	private long _speech_start_time;
	/** When the speech ended, 0 until the first of onEndOfSpeech and stop(). */
	private long _speech_end_time;

	/**
	 * Created lazily on the first getInstance call and never cleared, so onDestroy followed by
	 * init reuses the same object.
	 */
	private static IflytekManager _instance;

	// 获取单态函数
	public static IflytekManager getInstance() {
		if (_instance == null)
			_instance = new IflytekManager();

		return _instance;
	}

	// 录音结果的回调处理函数
	private RecognizerListener _reco_listener = new RecognizerListener() {
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			onRecoResultHandler(results, isLast);
		}

		@Override
		public void onError(SpeechError error) {
			// Sent for recognizer errors; no success message follows, so the collected segments
			// stay in the map until the next start clears them.
			AndroidCallbackUnity.getInstance().Callback(
					"AndroidSdkOnSpeechError", error.getPlainDescription(false));
		}

		@Override
		public void onVolumeChanged(int volume) {
			// Forwards the SDK's volume value unchanged as a decimal string.
			AndroidCallbackUnity.getInstance().Callback(
					"AndroidSdkOnSpeechVolumeChanged", String.valueOf(volume));
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}

		@Override
		public void onBeginOfSpeech() {
			Log.i("IflytekManager._reco_listener", "onBeginOfSpeech()");
			AndroidCallbackUnity.getInstance().Callback(
					"AndroidSdkOnSpeechBegin", "");
		}

		@Override
		public void onEndOfSpeech() {
			Log.i("IflytekManager._reco_listener", "onEndOfSpeech()");
			// The first of this and stop() marks the end that the result handler measures to.
			if (_speech_end_time == 0)
				_speech_end_time = System.nanoTime();
			AndroidCallbackUnity.getInstance().Callback("AndroidSdkOnSpeechEnd",
					"");
		}
	};

	// 弹出UI录音接口的回调处理函数
	private RecognizerDialogListener _reco_dialog_listener = new RecognizerDialogListener() {
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			onRecoResultHandler(results, isLast);
		}

		@Override
		public void onError(SpeechError error) {
			AndroidCallbackUnity.getInstance().Callback(
					"AndroidSdkOnSpeechError", error.getPlainDescription(false));
		}

	};

	/**
	 * 录音初始化，应用启动时在Unity中调用<br>
	 * 语音数据保存到默认路径："[外部存储]/[应用包名]/speech_audio.pcm"<br>
	 * 
	 * @param context
	 *            上下文
	 */
	public void init(Context context) {
		init(context, null);
	}

	/**
	 * 录音初始化，应用启动时在Unity中调用<br>
	 * 
	 * @param context
	 *            上下文
	 * @param path
	 *            指定保存语音的路径，为空时使用默认路径<br>
	 */
	public void init(Context context, String path) {
		if (_context == null) {
			_context = context;

			// A null or empty path falls back to the default under external storage. The
			// recognizers save their raw audio here, and encodePCM2AMR later reads it back.
			if (path != null && !path.isEmpty())
				_speech_data_url = path;
			else
				_speech_data_url = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ File.separator
						+ _context.getApplicationContext().getPackageName()
						+ "/speech_audio.pcm";

			// The utility must exist before either recognizer is created, so this step comes
			// first.
			SpeechUtility.createUtility(_context, "appid=YOUR_APP_ID" + ","
					+ "engine_mode" + "=" + "msc");

			_speech_reco = SpeechRecognizer.createRecognizer(_context, null); // 无UI录音
			_speech_reco.setParameter("language", "zh_cn"); // 语言类型
			_speech_reco.setParameter("accent", "mandarin"); // 普通话
			// 8000 Hz matches the narrowband input that AmrInputStream encodes in encodePCM2AMR.
			_speech_reco.setParameter("sample_rate", "8000");// 设置采样率
			_speech_reco.setParameter("speech_timeout", "15000");
			_speech_reco.setParameter("vad_bos", "3000");
			_speech_reco.setParameter("vad_eos", "3000");
			// 设置听写结果是否结果动态修正，为“1”则在听写过程中动态递增地返回结果，否则只在听写结束之后返回最终结果
			_speech_reco.setParameter("asr_ptt", "1");
			// 设置音频保存路径
			_speech_reco
					.setParameter("asr_audio_path", _speech_data_url);

			// Gets the same parameters as the headless recognizer, so both modes save audio to the
			// same file and produce comparable results.
			_reco_dialog = new RecognizerDialog(_context, null); // 弹出式UI录音
			_reco_dialog.setParameter("language", "zh_cn"); // 语言类型
			_reco_dialog.setParameter("accent", "mandarin"); // 普通话
			_reco_dialog.setParameter("sample_rate", "8000");// 设置采样率
			_reco_dialog.setParameter("speech_timeout", "15000");
			_reco_dialog.setParameter("vad_bos", "3000");
			_reco_dialog.setParameter("vad_eos", "3000");
			// 设置听写结果是否结果动态修正，为“1”则在听写过程中动态递增地返回结果，否则只在听写结束之后返回最终结果
			_reco_dialog.setParameter("asr_ptt", "1");
			// 设置音频保存路径
			_reco_dialog
					.setParameter("asr_audio_path", _speech_data_url);

			_media_player = new MediaPlayer();

			// One player is reused for every playSpeech call, so this listener is attached once
			// and reports each finished playback.
			_media_player
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							AndroidCallbackUnity.getInstance().Callback("AndroidSdkOnSpeechPlayComplete", "");
						}
					});
		}
	}

	/**
	 * Activity生命周期结束时释放资源<br>
	 * onDestroy
	 */
	public void onDestroy() {
		Log.i("IflytekManager", "onDestroy()");

		_context = null;

		// Drops any partial segments from a session that never delivered its last result.
		_speech_result_map.clear();

		if (_speech_reco != null) {
			_speech_reco.cancel();
			_speech_reco.destroy();
			_speech_reco = null;
		}

		if (_reco_dialog != null) {
			_reco_dialog.cancel();
			_reco_dialog.destroy();
			_reco_dialog = null;
		}

		if (_media_player != null) {
			_media_player.stop();
			_media_player.release();
			_media_player = null;
		}

		// Done last because the recognizers above belong to this utility.
		if (SpeechUtility.getUtility() != null)
			SpeechUtility.getUtility().destroy();
	}

	/**
	 * 开始录音<br>
	 * 
	 * @param builtin_ui
	 *            使用自带UI录音
	 * @param url
	 *            保存录音数据的URL
	 */
	public void start(boolean builtin_ui, String url) {
		Log.i("IflytekManager", "start: builtin_ui-" + builtin_ui + ",url-"
				+ url);

		// Stops playback of an earlier clip before a new recording begins.
		stopSpeech();

		// Clearing here keeps segments from an errored or cancelled session out of the new result.
		_speech_result_map.clear();
		// Where the AMR file is written when this session's last result arrives; a later start
		// before then redirects it.
		_unity_speech_data_url = url;
		_speech_start_time = System.nanoTime();
		_speech_end_time = 0;

		if (builtin_ui) {
			// The two modes exclude each other: each branch shuts down the other recogniser before
			// starting its own.
			if (_speech_reco.isListening())
				_speech_reco.stopListening();

			Toast.makeText(_context, "请开始说话", Toast.LENGTH_SHORT).show();

			_reco_dialog.setListener(_reco_dialog_listener);
			_reco_dialog.show();
		} else {
			if (_reco_dialog.isShowing())
				_reco_dialog.cancel();

			_speech_reco.startListening(_reco_listener);
		}
	}

	/**
	 * 停止录音<br>
	 * 
	 */
	public void stop() {
		Log.i("IflytekManager", "stop()");

		// Marks the end as onEndOfSpeech does, for when recording is stopped by hand.
		if (_speech_end_time == 0)
			_speech_end_time = System.nanoTime();

		// Stopping a listening recognizer still lets it deliver its remaining and final results. A
		// shown dialog is cancelled instead.
		if (_speech_reco.isListening()) {
			Log.i("IflytekManager", "_speech_reco.stopListening()");

			_speech_reco.stopListening();
		}
		if (_reco_dialog.isShowing()) {
			Log.i("IflytekManager", "_reco_dialog.cancel()");

			_reco_dialog.cancel();
		}
	}

	/**
	 * 播放本地语音<br>
	 * 
	 * @param url
	 *            语音路径
	 */
	public void playSpeech(String url) {
		try {
			Log.i("IflytekManager", "playSpeech: url-" + url);

			// reset returns the player to the idle state, which setDataSource requires even after
			// an earlier clip played or failed.
			_media_player.reset();
			_media_player.setDataSource(url);
			_media_player.prepare();
			_media_player.start();
			_media_player.setLooping(false);
		} catch (Exception e) {
			Log.e("IflytekManager", "playSpeech: " + e.getMessage());
		}
	}

	/**
	 * 停止语音播放<br>
	 * 
	 */
	public void stopSpeech() {
		if (_media_player.isPlaying()) {
			Log.i("IflytekManager", "stopSpeech()");

			_media_player.stop();
		}
	}

	/**
	 * 识别结果处理<br>
	 * 
	 * @param results
	 *            识别结果
	 * @param isLast
	 *            是否最后一段
	 */
	private void onRecoResultHandler(RecognizerResult results, boolean isLast) {
		try {
			// Each partial result is JSON; "sn" orders it and JsonParser pulls out its text. A
			// result that fails to parse is skipped, but a last one still triggers the final
			// report.
			String result = results.getResultString();
			JSONObject resultJson = new JSONObject(result);
			String index = resultJson.optString("sn");
			String text = JsonParser.parseIatResult(result);
			_speech_result_map.put(index, text);
		} catch (JSONException e) {
			Log.e("IflytekManager",
					"onRecoResultHandler: " + e.getMessage());
		}

		if (isLast) {
			StringBuffer buffer = new StringBuffer();

			// Joins segments in arrival order; a result with no segments yields an empty text
			// part.
			for (String key : _speech_result_map.keySet())
				buffer.append(_speech_result_map.get(key));

			_speech_result_map.clear();

			try {
				// Conversion failures are logged and the text is still reported, so Unity can get
				// a result without an audio file.
				encodePCM2AMR(_speech_data_url, _unity_speech_data_url);
			} catch (Exception e) {
				Log.e("IflytekManager", "onRecoResultHandler: " + e.getMessage());
			}

			// 纳秒换算为秒并向上取整，最长15秒
			// The built-in UI reports no end of speech, so there its result marks the end.
			long end_time = _speech_end_time != 0 ? _speech_end_time : System.nanoTime();
			// For example, 3.2 s of speech gives ceil(3.2) = 4, and 20 s gives 20 before the cap
			// below lowers it to 15.
			int speech_time = (int) Math.ceil((end_time - _speech_start_time) / 1000000000.0);
			speech_time = Math.min(speech_time, 15);
			// For example, text "hello" over 4 seconds is sent as "hello|4".
			String result_data = buffer.toString() + "|" + speech_time;

			Log.i("IflytekManager", "onRecoResultHandler: " + result_data);

			AndroidCallbackUnity.getInstance().Callback(
					"AndroidSdkOnSpeechSuccess", result_data);
		}
	}

	private void encodePCM2AMR(String source_url, String target_url)
			throws IOException {
		// open the source as an encoding input stream and
		// the target as the destination
		InputStream istream = new AmrInputStream(new FileInputStream(
				source_url));
		Log.i("IflytekManager", "open source:" + source_url);

		// FileOutputStream truncates an existing target, so a previous recording at the same path
		// is overwritten.
		File file = new File(target_url);
		Log.i("IflytekManager", "create target:" + target_url);
		file.createNewFile();

		Log.i("IflytekManager", "open target:" + target_url);
		OutputStream ostream = new FileOutputStream(file);

		// The stream hands back encoded AMR frames, which are copied in 1024-byte chunks until
		// read returns no more data.
		byte[] x = new byte[1024];
		int len;

		// write AMR header
		ostream.write(0x23);
		ostream.write(0x21);
		ostream.write(0x41);
		ostream.write(0x4D);
		ostream.write(0x52);
		ostream.write(0x0A);

		// write the encoded audio
		while ((len = istream.read(x)) > 0)
			ostream.write(x, 0, len);

		ostream.close();
		istream.close();
	}
}
