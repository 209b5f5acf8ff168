/*
 * Builds and shows the payment dialog. The constructor stores the trade info and context in static
 * fields, creates a non-cancelable Dialog with dismiss and key listeners, and then builds a
 * RechargePage. That page's payment buttons depend on whether the dialog is in game and on
 * WelvarenSDK.mRegion. Page selections go to PayDialogActionHandler, which reads the same static
 * fields and calls back into requestPayToGame and saveLastPayInfo. The static fields are shared by
 * every instance, so a newer PayDialog overwrites the values an older one reads. Payment choices
 * are written to and read from the "last_time_pay_info" preferences file.
 */
package com.welvaren.sdk.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.SdkLog;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.DialogHelper;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.LoadingView;
import com.welvaren.sdk.base.ui.PayResultDialog;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpRequest.HttpMethod;

public class PayDialog 
{
	Dialog dialog = null;
	/**
	 * Static so that PayDialogActionHandler and PayRequestCallback can reach it without a
	 * PayDialog instance; each new PayDialog replaces it.
	 */
	static Context context =null;
	PayResultDialog payWebDialog = null;
	RechargePage payView;
	
	private final String logTag = "pay_dialog";
	
	/**
	 * Stays "" until setCallbackInfo is called. The handler sends it with MyCard, Payssion, Yandex
	 * and order-submit requests.
	 */
	static String callbackInfo = "";
  	/**
  	 * Created in initView. The handler shows it before the points request, and PayRequestCallback
  	 * dismisses it on either outcome.
  	 */
  	static LoadingView progressDialog = null;
  	static WelvarenTradeInfo tradeInfo = null;
	
	
	public PayDialog(Context ctx, WelvarenTradeInfo tradeInfo, boolean isInGame, SsjjPurchaseCallBackListener listener)
	{
		PayDialog.tradeInfo = tradeInfo;
		SdkLog.begin(logTag);
		context = ctx;
		
		DrawableLoader.init(ctx);
		
		// Must run before initView, because initView calls dialog.setContentView.
		initDialog(ctx);
		
		SdkLog.log(logTag, "init dlg");
		
		initView(ctx, isInGame);
		
		SdkLog.log(logTag, "init frame");
	}
	
	
	
	/**
	 * Returns null when nothing was ever saved under the key. The keys are the ones that
	 * PayDialogActionHandler writes through saveLastPayInfo.
	 */
	public static String getLastPayInfo(Context ctx, String key)
	{
		SharedPreferences prefs = ctx.getSharedPreferences("last_time_pay_info", Context.MODE_PRIVATE);
		return prefs.getString(key, null);
	}

	private void initDialog(Context ctx)
  	{
    	dialog = DialogHelper.createDialog(ctx);
	    dialog.setCancelable(false);

	    dialog.setOnDismissListener(new PayDialogDismissListener(this));
	    dialog.setOnKeyListener(new PayDialogKeyListener(this)
	    );
  	}
  	
  	/**
  	 * commit() writes synchronously, so a later getLastPayInfo on the same file name sees the
  	 * value at once.
  	 */
  	final void saveLastPayInfo(Context ctx, String key, String value)
	{
		SharedPreferences prefs = ctx.getSharedPreferences("last_time_pay_info", Context.MODE_APPEND);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

  	private void initView(Context ctx ,boolean isInGame)
  	{
    	DrawableLoader.init(ctx);
    	
    	payView = new RechargePage(ctx);
    	payView.gameReturnButton.setOnClickListener(new PayDialogCancelListener(this));
    	  
    	// dp(0.0F) gives zero padding on all four sides of the content box.
    	int padding = DrawableLoader.dp(0.0F);
    	payView.contentBox.setPadding(padding, padding, padding, padding);
    	payView.contentBox.setOrientation(LinearLayout.VERTICAL);
    	
    	// In game, region "4" shows the MyCard and points buttons, and shows the MOL point-card
    	// button only when LoginManager.isSetupDone. Region "7" shows the QIWI, Yandex Money and
    	// more buttons. In game, other regions keep RechargePage's own visibility. Outside a game,
    	// the MyCard, MOL card, planet3 and more buttons are all hidden.
    	if(isInGame)
    	{
    		if("4".equals(WelvarenSDK.mRegion))
    		{
    			payView.myCardButton.setVisibility(View.VISIBLE);
    			if(LoginManager.isSetupDone){
    				payView.molPointCardButton.setVisibility(View.VISIBLE);
    			}
    			else{
    				payView.molPointCardButton.setVisibility(View.GONE);
    			}
    			
    			payView.pointsButton.setVisibility(View.VISIBLE);
    			payView.planet3Button.setVisibility(View.GONE);
                payView.moreButton.setVisibility(View.GONE);
                payView.yandexButton.setVisibility(View.GONE);
    		}
    		else if("7".equals(WelvarenSDK.mRegion)){
    			payView.planet3Button.setVisibility(View.GONE);
    			payView.qiwiButton.setVisibility(View.VISIBLE);
                payView.yandexMoneyButton.setVisibility(View.VISIBLE);
                payView.yandexButton.setVisibility(View.GONE);
                payView.moreButton.setVisibility(View.VISIBLE);
                payView.pointsButton.setVisibility(View.GONE);
                payView.molPointCardButton.setVisibility(View.GONE);
    		}
    	}else{
    		payView.myCardButton.setVisibility(View.GONE);
    		payView.molPointCardButton.setVisibility(View.GONE);
    		payView.planet3Button.setVisibility(View.GONE);
            payView.moreButton.setVisibility(View.GONE);
    	}
    	
    	dialog.setContentView(payView.rootLayout);
    	
    	payView.scrollView.setClickable(true);
    	
    	// actionListener is already set here, because field initializers run before the
    	// constructor body, whatever their place in the class.
    	payView.setCallback(actionListener);
    	
		progressDialog = new LoadingView(ctx);
		

  	}
  	
     /**
      * Sends a GET to pay/platmoney/pay_to_game with the common app params, the current account's
      * OAuth token, the points amount and the trade's callback info. PayRequestCallback gets the
      * same amount so that it can show it on success.
      */
     void requestPayToGame(WelvarenTradeInfo info, String pointsNumber){
    	String url = ApiConfig.baseUrl + "pay/platmoney/pay_to_game";
		HttpUtils httpClient=new HttpUtils();
		RequestParams params=new RequestParams();
		
		LoginManager.getInstance().appInfo.addCommonParams(params);
		String token = LoginManager.getInstance().getCurrentAccount().oauthToken;
		params.addQueryStringParameter("oauth_token", token);
		
		params.addQueryStringParameter("plat_money", pointsNumber);
		params.addQueryStringParameter("callback_info", info.callbackInfo);
		httpClient.send(HttpMethod.GET, url, params, new PayRequestCallback(this, pointsNumber));
	}
	
	/**
	 * Called by PayDialogDismissListener. It passes null as the DialogInterface, so a registered
	 * listener must not rely on that argument.
	 */
	final void notifyDismiss()
	{
		if(dismissListener!=null)
			dismissListener.onDismiss(null);
	}
    
	public void dismiss()
	{
		dialog.dismiss();	
	}
	private DialogInterface.OnDismissListener dismissListener = null;
	public void setOnDismissListener(DialogInterface.OnDismissListener listener)
	{
		dismissListener= listener;
	}
	public void setCallbackInfo(String cinfo)
	{
		callbackInfo = cinfo;
	}
	/**
	 * Replaces the shared trade info before showing, so later page actions use this trade.
	 */
	public void show(WelvarenTradeInfo tradeInfo)
	{
		PayDialog.tradeInfo = tradeInfo;
		dialog.show();
		
		SdkLog.log(logTag, "dialog success");
	}
	private IndexListener actionListener = new PayDialogActionHandler(this);
}
