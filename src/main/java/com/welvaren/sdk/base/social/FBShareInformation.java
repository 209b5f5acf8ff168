/*
 * Shares a link or a local image to Facebook through the share dialog and logs each share step
 * through FBLog. FBShareInit must run first: it stores the activity, share document,
 * CallbackManager and callback in the shared instance's fields and logs a click. shareToFB then
 * signs in if needed and calls showDialogWithoutNotificationBar. That method builds photo content
 * from a local image path and link content from doc.link, and prefers the photo, which needs the
 * Facebook app installed. It reports the dialog outcome to the callback and to FBLog.
 */
package com.welvaren.sdk.base.social;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.welvaren.social.FBShareDoc;
import com.welvaren.social.WelvarenSocialCallback;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * FBShare Center
 *
 */
public class FBShareInformation {

    private static FBShareInformation mFBShareInformation = null;
    /**
     * Recreated on every dialog show.
     */
    private ShareDialog shareDialog;
    public Activity activity = null;
    /**
     * Read by the dialog callbacks when they fire, so a later FBShareInit replaces it even for a
     * share still on screen.
     */
    WelvarenSocialCallback callback = null;
    public FBShareDoc doc = null;
    public CallbackManager callbackManager = null;


    public static FBShareInformation getInstance() {
        if (mFBShareInformation == null) {
            synchronized (FBShareInformation.class) {
                if (mFBShareInformation == null) {
                    mFBShareInformation = new FBShareInformation();
                }
            }
        }
        return mFBShareInformation;
    }


    public void FBShareInit(final Activity activity, FBShareDoc doc,final CallbackManager callbackManager, final WelvarenSocialCallback callback)
    {
        this.activity = activity;
        this.doc = doc;
        this.callbackManager = callbackManager;
        this.callback = callback;
        // Logs the click with result "0" before anything is shared; the dialog callbacks later log
        // result "1" for success or "2" for cancel and error.
        FBLog.getInstance().sendSocialLog(activity ,"social_share" ,FBLog.TYPE_FB ,FBLog.OPERATE_SHARE ,FBLog.CLICK ,FBLog.DEFAULT ,FBLog.DEFAULT);
    }

    public void shareToFB()
    {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null){
            // Only a successful login continues to the dialog; login cancel or error reaches
            // neither callback nor FBLog.
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback< LoginResult > () {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    showDialogWithoutNotificationBar();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException e) {
                }
            });

            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_friends"));
        }else{
           showDialogWithoutNotificationBar();
        }
    }

    public void showDialogWithoutNotificationBar() {
        ShareLinkContent linkContent = null;
        SharePhotoContent photoContent = null;
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // With no token, or when the dialog cannot show link content, nothing is shown and no
        // callback fires.
        if (accessToken != null) {
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                if (doc.link != null) {
                    linkContent = buildShareLinkContent();
                }

                try {
                    // An imageUrl containing "http" is skipped; any other value is treated as a
                    // local file path for photo content.
                    if(doc.imageUrl != null && !doc.imageUrl.contains("http")) {
                        photoContent = buildSharePhotoContent();
                    }
                } catch (NoSuchFieldError e){
                    e.printStackTrace();
                }

                shareDialog = new ShareDialog(activity);

                shareDialog.registerCallback(callbackManager,
                        new FacebookCallback< Sharer.Result > () {
                            @Override
                            public void onSuccess(Sharer.Result result) {
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                                FBLog.getInstance().sendSocialLog(activity ,"social_share" ,FBLog.TYPE_FB ,FBLog.OPERATE_SHARE ,FBLog.CLICK ,FBLog.DEFAULT ,FBLog.SUCCESS);
                            }

                            @Override
                            public void onCancel() {
                                if (callback != null) {
                                    callback.onFail("");
                                }
                                FBLog.getInstance().sendSocialLog(activity, "social_share", FBLog.TYPE_FB, FBLog.OPERATE_SHARE, FBLog.CLICK, FBLog.DEFAULT, FBLog.FAILURE);
                            }

                            @Override
                            public void onError(FacebookException e) {
                                if (callback != null) {
                                    callback.onFail(e.toString());
                                }
                                FBLog.getInstance().sendSocialLog(activity, "social_share", FBLog.TYPE_FB, FBLog.OPERATE_SHARE, FBLog.CLICK, FBLog.DEFAULT, FBLog.FAILURE);

                            }
                        });

                // Photo wins over link and is attempted only when the package com.facebook.katana
                // is found; otherwise a toast appears and the link is not used instead.
                if (photoContent != null) {
                    try{
                        activity.getPackageManager().getApplicationInfo("com.facebook.katana", PackageManager.GET_UNINSTALLED_PACKAGES);
                        shareDialog.show(photoContent);
                    }catch (PackageManager.NameNotFoundException e){
                        Toast.makeText(activity,"you need install facebook client!",Toast.LENGTH_SHORT).show();
                    }
                } else if (linkContent != null) {
                    shareDialog.show(linkContent);
                }
            }
        }
    }


    private SharePhotoContent buildSharePhotoContent() {
        SharePhotoContent.Builder builder = new SharePhotoContent.Builder();
        SharePhoto photo = null;
        if (doc.imageUrl != null) {
            try {
                // imageUrl is opened as a file path, not fetched as a URL.
                FileInputStream in = new FileInputStream(doc.imageUrl);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                photo = new SharePhoto.Builder()
                        .setBitmap(bitmap)
                        .build();
                List< SharePhoto > photos = new ArrayList< SharePhoto > ();
                photos.add(photo);
                builder.setPhotos(photos);
            } catch (Exception e) {
                Toast.makeText(activity, "invalid imageUrl!", Toast.LENGTH_SHORT).show();
                // A failed file read or decode yields null, letting the caller fall back to link
                // sharing.
                return null;
            }
            return builder.build();
        }

        return null;

    }

    /**
     * Returns null with a toast when doc.link is null; otherwise returns content pointing at the
     * parsed link.
     */
    private ShareLinkContent buildShareLinkContent() {
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        if (doc.link == null) {
            Toast.makeText(activity, "link couldn't be null!", Toast.LENGTH_SHORT).show();
            return null;
        }
        if (doc.link != null) {
            builder.setContentUrl(Uri.parse(doc.link));
        }

        return builder.build();

    }
}
