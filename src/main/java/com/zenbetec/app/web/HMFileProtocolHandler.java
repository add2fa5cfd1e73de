/*
 * Bridges a WebView page's custom-scheme requests to local file work: it downloads a file to
 * preview or save it, lets the user pick a document, and sends results back as JavaScript calls.
 * handle parses the JSON "params" query argument and routes by URL prefix. previewFile downloads
 * into the app download directory, then either copies the file to the public Downloads collection
 * or opens it in another app. pickFile returns an ACTION_OPEN_DOCUMENT intent and keeps one
 * pending request; the host Activity must later forward the outcome to onPickResult or
 * onPickCancel. Picked files are read on the single IO thread and streamed as base64 chunks. Every
 * reply reaches the page through evalJs, which posts scripts to the main thread in order.
 */
package com.zenbetec.app.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenbetec.app.RootApplication;
import com.zenbetec.app.manager.HMFileManager;
import com.zenbetec.app.manager.HMLogManager;
import com.zenbetec.app.request.FileDownloadRequest;
import com.zenbetec.app.widget.CustomToast;
import com.zenbetec.network.hmnetworking.callback.DownloadProgressCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * H5 文件协议处理器。
 * <p>
 * 处理 H5 通过 WebView.loadUrl 发出的自定义协议 URL：
 * {@code uhomeoc://thirdparty.previewFile?params={...}} /
 * {@code uhomeoc://thirdparty.pickFile?params={...}}。
 * <p>
 * 职责：
 * <ol>
 *   <li>解析 URL query 参数为 {@link HMFileProtocolParams}</li>
 *   <li>previewFile：下载文件，按 action=download/preview 分流。
 *       download 模式直接落到「手机文件夹/下载」公共目录；
 *       preview 模式走系统应用打开</li>
 *   <li>pickFile：构造选择 Intent，返回给调用 Activity 去 startActivityForResult，
 *       由调用方在 onActivityResult 里再调本类的 {@link #onPickResult}/{@link #onPickCancel}</li>
 *   <li>设备本地文件回传给 H5：统一通过 WebView.evaluateJavascript 执行</li>
 * </ol>
 * <p>
 * 各 Activity 需要做的事：
 * <ul>
 *   <li>在 shouldOverrideUrlLoading 中识别 {@code uhomeoc://} 协议后调
 *       {@link #handle(Activity, WebView, String)}。pickFile 情形返回非 null Intent，
 *       其余情形返回 null。</li>
 *   <li>有 Intent 时 startActivityForResult</li>
 *   <li>onActivityResult 中：RESULT_OK 时调 {@link #onPickResult(Activity, Uri)}；
 *       取消时调 {@link #onPickCancel()}</li>
 * </ul>
 */
public class HMFileProtocolHandler {

    private static final String TAG = "HMFileProtocolHandler";

    /** 默认文件上限：10MB */
    public static final long DEFAULT_MAX_SIZE = 10L * 1024 * 1024;

    /** H5 回传 JS 字符串单次 evaluateJavascript 单片最大字符数（256KB） */
    private static final int JS_CHUNK_SIZE = 256 * 1024;

    /** 单次塞入 WebView 的 base64 字符块大小（180KB 原始字节，base64 后约 240KB 字符） */
    private static final int B64_CHUNK_BYTES = 180 * 1024;

    /**
     * Lazily created by getInstance and kept for the life of the process, so the pending pick
     * request survives between handle and onActivityResult.
     */
    private static HMFileProtocolHandler sInstance;

    private final Gson mGson = new Gson();
    /**
     * Every evaluateJavascript call goes through this main-looper handler, so scripts run on the
     * UI thread in the order they were posted; the chunked protocols below rely on that FIFO
     * order.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker thread runs public-download copies and picked-file reads one at a time, in
     * submission order.
     */
    private final ExecutorService mIoExecutor = Executors.newSingleThreadExecutor();

    /** 当前等待选择结果回传的请求 */
    private PendingPickRequest mPendingPick;

    private HMFileProtocolHandler() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances with separate
     * pending-pick slots.
     */
    public static synchronized HMFileProtocolHandler getInstance() {
        if (sInstance == null) {
            sInstance = new HMFileProtocolHandler();
        }
        return sInstance;
    }

    /**
     * 是否为 H5 文件协议 URL。
     * <p>统一前缀：{@code uhomeoc://thirdparty.*}，命中即交给本类处理。
     */
    public boolean isFileProtocol(String url) {
        // Null or empty URLs are rejected here, so callers can pass any URL straight from
        // shouldOverrideUrlLoading.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("uhomeoc://thirdparty.");
    }

    /**
     * 处理协议 URL。
     *
     * @param activity 当前 Activity（用于启动系统应用）
     * @param webView  当前 WebView（用于回传 JS）
     * @param url      完整协议 URL
     * @return 若需要 Activity 执行 startActivityForResult 则返回 Intent，否则返回 null。
     *         调用方需在 onActivityResult 中识别对应 requestCode 并转发给本类的 onPickResult/onPickCancel。
     */
    public Intent handle(Activity activity, WebView webView, String url) {
        // Missing arguments return null without any callback, because there is no WebView or
        // callbackId to answer yet.
        if (activity == null || webView == null || TextUtils.isEmpty(url)) {
            return null;
        }
        HMLogManager.e(TAG, "handle url=" + url);

        HMFileProtocolParams params;
        try {
            params = parseParams(url);
        } catch (Exception e) {
            HMLogManager.e(TAG, "parseParams fail: " + e.getMessage());
            // The callbackId is not known when parsing fails, so the failure is shown only as a
            // toast and the page receives no reply.
            CustomToast.showShort("参数解析失败");
            return null;
        }

        try {
            // previewFile replies to the page asynchronously and never needs an activity result,
            // so it always returns null.
            if (url.startsWith("uhomeoc://thirdparty.previewFile")) {
                handlePreviewFile(activity, webView, params);
                return null;
            }
            if (url.startsWith("uhomeoc://thirdparty.pickFile")) {
                return preparePickFile(webView, params);
            }
        } catch (Exception e) {
            // Only exceptions thrown synchronously while dispatching land here; the download
            // callbacks and executor tasks report their own failures.
            HMLogManager.e(TAG, "handle error: " + e.getMessage());
            if (params != null && !TextUtils.isEmpty(params.getCallbackId())) {
                notifyFail(webView, params.getCallbackId(), "处理失败: " + e.getMessage());
            }
        }
        // Any other thirdparty.* action also ends here and yields null without notifying the page.
        return null;
    }

    /**
     * 解析 URL 中的 {@code params} query 参数。
     */
    private HMFileProtocolParams parseParams(String url) {
        String paramsStr;
        try {
            // getQueryParameter percent-decodes the value, so the page may URL-encode the JSON.
            paramsStr = Uri.parse(url).getQueryParameter("params");
        } catch (Exception e) {
            HMLogManager.e(TAG, "getQueryParameter fail: " + e.getMessage());
            paramsStr = null;
        }
        // An absent or empty params value gives a blank object; its missing callbackId is then
        // rejected by the handler that receives it.
        if (TextUtils.isEmpty(paramsStr)) {
            return new HMFileProtocolParams();
        }
        HMFileProtocolParams params = mGson.fromJson(paramsStr, HMFileProtocolParams.class);
        // Gson can return null for some inputs, so callers always get a non-null params object.
        return params != null ? params : new HMFileProtocolParams();
    }

    // ========== previewFile ==========

    /**
     * 处理预览/下载协议：分流下载（落到手机下载目录）和预览（系统应用打开）。
     * <p>
     * 下载成功后统一 notify H5：{status:200, data:{localPath, fileName, fileSize, mimeType, [savedPath]}}。
     * preview 模式：触发系统应用打开；download 模式：另外一份副本已复制到「手机文件夹/下载」。
     */
    public void handlePreviewFile(final Activity activity, final WebView webView,
                                  HMFileProtocolParams params) {
        if (params == null || TextUtils.isEmpty(params.getCallbackId())) {
            CustomToast.showShort("参数错误：缺少 callbackId");
            return;
        }
        final String callbackId = params.getCallbackId();
        if (TextUtils.isEmpty(params.getUrl())) {
            notifyFail(webView, callbackId, "参数错误：缺少 url");
            return;
        }

        // File name is chosen in three steps: the explicit name, then the last URL segment, then a
        // timestamp name. For example "../../a/report.pdf" becomes "report.pdf" through getName,
        // which keeps the file inside downloadDir.
        String fileName = params.getFileName();
        if (TextUtils.isEmpty(fileName)) {
            fileName = guessFileNameFromUrl(params.getUrl());
        }
        if (!TextUtils.isEmpty(fileName)) {
            fileName = new File(fileName).getName();
            // A bare "." or ".." would resolve to a directory, so it is discarded and the
            // timestamp fallback is used instead.
            if (".".equals(fileName) || "..".equals(fileName)) {
                fileName = null;
            }
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = "file_" + System.currentTimeMillis();
        }
        final String finalFileName = fileName;
        final String downloadDir = HMFileManager.provideDownloadDir();
        // Without an action the file is opened with an app; only "download" in any letter case
        // takes the export path.
        final String action = TextUtils.isEmpty(params.getAction())
            ? "preview" : params.getAction();
        final String mimeHint = params.getMimeType();

        try {
            FileDownloadRequest request = new FileDownloadRequest(TAG);
            // The callback is given the target directory and name; onComplete rebuilds the same
            // downloadDir/finalFileName path to find the result.
            request.downloadFile(params.getUrl(), new DownloadProgressCallback(downloadDir, finalFileName) {
                @Override
                public void onError(com.zenbetec.network.hmnetworking.Error error) {
                    // Reports the error type's enum name when one is present, otherwise a generic
                    // message.
                    String errMsg = (error != null && error.mType != null)
                        ? error.mType.name() : "download failed";
                    notifyFail(webView, callbackId, "文件下载失败: " + errMsg);
                }

                @Override
                public void onResponse(File file) {
                    // 保存和通知在下面 onComplete 中执行
                }

                @Override
                public void onComplete() {
                    // Success is judged from the file on disk rather than the File handed to
                    // onResponse; a missing or zero-length file counts as a failure.
                    File target = new File(downloadDir, finalFileName);
                    if (!target.exists() || target.length() <= 0) {
                        notifyFail(webView, callbackId, "文件下载失败：本地文件不存在");
                        return;
                    }
                    String mimeType = TextUtils.isEmpty(mimeHint)
                        ? guessMimeType(finalFileName) : mimeHint;
                    if ("download".equalsIgnoreCase(action)) {
                        exportToPublicDownload(webView, callbackId, target, finalFileName, mimeType);
                    } else {
                        openWithSystemApp(activity, webView, callbackId, target, finalFileName, mimeType);
                    }
                }
            });
        } catch (Exception e) {
            notifyFail(webView, callbackId, "发起下载失败: " + e.getMessage());
        }
    }

    /**
     * 把文件复制到「手机文件夹/下载」公共目录，并通过 notifySuccess 回传 H5。
     */
    private void exportToPublicDownload(final WebView webView, final String callbackId,
                                        final File src, final String fileName, final String mimeType) {
        // The copy runs off the main thread; the reply is posted back to the main handler once it
        // finishes.
        mIoExecutor.execute(() -> {
            String savedPath = null;
            try {
                // A failed copy is only logged, so the page still receives a reply describing
                // where the file is.
                savedPath = saveToPublicDownload(src, fileName, mimeType);
            } catch (Exception e) {
                HMLogManager.e(TAG, "saveToPublicDownload fail: " + e.getMessage());
            }

            final String finalSavedPath = savedPath;
            mMainHandler.post(() -> {
                JsonObject data = buildFileData(src, fileName, mimeType);
                // When the public copy fails, savedPath falls back to the private download path
                // and savedToPublicDir is false, but the status is still 200.
                data.addProperty("savedPath",
                    TextUtils.isEmpty(finalSavedPath) ? src.getAbsolutePath() : finalSavedPath);
                data.addProperty("savedToPublicDir", !TextUtils.isEmpty(finalSavedPath));
                notifySuccess(webView, callbackId, data);
                CustomToast.showShort(TextUtils.isEmpty(finalSavedPath)
                    ? "下载完成" : "已保存到手机「下载」目录");
            });
        });
    }

    /**
     * 走系统应用打开本地文件，同时把信息回传 H5。
     */
    private void openWithSystemApp(Activity activity, WebView webView, String callbackId,
                                   File file, String fileName, String mimeType) {
        // Built before the launch so the reported size and path describe the downloaded file
        // whatever the viewer app does next.
        JsonObject data = buildFileData(file, fileName, mimeType);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read this Uri; NEW_TASK starts
            // the viewer in its own task.
            Uri contentUri = HMFileManager.getFileUri(file);
            intent.setDataAndType(contentUri, TextUtils.isEmpty(mimeType) ? "*/*" : mimeType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
            // Success is reported only after startActivity returns without throwing.
            notifySuccess(webView, callbackId, data);
        } catch (ActivityNotFoundException e) {
            // A missing handler app gets its own message and a toast, separate from other launch
            // errors.
            notifyFail(webView, callbackId, "未找到可打开该文件的应用");
            CustomToast.showShort("未找到可打开该文件的应用");
        } catch (Exception e) {
            notifyFail(webView, callbackId, "打开文件失败: " + e.getMessage());
        }
    }

    /**
     * Size is read from disk when this is called; a null mimeType is sent as an empty string.
     */
    private JsonObject buildFileData(File file, String fileName, String mimeType) {
        JsonObject data = new JsonObject();
        data.addProperty("localPath", file.getAbsolutePath());
        data.addProperty("fileName", fileName);
        data.addProperty("fileSize", file.length());
        data.addProperty("mimeType", mimeType == null ? "" : mimeType);
        return data;
    }

    /**
     * 保存文件到系统公共目录 Download（API 29+ 用 MediaStore，低版本直写公共目录）。
     * @return 保存后的展示路径；失败返回 null
     */
    private String saveToPublicDownload(File src, String fileName, String mimeType) throws Exception {
        Context context = RootApplication.getInstance();
        // From API 29 the file is written through MediaStore into the Downloads collection; older
        // versions write to the public directory directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
            // A wildcard or empty type is not a concrete MIME type, so it is stored as
            // application/octet-stream.
            values.put(MediaStore.Downloads.MIME_TYPE,
                TextUtils.isEmpty(mimeType) || "*/*".equals(mimeType)
                    ? "application/octet-stream" : mimeType);
            values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            // IS_PENDING=1 keeps the new entry hidden from other apps until the copy finishes and
            // the flag is cleared below.
            values.put(MediaStore.Downloads.IS_PENDING, 1);
            Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            // A null insert result is returned as null, which the caller treats as "not saved
            // publicly".
            if (uri == null) {
                return null;
            }
            try (InputStream in = new FileInputStream(src);
                 OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null) {
                    resolver.delete(uri, null, null);
                    return null;
                }
                copy(in, out);
            } catch (Exception e) {
                // A half-written row is deleted before rethrowing, so no broken entry stays in
                // Downloads; the caller logs the exception.
                resolver.delete(uri, null, null);
                throw e;
            }
            values.clear();
            values.put(MediaStore.Downloads.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
            // Returns a relative path built from the Downloads directory name and the file name,
            // not an absolute path.
            return Environment.DIRECTORY_DOWNLOADS + "/" + fileName;
        } else {
            @SuppressWarnings("deprecation")
            File publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (!publicDir.exists() && !publicDir.mkdirs()) {
                return null;
            }
            // An existing file with the same name is overwritten, because FileOutputStream
            // truncates it.
            File dest = new File(publicDir, fileName);
            try (InputStream in = new FileInputStream(src);
                 OutputStream out = new FileOutputStream(dest)) {
                copy(in, out);
            }
            // The scan registers the new file with the media store so file browsers list it.
            MediaScannerConnection.scanFile(context,
                new String[]{dest.getAbsolutePath()}, null, null);
            return dest.getAbsolutePath();
        }
    }

    /**
     * Copies in 8 KB steps and flushes, but leaves closing both streams to the caller's
     * try-with-resources.
     */
    private void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        out.flush();
    }

    // ========== pickFile ==========

    /**
     * 构造选择图片/文件的 Intent。accept 形如 ".jpg,.png,.pdf"。
     * Activity 需对返回的 Intent 调用 startActivityForResult，并在 onActivityResult 中
     * 调用 {@link #onPickResult} 或 {@link #onPickCancel} 回传结果。
     */
    public Intent preparePickFile(WebView webView, HMFileProtocolParams params) {
        if (params == null || TextUtils.isEmpty(params.getCallbackId())) {
            CustomToast.showShort("参数错误：缺少 callbackId");
            return null;
        }
        // A missing, zero or negative maxSize means 10 MB (10485760 bytes); for example maxSize=0
        // gives the default.
        long maxSize = (params.getMaxSize() != null && params.getMaxSize() > 0)
            ? params.getMaxSize() : DEFAULT_MAX_SIZE;
        // Only one request is kept; a new pickFile replaces any earlier pending request for the
        // rest of the flow.
        mPendingPick = new PendingPickRequest(webView, params.getCallbackId(), maxSize);

        // CATEGORY_OPENABLE limits the picker to documents that can be opened as a stream, which
        // readPickedFile needs.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String accept = params.getAccept();
        if (TextUtils.isEmpty(accept)) {
            intent.setType("*/*");
        } else {
            String[] exts = accept.split(",");
            if (exts.length == 1) {
                intent.setType(normalizeMime(exts[0].trim()));
            } else {
                intent.setType("*/*");
                String[] mimes = new String[exts.length];
                for (int i = 0; i < exts.length; i++) {
                    mimes[i] = normalizeMime(exts[i].trim());
                }
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimes);
            }
        }
        return intent;
    }

    /**
     * 用户选择完成，Activity 在 onActivityResult 中转发此处。
     */
    public void onPickResult(final Activity activity, final Uri uri) {
        // The slot is taken and cleared first, so a later duplicate result or cancel finds null
        // and sends nothing.
        final PendingPickRequest req = mPendingPick;
        mPendingPick = null;
        if (req == null) {
            return;
        }
        if (activity == null || uri == null) {
            notifyFail(req.webView, req.callbackId, "未选择文件");
            return;
        }

        // The resolver is taken on the calling thread; reading and encoding run on the IO
        // executor.
        final ContentResolver resolver = activity.getContentResolver();
        mIoExecutor.execute(() -> readPickedFile(resolver, uri, req));
    }

    /**
     * 用户取消选择。
     */
    public void onPickCancel() {
        // Clears the slot like onPickResult and sends a failure only if a request was still
        // pending.
        PendingPickRequest req = mPendingPick;
        mPendingPick = null;
        if (req != null) {
            notifyFail(req.webView, req.callbackId, "用户取消选择");
        }
    }

    /**
     * 释放与给定 WebView 关联的待选择请求。
     */
    public void release(WebView webView) {
        // Compared by identity: only a request tied to this exact WebView is dropped, and it is
        // dropped without a callback.
        if (mPendingPick != null && mPendingPick.webView == webView) {
            mPendingPick = null;
        }
    }

    /**
     * 读取 Uri 内容，以分块 evaluateJavascript 把 base64 回传给 H5，避免大文件进程 OOM。
     */
    private void readPickedFile(ContentResolver resolver, Uri uri, PendingPickRequest req) {
        Cursor cursor = null;
        InputStream in = null;
        try {
            // Defaults used when the provider gives no display name or size; -1 marks the size as
            // unknown.
            String fileName = "file";
            long fileSize = -1;
            // getType may return null, in which case the MIME type is guessed from the file name
            // before streaming.
            String mimeType = resolver.getType(uri);

            cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int nameIdx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIdx = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (nameIdx >= 0) {
                    String n = cursor.getString(nameIdx);
                    if (!TextUtils.isEmpty(n)) fileName = n;
                }
                if (sizeIdx >= 0 && !cursor.isNull(sizeIdx)) {
                    fileSize = cursor.getLong(sizeIdx);
                }
            }

            // This early rejection needs a positive reported size; an unknown size is enforced
            // during streaming instead.
            if (fileSize > 0 && fileSize > req.maxSize) {
                notifyFail(req.webView, req.callbackId,
                    "文件过大，最大允许 " + formatSize(req.maxSize));
                return;
            }

            in = resolver.openInputStream(uri);
            if (in == null) {
                notifyFail(req.webView, req.callbackId, "无法读取文件");
                return;
            }

            streamBase64ToH5(req, in, fileName, fileSize,
                TextUtils.isEmpty(mimeType) ? guessMimeType(fileName) : mimeType);
        } catch (Throwable t) {
            // Throwable also catches OutOfMemoryError; any partial base64 buffer on the page is
            // deleted before the failure reply.
            HMLogManager.e(TAG, "readPickedFile error: " + t.getMessage());
            clearB64Buf(req.webView, req.callbackId);
            notifyFail(req.webView, req.callbackId, "读取文件失败: " + t.getMessage());
        } finally {
            // Both the stream and the cursor are closed on every path, including the early returns
            // above.
            closeQuietly(in);
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 把输入流分块读取 + base64 编码 + 分片 evaluateJavascript 塞入 WebView，
     * 最后一次性通过 B64 Buf 拼装后回调 H5，避免大字节数组常驻 Java 堆。
     */
    private void streamBase64ToH5(PendingPickRequest req, InputStream in, String fileName,
                                  long declaredSize, String mimeType) throws Exception {
        // The page-side buffer window.__hmB64Buf[callbackId] is reset first; the pushes and the
        // final script then reach it in posting order.
        final WebView webView = req.webView;
        final String callbackId = req.callbackId;
        final long maxSize = req.maxSize;

        // 1) 重置 H5 侧 base64 累积缓存
        evalJs(webView,
            "(function(){window.__hmB64Buf=window.__hmB64Buf||{};" +
            "window.__hmB64Buf['" + escapeForJs(callbackId) + "']=[];})();");

        // 184320 bytes is divisible by 3, so each full chunk encodes to base64 with no padding,
        // and joining the encoded chunks gives valid base64 for the whole file.
        byte[] buf = new byte[B64_CHUNK_BYTES];
        // 当前块已填充字节数；块填满后才编码推送
        int filled = 0;
        long totalRead = 0L;
        int n;
        // Short reads keep filling the same buffer until it is full, so every pushed chunk except
        // the last is exactly 184320 bytes, as the padding-free join needs.
        while ((n = in.read(buf, filled, B64_CHUNK_BYTES - filled)) != -1) {
            filled += n;
            if (filled < B64_CHUNK_BYTES) {
                continue;
            }
            // The limit is checked before each push. For example, with a 10 MB limit and 12 MB of
            // data, it fails after the 57th full chunk (10506240 bytes) and the page buffer is
            // cleared.
            totalRead += filled;
            if (totalRead > maxSize) {
                clearB64Buf(webView, callbackId);
                notifyFail(webView, callbackId,
                    "文件过大，最大允许 " + formatSize(maxSize));
                return;
            }
            pushB64Chunk(webView, callbackId, buf, filled);
            filled = 0;
        }
        // The trailing partial chunk is the only one that may end in base64 padding.
        if (filled > 0) {
            totalRead += filled;
            if (totalRead > maxSize) {
                clearB64Buf(webView, callbackId);
                notifyFail(webView, callbackId,
                    "文件过大，最大允许 " + formatSize(maxSize));
                return;
            }
            pushB64Chunk(webView, callbackId, buf, filled);
        }

        // 2) 单独构造一个精简回调，把 base64 从 Buf 里拼回 base64 字段
        JsonObject data = new JsonObject();
        data.addProperty("fileName", fileName);
        // The provider's size is preferred; when it is unknown, the counted bytes are reported.
        data.addProperty("fileSize", declaredSize > 0 ? declaredSize : totalRead);
        data.addProperty("mimeType", mimeType == null ? "" : mimeType);

        JSBridgeCallbackEntity<JsonObject> entity = new JSBridgeCallbackEntity<>();
        entity.setStatus(200);
        entity.setData(data);
        HMLogManager.e(TAG, "pickFile done, name=" + fileName + " size=" + totalRead);

        // The final JSON carries no base64. The script fills o.data.base64 from the joined buffer,
        // deletes the buffer, builds s from o, and then dispatches.
        String finalJson = mGson.toJson(entity);
        String js =
            "(function(){try{" +
            "var o=JSON.parse('" + escapeForJs(finalJson) + "');" +
            "var b=window.__hmB64Buf&&window.__hmB64Buf['" + escapeForJs(callbackId) + "'];" +
            "o.data.base64=b?b.join(''):'';" +
            "if(window.__hmB64Buf){delete window.__hmB64Buf['" + escapeForJs(callbackId) + "'];}" +
            "var s=null;try{s=JSON.stringify(o);}catch(e){}" +
                dispatchJs(callbackId) +
            "}catch(e){if(window.console){console.error('[hmNative]',e);}}" +
            "})();";
        evalJs(webView, js);
    }

    /**
     * The slice keeps a partial last chunk from encoding stale bytes left in the buffer. NO_WRAP
     * output uses only characters that need no escaping inside the single-quoted string.
     */
    private void pushB64Chunk(WebView webView, String callbackId, byte[] buf, int len) {
        // 仅编码前 len 字节对应的切片
        byte[] slice = new byte[len];
        System.arraycopy(buf, 0, slice, 0, len);
        String b64 = Base64.encodeToString(slice, Base64.NO_WRAP);
        String js =
            "(function(){try{window.__hmB64Buf['" + escapeForJs(callbackId) + "'].push('" + b64 + "');}catch(e){}})();";
        evalJs(webView, js);
    }

    /**
     * Deleting a buffer that does not exist is harmless, so this can run on any failure path.
     */
    private void clearB64Buf(WebView webView, String callbackId) {
        evalJs(webView,
            "(function(){try{if(window.__hmB64Buf){delete window.__hmB64Buf['" + escapeForJs(callbackId) + "'];}}catch(e){}})();");
    }

    /**
     * Integer division truncates: 10485760 gives "10MB" and 1572864 (1.5 MB) gives "1MB".
     */
    private String formatSize(long bytes) {
        return (bytes / 1024 / 1024) + "MB";
    }

    private void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }

    // ========== 通用：回传 H5 ==========

    public void notifySuccess(WebView webView, String callbackId, JsonObject data) {
        // Success replies carry status 200 with the data object; failures use status 500 with only
        // err set.
        JSBridgeCallbackEntity<JsonObject> entity = new JSBridgeCallbackEntity<>();
        entity.setStatus(200);
        entity.setData(data);
        notifyH5(webView, callbackId, entity);
    }

    public void notifyFail(WebView webView, String callbackId, String errorMessage) {
        JSBridgeCallbackEntity<JsonObject> entity = new JSBridgeCallbackEntity<>();
        entity.setStatus(500);
        entity.setErr(errorMessage);
        notifyH5(webView, callbackId, entity);
    }

    /**
     * 通过 evaluateJavascript 回传给 H5。
     * <p>H5 侧需在 window 上挂载回调：
     * {@code window.__hmNativeCallback = { "<callbackId>": function(result, rawJson){...} }}
     * 或监听 {@code document.addEventListener('hmNativeCallback', e => ...)}。
     * <p>大载荷（> {@link #JS_CHUNK_SIZE}）会在原生侧按 UTF-16 安全边界切片，H5 侧需先
     * 拼接到 {@code window.__hmChunkBuf[callbackId]} 数组再触发回调。
     */
    private void notifyH5(WebView webView, String callbackId, JSBridgeCallbackEntity<?> entity) {
        // Without a WebView or callbackId nothing can be delivered, so the reply is silently
        // dropped.
        if (webView == null || TextUtils.isEmpty(callbackId)) {
            return;
        }
        String json = mGson.toJson(entity);
        HMLogManager.e(TAG, "notifyH5 callbackId=" + callbackId + " length=" + json.length());

        // Payloads up to 262144 characters go as one string literal, parsed on the page and
        // dispatched in the same script.
        if (json.length() <= JS_CHUNK_SIZE) {
            String js =
                "(function(){try{" +
                "var s='" + escapeForJs(json) + "';" +
                "var o=JSON.parse(s);" +
                dispatchJs(callbackId) +
                "}catch(e){if(window.console){console.error('[hmNative]',e);}}" +
                "})();";
            evalJs(webView, js);
            return;
        }

        // Larger payloads are staged in window.__hmChunkBuf[callbackId], which is reset first so
        // leftover pieces from earlier replies are discarded.
        evalJs(webView,
            "(function(){window.__hmChunkBuf=window.__hmChunkBuf||{};" +
            "window.__hmChunkBuf['" + escapeForJs(callbackId) + "']=[];})();");

        for (int i = 0; i < json.length(); ) {
            int end = Math.min(i + JS_CHUNK_SIZE, json.length());
            // A piece never ends on a high surrogate. For example, with 600000 chars and a high
            // surrogate at index 262143, the first piece ends at 262143, so the pair stays whole.
            if (end < json.length() && Character.isHighSurrogate(json.charAt(end - 1))) {
                end--;
            }
            String piece = json.substring(i, end);
            String pushJs =
                "(function(){try{" +
                "window.__hmChunkBuf['" + escapeForJs(callbackId) + "'].push('" + escapeForJs(piece) + "');" +
                "}catch(e){}})();";
            evalJs(webView, pushJs);
            i = end;
        }

        // Joins the pieces, removes the buffer, then parses and dispatches exactly as the
        // single-script path does.
        String finishJs =
            "(function(){try{" +
            "var b=window.__hmChunkBuf&&window.__hmChunkBuf['" + escapeForJs(callbackId) + "'];" +
            "var s=b?b.join(''):'';" +
            "if(window.__hmChunkBuf){delete window.__hmChunkBuf['" + escapeForJs(callbackId) + "'];}" +
            "var o=JSON.parse(s);" +
            dispatchJs(callbackId) +
            "}catch(e){if(window.console){console.error('[hmNative]',e);}}" +
            "})();";
        evalJs(webView, finishJs);
    }

    /**
     * Returns a script fragment that expects o (the parsed result) and s (the raw JSON) in scope.
     * It calls window.__hmNativeCallback[id] or else window[id] with (o, s), and in all cases
     * fires a hmNativeCallback DOM event.
     */
    private String dispatchJs(String callbackId) {
        return
            "var id='" + escapeForJs(callbackId) + "';" +
            "var fn=null;" +
            "if(window.__hmNativeCallback&&typeof window.__hmNativeCallback[id]==='function'){" +
            "fn=window.__hmNativeCallback[id];" +
            "}else if(typeof window[id]==='function'){" +
            "fn=window[id];" +
            "}" +
            "if(fn){fn(o,s);}else if(window.console){" +
            "console.warn('[hmNative] no callback for '+id," +
            "JSON.stringify({table:window.__hmNativeCallback?Object.keys(window.__hmNativeCallback):null,"
            + "onWindow:typeof window[id],dataKeys:o&&o.data?Object.keys(o.data):null}));}" +
            "try{document.dispatchEvent(new CustomEvent('hmNativeCallback',"
            + "{detail:{callbackId:id,result:o,raw:s}}));}catch(e2){}";
    }

    /**
     * Backslashes are escaped first so that backslashes added by later replacements are not
     * doubled. U+2028 and U+2029 are escaped because older JavaScript engines treat them as line
     * breaks inside string literals.
     */
    private String escapeForJs(String json) {
        return json
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029");
    }

    /**
     * WebView methods must run on the UI thread, so background callers post here; a failing script
     * is only logged.
     */
    private void evalJs(final WebView webView, final String script) {
        mMainHandler.post(() -> {
            try {
                webView.evaluateJavascript(script, null);
            } catch (Throwable e) {
                HMLogManager.e(TAG, "evaluateJavascript fail: " + e.getMessage());
            }
        });
    }

    // ========== helpers ==========

    private String guessFileNameFromUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String last = uri.getLastPathSegment();
            if (!TextUtils.isEmpty(last)) {
                int q = last.indexOf('?');
                return q > 0 ? last.substring(0, q) : last;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private String guessMimeType(String fileName) {
        if (TextUtils.isEmpty(fileName) || !fileName.contains(".")) {
            return "*/*";
        }
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        String m = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return TextUtils.isEmpty(m) ? "*/*" : m;
    }

    private String normalizeMime(String type) {
        if (TextUtils.isEmpty(type)) {
            return "*/*";
        }
        if (type.startsWith(".")) {
            String ext = type.substring(1).toLowerCase();
            String m = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            return TextUtils.isEmpty(m) ? "*/*" : m;
        }
        return type;
    }

    /**
     * 记录一次等待选择的请求。
     */
    private static class PendingPickRequest {
        /**
         * The WebView and callbackId that receive the pick reply, plus the byte limit, which
         * preparePickFile has already resolved to a positive value.
         */
        final WebView webView;
        final String callbackId;
        final long maxSize;

        PendingPickRequest(WebView webView, String callbackId, long maxSize) {
            this.webView = webView;
            this.callbackId = callbackId;
            this.maxSize = maxSize;
        }
    }
}
