package com.welvaren.xutils.d.a;

import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.i;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

/**
 * Part of the stand-in for the bundled HTTP library: RequestCallBack under its short name, whose
 * methods take the short-named answer and error.
 */
public abstract class d extends RequestCallBack<String> {

	public abstract void onSuccess(i responseInfo);

	public abstract void onFailure(b error, String msg);

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		onSuccess((i) responseInfo);
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		onFailure((b) error, msg);
	}
}
