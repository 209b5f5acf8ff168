/*
 * Fetches pending notices for BeatService and acts on the reply. Device parameters are added on
 * the main thread and the GET runs in the background. onNoticesFetched shows each item through the
 * service's pusher, applies a new server interval and tracks failures in failCount. service and
 * params must be set before execute, since onPreExecute reads both.
 */
package com.welvaren.sdk.base.push;

import android.os.AsyncTask;

import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.Logger;
import com.welvaren.sdk.SdkUtils;

import java.util.List;

class NoticeFetchTask extends AsyncTask {

	BeatService service;
	
	WelvarenParameters params;
	
	@Override
	protected void onPreExecute() {
		BeatService.getDeviceInfo(service.getService()).putParams(params);
	}
	
	@Override
	protected String doInBackground(Object... __params) {
		// Index 0 of the String[] argument is sent as packageName.
		return requestNotices((String[]) __params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		onNoticesFetched((String) result);
	}
	
	protected String requestNotices(String ...__params) {
		String result = null;
		this.params.add("packageName", __params[0]);
		String noticeURL = ApiConfig.baseUrl + "plugin/notice";
		try {
			result = CommonUtil.openUrl(service.getService(), noticeURL, "GET", this.params, null);
		} catch (WelvarenException e) {
			e.printStackTrace();
			SdkUtils.handleException(e);
		}
		return result;
	}
	
	protected void onNoticesFetched(String result) {
		// Cleared first so the service drops this task whatever the outcome.
		service.fetchTask = null;
		Logger.logWithContext(service.getService(), "抓取到数据：\n" + result);
		// Null (request failed) and blank replies both count as a failure.
		if(result == null || result.trim().length() == 0) {
			service.failCount++;
		} else {
			PushResponse repResult = PushResponse.parse(
					BeatService.stripBom(result).trim());
			if (repResult != null) {
				// Any parsed reply, even one with no items, resets the failure streak.
				service.failCount = 0;
				if(repResult.items == null || repResult.items.size() == 0) {
					Logger.log(BeatService.TAG, "push empty");
				} else {
					List<PushItem> list = repResult.items;
					for (PushItem item : list) {
						service.pusher.showPush(item);
					}
				}
				//服务器下发了新的间隔则重启心跳
				if (repResult.interval > 0 && service.interval != service.clampInterval(repResult.interval)) {
					service.startBeat(repResult.interval);
				} else {
					Logger.log(BeatService.TAG, "cur interval = " + service.interval);
				}
			} else {
				// A reply that fails to parse counts as a failure.
				service.failCount++;
			}
		}
		if(service.failCount > 0) {
			Logger.log(BeatService.TAG, "getDataErr, " + service.failCount);
		}
		//错误超过3次
		if(service.failCount > 3) {
			service.interval += (2 * 60 * 1000);//间隔加2分钟
			service.startBeat(service.interval);
		}
	}
}
