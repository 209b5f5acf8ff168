package com.welvaren.sdk.base.social;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

/**
 * Download callback. The dialog is shown on failure as well, and showShareDialog then goes without
 * the image.
 */
class VKShare$1 extends RequestCallBack {

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		share.showShareDialog(share.mContext, share.mUrl, share.mTitle, share.mDescription, share.mListener);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		share.showShareDialog(share.mContext, share.mUrl, share.mTitle, share.mDescription, share.mListener);
	}

	
	final VKShare share;
	
	VKShare$1(final VKShare share) {
		super();
		this.share = share;
	}
}
