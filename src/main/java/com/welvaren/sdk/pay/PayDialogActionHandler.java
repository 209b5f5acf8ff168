package com.welvaren.sdk.pay;

import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.PayResultDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the index chosen on RechargePage into an action. Some indexes open another panel or page
 * inside the RechargePage. Some hand off to a payment manager (Purchase, MolPoints, Payssion,
 * Yandex, Planet3), some build a server URL and open it in a PayResultDialog, and PAY_TYPE_13 goes
 * through PayDialog.requestPayToGame. Several branches save the chosen amount or way through
 * saveLastPayInfo, so the next page can read it back with getLastPayInfo. payView.PAY_TYPE_NONE
 * holds a sub-selection: the OTHER, QIWI, YANDEX_MONEY and YANDEX branches set it before opening
 * the method page, and PAY_TYPE_18 reads it later. Those selections must therefore come before
 * PAY_TYPE_18.
 */
class PayDialogActionHandler implements IndexListener {
	
	@Override
	public void onPayTypeSelected(int index) {
		if(index == dialog.payView.PAY_TYPE_5){
			// The pay dialog is cancelled before PurchaseManager starts. Its init is skipped when
			// no context has been stored.
			dialog.dialog.cancel();
			if (PayDialog.context != null) {
				PurchaseManager.getInstance().init(PayDialog.context, PayDialog.tradeInfo);
			}
			
		}
		else if (index == dialog.payView.PAY_TYPE_6) {
			dialog.payView.showPaymentMethodPage(PayDialog.tradeInfo,
					dialog.payView.PAY_TYPE_6);
		}
		else if (index == dialog.payView.PAY_TYPE_10) {
			// EWallet付款
			String amount = dialog.payView.amountSnapshot;
			MolPointsPayManager.getInstance().init(PayDialog.context, PayDialog.tradeInfo, "1",
					amount, "USD");
			MolPointsPayManager.getInstance().pay();
			dialog.saveLastPayInfo(PayDialog.context, "mol_ewallet_amount", amount);
			RechargePage.defaultAmount = amount;
		}
	 	else if (index == dialog.payView.PAY_TYPE_4) {
	 		dialog.payView.showPointCardPanel();
		}
		else if (index == dialog.payView.PAY_TYPE_11) {
			dialog.payView.showMolPanel();
		} 
		else if (index == dialog.payView.PAY_TYPE_12) {
			dialog.payView.showPointRechargePage(PayDialog.tradeInfo);
		}
		 else if (index == dialog.payView.PAY_TYPE_9) {
			MolPointsPayManager.getInstance().init(PayDialog.context, PayDialog.tradeInfo, "3", "", "");
			MolPointsPayManager.getInstance().pay();
		} 
		else if (index == dialog.payView.PAY_TYPE_1) {
			dialog.payView.submitOrderRequest(PayDialog.callbackInfo);
		} 
		else if (index == dialog.payView.PAY_TYPE_7) {
			dialog.payView.addPaymentButtons();
		} 
		 else if (index == dialog.payView.PAY_TYPE_2) {
			dialog.payView.showEWalletPanel();
		}
		else if (index == dialog.payView.PAY_TYPE_8) {
			// The MyCard billing URL carries the amount text and the way row's tag as service_id.
			// After it opens, the way and amount tag/value pairs are saved as JSON under
			// my_card_recharge_way and my_card_amount.
			WelvarenParameters params = new WelvarenParameters();
			LoginManager.getInstance().appInfo.addCommonParams(params);
			String token = LoginManager.getInstance().getCurrentAccount().oauthToken;
			params.add("oauth_token", token);
			params.add("payment_amount", "" + dialog.payView.amountRow.editText.getText().toString());
			params.add("service_id", "" + dialog.payView.wayRow.editText.getTag());
			params.add("callback_info", PayDialog.callbackInfo);
			String url = ApiConfig.baseUrl + "pay/mycard/billing_get_pay_url/?"
					+ CommonUtil.buildQueryString(params);
			new PayResultDialog(PayDialog.context, url, null, null).show("mycard","線上點數服務");
			JSONObject wayString = new JSONObject();
			JSONObject amountString = new JSONObject();
			try {
				wayString.put("my_card_recharge_way_tag",dialog.payView.wayRow.editText.getTag().toString());
				wayString.put("my_card_recharge_way_value",dialog.payView.wayRow.editText.getText().toString());
				amountString.put("my_card_amount_tag", dialog.payView.amountRow.editText.getTag().toString());
				amountString.put("my_card_amount_value", dialog.payView.amountRow.editText.getText().toString());
			} catch (JSONException e) {
				
			}
			dialog.saveLastPayInfo(PayDialog.context, "my_card_recharge_way", wayString.toString());
			dialog.saveLastPayInfo(PayDialog.context, "my_card_amount", amountString.toString());
		} 
		else if (index == dialog.payView.PAY_TYPE_18) {
			String paytype = "";
			String amount = dialog.payView.amountSnapshot;
			// Example: tapping QIWI sets PAY_TYPE_NONE to PAY_TYPE_QIWI. A later PAY_TYPE_18 then
			// uses paytype "qiwi" and saves the amount under payssion_qiwi_amount. If no
			// sub-selection matches, paytype stays "", nothing is saved, and startPayment still
			// runs.
			if (dialog.payView.PAY_TYPE_NONE == dialog.payView.PAY_TYPE_OTHER) {
				paytype = dialog.payView.wayRow.editText.getTag().toString();
				JSONObject payString = new JSONObject();
				try {
					payString.put(
							"payssion_other_recharge_way_tag",paytype);
					payString.put(
							"payssion_other_recharge_way_value",
							dialog.payView.wayRow.editText.getText()
									.toString());
				} catch (JSONException e) {
				}
				dialog.saveLastPayInfo(PayDialog.context, "payssion_other_recharge_way", payString.toString());
				dialog.saveLastPayInfo(PayDialog.context, "payssion_other_amount", amount);
			} else if (dialog.payView.PAY_TYPE_NONE == dialog.payView.PAY_TYPE_QIWI) {
				paytype = "qiwi";
				dialog.saveLastPayInfo(PayDialog.context, "payssion_qiwi_amount", amount);
			} else if (dialog.payView.PAY_TYPE_NONE == dialog.payView.PAY_TYPE_YANDEX_MONEY) {
				paytype = "yamoney";
				dialog.saveLastPayInfo(PayDialog.context, "payssion_yandex_amount", amount);
			}
			PayssionPayManager.getInstance()
					.startPayment(PayDialog.context, paytype, amount, PayDialog.callbackInfo);
		}
		else if (index == dialog.payView.PAY_TYPE_20) {
			String amount = dialog.payView.amountSnapshot;
			dialog.saveLastPayInfo(PayDialog.context, "yandex_amount", amount);
			YandexPayManager.getInstance().startPay(PayDialog.context, amount, PayDialog.callbackInfo);
		}
		else if (index == dialog.payView.PAY_TYPE_3) {
			WelvarenParameters params = new WelvarenParameters();
			LoginManager.getInstance().appInfo.addCommonParams(params);
			String token = LoginManager.getInstance().getCurrentAccount().oauthToken;
			params.add("oauth_token", token);
			// With no trade info, the amount and callback params are left out of the URL.
			if (PayDialog.tradeInfo != null) {
				params.add("payment_amount", "" + PayDialog.tradeInfo.money);
				params.add("callback_info", PayDialog.tradeInfo.callbackInfo);
			}
			String url = ApiConfig.baseUrl + "pay/mycard/kou_dian_get_pay_url/?"
					+ CommonUtil.buildQueryString(params);
			// This PayResultDialog is kept on the dialog, unlike the MyCard billing one, which is
			// not stored.
			dialog.payWebDialog = new PayResultDialog(PayDialog.context, url, null, null);
			dialog.payWebDialog.show("mycard","會員扣點儲值");
		}
		 else if (index == dialog.payView.PAY_TYPE_13) {
			if (PayDialog.progressDialog != null) {
				// Dismissed again in PayRequestCallback on both success and failure.
				PayDialog.progressDialog.show("正在儲值，請稍後......");
			}
			// The points amount comes from the page's snapshot, not from the trade info.
			String platMoney = dialog.payView.pointsAmountSnapshot;
			dialog.requestPayToGame(PayDialog.tradeInfo, platMoney);
		}
		 else if (index == dialog.payView.PAY_TYPE_14) {
			Planet3PayManager.getInstance().startPayment(PayDialog.context,
					PayDialog.tradeInfo);
		} 
		else if (index == dialog.payView.PAY_TYPE_OTHER) {
			// Remembered for PAY_TYPE_18, which reads it to pick the Payssion pay type and
			// preference keys.
			dialog.payView.PAY_TYPE_NONE = dialog.payView.PAY_TYPE_OTHER;
			dialog.payView.showPaymentMethodPage(PayDialog.tradeInfo,
					dialog.payView.PAY_TYPE_OTHER);
		}
		 else if (index == dialog.payView.PAY_TYPE_QIWI) {
			dialog.payView.PAY_TYPE_NONE = dialog.payView.PAY_TYPE_QIWI;
			dialog.payView.showPaymentMethodPage(PayDialog.tradeInfo,
					dialog.payView.PAY_TYPE_QIWI);
		} 
		else if (index == dialog.payView.PAY_TYPE_YANDEX_MONEY) {
			dialog.payView.PAY_TYPE_NONE = dialog.payView.PAY_TYPE_YANDEX_MONEY;
			dialog.payView.showPaymentMethodPage(PayDialog.tradeInfo,
					dialog.payView.PAY_TYPE_YANDEX_MONEY);
		} else if (index == dialog.payView.PAY_TYPE_YANDEX) {
			dialog.payView.PAY_TYPE_NONE = dialog.payView.PAY_TYPE_YANDEX;
			dialog.payView.showPaymentMethodPage(PayDialog.tradeInfo,
					dialog.payView.PAY_TYPE_YANDEX);
		} 
		
      else if(index == dialog.payView.PAY_TYPE_21) {
    	  	// Only closes the dialog; nothing is saved or sent.
    	  	dialog.dialog.cancel();
		}
	}
	
	PayDialogActionHandler(PayDialog dialog) {
		this.dialog = dialog;
	}
	
	final PayDialog dialog;
}
