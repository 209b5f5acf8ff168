package com.welvaren.sdk.base.login;

/** A notice page of the login dialog; no flow shows one. */
class NoticePage {
}
