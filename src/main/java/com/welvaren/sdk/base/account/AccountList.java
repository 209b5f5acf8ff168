package com.welvaren.sdk.base.account;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.SdkCallback;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.data.AccountRecord;
import com.welvaren.sdk.base.ui.ListViewCompat;
import com.welvaren.sdk.base.ui.SlideView;

import java.util.List;

/**
 * The saved-account list: a row per account with its name and last login. A tap goes to the
 * AccountListController; the row's delete button deletes it. A deleted account leaves the list.
 */
public class AccountList {

	/**
	 * accounts is shared with the adapter and the controller, and deletes remove from it, so it
	 * must be mutable.
	 */
	public static ListViewCompat create(Context context, final List accounts, final SdkCallback owner) {
		final AccountListController controller = new AccountListController();
		controller.accounts = accounts;
		controller.context = context;
		controller.listView = new ListViewCompat(context);
		controller.listView.setBackgroundColor(Color.WHITE);
		controller.adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return accounts.size();
			}

			@Override
			public Object getItem(int position) {
				return accounts.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are built fresh on every call, so each row's index always matches its
				// current position.
				return row(controller, position);
			}
		};
		controller.sdkCallback = new SdkCallback() {
			@Override
			public void onUseAccount(String username, String authString) {
				owner.onUseAccount(username, authString);
			}

			@Override
			public void onDeleteAccount(String username, String accountId) {
				// The owner hears the delete first; then every record with that name leaves the
				// list, scanning backward so removals skip no entry.
				owner.onDeleteAccount(username, accountId);
				for (int i = accounts.size() - 1; i >= 0; i--) {
					// A null username throws NullPointerException here.
					if (username.equals(((AccountRecord) accounts.get(i)).tu)) {
						accounts.remove(i);
					}
				}
				controller.adapter.notifyDataSetChanged();
			}
		};
		controller.listView.setAdapter(controller.adapter);
		return controller.listView;
	}

	private static View row(final AccountListController controller, int position) {
		AccountRecord record = (AccountRecord) controller.accounts.get(position);
		final SlideView row = new SlideView(controller.context);
		AccountTag tag = new AccountTag();
		// The index is fixed when the row is built; notifyDataSetChanged rebuilds the rows after a
		// removal, so it stays current.
		tag.index = position;
		row.setTag(tag);
		TextView account = new TextView(controller.context);
		account.setText(record.tu + "\n" + AccountListController.formatTimeAgo(record.tm));
		account.setTextColor(Color.BLACK);
		// The Integer tag is what onClick casts back to a position.
		account.setTag(position);
		account.setOnClickListener(controller);
		// Width 0 with weight 1 lets the text take the space the delete button leaves.
		row.addView(account, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button delete = new Button(controller.context);
		delete.setText(StringResources.get("刪除"));
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				controller.deleteAccount(row);
			}
		});
		row.addView(delete);
		return row;
	}
}
