/*
 * Friend-list fetch outcomes: success with a raw ArrayList, error, or null.
 */
package com.welvaren.social;

import java.util.ArrayList;

public interface FBGetFriendsListCallback {

	
	/**
	 * 获取好友成功
	 * @param list
	 */
	public void ongetListSuccess(ArrayList list);
	
	
	public void ongetListError();
	 
	public void ongetListNull();
}
