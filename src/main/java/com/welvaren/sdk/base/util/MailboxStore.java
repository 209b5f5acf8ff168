/*
 * Stores mailbox info as strings in the private SharedPreferences file "mailbox_infos". It also
 * compares dotted version strings and flattens a parsed XML dictionary into a one-level JSON
 * string. readPref and writePref use the context passed to them, not the one held by the instance.
 */
package com.welvaren.sdk.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvaren.sdk.xml.XmlHandler;
import com.welvaren.sdk.xml.XmlParser;
import com.welvaren.sdk.xml.model.DictNode;
import com.welvaren.sdk.xml.model.NodeType;
import com.welvaren.sdk.xml.model.XmlDocument;
import com.welvaren.sdk.xml.model.XmlNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MailboxStore{
	
	private Context context;
	private String prefsName = "mailbox_infos";
	private String versionKey = "mail_info_version";
	
	public MailboxStore(Context context){
		this.context = context;
	}
	
	/**
	 * 版本比较 正数:v1 > v2, 0:相等, 负数:v1<v2
	 * **/
	public int compareVersion(String v1, String v2){
		// A null version counts as lower than any non-null one, and two nulls are equal.
		if(v1 == null && v2 == null){
			return 0;
		}
		if(v1 == null){
			return -1;
		}
		
		if( v2 == null){
			return 1;
		}
		
		// The regex splits on literal dots, so "1.10.2" gives the segments 1, 10 and 2.
		String[] arrayv1 = v1.split("\\.");
		String[] arrayv2 = v2.split("\\.");
		
		// 取两者中较短的段数
		int len = arrayv1.length < arrayv2.length ? arrayv1.length : arrayv2.length;
		// 从左到右逐段比较，相等则继续；非数字段按字符串比较
		int flat = 0;
		for(int i = 0; i < len; i++){
			try {
				// Numeric segments compare as integers and return their difference, not just the
				// sign. For example, "1.10" vs "1.9" returns 10 - 9 = 1. If either segment is not
				// a number, the segments compare as strings, so "1.a" vs "1.b" returns -1.
				int n1 = Integer.valueOf(arrayv1[i]);
				int n2 = Integer.valueOf(arrayv2[i]);
				
				flat = n1 - n2;
				if (flat != 0)
					return flat;
			} catch(NumberFormatException e){
				flat = arrayv1[i].compareTo(arrayv2[i]);
				if(flat != 0)
					return flat;
			}
			
		}
		// 公共部分相同时，段数多的版本较大
		if(arrayv1.length != arrayv2.length && flat == 0){
			// For example, "1.2" vs "1.2.0" match on two segments, so the longer v2 wins and the
			// result is -1.
			flat = arrayv1.length < arrayv2.length ? -1 : 1;
			return flat;
		}
		
		return flat;
	}
	
	/**
	 * 读取保存的信息
	 * @param key 键
	 * @return 未保存时返回""
	 ***/
	public String readPref(Context context, String key) {
		// A missing key returns "".
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	/**
	 * @param in 缓存XML内容
	 * @return json格式数据
	 * **/
	public String parseToJson(InputStream in){
		String resultStr = "";
		JSONObject jsonObj = new JSONObject();
		String key = "";
		String value = "";
		
		InputStream reader = in;
		XmlParser parser = new XmlParser();
		XmlHandler pHandler = new XmlHandler();
		parser.setHandler(pHandler);
		// A null stream skips parsing and yields "{}".
		if(in != null){
			try {
				// Parse errors are only printed. Whatever document the handler built before the
				// error is still read below.
				parser.parse(reader);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			XmlDocument root = ((XmlHandler) parser.getHandler()).getDocument();
			
			if(root != null){
				DictNode dChild;
		
				if((dChild = (DictNode)root.getRoot()) != null){
					Map<String, XmlNode> map = dChild.getEntries();
					
					for(String k : map.keySet()){
						// A nested dictionary collapses to the value of the last child its map
						// iterates. For example, {a:{x:1,y:2}} gives "a":"2" when y comes last.
						if(NodeType.DICT.equals((map.get(k)).getType())){
							DictNode dChild1 = (DictNode)map.get(k);
							if(dChild1 != null){
								// An entry without children gets "", not the previous key's value.
								value = "";
								Map<String, XmlNode> map1 = dChild1.getEntries();
								for (String kk : map1.keySet()) {
									value = dChild1.get(kk).getValue();
								}
							}
						} else {
							value = dChild.get(k).getValue();
						}
						key = k;
						try {
							// A null value removes the key from the JSONObject, so such entries
							// are absent from the output.
							jsonObj.put(key, value);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		resultStr = jsonObj.toString();
		return resultStr;
	}
	
	/**
	 * 将信息写入sharedpreference
	 * @param context 上下文对象
	 * @param key 键
	 * @param value 值
	 * **/
	public void writePref(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// commit writes synchronously on the calling thread.
		sp.edit().putString(key, value).commit();
	}
}
