/*
 * Empty subclass placing WXEventHandlerActivity under this package's wxapi path.
 */
package com.welvaren.sdk.hk.tgyx.wxapi;

import com.welvaren.sdk.wxapi.WXEventHandlerActivity;

public class WXEntryActivity extends WXEventHandlerActivity{
}
