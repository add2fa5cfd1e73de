/*
 * Builds and sends signed JSON requests for a liveness check. Each sync sender hashes the exact
 * body string with a native digest and turns that digest, the key and the version strings into a
 * header map. It then hands the body, the headers and a list of path segments to the inherited
 * sendRequestSync on the calling worker thread. The two JSON builders produce request bodies: one
 * for the antihack check, one for the liveness data upload. All signing values come from native
 * methods.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.sensetime.senseid.sdk.liveness.silent.common.network.AbstractHttpUtils;
import com.sensetime.senseid.sdk.liveness.silent.common.network.HttpListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SilentLivenessHttpUtils extends AbstractHttpUtils {

    /**
     * The digest is taken over the same content string that is sent, so the body must not change
     * between hashing and sending. The outcome is reported only through the callback.
     */
    @WorkerThread
    public void checkAntihackSync(HttpListener callback, String content, String signatureKey,
                           String version, String studioVersion) {
        sendRequestSync(callback, content, generateProperties(signatureKey, version, studioVersion,
                generateMessageDigest(content)), "v3", "mobile", "liveness", "antihack_detection");
    }

    /**
     * Uses the same signing as the antihack call and differs only in the path segments passed to
     * sendRequestSync.
     */
    @WorkerThread
    public void checkLivenessIdSync(HttpListener callback, String content, String  signatureKey,
                             String version, String studioVersion){
        sendRequestSync(callback, content, generateProperties(signatureKey, version, studioVersion,
                generateMessageDigest(content)), "v3", "mobile", "resource", "liveness_data", "file");
    }

    /**
     * The platform is fixed to 1, and biz_no is left out when bizNo is null or empty. On a
     * JSONException the stack trace is printed and the object built so far is returned, not null.
     */
    public JSONObject generateAntihackJson(String content, boolean isSilentMode, String version,
                                    String bizNo, String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platform", 1);
            jsonObject.put("liveness_id", content);
            jsonObject.put("silent_mode", isSilentMode);
            jsonObject.put("sdk_ver", version);
            if (!TextUtils.isEmpty(bizNo)) {
                jsonObject.put("biz_no", bizNo);
            }
            // With the android JSONObject, putting a null value removes the key, so a null path
            // leaves file_request_id out.
            jsonObject.put("file_request_id", path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * A null content object sends empty strings for both data and data_signature. A content object
     * whose byte array is null sends an empty data string but still sends its signature.
     */
    public JSONObject generateContentJson(SignedObject content, long duration, int result, String version,
                                   @NonNull String bizNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platform", 1);
            if (!TextUtils.isEmpty(bizNo)) {
                jsonObject.put("biz_no", bizNo);
            }
            jsonObject.put("duration", duration);
            jsonObject.put("result", result);
            if (content!= null){
                jsonObject.put("data", content.getContent() == null ? ""
                        : Base64.encodeToString(content.getContent(), Base64.DEFAULT));
                jsonObject.put("data_signature", content.getSignature());
            }else {
                jsonObject.put("data", "");
                jsonObject.put("data_signature", "");
            }
            jsonObject.put("sdk_ver", version);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Copies the sn, timestamp, nonce, signature and signature_extra entries of the native
     * signature map into headers; a missing entry gives a null header value. The version argument
     * fills the Info-Sdk-Name header, and studioVersion fills Info-Sdk-Version.
     */
    private Map<String, String> generateProperties(String sdkKey, String version, String studioVersion, String messageDigest) {
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("X-SenseTime-App-Sign-Version", getCloudSignVersion());
        Map<String, String> signature = getSignature(sdkKey, getCloudSignVersion(), messageDigest);
        header.put("X-SenseTime-Sn", signature.get("sn"));
        header.put("X-SenseTime-Timestamp", signature.get("timestamp"));
        header.put("X-SenseTime-Nonce", signature.get("nonce"));
        header.put("X-SenseTime-Signature", signature.get("signature"));
        header.put("X-SenseTime-Signature-Extra", signature.get("signature_extra"));
        header.put("X-SenseTime-Client-Source", getBundleId());
        header.put("X-SenseTime-App-Sign-Tag", getSignatureTag(sdkKey));
        header.put("X-SenseTime-Info-Sdk-Version", studioVersion);
        header.put("X-SenseTime-Info-Sdk-Name", version);
        header.put("X-SenseTime-Info-Platform", "android");
        return header;
    }

    private native String getSignatureTag(String sdkKey);

    private native String getBundleId();

    private native String getCloudSignVersion();

    @Override
    public native String getHost();

    private native String generateMessageDigest(String content);

    private static native Map<String, String> nf3dfc54db1856c11a9680f0(String initSignatureKey, String signatureVersion,
                                                          String messageId);

    /**
     * The message digest of the body is passed on as the messageId argument of the native signer.
     */
    private Map<String, String> getSignature(String signatureKey, String signatureVersion, String messageId) {
        return nf3dfc54db1856c11a9680f0(signatureKey, signatureVersion, messageId);
    }

    private static native String nb4c1c939ab264cade41593d();


}
