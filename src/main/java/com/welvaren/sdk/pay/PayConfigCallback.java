/*
 * Parses the payment configuration response into RechargeManager's static fields: recommended
 * prices, the payssion methods and product prices, the gmol_e_wallet product prices, the product
 * name text and the minimum platform amount. The content field holds a JSON string that is parsed
 * a second time, and pay_list inside it is parsed a third time. Any exception, including a missing
 * pay_list, stops the remaining parsing and only logs a stack trace.
 */
package com.welvaren.sdk.pay;

import java.util.ArrayList;
import java.util.Iterator;

import com.welvaren.sdk.base.model.PayWay;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class PayConfigCallback extends RequestCallBack{
	final RechargeManager config;
	PayConfigCallback(RechargeManager conf){
		config = conf;
	}
	
	@Override
	public void onFailure(HttpException exp, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		String result = (String) responseInfo.result;
		try {
			JSONObject json = new JSONObject(result);
			if ("0".equals(json.getString("code"))// responseCode
					&& !"".equals(json.getString("content"))) {
				String content = json.getString("content");
				JSONObject configJson = new JSONObject(content);

				if (configJson.has("recommend_product_list")) {
					JSONArray products = configJson
							.getJSONArray("recommend_product_list");
					// The list is replaced rather than appended to, so each response discards
					// earlier recommended prices; entries without a price are skipped.
					RechargeManager.recommendedPrices = new ArrayList<String>();
					for (int i = 0; i < products.length(); i++) {
						JSONObject obj = products.getJSONObject(i);
						if (obj.has("price")) {
							String temp = obj.getString("price");
							RechargeManager.recommendedPrices.add(temp);
						}
					}
				}

				JSONObject payList = new JSONObject(
						configJson.getString("pay_list"));
				// 解析payssion列表
				if (payList.has("payssion")) {
					JSONObject pay = new JSONObject(
							payList.getString("payssion"));
					if (pay.has("pm_list")) {
						JSONObject methodList = pay
								.getJSONObject("pm_list");
						Iterator<?> it = methodList.keys();
						int index = 0;
						
						while (it.hasNext()) {
							String key = it.next().toString();
							// Empty keys and the keys qiwi and yamoney are left out; each kept key
							// becomes a PayWay whose value is its pm_list entry.
							if (null != key	
									&& !"".equals(key) && !"qiwi".equals(key) && !"yamoney".equals(key)) {
								PayWay way = new PayWay();
								way.setKey(key);
								way.setValue(methodList.getString(key));
								// Unlike the price lists, paymentMethods is appended to, so a
								// second response adds its methods after those of the first.
								RechargeManager.paymentMethods
										.add(way);
								index++;							
							}
						}
					}

					if (pay.has("product_list")) {
						JSONArray products = pay.getJSONArray("product_list");
						RechargeManager.cachedProducts = new ArrayList<String>();
						for (int i = 0; i < products.length(); i++) {
							JSONObject obj = products.getJSONObject(i);
							if (obj.has("price")) {
								String temp = obj.getString("price");
								RechargeManager.cachedProducts.add(temp);
							}
						}
					}

				}
				
				// 解析gmol e-wallet列表
				if (payList.has("gmol_e_wallet")) {
					JSONObject pay = new JSONObject(
							payList.getString("gmol_e_wallet"));
					if (pay.has("product_list")) {
						JSONArray products = pay.getJSONArray("product_list");
						// This replaces cachedProducts, so when both payssion and gmol_e_wallet
						// carry a product_list, the gmol_e_wallet prices are the ones kept.
						RechargeManager.cachedProducts = new ArrayList<String>();
						for (int i = 0; i < products.length(); i++) {
							JSONObject obj = products.getJSONObject(i);
							if (obj.has("price")) {
								String temp = obj.getString("price");
								RechargeManager.cachedProducts.add(temp);
							}
						}
					}
				}
				
				if (configJson.has("in_app_product_name")) {
					RechargeManager.payConfigText = configJson
							.getString("in_app_product_name");
				}
				if (configJson.has("min_plat_money")) {
					RechargeManager.minAmount  = configJson
							.getString("min_plat_money");
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
