package com.welvaren.sdk.base.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import com.welvaren.SdkTestCase;
import com.welvaren.sdk.SdkCallback;
import com.welvaren.sdk.base.b.AccountRecord;
import com.welvaren.sdk.base.ui.SlideView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccountListControllerTest extends SdkTestCase {
	private final List<String> calls = new ArrayList<String>();

	private AccountListController controller() {
		AccountListController c = new AccountListController();
		AccountRecord usable = new AccountRecord();
		usable.tu = "ann";
		usable.td = "auto1";
		usable.tt = "1";
		AccountRecord stale = new AccountRecord();
		stale.tu = "bob";
		stale.ta = "100002";
		stale.tt = "0";
		c.accounts = Arrays.asList(usable, stale);
		c.context = activity;
		c.sdkCallback = new SdkCallback() {
			@Override
			public void onUseAccount(String username, String authString) {
				calls.add("use " + username + " " + authString);
			}

			@Override
			public void onDeleteAccount(String username, String accountId) {
				calls.add("delete " + username + " " + accountId);
			}
		};
		return c;
	}

	private View row(int index) {
		View row = new View(activity);
		row.setTag(index);
		return row;
	}

	@Test
	public void aUsableAccountIsUsedAndAStaleOneDeletedOnlyWhenConfirmed() {
		AccountListController c = controller();
		c.onClick(row(0));
		assertEquals(Arrays.asList("use ann auto1"), calls);

		c.onClick(row(1));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(1, calls.size());
		c.onClick(row(1));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("delete bob 100002", calls.get(1));

		SlideView swiped = new SlideView(activity);
		AccountTag tag = new AccountTag();
		tag.index = 1;
		swiped.setTag(tag);
		c.deleteAccount(swiped);
		assertEquals("delete bob 100002", calls.get(2));
		assertTrue(AccountListController.formatTimeAgo(String.valueOf(System.currentTimeMillis() - 3 * 3600 * 1000L))
				.startsWith("3 "));
	}
}
