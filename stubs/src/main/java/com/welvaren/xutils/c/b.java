package com.welvaren.xutils.c;

import com.welvaren.xutils.exception.HttpException;

/** Part of the stand-in for the bundled HTTP library: HttpException under its short name. */
public class b extends HttpException {

	public b(String message) {
		super(message);
	}
}
