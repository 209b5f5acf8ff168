/*
 * Shares a link to VK either through a plain share web page or through the VK SDK share dialog,
 * with text, link and image attached. The listener-based shareToVK stores its arguments in the
 * shared singleton, then starts VK login when no token exists and otherwise calls startVKShare.
 * startVKShare resolves the image to a local file, downloading it first when needed, and
 * showShareDialog then builds the dialog, whose listener reports and logs the outcome. Because the
 * arguments live in singleton fields, a second share started before the first dialog opens
 * replaces them.
 */
package com.welvaren.sdk.base.social;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.login.VKLoginManager;
import com.welvaren.sdk.base.ui.LoadingView;
import com.welvaren.sdk.base.ui.WebPageLauncher;
import com.welvaren.sdk.base.util.UrlHasher;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.vk.sdk.api.VKError;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.photo.VKImageParameters;
import com.vk.sdk.api.photo.VKUploadImage;
import com.vk.sdk.dialogs.VKShareDialog;
import com.vk.sdk.dialogs.VKShareDialogBuilder;

/**
 * VK share
 */
public class VKShare {
	
	/**
	 * Cast from the context in shareToVK; ShareDialogListener passes it to logging.
	 */
	public Activity activity = null;
	private static VKShare mVKShare = null;
	/**
	 * Local file whose bitmap showShareDialog attaches; startVKShare sets it to either the
	 * download target or the given path.
	 */
	private String mImagePath = "";
	private LoadingView mViewLoading = null;
	Context mContext = null;
	String mUrl = null;
	String mTitle = null;
	private String mImage = null;
	String mDescription = null;
	SsjjHaiWaiListener mListener = null;
	
	public static VKShare getInstance(){
		if (mVKShare == null) {
			synchronized (VKShare.class) {
				if (mVKShare == null) {
					mVKShare = new VKShare();
				}
			}
		}
		return mVKShare;
	}
	
	final void showShareDialog(final Context context, String url, String title, String description, final SsjjHaiWaiListener listener) {
		// Dismisses the loading view created in startVKShare, whichever way the image was
		// obtained.
		if (mViewLoading != null) {
			mViewLoading.dismiss();
		}
		VKShareDialogBuilder builder = new VKShareDialogBuilder();
		if (description != null) {
			builder.setText(description);
		}
		// The link is attached only when both title and url are present.
		if (title != null && url != null) {
			builder.setAttachmentLink(title, url);
		}
		// Any exception while decoding or attaching the image is swallowed, so the dialog still
		// opens.
		try {
			Bitmap b = BitmapFactory.decodeFile(mImagePath);
			builder.setAttachmentImages(new VKUploadImage[] {
			new VKUploadImage(b, VKImageParameters.pngImage()) });
		} catch (Exception e) {
		}
		builder.setShareDialogListener(new ShareDialogListener(this, listener, context));
		// The context must be an Activity to reach its fragment manager; any other context makes
		// the cast throw.
		builder.show(((Activity) context).getFragmentManager(),
				"поделиться BК");
	}

	/**
	 * when you share to vk, you can use this method.
	 */
	public void shareToVK(Context context, String url, String title,
			String image, String description) {

		// Each value is URL-encoded, so & or spaces in it stay inside that value.
		WebPageLauncher.open(context, "http://vk.com/share.php?url=" + Uri.encode(url)
				+ "&title=" + Uri.encode(title) + "&image=" + Uri.encode(image) + "&description="
				+ Uri.encode(description), "поделиться BК", null);
	}
	
	public void shareToVK(Context context, String url, String title, String image, String description, SsjjHaiWaiListener listener){
		mContext = context;
		// The cast requires an Activity context, and login below uses the same cast.
		activity = (Activity) context;
		mUrl = url;
		mTitle = title;
		mImage = image;
		mDescription = description;
		mListener = listener;
		FBLog.getInstance().sendSocialLog(context, "social_share", "3", "2", "1", "0", "0");
		if (VKSdk.getAccessToken() == null) {
			WelvarenSDK.mVKLoginForSocial = true;
			VKLoginManager.loginForShare = true;
			VKLoginManager.getInstance().login((Activity)context);
		}else{
			startVKShare();
		}
	}
	
	/**
	 * call this method after successfully login.
	 */
	public void startVKShare(){
		// Any earlier loading view is dismissed first, so only one is held at a time.
		if (mViewLoading != null) {
			mViewLoading.dismiss();
			mViewLoading = null;
		}
		mViewLoading = new LoadingView(mContext);
		mViewLoading.setMessage(StringResources.get(""));
		// A null image or a URL is downloaded into a cache file named by hashing mUrl and the
		// image, so each image of a link has its own file. Anything else is treated as a local
		// file path.
		if (mImage == null || mImage.contains("http")) {
			// The file sits in a folder of external storage that depends on WelvarenSDK.mRegion.
			mImagePath = Environment.getExternalStorageDirectory()
					+ "/welvaren/cache/" + WelvarenSDK.mRegion + "/"
					+ UrlHasher.hash(mUrl + mImage);
			HttpUtils client = new HttpUtils();
			client.download(mImage, mImagePath, true, true,
					new ImageDownloadCallback(this));
		} else {
			mImagePath = mImage;
			showShareDialog(mContext, mUrl, mTitle, mDescription, mListener);
		}
	}

	static class ImageDownloadCallback extends RequestCallBack {

		@Override
		public void onSuccess(ResponseInfo responseInfo) {
			// Success opens the dialog, which reads the freshly downloaded file.
			share.showShareDialog(share.mContext, share.mUrl, share.mTitle, share.mDescription, share.mListener);
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// A failed download still opens the dialog; showShareDialog then deals with an image
			// file that cannot be read.
			share.showShareDialog(share.mContext, share.mUrl, share.mTitle, share.mDescription, share.mListener);
		}


		final VKShare share;

		ImageDownloadCallback(final VKShare share) {
			super();
			this.share = share;
		}
	}

	static class ShareDialogListener implements VKShareDialog.VKShareDialogListener {

		final VKShare share;

		final Context context;
		final SsjjHaiWaiListener listener;

		public void onVkShareCancel()
		{
			// Codes here are 2 for cancel, 0 for complete and 1 for error, each with null message
			// and data.
			if (listener != null)
				listener.onCallback(2, null, null);
			Toast.makeText(context, "user cancel", Toast.LENGTH_SHORT).show();
			// Logging uses the activity stored on the share, not this listener's context.
			FBLog.getInstance().sendSocialLog(share.activity, "social_share", "3", "2", "1", "0", "2");
		}

		public void onVkShareComplete(int i)
		{
			if (listener != null)
				listener.onCallback(0, null, null);
			FBLog.getInstance().sendSocialLog(share.activity, "social_share", "3", "2", "1", "0", "1");
		}

		public void onVkShareError(VKError vkerror)
		{
			if (listener != null)
				listener.onCallback(1, null, null);
			Toast.makeText(context, "error\uFF1A" + vkerror.toString(), Toast.LENGTH_SHORT).show();
			FBLog.getInstance().sendSocialLog(share.activity, "social_share", "3", "2", "1", "0", "2");
		}

		ShareDialogListener(final VKShare share, final SsjjHaiWaiListener listener, final Context context) {
			this.share = share;
			this.listener = listener;
			this.context = context;
		}
	}
}
