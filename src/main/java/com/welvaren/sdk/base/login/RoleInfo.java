package com.welvaren.sdk.base.login;

/** The game role in play. */
public class RoleInfo {
	/**
	 * Static, so the whole process shares one role name; empty until set.
	 */
	public static String roleName = "";
}
