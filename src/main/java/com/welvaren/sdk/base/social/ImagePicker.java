/*
 * Lets a user take or choose a picture, crop it to a square, and then either report the cropped
 * file's path or upload it; it can also download an attachment image by id. A caller starts with
 * pickImageFromCamera, pickImageFromLocal or pickAndUploadImage, which store the activity and
 * listener in the shared instance and launch an activity for result. The host must then forward
 * its results to handleActivityResult. Camera and gallery results both lead into
 * pickImageFromCrop, and the crop result goes to uploadImage when mAutoUpload is set or is
 * returned as a path otherwise. Listener codes are 0 for success, 1 for failure and 2 for cancel.
 */
package com.welvaren.sdk.base.social;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpRequest.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImagePicker {
    
	/**
	 * Request codes that handleActivityResult matches on; the host must pass them through
	 * unchanged, and they must not clash with the host's own request codes.
	 */
	public static final int REQUEST_CODE_CAMERA = 439910000;
	public static final int REQUEST_CODE_LOCAL = 439910001;
	public static final int REQUEST_CODE_CROP = 439910002;
	
	
	/**
	 * Listener for the current flow; each pick or upload call replaces it, so only the latest
	 * caller receives results.
	 */
	SsjjHaiWaiListener mlistener;
	
	/**
	 * Value of the server's code field that marks a successful upload.
	 */
	public static final String REQUEST_SUCCESS = "1";
	
	private Activity mActivity = null;
	
	/**
	 * File the camera writes its photo to; it is read back when the camera result arrives.
	 */
	private String mImagePathForCamera = "";
	
	/**
	 * Output file for the crop step; it is read back when the crop result arrives.
	 */
	private String mImagePathForCrop = "";
	
	private static ImagePicker mImagePicker = null;
	
	/**
	 * Static, so it is shared by every instance; pickAndUploadImage sets it, and a crop result or
	 * any cancel clears it.
	 */
	private static boolean mAutoUpload = false;
	
	/**
	 * Writes the decoded bytes of base64Code to targetPath, replacing any file already there; any
	 * exception is caught inside, so nothing is thrown to the caller.
	 */
	public static void decoderBase64File(String base64Code,String targetPath) { 
		try{
			byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);;
			try (FileOutputStream out = new FileOutputStream(targetPath)) {
				out.write(buffer);
			}
		}catch (Exception e){
			Log.i("","");
		}
	} 

	/**
	 * Re-encodes the image at path as PNG, where the quality value has no effect, and returns it
	 * as base64 text; the DEFAULT flag inserts line breaks every 76 characters.
	 */
	private String encodeBase64File(String path) { 
		Bitmap bitmap1  = BitmapFactory.decodeFile(path);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap1.compress(Bitmap.CompressFormat.PNG, 100, out );
	    
		byte[] buffer = Base64.encode(out.toByteArray(), Base64.DEFAULT );
	    return new String(buffer);
	}

	
	/**
	 * Lazily creates the one shared instance; the second null check inside the lock stops two
	 * threads that both saw null from each creating an instance.
	 */
	public static ImagePicker getInstance(){
		if(null == mImagePicker){
			synchronized (ImagePicker.class) {
				if(null == mImagePicker){
					mImagePicker = new ImagePicker();
				}
			}
		}
		return mImagePicker;
	}
	
	/**
	 * Reads the DATA column of the first row the content resolver returns. If the cursor is null,
	 * the value is null or empty, or the file does not exist, it falls back to the uri's own path,
	 * so a file uri yields that file's path.
	 */
	private String getPathByUri(Activity mActivity,Uri uri){
		String imagePath = "";
		
		String[] filePathColumn = {MediaStore.Images.Media.DATA};
		Cursor cursor = mActivity.getContentResolver().query(uri, filePathColumn, null, null, null);
		if(cursor != null){
			if (cursor.moveToFirst()){
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				// getColumnIndex returns -1 when the provider lacks the column, which leaves the
				// path empty.
				if (columnIndex >= 0)
					imagePath = cursor.getString(columnIndex);
			}
			cursor.close();
		}
		
		
		if(imagePath == null || !new File(imagePath).exists()) {
			// fall back to the raw path of the uri
			imagePath = uri.getPath();
		}
		
		return imagePath;
	}
	
	/**
	 * True only when external storage is mounted for reading and writing; read-only storage
	 * reports a different state and gives false.
	 */
	public static boolean hasSDCard(){
		String status = Environment.getExternalStorageState();
		if(status.equals(Environment.MEDIA_MOUNTED)){
			return true;
		}
		return false;
	}
	
	/**
	 * Clears auto-upload so that a later plain pick is not uploaded, then reports code 2 with
	 * empty params.
	 */
	private void onUserCancel(){
		mAutoUpload = false;
		SsjjHaiWaiParams params = new SsjjHaiWaiParams();
		if(null != mlistener){
			mlistener.onCallback(2, StringResources.get("\u7528\u6236\u53d6\u6d88"), params);
		}
		
	}
	
	/**
	 * Downloads the attachment with the given id on a new thread and delivers it as a Bitmap under
	 * imageData. The listener runs on that background thread, so any UI work has to be posted by
	 * the caller.
	 */
	public void getHeadImage(final Activity mActivity,final String id,final SsjjHaiWaiListener listener){
		Thread thread = new Thread(){
			public void run() {
				final SsjjHaiWaiParams params = new SsjjHaiWaiParams();
				String url = ApiConfig.HTTP_HAI_WAI+"help/question/view_question_attachment?&id="+id;
				HttpURLConnection con = null;
				try {
					con= (HttpURLConnection)new URL(url).openConnection();
					con.setConnectTimeout(6000);
					con.setDoInput(true);
					con.setUseCaches(false);
					con.connect();
					
					InputStream is = con.getInputStream();
					// decodeStream returns null for data it cannot decode, so a success callback
					// can carry a null bitmap.
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					
					params.addObj("imageData", bitmap);
					if(listener != null){
						listener.onCallback(0, StringResources.get("\u6210\u529f"), params);
					}
				} catch (Exception e) {
					if(listener != null){
						listener.onCallback(1, StringResources.get("\u5931\u8d25"), params);
					}
				} finally {
					// Also closes the stream when the download fails.
					if (con != null)
						con.disconnect();
				}
			};
		};
		thread.start();
	}
	
	/**
	 * Must be called from the host activity's onActivityResult; result codes other than OK or
	 * CANCELED are ignored.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==Activity.RESULT_OK){
			switch (requestCode) {
			case REQUEST_CODE_CAMERA:
				// Crops the file the camera wrote to the path chosen in pickImageFromCamera.
				pickImageFromCrop(mImagePathForCamera);
				break;
			case REQUEST_CODE_LOCAL:
				String imagePath = "";
				// With no intent data or no uri, the path stays empty and is still passed on to
				// the crop step.
				if(data != null){
					Uri selectedImage = data.getData();
					if(selectedImage != null){
						imagePath = getPathByUri(mActivity,selectedImage);
					}
				}
				pickImageFromCrop(imagePath);
				break;
			case REQUEST_CODE_CROP:
				// With auto-upload, the crop file is sent to the server; otherwise the listener
				// gets code 0 with the crop path under path.
				if(mAutoUpload){
					uploadImage(mImagePathForCrop,mlistener);
				}else{
					SsjjHaiWaiParams params = new SsjjHaiWaiParams();
					params.add("path",mImagePathForCrop);
					if(null != mlistener){
						mlistener.onCallback(0, "", params);
					}
				}
				// The flow ends here: a later plain pick returns its path again.
				mAutoUpload = false;
				break;
			default:
				break;
			}

		}else if(resultCode == Activity.RESULT_CANCELED){
			switch (requestCode) {
			case REQUEST_CODE_CAMERA:
				onUserCancel();
				break;
			case REQUEST_CODE_LOCAL:
				onUserCancel();
				break;
			case REQUEST_CODE_CROP:
				onUserCancel();
				break;
			}
		}
	}
	
	/**
	 * Sets auto-upload before launching, so the crop result is uploaded instead of returned; type
	 * must be pickImageFromLocal or pickImageFromCamera, and any other value launches nothing.
	 */
	public void pickAndUploadImage(Activity activity,String type,SsjjHaiWaiListener listener){
		mActivity = activity;
		mlistener = listener;
		mAutoUpload = true;
		if("pickImageFromLocal".equals(type)){
			pickImageFromLocal(activity,listener);
		}else if("pickImageFromCamera".equals(type)){
			pickImageFromCamera(activity,listener);
		}
	}
	
	/**
	 * Without mounted storage, only a toast is shown and the listener is not called. Otherwise the
	 * photo goes to a per-region file in the storage root, so region xx gives root/xx_head.jpg,
	 * overwriting any earlier photo.
	 */
	public void pickImageFromCamera(Activity activity,SsjjHaiWaiListener listener){
		if(!hasSDCard()){
			Toast.makeText(activity,StringResources.get("\u6c92\u6709SD\u5361"), Toast.LENGTH_SHORT).show();
		}else{
			mImagePathForCamera = Environment.getExternalStorageDirectory()+"/"+WelvarenSDK.mRegion+"_head.jpg";
			// 去拍照
			mActivity = activity;
			mlistener = listener;
			File tempFile = new File(mImagePathForCamera);
			File tempDir = tempFile.getParentFile();
			// Creates the parent folder if needed before the camera app writes there.
			tempDir.mkdirs();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
			activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
		}
	}

	/**
	 * Launches the crop activity on the chosen image and asks for a square 480 by 480 JPEG written
	 * to the per-region crop file. Because return-data is false, the image is not put in the
	 * result intent and is read by its path. Does nothing if no earlier pick call stored an
	 * activity.
	 */
	public void pickImageFromCrop(String selectedImagePath){
		if(null != mActivity){
			if(!hasSDCard()){
				Toast.makeText(mActivity, StringResources.get("\u6c92\u6709SD\u5361"), Toast.LENGTH_SHORT).show();
			}else{
				mImagePathForCrop = Environment.getExternalStorageDirectory()+"/"+WelvarenSDK.mRegion+"_head_crop.jpg";
				Uri selectedUri = Uri.fromFile(new File(selectedImagePath));
	            Intent intent = new Intent();  
	            intent.setAction("com.android.camera.action.CROP");  
	            intent.setDataAndType(selectedUri, "image/*"); 
	            intent.putExtra("crop", "true");
	            intent.putExtra("scale", true);  
	            intent.putExtra("scaleUpIfNeeded", true);
	            intent.putExtra("aspectX", 1);  
	            intent.putExtra("aspectY", 1); 
	            intent.putExtra("outputX", 480);  
	            intent.putExtra("outputY", 480);  
	            intent.putExtra("noFaceDetection", true);
	            intent.putExtra("return-data",false);
	            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mImagePathForCrop)));
	            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	            mActivity.startActivityForResult(intent, REQUEST_CODE_CROP); 
			}
		}
	}
	
	public void pickImageFromLocal(Activity activity,SsjjHaiWaiListener listener){
		mActivity = activity;
		mlistener = listener;
		Intent intent = null;
	    // Below API level 19 it opens a GET_CONTENT chooser for any image; from 19 on it picks
	    // straight from the external media store.
	    if (Build.VERSION.SDK_INT < 19) {
	        intent = new Intent();
	        intent.setType("image/*");
	        intent.setAction(Intent.ACTION_GET_CONTENT);
	    } else {
	        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	    }
	    activity.startActivityForResult(intent, REQUEST_CODE_LOCAL);
	}
	
	/**
	 * Posts the file as a multipart form along with the current account's token and fixed form
	 * fields; a logged-in account is required because its token is read directly.
	 */
	public void uploadImage(String path,SsjjHaiWaiListener listener){
		mlistener = listener;
		final SsjjHaiWaiParams params = new SsjjHaiWaiParams();
		File file = new File(path);
		String url = ApiConfig.HTTP_HAI_WAI+"sdk/game/upload_img";

		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("client_id", WelvarenSDK.mClientId);
		requestParams.addBodyParameter("file_key", "input_upload_file");
		requestParams.addBodyParameter("name", "1");
		requestParams.addBodyParameter("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
		requestParams.addBodyParameter("public", "yes");
		
		// The field named by file_key carries the file itself.
		requestParams.addBodyParameter("input_upload_file", file);
		
		HttpUtils httpClient = new HttpUtils();
		httpClient.send(HttpMethod.POST, url, requestParams, new RequestCallBack() {
			
			@Override
			public void onFailure(HttpException o, String errorInfo) {
				if(null != mlistener){
					mlistener.onCallback(1, errorInfo, params);
				}
			}
			
			@Override
			public void onSuccess(ResponseInfo response) {
				String result = (String) response.result;
				try {
					JSONObject resultObj = new JSONObject(result);
					String code = resultObj.getString("code");
					// Success needs code "1" and a non-empty content string that is itself JSON
					// with user_img_id and url. For example, content {"user_img_id":"7","url":"u"}
					// yields imageId 7 and url u. Any other code, empty content or bad JSON
					// reports code 1 with the raw response.
					if(REQUEST_SUCCESS.equals(code) && !"".equals(resultObj.getString("content"))){
						String content = resultObj.getString("content");
						JSONObject contentObj = new JSONObject(content);
						String id = contentObj.getString("user_img_id");
						String imageUrl = contentObj.getString("url");
						params.add("imageId", id);
						params.add("url", imageUrl);
						if(null != mlistener){
							mlistener.onCallback(0, result, params);
						}
					}else{
						if(null != mlistener){
							mlistener.onCallback(1, result, params);
						}
					}
				} catch (JSONException e) {
					if(null != mlistener){
						mlistener.onCallback(1, result, params);
					}
				}
			}
		});
		
	}
	

}
