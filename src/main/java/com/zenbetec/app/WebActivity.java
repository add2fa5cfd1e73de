/*
 * Hosts a web page in a DWebView and connects it to native features. The static start methods put
 * the URL and a title flag into the launch extras. initData reads them back, appends device info
 * and calls loadWebView, which configures the settings, installs the page and chrome clients,
 * registers two JavaScript bridges, sets a session cookie and loads the page. Navigations pass
 * through shouldIntercept, which routes them to app schemes, a file-protocol handler or registered
 * actions. A file-chooser request opens a camera/album dialog, goes through the generated
 * permission checks and ends in onActivityResult, which answers the stored chooser callback.
 */
package com.zenbetec.app;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.velbevo.ccp.R;
import com.zenbetec.app.activity.HMBaseActivity;
import com.zenbetec.app.dsbridge.DWebView;
import com.zenbetec.app.event.LoginSucEvent;
import com.zenbetec.app.event.MarketSwitchEvent;
import com.zenbetec.app.manager.AccountManager;
import com.zenbetec.app.manager.HMFileManager;
import com.zenbetec.app.manager.HMLogManager;
import com.zenbetec.app.manager.HMWebManager;
import com.zenbetec.app.manager.MarketInfoManager;
import com.zenbetec.app.manager.PermissionManager;
import com.zenbetec.app.modules.login.LoginByCodeActivity;
import com.zenbetec.app.request.BaseUrlConfig;
import com.zenbetec.app.utils.AppUtils;
import com.zenbetec.app.utils.IntentUtils;
import com.zenbetec.app.utils.Router;
import com.zenbetec.app.web.CommonJSBridge;
import com.zenbetec.app.web.HMFileProtocolHandler;
import com.zenbetec.app.web.HMUrlProtocolManager;
import com.zenbetec.app.widget.AppTitleBar;
import com.zenbetec.app.widget.dialog.PictureSelectedDialog;
import com.zenbetec.utils.BitmapUtils;
import com.zenbetec.utils.HMUtils;

import java.io.File;
import java.net.URLDecoder;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class WebActivity extends HMBaseActivity {

    /**
     * Request codes that onActivityResult uses to tell the three results apart. PICK_FILE is
     * checked first and handled entirely by HMFileProtocolHandler; the other two feed the page's
     * file chooser.
     */
    private static final int REQUEST_CODE_ALBUM = 2;
    private static final int REQUEST_CODE_CAMERA_DEFAULT = 1;
    private static final int REQUEST_CODE_PICK_FILE = 3;
    // 标题栏
    private AppTitleBar mTitleBar;
    protected DWebView mWebView;
    protected ProgressBar mProgressBar;
    protected RelativeLayout mWebViewLayout;

    protected String mUrl;

    /**
     * Callback stored by onShowFileChooser and answered in one of two ways: with a URI array by
     * handlePicture, or with null by cancelChooserCallback. A page file input left unanswered
     * stays waiting, so every denial and cancel path ends in cancelChooserCallback.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    private Activity mCurActivtyActivity;

    /**
     * Timestamp set just before the camera starts. getPhotoPath builds the file name from it both
     * when the camera intent is made and when its result arrives, so the two paths match only if
     * nothing changes it in between.
     */
    private long mCameraTime;
    private static final String KEY_TITLE = "key_show_title";
    private CommonJSBridge commonJSBridge;
    /**
     * Set by main-frame network errors in onReceivedError and cleared in onPageStarted.
     * onPageFinished reads it to choose between the retry message and status 2.
     */
    private boolean isfail = false;

    /**
     * URLs containing either marker are swapped for the questionnaire URL. An empty result means
     * no user was logged in and the login screen was opened instead, so no web page is launched.
     * The title bar is always hidden on this path.
     */
    public static void start(Activity context, String url) {
        if (url.contains("gokeo2o") || url.contains("question")) {
            url = getQuestionUrl(context);
            if (TextUtils.isEmpty(url)) {
                return;
            }
        }
        HMLogManager.e("WebActivity","--- linkList start:" + url);
        start(context, url, false);
    }

    /**
     * Builds the questionnaire URL from the logged-in member and the current market. For example,
     * clubId 7, tenantId 3, uid "u1" and buId 5 give the H5 base plus
     * "?pageSource=app&title=问卷调查&clubId=7&tenantId=3&userId=u1&buId=5". The club id comes from
     * the first entry of the member's club list, so that list must not be empty.
     */
    private static String getQuestionUrl(Activity context) {
        if (AccountManager.getInstance().getUserInfo() != null && AccountManager.getInstance().getUserInfo().getMemberDTO() != null) {
            String uid = AccountManager.getInstance().getUserInfo().getMemberDTO().getUniqueAccountId();
            int tenantId = AccountManager.getInstance().getUserInfo().getMemberDTO().getTenantId();
            int clubId = AccountManager.getInstance().getUserInfo().getMemberDTO().getClubMemberDTOList().get(0).getClubId();
            int buId = MarketInfoManager.getInstance().getMarketInfo().getBuId();
            String queUrl=BaseUrlConfig.getH5ServerUrl() + "?pageSource=app&title=问卷调查&clubId=" + clubId + "&tenantId=" + tenantId
                    + "&userId=" + uid + "&buId=" + buId;
            return queUrl;

        } else {
            Router.instance().activity(LoginByCodeActivity.class).start(context);
        }
        return "";
    }

    /**
     * The extras written here under "webview_url" and KEY_TITLE are read back by initData.
     */
    public static void start(Activity context, String url, boolean showTitle) {
        Router.instance().activity(WebActivity.class)
                .withString("webview_url", url)
                .withBoolean(KEY_TITLE, showTitle)
                .start(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_webview_layout);
        // Registration is needed for the two @Subscribe handlers at the end of the class;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
    }
    /**
     * Skips the first onResume so the page's "onResume" handler fires only when the screen comes
     * back to the foreground, not on the initial load.
     */
    private boolean isFirstEnter = true;
    @Override
    protected void onResume() {
        super.onResume();
        HMLogManager.e(TAG, "isFirstEnter:"+isFirstEnter+"--"+AppUtils.isAppForeground());
        if (!isFirstEnter) {
            mWebView.callHandler("onResume", new Object[]{});
        }
        isFirstEnter = false;
    }
    @Override
    protected void onPause() {
        super.onPause();
        HMLogManager.e(TAG, "onPause:"+AppUtils.isAppForeground());
    }
    @Override
    protected void onStop() {
        super.onStop();
        HMLogManager.e(TAG, "onStop:"+AppUtils.isAppForeground());
    }

    @Override
    protected boolean isCustomBar() {
        return true;
    }

    @Override
    protected void findView() {
        mTitleBar = findViewById(R.id.ctb_title);
        mWebViewLayout=findViewById(R.id.webView_layout);
        mWebView = findViewById(R.id.fragment_webView);
        mProgressBar = findViewById(R.id.webView_progress);
    }
    /**
     * Tracks the load state for the error view and title, and routes navigations through
     * shouldIntercept. The callbacks run in this order: onPageStarted clears isfail,
     * onReceivedError may set it, and onPageFinished reads it.
     */
    protected class HelloWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            HMLogManager.e(TAG, "onPageFinished url: " + url);

            if (isfail){
                setViewShowStatus(1,"网络连接失败，点击页面重新加载");
            }else {
                setViewShowStatus(2);
            }
            // The title is also set by onReceivedTitle; setting it here covers pages whose title
            // is already known when loading finishes.
            String title = view.getTitle();
            mTitleBar.setTitleName(title);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            isfail=false;
            HMLogManager.e(TAG, "onPageStarted url: " + url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            HMLogManager.e(TAG, "onReceivedError --- url" + request.getUrl());
            // Errors from subresources such as images or scripts are ignored, so only a failed
            // page load shows the retry message.
            if (!request.isForMainFrame()) {
                return;
            }
            try {
                int errorCode=error.getErrorCode();
                // Only these connection-type codes mark the load as failed. Any other code, such
                // as an authentication error, leaves the page as it is.
                if (errorCode == ERROR_TIMEOUT || errorCode == ERROR_HOST_LOOKUP
                        || errorCode == ERROR_CONNECT || errorCode == ERROR_UNSUPPORTED_SCHEME
                        || errorCode == ERROR_BAD_URL || errorCode == ERROR_IO || errorCode == ERROR_TOO_MANY_REQUESTS
                ) {
                    isfail=true;
                    setViewShowStatus(1,"网络连接失败，点击页面重新加载");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // the default implementation cancels the load
            super.onReceivedSslError(view, handler, error);
            HMLogManager.e(TAG, "onReceivedSslError url: " + view.getUrl() + "--error:" + error.toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!shouldIntercept(url)) {
                if (url != null && !url.startsWith("http") || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return false;
                }
                mWebView.loadUrl(url);
            }
            return true;
        }
    }


    @Override
    protected void setListener() {
        mTitleBar.setShowLeftView(true);
        // Behaves like the back key: it steps back through the page history while there is any,
        // and only then closes the activity.
        mTitleBar.setLeftIvListener(v -> {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        mUrl = Router.instance().params(this).getString("webview_url");
        boolean isShownTitle=Router.instance().params(this).getBoolean(KEY_TITLE,false);
        // The title bar is hidden unless the launcher asked for it, because the flag defaults to
        // false.
        mTitleBar.setVisibility(isShownTitle?View.VISIBLE:View.GONE);
        // Device info is appended before loadWebView, so both the cookie and the loaded URL use
        // the extended URL.
        mUrl = HMWebManager.appendDeviceInfo(mUrl);
        loadWebView();
        afterInitWebView();
    }

    /**
     * Also called from onRefreshLoadView and on a market switch. Each call reapplies the settings,
     * installs new clients, creates a new CommonJSBridge and loads mUrl again from the start, not
     * the page currently shown.
     */
    private void loadWebView() {
        mWebView.setBackgroundColor(Color.WHITE);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString());
        // 支持缩放
        mWebView.getSettings().setSupportZoom(true);
        //仅查询是否支持多窗口，返回值未使用
        mWebView.getSettings().supportMultipleWindows();

        // 是否执行JS脚本
        mWebView.getSettings().setJavaScriptEnabled(true);

        // WebView启动时的缓存模式
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //开启 DOM storage API 功能
        mWebView.getSettings().setDomStorageEnabled(true);
        //开启 database storage API 功能
        mWebView.getSettings().setDatabaseEnabled(true);

        //是否保存表单数据
        mWebView.getSettings().setSaveFormData(false);
        // Allows some insecure subresources on secure pages, following the platform's
        // compatibility rules.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // 设置滚动条
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.clearFocus();
        mWebView.clearView();

        mWebView.setWebViewClient(new HelloWebViewClient());
        mWebView.setWebChromeClient(new MyChromeClient());

        // Two bridges are exposed. "NaTool" goes through the standard interface and, by default,
        // offers close(); subclasses can change it by overriding getJsInterface and
        // getJsInterfaceName. "dsbridge" goes through DWebView's own object registration.
        mWebView.addJavascriptInterface(getJsInterface(), getJsInterfaceName());
        commonJSBridge=new CommonJSBridge(this,mWebView);
        mWebView.addJavascriptObject(commonJSBridge,"dsbridge");
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        if (mUrl != null) {
            if (AccountManager.getInstance().getUserInfo() != null) {
                // The session cookie is set before loadUrl so that the first request already
                // carries it.
                CookieManager.getInstance().setCookie(mUrl, "sessionid=" + AccountManager.getInstance().getUserInfo().getSessionId() + ";");
            }
            mWebView.loadUrl(mUrl);
        }else {
            setViewShowStatus(1,"网络连接失败，点击页面重新加载");
        }
    }
    public class MyJavascriptInterface {

        @JavascriptInterface
        public void close() {
            finish();
        }
    }

    public Object getJsInterface() {
        return new MyJavascriptInterface();
    }

    public String getJsInterfaceName() {

        return "NaTool";
    }

    /**
     * The checks run in a fixed order: two external-app schemes, then the file protocol, then the
     * registered actions. The file-protocol branch reports the URL as handled even when no picker
     * intent is returned. Any exception, including one from a null URL or a failed decode, is
     * caught and gives false.
     */
    public boolean shouldIntercept(String url) {
        try {
            HMLogManager.e(TAG,"shouldIntercept = " + url);
            if (url.startsWith("weixin://dl/business/")) {
                //微信跳转外部应用
                HMUrlProtocolManager.getInstance().opensWeiXinByScheme(this, url);
                return true;
            } else if (url.startsWith("alipays://platformapi/startapp")) {
                HMUrlProtocolManager.getInstance().opensAlipayByScheme(this, url);
                return true;
            } else if (HMFileProtocolHandler.getInstance().isFileProtocol(url)) {
                Intent intent = HMFileProtocolHandler.getInstance().handle(this, mWebView, url);
                if (intent != null) {
                    startActivityForResult(intent, REQUEST_CODE_PICK_FILE);
                }
                return true;
            } else {
                // Action keys are matched against the decoded URL, and the first key that matches
                // wins. Its handler gets the rest of the URL after the key: if a key is P and the
                // decoded URL is P followed by "x=1", onRequest receives "x=1".
                String decodeUrl = URLDecoder.decode(url, "UTF-8");
                for (Map.Entry<String, HMUrlProtocolManager.JsCallback> entry : HMUrlProtocolManager.getInstance().getActions().entrySet()) {
                    if (decodeUrl.startsWith(entry.getKey())) {
                        entry.getValue().onRequest(this, mWebView, decodeUrl.substring(entry.getKey().length()), false);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public void callJs(final String js) {
        // The null callback discards the script's result. evaluateJavascript must be called on the
        // UI thread.
        mWebView.evaluateJavascript(js, null);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        HMLogManager.e(TAG,"onKeyDown");
        // The back key walks through the page history first, and falls back to the default
        // behaviour only when there is no history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            HMLogManager.e(TAG, "onReceivedTitle title: " + title);
            mTitleBar.setTitleName(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // INVISIBLE hides the bar but keeps its space, so the layout does not shift when
            // loading ends.
            if (newProgress < 100) {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            } else {
                mProgressBar.setVisibility(View.INVISIBLE);
            }

            super.onProgressChanged(view, newProgress);
        }
        // For Android >= 5.0
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            HMLogManager.e(TAG, "onShowFileChooser");
            // Returning true takes responsibility for answering the callback. The dialog paths
            // below must end in either handlePicture or cancelChooserCallback.
            mFilePathCallback = filePathCallback;
            showPictureDialog();
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        HMLogManager.e(TAG,"onDestroy");
        if(mWebView != null){
            // The handler's state tied to this WebView is released before the WebView is
            // destroyed.
            HMFileProtocolHandler.getInstance().release(mWebView);
            mWebView.destroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Empty hook that initData calls after the first load has started; subclasses override it.
     */
    public void afterInitWebView() {

    }
    @Override
    protected void onRefreshLoadView() {
        super.onRefreshLoadView();
        // Reruns the whole setup from loadWebView and then sets status 2.
        loadWebView();
        setViewShowStatus(2);
    }

    private void showPictureDialog() {
        PictureSelectedDialog pictureSelectedDialog = new PictureSelectedDialog(this);
        pictureSelectedDialog.setListener(new PictureSelectedDialog.Listener() {
            @Override
            public void onOpenCamera() {
                openCameraWithPermissionCheck();
            }

            @Override
            public void onOpenAlbum() {
                requestAlbumPermission();
            }

            @Override
            public void onCancel() {
                cancelChooserCallback();
            }
        });
        pictureSelectedDialog.show();
    }

    private void cancelChooserCallback() {
        if (mFilePathCallback != null) {
            // Answering with null tells the page the selection was cancelled. Clearing the field
            // makes later calls do nothing.
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    private void requestAlbumPermission() {
        PermissionManager.showPermissionStoreDialog(this, new PermissionManager.RequestPermissionCallback() {
            @Override
            public void needRequest() {
                // On API 33 and higher the READ_MEDIA_IMAGES variants are used; below that,
                // WRITE_EXTERNAL_STORAGE is used. needRequest goes through the generated
                // dispatcher, which checks or requests the permission first. needlessRequest calls
                // the target method directly, with no check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    WebActivityPermissionsDispatcher.queryAlbumPermissionsHWithPermissionCheck(WebActivity.this);
                } else {
                    WebActivityPermissionsDispatcher.queryAlbumPermissionsWithPermissionCheck(WebActivity.this);
                }
            }

            @Override
            public void needlessRequest() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    queryAlbumPermissionsH();
                } else {
                    queryAlbumPermissions();
                }
            }
        });
    }

    private void openCameraWithPermissionCheck() {
        PermissionManager.showPermissionCameraDialog(this, new PermissionManager.RequestPermissionCallback() {
            @Override
            public void needRequest() {
                // This private method is separate from the generated dispatcher method of the same
                // name. It first shows the camera dialog, then either goes through the dispatcher
                // or opens the camera directly.
                WebActivityPermissionsDispatcher.queryCameraPermissionsWithPermissionCheck(WebActivity.this);
            }

            @Override
            public void needlessRequest() {
                queryCameraPermissions();

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //将权限处理交给了PermissionsDispatcher库
        WebActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // File-protocol picks are handed to HMFileProtocolHandler and do not touch the image
        // chooser callback.
        if (requestCode == REQUEST_CODE_PICK_FILE) {
            if (resultCode == RESULT_OK && data != null) {
                HMFileProtocolHandler.getInstance().onPickResult(this, data.getData());
            } else {
                HMFileProtocolHandler.getInstance().onPickCancel();
            }
            return;
        }
        String picturePath = "";
        // Any result other than OK cancels the chooser. An album URI whose scheme is not content
        // leaves picturePath empty, so handlePicture also answers the page with null.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA_DEFAULT:
                    // Rebuilds the same path the camera was told to write to, using the unchanged
                    // mCameraTime.
                    picturePath = getPhotoPath();
                    break;
                case REQUEST_CODE_ALBUM:
                    // 相册
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        HMLogManager.e(TAG,   "相册uri:" + uri);
                        if (uri.getScheme() != null && uri.getScheme().startsWith((ContentResolver.SCHEME_CONTENT))) {
                            String path = HMUtils.getFileUtils().getRealPathFromURI(RootApplication.getInstance(), uri);
                            picturePath = path;
                        }
                    }
                    break;
                default:
                    break;
            }
            handlePicture(picturePath);
            HMLogManager.d(TAG, "picture path : " + picturePath);
        } else {
            cancelChooserCallback();
        }
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void queryAlbumPermissions() {
        startActivityForResult(IntentUtils.getPhotoIntent(), REQUEST_CODE_ALBUM);
    }

    /**
     * Both never-ask-again and denial cancel the chooser callback. Only never-ask-again also shows
     * a message pointing the user to the settings.
     */
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void queryAlbumNeverAgain() {
        cancelChooserCallback();
        PermissionManager.showDeniedForPermission(this, getString(R.string.permission_album_tips), false);
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showAlbumRationale(PermissionRequest request) {
        // The request proceeds at once, so no explanation is shown before the system permission
        // prompt.
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void deniedAlbumPermissions() {
        cancelChooserCallback();
    }

    @NeedsPermission({Manifest.permission.READ_MEDIA_IMAGES})
    public void queryAlbumPermissionsH() {
        startActivityForResult(IntentUtils.getPhotoIntent(), REQUEST_CODE_ALBUM);
    }

    @OnNeverAskAgain({Manifest.permission.READ_MEDIA_IMAGES})
    public void queryAlbumNeverAgainH() {
        cancelChooserCallback();
        PermissionManager.showDeniedForPermission(this, getString(R.string.permission_album_tips), false);
    }

    @OnShowRationale({Manifest.permission.READ_MEDIA_IMAGES})
    public void showAlbumRationaleH(PermissionRequest request) {
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.READ_MEDIA_IMAGES})
    public void deniedAlbumPermissionsH() {
        cancelChooserCallback();
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void queryCameraPermissions() {
        // The timestamp must be set before getPhotoPath is called. For example, 12345 gives "<pic
        // dir>/12345.jpg" both here and later in onActivityResult.
        mCameraTime = System.currentTimeMillis();
        Intent imageCaptureIntent = IntentUtils.getCameraIntent(HMFileManager.getFileUri(new File(getPhotoPath())));

        startActivityForResult(imageCaptureIntent, REQUEST_CODE_CAMERA_DEFAULT);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void queryCameraNeverAgain() {
        cancelChooserCallback();
        PermissionManager.showDeniedForPermission(this, getString(R.string.permission_camera_tips), false);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void showCameraRationale(PermissionRequest request) {
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void deniedCameraPermissions() {
        cancelChooserCallback();
    }

    private String getPhotoPath() {
        return HMFileManager.providePicSaveDir() + File.separator + String.valueOf(mCameraTime) + ".jpg";
    }

    private void handlePicture(String path) {
        HMLogManager.e(TAG, "handlePicture 路径:" + path);
        if (!TextUtils.isEmpty(path)) {
            // not use --别OOM
            Bitmap tempBitmap = BitmapUtils.getInstance().getBitmap(path, path, 200);
            HMLogManager.e(TAG, "handlePicture tempBitmap:" + tempBitmap);
            if (tempBitmap != null) {
                tempBitmap.recycle();
            }
            if (mFilePathCallback != null) {
                Uri[] uris = new Uri[]{Uri.fromFile(new File(path))};
                mFilePathCallback.onReceiveValue(uris);
            }

        } else {
            cancelChooserCallback();
        }
    }

    //登录成功，重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSucEvent loginSucEvent) {
        // Reloads the page currently shown, without running loadWebView again.
        mWebView.reload();
    }

    //市场切换，重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MarketSwitchEvent marketSwitchEvent) {
        // Unlike the login event, this runs the full setup again and starts over from mUrl.
        loadWebView();
    }

}
