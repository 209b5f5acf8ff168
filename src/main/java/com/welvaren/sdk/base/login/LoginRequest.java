package com.welvaren.sdk.base.login;

/**
 * What a login form sends. Types: 2 account login, 4 register, 6 SMS register, 7 game-account
 * login or social bind, 8 create a game account; a social login carries its request code.
 */
class LoginRequest {
	final LoginManager manager;
	int type;
	String smsCode;
	String gameUser;
	/**
	 * Fields a form does not set stay null.
	 */
	String needBind;
	String gameBindSuid;
	String userName;
	String password;
	String captchaId;
	String captcha;

	LoginRequest(LoginManager manager) {
		this.manager = manager;
	}

	/** A copy, kept while the request is in flight. */
	LoginRequest(LoginManager manager, LoginRequest other) {
		// Copies every field, so a field added to the class must be copied here too.
		this(manager);
		type = other.type;
		smsCode = other.smsCode;
		gameUser = other.gameUser;
		needBind = other.needBind;
		gameBindSuid = other.gameBindSuid;
		userName = other.userName;
		password = other.password;
		captchaId = other.captchaId;
		captcha = other.captcha;
	}
}
