package com.vk.sdk.dialogs;

import android.app.FragmentManager;

import com.vk.sdk.VKSdk;
import com.vk.sdk.VKStandIn;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.photo.VKUploadImage;

/**
 * Part of the VK SDK stand-in (see com.vk.sdk.VKStandIn): the post is published at once to the
 * signed-in user's wall.
 */
public class VKShareDialogBuilder {
	private CharSequence text = "";
	private String linkTitle, linkUrl;
	private VKUploadImage[] images = new VKUploadImage[0];
	private VKShareDialog.VKShareDialogListener listener;

	public VKShareDialogBuilder setText(CharSequence text) {
		this.text = text;
		return this;
	}

	public VKShareDialogBuilder setAttachmentLink(String title, String url) {
		linkTitle = title;
		linkUrl = url;
		return this;
	}

	public VKShareDialogBuilder setAttachmentImages(VKUploadImage[] images) {
		this.images = images;
		return this;
	}

	public VKShareDialogBuilder setShareDialogListener(VKShareDialog.VKShareDialogListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * manager and tag are ignored and nothing is shown; VK's dialog lets the user edit and confirm
	 * first.
	 */
	public void show(FragmentManager manager, String tag) {
		VKStandIn.post(new Runnable() {
			@Override
			public void run() {
				if (VKSdk.getAccessToken() == null) {
					listener.onVkShareError(new VKError("User authorization failed: no access token"));
					return;
				}
				VKStandIn.sent.add("wall " + text + " " + linkTitle + " " + linkUrl + " images:" + images.length);
				listener.onVkShareComplete(VKStandIn.sent.size());
			}
		});
	}
}
