package com.facebook.appevents;

import android.content.Context;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * Part of the Facebook SDK stand-in (see com.facebook.FacebookStandIn): app events are kept in
 * memory, in order, instead of being sent.
 */
public class AppEventsLogger {
	public static final List<String> events = new ArrayList<String>();

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public static void activateApp(Context context) {
		events.add("activateApp");
	}

	public void logEvent(String eventName) {
		events.add(eventName);
	}

	public void logPurchase(BigDecimal amount, Currency currency) {
		events.add("purchase " + amount + " " + currency.getCurrencyCode());
	}
}
