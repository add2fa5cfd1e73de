/*
 * Declares the operations the web screen's presenter offers: plain getters and setters for the
 * session values and the file chooser state, plus token validation and camera file creation.
 * ServicesWebPresenter implements all of them.
 */
package com.welmebex.service.sdk.ui.activity;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.fenretix.sdk.wepay.interfaces.AuthType;
import com.fenretix.sdk.wepay.platform.mvp.annotations.PresenterAPI;

import java.io.File;
import java.io.IOException;

@PresenterAPI
public interface ServicesWebPresenterApi {

    /**
     * 创建图片文件(获取相机拍摄的照片)
     */
    File createImageFile() throws IOException;

    AuthType getAuthType();

    String getCameraPhotoPath();

    WebChromeClient.FileChooserParams getFileChooserParams();

    ValueCallback<Uri[]> getFilePathCallback();

    String getMerchantId();

    Uri getPhotoUri();

    String getToken();

    String getWalletId();

    /**
     * In ServicesWebPresenter, this does nothing after a successful validation and retries after a
     * failed one.
     */
    void onHttpValidateToken();

    void setAuthType(AuthType AuthType);

    void setCameraPhotoPath(String mCameraPhotoPath);

    void setFileChooserParams(WebChromeClient.FileChooserParams fileChooserParams);

    void setFilePathCallback(ValueCallback<Uri[]> valueCallback);

    void setMerchantId(String merchantId);

    /**
     * The implementation stores the URI as given, to be read back through getPhotoUri.
     */
    void setPhotoUri(Uri imageUri);

    void setToken(String token);

    void setWalletId(String walletId);
}
