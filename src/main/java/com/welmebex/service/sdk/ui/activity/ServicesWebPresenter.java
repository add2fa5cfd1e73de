/*
 * Presenter for a web screen with a native side. It holds the merchant, token, wallet and auth
 * type, plus the state a WebView file chooser needs (callback, params, camera photo path and URI),
 * so the view can set and read it. onHttpValidateToken sends the token to the value-added service.
 * On success it tells the view to load the returned URL; on failure it reports FAIL to the
 * registered pay callback and passes the failure to the failure-handler delegate. onCreate must
 * run first because it fetches that delegate, and onDestroy disposes the lazily built view and
 * service objects.
 */
package com.welmebex.service.sdk.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.annotation.Nullable;

import com.fenretix.sdk.wepay.interfaces.AuthType;
import com.fenretix.sdk.wepay.interfaces.Status;
import com.fenretix.sdk.wepay.network.WbxNetworkImpl;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxFailureHandlerActivityDelegate;
import com.fenretix.sdk.wepay.platform.mvp.BasePresenter;
import com.fenretix.utils.extentions.ObjectX;
import com.fenretix.common.utils.property.Lazy;
import com.welmebex.service.sdk.instance.ValueAddedServices;
import com.welmebex.service.sdk.net.api.ValueAddService;
import com.welmebex.service.sdk.net.api.ValueAddServiceApi;
import com.welmebex.service.sdk.net.bean.ServiceBeans;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ServicesWebPresenter extends BasePresenter implements ServicesWebPresenterApi {

    /**
     * Set true only when validation succeeds and reset on failure. Because it changes only when a
     * result arrives, it does not block calls made while a request is still pending.
     */
    private boolean alreadyUsed;
    private AuthType mAuthType;
    private String mMerchantId;
    private String mToken;
    private String mWalletId;
    /**
     * Filled either by createImageFile or by the setter, and read back by the view once the camera
     * returns.
     */
    private String mCameraPhotoPath;
    private ValueCallback<Uri[]> mFilePathCallback;
    private WebChromeClient.FileChooserParams mFileChooserParams;
    private Uri mPhotoUri;
    private WbxFailureHandlerActivityDelegate mWbxFailureHandlerActivityDelegate;

    /**
     * 创建图片文件(获取相机拍摄的照片)
     */
    @Override
    public File createImageFile() throws IOException {
        // Create an image file name
        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile puts a random part between the JPEG_<timestamp>_ prefix and the .jpg
        // suffix, so names stay unique within the same second. If getExternalFilesDir returns
        // null, createTempFile falls back to the default temp directory.
        File imageFile = File.createTempFile("JPEG_" + YYYYMMDD_HHMMSS.format(new Date()) + "_", ".jpg", storageDir);
        this.mCameraPhotoPath = imageFile.getPath();
        return imageFile;
    }

    @Override
    public AuthType getAuthType() {
        return mAuthType;
    }

    @Override
    public String getCameraPhotoPath() {
        return mCameraPhotoPath;
    }

    @Override
    public WebChromeClient.FileChooserParams getFileChooserParams() {
        return mFileChooserParams;
    }

    @Override
    public ValueCallback<Uri[]> getFilePathCallback() {
        return mFilePathCallback;
    }

    @Override
    public String getMerchantId() {
        return mMerchantId;
    }

    @Override
    public Uri getPhotoUri() {
        return mPhotoUri;
    }

    @Override
    public String getToken() {
        return mToken;
    }

    @Override
    public String getWalletId() {
        return mWalletId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later call to onHttpValidateToken goes through this delegate, so validation before
        // onCreate would hit a null field.
        mWbxFailureHandlerActivityDelegate = mViewApiLazy.getValue().getWbxFailureHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mViewApiLazy.dispose();
        // The service API object's own dispose runs before its Lazy wrapper is disposed.
        mValueAddServiceApi.getValue().dispose();
        mValueAddServiceApi.dispose();
    }

    @Override
    public void onHttpValidateToken() {
        if (alreadyUsed) {
            return;
        }
        // The loading indicator is switched off directly only in the success path; on failure the
        // delegate's handleFailure is reached instead.
        mWbxFailureHandlerActivityDelegate.handlerLoading(true);
        // The request body wraps the current token, so setToken must be called before this.
        mValueAddServiceApi.getValue().serviceValidateToken(getContext(), new ServiceBeans.ValidateToken(getToken()), result -> {
            alreadyUsed = true;
            mWbxFailureHandlerActivityDelegate.handlerLoading(false);
            mViewApiLazy.getValue().postUpdateWebView(result.urlWithParams);
        }, failure -> {
            // Clearing the flag lets a later call retry validation.
            alreadyUsed = false;

            // Reports the current auth type, the FAIL status name and the failure's cause to the
            // pay callback held by ValueAddedServices.
            ObjectX.safeRun(ValueAddedServices.getServicePayCallback(),
                callback -> callback.callback(getAuthType(), Status.FAIL.name(), failure.getCause())
            );

            mWbxFailureHandlerActivityDelegate.handleFailure(failure);
        });
    }

    @Override
    public void setAuthType(AuthType authType) {
        mAuthType = authType;
    }

    @Override
    public void setCameraPhotoPath(String mCameraPhotoPath) {
        this.mCameraPhotoPath = mCameraPhotoPath;
    }

    @Override
    public void setFileChooserParams(WebChromeClient.FileChooserParams fileChooserParams) {
        mFileChooserParams = fileChooserParams;
    }

    @Override
    public void setFilePathCallback(ValueCallback<Uri[]> valueCallback) {
        mFilePathCallback = valueCallback;
    }

    @Override
    public void setMerchantId(String merchantId) {
        mMerchantId = merchantId;
    }

    @Override
    public void setPhotoUri(Uri mPhotoUri) {
        this.mPhotoUri = mPhotoUri;
    }

    @Override
    public void setToken(String token) {
        this.mToken = token;
    }

    @Override
    public void setWalletId(String walletId) {
        mWalletId = walletId;
    }

    /**
     * Used only by createImageFile. The fixed locale keeps the timestamp format independent of the
     * device settings.
     */
    private final SimpleDateFormat YYYYMMDD_HHMMSS = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
    /**
     * The view API is obtained through getViewAPI on first use.
     */
    private final Lazy<ServicesWebApi> mViewApiLazy = new Lazy<ServicesWebApi>(this::getViewAPI);
    /**
     * Built on first use from the network singleton's service factory.
     */
    private final Lazy<ValueAddServiceApi> mValueAddServiceApi = new Lazy<>(() -> new ValueAddServiceApi(WbxNetworkImpl.getInstance().getOIO().create(ValueAddService.class)));
}
