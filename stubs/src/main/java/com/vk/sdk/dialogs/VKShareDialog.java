package com.vk.sdk.dialogs;

import com.vk.sdk.api.VKError;

/** Part of the VK SDK stand-in (see com.vk.sdk.VKStandIn). */
public class VKShareDialog {

	public interface VKShareDialogListener {
		void onVkShareComplete(int postId);

		void onVkShareCancel();

		void onVkShareError(VKError error);
	}
}
