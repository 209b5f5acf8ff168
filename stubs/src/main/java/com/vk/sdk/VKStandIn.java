package com.vk.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The state behind the VK SDK stand-in (VK's servers cannot be had here): the VK account on the
 * device, the users, friends and group members the API answers from, and what was sent. A test
 * or a try fills it; every answer is delivered on the main thread.
 */
public class VKStandIn {
	/** Id of the VK account on the device; sign-in fails while it is null. */
	public static String deviceUserId;
	/** User id to {first name, last name}. */
	public static final Map<String, String[]> users = new LinkedHashMap<String, String[]>();
	public static final List<String> friendsWithApp = new ArrayList<String>();
	public static final List<String> friendsWithoutApp = new ArrayList<String>();
	/** Group id to the ids of its members. */
	public static final Map<String, Set<String>> groupMembers = new HashMap<String, Set<String>>();
	/** The app requests and wall posts sent, in order. */
	public static final List<String> sent = new ArrayList<String>();

	/** Token to the user it was issued to. */
	static final Map<String, String> issuedTokens = new HashMap<String, String>();

	/** The user a token was issued to, or null: how VK's servers check a token. */
	public static String userOfToken(String token) {
		return issuedTokens.get(token);
	}

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static void addUser(String id, String firstName, String lastName) {
		users.put(id, new String[] { firstName, lastName });
	}

	public static Set<String> members(String groupId) {
		if (!groupMembers.containsKey(groupId)) {
			groupMembers.put(groupId, new HashSet<String>());
		}
		return groupMembers.get(groupId);
	}

	public static void reset() {
		deviceUserId = null;
		users.clear();
		friendsWithApp.clear();
		friendsWithoutApp.clear();
		groupMembers.clear();
		sent.clear();
		VKSdk.logout();
	}

	public static void post(Runnable r) {
		MAIN.post(r);
	}
}
