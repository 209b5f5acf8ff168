/*
 * Reports to the server that a notice was shown. PushNotifier starts it with the joined receiver
 * package list and the notice id. Device parameters are added on the main thread, the GET runs in
 * the background, and onPostExecute clears the owner's noticeTask so another report can start.
 */
package com.welvaren.sdk.base.push;

import android.os.AsyncTask;

import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.SdkUtils;

class NoticeArriveTask extends AsyncTask {

	final PushNotifier owner;
	
	/**
	 * One parameter set per task, and an AsyncTask runs once, so values never pile up across
	 * reports.
	 */
	WelvarenParameters params = new WelvarenParameters();
	NoticeArriveTask(PushNotifier owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	protected void onPreExecute() {
		BeatService.getDeviceInfo(owner.getService()).putParams(params);
	}
	
	@Override
	protected String doInBackground(Object... __params) {
		// The cast needs the argument array to be a String[], as startArriveTask passes.
		return requestArrive((String[]) __params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		onArriveResult((String) result);
	}

	protected String requestArrive(String ...__params) {
		String result = null;
		// Index 0 is the package list, index 1 the notice id.
		this.params.add("packageName", __params[0]);
		this.params.add("notice_id", __params[1]);
		String noticeURL = ApiConfig.baseUrl + "plugin/notice/arrive_log";
		try {
			// On a request failure the exception is reported and null is returned.
			result = CommonUtil.openUrl(owner.getService(), noticeURL, "GET", this.params, null);
		} catch (WelvarenException e) {
			e.printStackTrace();
			SdkUtils.handleException(e);
		}
		return result;
	}

	protected void onArriveResult(String result) {
		// Cleared before looking at the result, so a failed report does not block later ones.
		owner.noticeTask = null;
		if(result != null && result.trim().length() == 0) {
			return;
		}
	}
}
