package com.welvaren.sdk.hk.tgyx;

import static org.junit.Assert.assertArrayEquals;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;

public class AndroidCallbackUnityTest {

	@Test
	public void sendsToDriverUntilInitNamesAnotherObject() {
		UnityPlayer.messages.clear();
		AndroidCallbackUnity.getInstance().Callback("HkPayFailure", "");
		AndroidCallbackUnity.getInstance().Init("GameRoot");
		AndroidCallbackUnity.getInstance().Callback("CommentResult", "Comment");
		AndroidCallbackUnity.getInstance().Init("driver");

		assertArrayEquals(new String[] { "driver", "HkPayFailure", "" }, UnityPlayer.messages.get(0));
		assertArrayEquals(new String[] { "GameRoot", "CommentResult", "Comment" }, UnityPlayer.messages.get(1));
	}
}
