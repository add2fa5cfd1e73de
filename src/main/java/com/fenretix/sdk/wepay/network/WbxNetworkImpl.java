package com.fenretix.sdk.wepay.network;

import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.fenretix.common.volley.oio.Dns;
import com.fenretix.common.volley.oio.OIO;
import com.fenretix.common.volley.oio.ResponseBodyChecker;
import com.fenretix.common.volley.oio.UrlRewriterImpl;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/**
 * 钱包网络: the OIO client of the wallet service. Its base URL is the system property
 * {@value #BASE_URL_PROPERTY} (this machine by default), read again whenever the client is asked
 * for. The service answers in an envelope {@code {"code", "message", "data"}}: code
 * {@value #SUCCESS_CODE} gives the data as the entity, any other code a
 * {@link WbxResultException}. Each request carries the wallet headers
 * ({@link WePayApi#walletHeaders()}).
 */
public final class WbxNetworkImpl {

    public static final String BASE_URL_PROPERTY = "wbx.baseUrl";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8090/";
    public static final String SUCCESS_CODE = "000000";

    private static final WbxNetworkImpl INSTANCE = new WbxNetworkImpl();

    /**
     * Host lookups are cached for a minute.
     */
    private static final long DNS_CACHE_MILLIS = 60000;

    private static final Dns SYSTEM_DNS = new Dns() {
        @Override
        public List<InetAddress> lookup(String host) throws UnknownHostException {
            return Arrays.asList(InetAddress.getAllByName(host));
        }

        @Override
        public void onRewriteUrlException(Exception exception) {
            Log.w("WbxNetwork", "host lookup failed", exception);
        }
    };

    private static final ResponseBodyChecker ENVELOPE_CHECKER = new ResponseBodyChecker() {
        @Override
        public JsonElement beforeResponseJson(String requestJSON, String responseJSON) throws WbxResultException {
            JsonObject envelope = JsonParser.parseString(responseJSON).getAsJsonObject();
            String code = envelope.has("code") && !envelope.get("code").isJsonNull() ? envelope.get("code").getAsString() : null;
            if (!SUCCESS_CODE.equals(code)) {
                throw new WbxResultException(code, envelope.has("message") && !envelope.get("message").isJsonNull() ? envelope.get("message").getAsString() : null);
            }
            return envelope.has("data") ? envelope.get("data") : JsonNull.INSTANCE;
        }

        @Override
        public JsonElement bodyConvert(JsonElement element) {
            return element;
        }
    };

    private RequestQueue mRequestQueue;
    private OIO mOIO;

    private WbxNetworkImpl() {
    }

    public static WbxNetworkImpl getInstance() {
        return INSTANCE;
    }

    public synchronized OIO getOIO() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        if (mOIO == null || !baseUrl.equals(mOIO.getBaseUrl())) {
            if (mRequestQueue == null) {
                mRequestQueue = new RequestQueue(new NoCache(),
                        new BasicNetwork(new HurlStack(new UrlRewriterImpl(new WbxDnsResolver(SYSTEM_DNS), DNS_CACHE_MILLIS))));
                mRequestQueue.start();
            }
            mOIO = new OIO(baseUrl, mRequestQueue, ENVELOPE_CHECKER, WePayApi::walletHeaders);
        }
        return mOIO;
    }
}
