package com.welvaren.net;

/**
 * An error the login dialog reports to its WelvarenDialogListener.
 */
public class DialogError extends Throwable {

	/**
	 * Extends Throwable, not Exception, so a catch of Exception does not take it.
	 */
	public DialogError(String message) {
		super(message);
	}
}
