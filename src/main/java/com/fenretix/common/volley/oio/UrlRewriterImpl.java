/*
 * Rewrites a request URL, replacing its host with an IPv4 address resolved through a pluggable
 * Dns. Lookups are cached in a static map shared by every instance. A new lookup runs when the
 * host has no cached addresses, or when more than lookupTime has passed since the last lookup of
 * any host, because the timer is one static value. Any failure is logged and reported to the Dns,
 * and the URL comes back unchanged.
 */
package com.fenretix.common.volley.oio;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.android.volley.toolbox.HurlStack;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public final class UrlRewriterImpl implements HurlStack.UrlRewriter {

    private static final long MAX_LOOKUP_TIME = 60000;
    private static final Map<String, List<InetAddress>> CACHE = new ConcurrentHashMap<>();
    private static volatile long sLastLookupTimer;
    private final Dns dns;
    /**
     * cache dns, minimum 60s.
     */
    private final long lookupTime;

    public UrlRewriterImpl(Dns dns, long lookupTime) {
        this.dns = dns;
        // Takes the larger value, so passing 1000 gives 60000.
        this.lookupTime = Math.max(lookupTime, MAX_LOOKUP_TIME);
    }

    @Nullable
    @Override
    public String rewriteUrl(String originalUrl) {
        // Without a Dns every URL passes through unchanged.
        if (dns == null)
            return originalUrl;
        try {
            Uri uri = Uri.parse(originalUrl);
            List<InetAddress> inetAddresses = CACHE.get(uri.getHost());
            if (System.currentTimeMillis() - sLastLookupTimer > lookupTime || inetAddresses == null || inetAddresses.isEmpty()) {
                sLastLookupTimer = System.currentTimeMillis();
                inetAddresses = dns.lookup(uri.getHost());
                CACHE.put(uri.getHost(), inetAddresses);
                Log.d("OIO-DNS", String.format("%s --UPDATE--> %s", uri.getHost(), inetAddresses));
            }

            if (inetAddresses == null || inetAddresses.isEmpty())
                return originalUrl;
            for (final InetAddress inetAddress : inetAddresses) {
                if (inetAddress == null)
                    continue;
                String hostAddress = inetAddress.getHostAddress();
                // Only the first non-null IPv4 address with a non-empty text form is used. IPv6
                // entries are skipped, and if none qualify the URL stays unchanged.
                if (!TextUtils.isEmpty(hostAddress) && inetAddress instanceof Inet4Address) {
                    return new URL(originalUrl.replaceFirst(Pattern.quote(uri.getHost()), hostAddress)).toString();
                }
            }
        } catch (Exception e) {
            Log.w("OIO-DNS", "", e);
            dns.onRewriteUrlException(e);
        }
        return originalUrl;
    }

}
