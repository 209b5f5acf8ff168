/*
 * Holds the method-name strings exchanged between Unity and Android. Each value repeats its field
 * name exactly. The string value, not the field name, is what reaches UnitySendMessage when a
 * constant is used as the functionName in AndroidCallbackUnity.Callback. Renaming a field is
 * harmless, but changing a value changes which receiver method is targeted.
 */
package com.welvaren.sdk.hk.tgyx;

/**
 * unity <-> android 交互方法名
 */
public class HkSdkUnityFunction {

	// android函数
	public static final String AndroidSdkGetUserInfo = "AndroidSdkGetUserInfo";// 获得用户信息
	/**
	 * The misspelling is part of the value too, so any name matched against it must use the same
	 * letters.
	 */
	public static final String AndroidSdkInitSupprotFunction = "AndroidSdkInitSupprotFunction";// 初始化需要返回给unity的接口
	public static final String AndroidSdkShareFB = "AndroidSdkShareFB";// fb分享
	public static final String AndroidSdkInviteFBFriends = "AndroidSdkInviteFBFriends";// 邀请fb好友
	public static final String AndroidSdkGetFBFriends = "AndroidSdkGetFBFriends";// 获取fb好友
	public static final String AndroidSdkGetFBFriendsInstall = "AndroidSdkGetFBFriendsInstall";// 获取安装游戏的fb好友
	
	public static final String AndroidSdkOnGetGetuiClientId = "AndroidSdkOnGetGetuiClientId";// 得到GetuiClientId
	public static final String AndroidSdkOnSpeechBegin = "AndroidSdkOnSpeechBegin";// 在准备好了录音
	public static final String AndroidSdkOnSpeechEnd = "AndroidSdkOnSpeechEnd";// 录音结束的时候回调
	public static final String AndroidSdkOnSpeechError = "AndroidSdkOnSpeechError";// 上传语音出错的时候回调
	public static final String AndroidSdkOnSpeechVolumeChanged = "AndroidSdkOnSpeechVolumeChanged";// 音量变化回调
	public static final String AndroidSdkOnSpeechSuccess = "AndroidSdkOnSpeechSuccess";// 上传语音文件和识别结果成功的时候回调
	public static final String AndroidSdkOnSpeechPlayComplete = "AndroidSdkOnSpeechPlayComplete";// 播放完毕的回调函数
	
	public static final String AndroidSdkSaveFileToPhotoLibResult = "AndroidSdkSaveFileToPhotoLibResult";// 保存图片到相册结果
	public static final String AndroidSdkGetShareDataResult = "AndroidSdkGetShareDataResult";// 分享图片结果
	public static final String AndroidGmsConnect = "AndroidGmsConnect";// gms connect
	public static final String AndroidGmsPraise = "AndroidGmsPraise";// gms praise
	
	public static final String AndroidBindTmpAccountComplete = "AndroidBindTmpAccountComplete";//绑定临时账号完成
}
