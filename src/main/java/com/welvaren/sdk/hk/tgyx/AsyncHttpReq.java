/*
 * Posts a form-encoded report string to the APM endpoint from a background AsyncTask.
 * doInBackground passes its first argument to PostApm, which calls HttpRequest directly. If host
 * resolution fails with UnknownHostException, DnsRetryGet asks an HTTP lookup service for an IPv4
 * address. The report is then resent through that address as proxy, and a 1204 report built by the
 * activity is posted too. The activity is used only to build that report.
 */
package com.welvaren.sdk.hk.tgyx;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

class AsyncHttpReq extends AsyncTask<String, Void, Boolean> {
	private static String TAG ="ENSDKUnity_APM";
	/** The APM endpoint: the welvaren.apm setting, or this default. */
	private static String APM_URL = "http://apm.example/api/apm/APM_APP_ID";
	/**
	 * Supplies GetPostApmData when PostApm builds the 1204 lookup-failure report.
	 */
	private HkSdkUnityActivity _activity;
	public AsyncHttpReq(HkSdkUnityActivity act) {  
        super();  
        _activity = act;
    }
	
    @Override  
    protected Boolean doInBackground(String... params) {  
    	Log.d(TAG,"begin background async task");
        // Only params[0] is read, so execute must be called with at least one string; true comes
        // back whenever PostApm returns.
        PostApm(params[0]);  
        return true;  
    }  
	/**
	 * A new client is built on each call and its connection manager shut down in finally, so no
	 * connection is reused between calls. The URL is the welvaren.apm system property or APM_URL.
	 * A non-null dnsip becomes the default proxy, so the client connects to that host while the
	 * request keeps its original URL. UnknownHostException and other IOExceptions propagate to the
	 * caller.
	 */
	public void HttpRequest(String postStr,HttpHost dnsip ) throws IOException {
        Log.d(TAG,"begin HttpRequest:"+postStr);
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(System.getProperty("welvaren.apm", APM_URL));
        try { 
        	Log.d(TAG,"begin setConnectionTimeout " +3000);
        	HttpParams params = new BasicHttpParams();
        	// The 3000 ms limit covers only establishing the connection, not waiting for the
        	// response.
        	HttpConnectionParams.setConnectionTimeout(params, 3000); 
        	httpPost.setParams(params); 
        	Log.d(TAG,"begin DEFAULT_PROXY");
            // route the request through the resolved IP when one is given
            if(null!=dnsip)
            	httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, dnsip); 
            Log.d(TAG,"begin StringEntity");
        	StringEntity entity = new StringEntity(postStr);
            httpPost.addHeader("content-type", "application/x-www-form-urlencoded");
            httpPost.setEntity(entity);
            HttpResponse response = httpClient.execute(httpPost);  
            Log.d(TAG,"response status"+response.getStatusLine().getStatusCode()+"");
        } catch (ClientProtocolException e) {  
            
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
	}
	
	   private  void PostApm(String data){
	    	HttpHost dnsip = null;
	    	try
	    	{
	    		// The first attempt resolves the host normally. Only UnknownHostException leads to
	    		// the fallback below; any other exception is just logged.
	    		HttpRequest(data,null);
	    		
	    	} catch(UnknownHostException ue){
	    		Log.d(TAG, "\ufffd\ufffd\ufffd\ufffdDNS\ufffd\ufffd\ufffd\ufffd! \u05f4\u032c\u05b5: "+ue.getMessage());
	    		String dnsstr = "apm.example";
	    		// DnsRetryGet returns "0" on any failure, which skips the retry but still sends
	    		// the 1204 report without a proxy.
	    		String ip = DnsRetryGet(dnsstr);
	    		try{
	    			if(!ip.equals("0"))
	    			{
	    				Log.d(TAG, "\ufffd\ufffd\u0221\ufffd\ufffdDNS\ufffd\ufffd\ufffd\ufffdIP: " + ip);
	    				// Port 80 is fixed here whatever URL the property configures.
	    				dnsip  = new HttpHost(ip, 80); 
	    				HttpRequest(data,dnsip);
	    			}
	    			// A 1204 report carrying the resolved IP and the lookup error is posted
	    			// whether or not the retry ran, through the resolved IP when there is one.
	    			String dns_err = _activity.GetPostApmData(1204, String.format("ip:%s status:%s msg:%s", ip, ue.getMessage(),ue.getMessage()));
	    			HttpRequest(dns_err,dnsip);
	    		}catch(IOException unex)
	    		{
	    			unex.printStackTrace();
	    		}
	    	}catch(Exception ex){
	    		Log.e(TAG, String.valueOf(ex));
	    		
	    	}
	 }

	   private static  String DnsRetryGet(String domain)
		{
			String ip="";
			String url = System.getProperty("welvaren.httpdns", "http://119.29.29.29/d?dn=");
			// Each octet alternative accepts 0 to 255: 25 followed by 0-5, 2 followed by 0-4 and a
			// digit, or one to three digits led by 0 or 1.
			String validate = "((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)";
			 Pattern pt = Pattern.compile(validate);

			try
			{
			// A domain of zero or one character leaves an empty URL, and the request then ends in
			// the catch, returning "0".
			if(domain.length()>1)
				url+=domain;
			else
				url = "";
			
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			HttpParams params = new BasicHttpParams();
			//Set the timeout in milliseconds until a connection is established.
			HttpConnectionParams.setConnectionTimeout(params,5000);
			get.setParams(params);
			HttpResponse httpResponse = httpClient.execute(get);
			HttpEntity entity = httpResponse.getEntity();
			String ipstr = EntityUtils.toString(entity);
			httpClient.getConnectionManager().shutdown();
			//判断格式
			String[] ips = ipstr.split(";");
			if(pt.matcher(ips[0]).matches())
				ip=ips[0];
			else
				ip="0";
			}
			catch(Exception ex)
			{
				ip="0";
			}
			return ip;
		}
}
