/*
 * Hosts a wallet service web page in a WebView and bridges it to payments, file uploads and
 * cancellation. goServicesWebPage starts the activity with merchant id, wallet id, token and auth
 * type. onInitViewData checks these and stores them on the injected presenter, which every onStart
 * is asked to validate the token; postUpdateWebView sets up the WebView and loads a URL. The page
 * calls back through a JavaScript object that starts an app payment or retitles the bar. File
 * chooser requests hold the page's callback on the presenter across a permission check, a camera
 * or video capture and onActivityResult, which answers it exactly once.
 */
package com.welmebex.service.sdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.fenretix.common.permission.Permission;
import com.fenretix.permissions.PermissionSettings;
import com.fenretix.sdk.wepay.WbxSdkConstants;
import com.fenretix.sdk.wepay.interfaces.AuthType;
import com.fenretix.sdk.wepay.interfaces.OnEvokeResultListener;
import com.fenretix.sdk.wepay.interfaces.OnEvokeResultListenerAdapter;
import com.fenretix.sdk.wepay.interfaces.Status;
import com.fenretix.sdk.wepay.interfaces.WalletPay;
import com.fenretix.sdk.wepay.platform.app.WbxBizBaseAppCompatActivity;
import com.fenretix.sdk.wepay.platform.app.delegate.ScanField;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxBundleActivityDelegateImpl;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxFailureHandlerActivityDelegateImpl;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxMixinActivityDelegate;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxSupportBarActivityDelegateImpl;
import com.fenretix.sdk.wepay.platform.mvp.annotations.InjectPresenter;
import com.fenretix.sdk.wepay.platform.mvp.annotations.InjectPresenterFiled;
import com.fenretix.sdk.wepay.utlis.PLogUtil;
import com.fenretix.utils.extentions.AndroidX;
import com.fenretix.utils.extentions.ObjectX;
import com.fenretix.utils.extentions.StringX;
import com.fenretix.utils.extentions.ViewX;
import com.fenretix.common.utils.function.Blocker;
import com.welmebex.service.sdk.R;
import com.welmebex.service.sdk.instance.ValueAddedServices;

import java.io.File;
import java.util.Arrays;

@ScanField
@WbxMixinActivityDelegate({WbxFailureHandlerActivityDelegateImpl.class, WbxBundleActivityDelegateImpl.class, WbxSupportBarActivityDelegateImpl.class})
@InjectPresenter(ServicesWebPresenter.class)
public class ServicesWebActivity extends WbxBizBaseAppCompatActivity implements ServicesWebApi, ViewX.OnClickRestrictedListener {
    // Found in onInitView but only configured when postUpdateWebView runs.
    public WebView mWebView;
    public ImageView mCloseBtn;

    // Injected by annotation; shared state for this screen: the four launch values, the pending
    // file chooser callback and the camera photo path or Uri read back in onActivityResult.
    @InjectPresenterFiled
    private ServicesWebPresenterApi mServicesWebPresenterApi;

    // Passed to WalletPay.evoke; it unregisters itself on the app pay result, and onDestroy
    // removes it as well so it does not stay registered when no result arrives.
    private final OnEvokeResultListener mOnEvokeResultListener = new OnEvokeResultListenerAdapter() {
        @Override
        public void onAppPayResult(Status status, String errorMessage) {
            WalletPay.removeOnEvokeResultListener(this);
        }
    };

    // Main-looper handler for the JavaScript bridge, whose methods are called by WebView off the
    // UI thread.
    private final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    // Requests storage, camera and record audio, handing the blocker to PermissionSettings as the
    // granted action. Both denial paths first cancel the pending chooser callback so the page is
    // not left waiting, then show either a hint dialog or the go-to-settings prompt, with hints
    // built from WalletPay's custom permission texts.
    private void checkPermission(@NonNull final Blocker blocker) {
        PermissionSettings.INSTANCE.requestPermission(this, Arrays.asList(Permission.storage(), Permission.CAMERA, Permission.RECORD_AUDIO), blocker, lackPermissions -> {
            cancelFilePathCallback();
            PermissionSettings.INSTANCE.showAlertDialog(this, WbxSdkConstants.WbxCustomPermission.toHintMessage(lackPermissions, lack -> WalletPay.getCustomPermission().getDeniedHint(lack)), null);
        }, foreverDeniedPermissions -> {
            cancelFilePathCallback();
            PermissionSettings.INSTANCE.goGrant(this, WbxSdkConstants.WbxCustomPermission.toHintMessage(foreverDeniedPermissions, forever -> WalletPay.getCustomPermission().getDeniedHint(forever)));
        });
    }

    // safeRun skips a null callback; clearing it afterwards ensures the page gets only one answer.
    private void cancelFilePathCallback() {
        ObjectX.safeRun(mServicesWebPresenterApi.getFilePathCallback(), callback -> callback.onReceiveValue(null));
        mServicesWebPresenterApi.setFilePathCallback(null);
    }

    // The cast selects the Parcelable putExtra overload, matching the getParcelableExtra read
    // under KEY_SOURCE in onInitViewData.
    public static void goServicesWebPage(Context context, String token, String walletId, AuthType source, String merchantId) {
        context.startActivity(new Intent(context, ServicesWebActivity.class)
                .putExtra(ServicesWebApi.KEY_TOKEN, token)
                .putExtra(ServicesWebApi.KEY_WALLET_ID, walletId)
                .putExtra(ServicesWebApi.KEY_SOURCE, (Parcelable) source)
                .putExtra(ServicesWebApi.KEY_MERCHANT_ID, merchantId));
    }

    // Local file access and password saving are off; JavaScript and DOM storage are on because the
    // page relies on the walletEvents bridge.
    private void initWebView() {
        mWebView.requestFocus();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setDomStorageEnabled(true);
        // Appends InApp directly to the default user agent string, giving the page a marker for
        // the embedded browser.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "InApp");

        // Mixed content mode and third-party cookie settings exist only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.setWebViewClient(new WbxWebViewClient());
        mWebView.setWebChromeClient(new WbxWebChromeClient(this));
        // Only methods marked @JavascriptInterface are callable from the page, through the name
        // walletEvents.
        mWebView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void servicesPayEvent(String payInfo) {
                // Null or empty payment info is ignored, so no payment is started.
                if (!TextUtils.isEmpty(payInfo)) {
                    AndroidX.runOnUiThread(UI_HANDLER, () -> {
                        // Uses the merchant and wallet ids stored on the presenter in
                        // onInitViewData, with APP_PAY as the auth type; the result goes to
                        // mOnEvokeResultListener.
                        Object evoke = WalletPay.evoke(
                                mServicesWebPresenterApi.getMerchantId(),
                                mServicesWebPresenterApi.getWalletId(),
                                payInfo,
                                AuthType.APP_PAY,
                                mOnEvokeResultListener);
                        PLogUtil.d(evoke.toString());
                    });
                }
            }

            @JavascriptInterface
            public void setNavigationTitle(String title) {
                // Hops to the UI thread because the title update touches views.
                AndroidX.runOnUiThread(UI_HANDLER, () -> postUpdateTitle(title));
            }
        }, "walletEvents");
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.webox_activity_service_web;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the two chooser request codes are handled here; any other code goes to the base
        // class.
        if ((requestCode == INPUT_FILE_REQUEST_CODE || requestCode == INPUT_VIDEO_CODE)) {
            // Stays null on cancel or missing data; null is still delivered, since WebView needs
            // each chooser callback answered before it opens another.
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                if (requestCode == INPUT_FILE_REQUEST_CODE) {
                    // A camera capture given EXTRA_OUTPUT returns no data, so the location saved
                    // before launch is used: above API 23 the FileProvider Uri, otherwise the path
                    // already prefixed with file:, e.g. file:/…/x.jpg parsed into a Uri.
                    if (data == null) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            results = new Uri[]{mServicesWebPresenterApi.getPhotoUri()};
                        } else {
                            if (mServicesWebPresenterApi.getCameraPhotoPath() != null) {
                                results = new Uri[]{Uri.parse(mServicesWebPresenterApi.getCameraPhotoPath())};
                            }
                        }
                    } else {
                        // A returned data Uri is used as is.
                        if (data.getData() != null) {
                            String dataString = data.getData().toString();
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                } else {
                    if (data != null && data.getData() != null) {
                        String dataString = data.getData().toString();
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            // Effectively final copy required by the lambda.
            final Uri[] finalResults = results;
            ObjectX.safeRun(mServicesWebPresenterApi.getFilePathCallback(), filePathCallback -> filePathCallback.onReceiveValue(finalResults));
            mServicesWebPresenterApi.setFilePathCallback(null);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Back moves through web history first; only when there is none does the activity finish and
    // report CANCEL with the user-cancelled message and the stored auth type.
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
            ObjectX.safeRun(ValueAddedServices.getServicePayCallback(), valueAddServiceCallBack ->
                    valueAddServiceCallBack.callback(mServicesWebPresenterApi.getAuthType(), Status.CANCEL.name(), getString(R.string.wbx_sdk_biz_callback_result_user_cancelled)));
        }
    }

    @Override
    public void onClickRestricted(View view) {
        // Unlike back, the close button ignores web history: it reports CANCEL and finishes at
        // once.
        if (view == mCloseBtn) {
            ObjectX.safeRun(ValueAddedServices.getServicePayCallback(), valueAddServiceCallBack ->
                    valueAddServiceCallBack.callback(mServicesWebPresenterApi.getAuthType(), Status.CANCEL.name(), getString(R.string.wbx_sdk_biz_callback_result_user_cancelled)));
            this.finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 允许 Intent's extras 缺失时不抛出异常。
        getWbxBundle().allowNullEvoke();
        // The null-tolerant setting is made before super.onCreate so it is already in place while
        // the base activity starts up.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers the case where the payment listener never received a result.
        WalletPay.removeOnEvokeResultListener(mOnEvokeResultListener);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        mWebView = findViewById(R.id.wv_financial);
        mCloseBtn = findViewById(R.id.toolbar_right_close);
    }

    @Override
    public void onInitViewData(@Nullable Bundle savedInstanceState) {
        super.onInitViewData(savedInstanceState);
        // Each value comes from savedInstanceState when one exists, with an empty string for a
        // missing key, otherwise from the launch intent; for example a fresh launch with no
        // MERCHANT_ID extra yields null and is stopped below.
        String merchantId = ObjectX.safeRun(savedInstanceState, b -> b.getString(ServicesWebApi.KEY_MERCHANT_ID, StringX.empty()), getIntent().getStringExtra(ServicesWebApi.KEY_MERCHANT_ID));
        String walletId = ObjectX.safeRun(savedInstanceState, b -> b.getString(ServicesWebApi.KEY_WALLET_ID, StringX.empty()), getIntent().getStringExtra(ServicesWebApi.KEY_WALLET_ID));
        String token = ObjectX.safeRun(savedInstanceState, b -> b.getString(ServicesWebApi.KEY_TOKEN, StringX.empty()), getIntent().getStringExtra(ServicesWebApi.KEY_TOKEN));
        AuthType authType = ObjectX.safeRun(savedInstanceState, b -> ((AuthType) b.getParcelable(ServicesWebApi.KEY_SOURCE)), ((AuthType) getIntent().getParcelableExtra(ServicesWebApi.KEY_SOURCE)));

        // Checked in the order merchant id, wallet id, token, source; the first missing one is
        // logged and the activity finishes before anything is stored on the presenter.
        if (TextUtils.isEmpty(merchantId)) {
            PLogUtil.e("", new IllegalArgumentException("Evoke failure，Missing 'merchantId'."));
            this.finish();
            return;
        }
        if (TextUtils.isEmpty(walletId)) {
            PLogUtil.e("", new IllegalArgumentException("Evoke failure，Missing 'walletId'."));
            this.finish();
            return;
        }
        if (TextUtils.isEmpty(token)) {
            PLogUtil.e("", new IllegalArgumentException("Evoke failure，Missing 'token'."));
            this.finish();
            return;
        }
        if (authType == null) {
            PLogUtil.e("", new IllegalArgumentException("Evoke failure，Missing 'source'."));
            this.finish();
            return;
        }

        mServicesWebPresenterApi.setMerchantId(merchantId);
        mServicesWebPresenterApi.setWalletId(walletId);
        mServicesWebPresenterApi.setToken(token);
        mServicesWebPresenterApi.setAuthType(authType);

        // Moves the close button down by the toolbar's top padding so it sits inside the toolbar
        // area.
        int toolBarTopPadding = getWbxSupportBar().getToolbarTopPadding();
        mCloseBtn.setPadding(0, toolBarTopPadding, 0, 0);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {// 返回箭头的点击交由 onBackPressed() 处理
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The close button only has a listener while resumed; onResume reattaches it.
        ViewX.setOnClickRestrictedListener(null, mCloseBtn);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Keys match onSaveInstanceState; these overwrite the values taken in onInitViewData.
        mServicesWebPresenterApi.setMerchantId(savedInstanceState.getString(ServicesWebApi.KEY_MERCHANT_ID));
        mServicesWebPresenterApi.setWalletId(savedInstanceState.getString(ServicesWebApi.KEY_WALLET_ID));
        mServicesWebPresenterApi.setAuthType(savedInstanceState.getParcelable(ServicesWebApi.KEY_SOURCE));
        mServicesWebPresenterApi.setToken(savedInstanceState.getString(ServicesWebApi.KEY_TOKEN));
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewX.setOnClickRestrictedListener(this, mCloseBtn);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super so the values are part of the saved state.
        outState.putString(ServicesWebApi.KEY_MERCHANT_ID, mServicesWebPresenterApi.getMerchantId());
        outState.putString(ServicesWebApi.KEY_WALLET_ID, mServicesWebPresenterApi.getWalletId());
        outState.putParcelable(ServicesWebApi.KEY_SOURCE, mServicesWebPresenterApi.getAuthType());
        outState.putString(ServicesWebApi.KEY_TOKEN, mServicesWebPresenterApi.getToken());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including returns from the camera or video capture.
        mServicesWebPresenterApi.onHttpValidateToken();
    }

    @Override
    public void postShowFileChooserPermission(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Only one chooser callback is kept, so any earlier one is answered with null before being
        // replaced.
        ObjectX.safeRun(mServicesWebPresenterApi.getFilePathCallback(), callback -> callback.onReceiveValue(null));
        mServicesWebPresenterApi.setFilePathCallback(filePathCallback);
        checkPermission(() -> {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            // No accept types means no capture can be chosen, so the page gets null.
            if (acceptTypes.length == 0) {
                PLogUtil.e("acceptTypes.length == 0");
                cancelFilePathCallback();
                return;
            }

            if ("image/*".equals(acceptTypes[0])) {
                // Create the File where the photo should go
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        // A failure here is only logged; photoFile stays null and the version
                        // branches below decide what happens.
                        photoFile = mServicesWebPresenterApi.createImageFile();
                        takePictureIntent.putExtra("PhotoPath", mServicesWebPresenterApi.getCameraPhotoPath());
                    } catch (Exception ex) {
                        PLogUtil.e("Unable to create Image File", ex);
                    }

                    Uri photoPathUri;
                    // From API 24, file Uris cannot be passed to other apps, so a FileProvider
                    // content Uri with the package name plus .weboxProvider authority and a read
                    // grant is used.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        /* 兼容SDK 23 和 24 版本的文件处理*/
                        if (photoFile != null) {
                            mServicesWebPresenterApi.setPhotoUri(FileProvider.getUriForFile(this, getPackageName() + ".weboxProvider", photoFile));
                            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            photoPathUri = mServicesWebPresenterApi.getPhotoUri();
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoPathUri);
                        }
                    } else if (photoFile == null) {
                        takePictureIntent = null;
                        cancelFilePathCallback();
                        return;
                    } else {
                        // The file: prefix lets onActivityResult turn the stored path straight
                        // into a Uri.
                        mServicesWebPresenterApi.setCameraPhotoPath("file:" + mServicesWebPresenterApi.getCameraPhotoPath());
                        photoPathUri = Uri.fromFile(photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoPathUri);
                    }
                    startActivityForResult(takePictureIntent, INPUT_FILE_REQUEST_CODE);
                }
            } else if ("video/*".equals(acceptTypes[0])) {
                Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
                    // No EXTRA_OUTPUT is given, so the recorded video's Uri arrives in the result
                    // data.
                    startActivityForResult(takeVideoIntent, INPUT_VIDEO_CODE);
                }
            } else {
                cancelFilePathCallback();
            }
        });
    }

    @Override
    public void postUpdateTitle(String title) {
        // Empty titles are ignored, as is a missing support bar or label view.
        if (!TextUtils.isEmpty(title) && getWbxSupportBar() != null
                && getWbxSupportBar().getLabelTextView() != null) {
            getWbxSupportBar().getLabelTextView().setText(title);
        }
    }

    @Override
    public void postUpdateWebView(String redirectUrl) {
        // The WebView is set up just before the URL is loaded, not in onInitView.
        initWebView();
        mWebView.loadUrl(redirectUrl);
    }
}
