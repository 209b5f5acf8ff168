package com.welvaren.xutils.http.callback;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

/**
 * Part of the stand-in for the bundled HTTP library (com.welvaren.xutils): the result of an
 * asynchronous request, delivered on the main thread.
 */
public abstract class RequestCallBack<T> {

	/**
	 * xUtils also calls onStart and onLoading for progress; this stub only ever calls onSuccess or
	 * onFailure.
	 */
	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
