/*
 * Handles taps on a list of saved accounts. Tapping a row either reports the account as chosen or
 * opens a delete confirmation, and deleteAccount reports the deletion and closes that dialog.
 * Results go out through SdkCallback. formatTimeAgo turns a stored millisecond timestamp into a
 * relative-age label.
 */
package com.welvaren.sdk.base.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.BaseAdapter;

import com.welvaren.sdk.SdkCallback;
import com.welvaren.sdk.base.data.AccountRecord;
import com.welvaren.sdk.base.ui.ListViewCompat;
import com.welvaren.sdk.base.ui.SlideView;

import java.util.List;

public class AccountListController implements View.OnClickListener{
	/**
	 * Raw list of AccountRecord objects, indexed by the Integer stored in each clicked view's tag.
	 */
	List accounts;
    Context context;
    int position;
    SdkCallback sdkCallback;
    Drawable avatarDrawable;
    Drawable defaultDrawable;
    ListViewCompat listView;
    BaseAdapter adapter;
    private Dialog confirmDialog;
    
    public void deleteAccount(SlideView slideView){
    	AccountTag tag = (AccountTag)slideView.getTag();
    	AccountRecord record = (AccountRecord)accounts.get(tag.index);
    	sdkCallback.onDeleteAccount(record.tu, record.ta);
    	if(confirmDialog != null && confirmDialog.isShowing()){
    		confirmDialog.dismiss();
    		confirmDialog = null;
    	}
    }

	@Override
	public void onClick(View v) {
		// The view tag must be an Integer within the bounds of accounts, or the cast or get
		// throws.
		int position = (Integer)v.getTag();
		AccountRecord record = (AccountRecord)accounts.get(position);
		// A tt value of "1" means the account is used directly; any other value, null included,
		// goes to delete confirmation.
		boolean isDeleteVisible = "1".equals(record.tt) ? false : true;
		if(!isDeleteVisible){//使用
			sdkCallback.onUseAccount(record.tu, record.td);
		} else {
			AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(context);
			confirmBuilder.setMessage("\u78ba\u8a8d\u5220\u9664\u8be5\u5e10\u53f7\u7684\u767b\u9304\u4fe1\u606f\u5417\uff1f");
			confirmBuilder.setTitle("提示");
			confirmBuilder.setPositiveButton("\u786e\u5b9a", new DeleteConfirmListener(this, record));
			confirmBuilder.setNegativeButton("取消", new CancelListener(this));
			// Kept in a field so deleteAccount can dismiss it once the deletion is reported.
			confirmDialog = confirmBuilder.create();
			confirmDialog.show();
		}
	}

	/**
	 * Null, empty or "null" input gives a fixed label. Any other input is parsed as epoch
	 * milliseconds, and text that is not numeric throws NumberFormatException. The comparisons are
	 * strict, so an offset of exactly 24 hours falls into the hours branch and reads 24.
	 */
	protected static String formatTimeAgo(String date)
    {
        if (date == null || "".equals(date) || "null".equals(date.trim()))
        {
            return "很久前";
        }

        long current = System.currentTimeMillis();
        long last = Long.parseLong(date);
        long offset = current - last;

        if (offset > 24 * 3600 * 1000)
        {
            return (int)(offset / (24 * 3600 * 1000)) + " 天前";
        }
        else if (offset > 3600 * 1000)
        {
            return (int)(offset / (3600 * 1000)) + " 小时前";
        }
        else if (offset > 10 * 60 * 1000)
        {
            // Minutes round down to a multiple of ten; for example, 25 minutes is 1,500,000 ms,
            // 1,500,000 / 600,000 = 2, so the label shows 20. Offsets of 10 minutes or less get
            // the last label.
            return ((int)(offset / (10 * 60 * 1000))) * 10 + " 分钟前";
        }
        else
        {
            return "刚刚";
        }
    }
}
