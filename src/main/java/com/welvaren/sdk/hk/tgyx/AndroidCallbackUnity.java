/*
 * Lazily created singleton that forwards a named callback and string payload to a Unity game
 * object through UnitySendMessage; Init replaces the default target name.
 */
package com.welvaren.sdk.hk.tgyx;

public class AndroidCallbackUnity {
		
	private static AndroidCallbackUnity mAndroidCallbackUnity = null;
	private String mGameObjectName = "driver";
	public static AndroidCallbackUnity getInstance()
	{
		if(null == mAndroidCallbackUnity)
			mAndroidCallbackUnity = new AndroidCallbackUnity();
		return mAndroidCallbackUnity;
	}
	
	public void Init(String goName)
	{
		mGameObjectName = goName;
	}
	
	public void Callback(String functionName,String callBackData)
	{
		com.unity3d.player.UnityPlayer.UnitySendMessage(mGameObjectName, functionName, callBackData);
	}
	
}
