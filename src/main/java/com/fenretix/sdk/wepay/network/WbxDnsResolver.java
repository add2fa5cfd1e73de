package com.fenretix.sdk.wepay.network;

import com.fenretix.common.volley.oio.Dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

/**
 * The wallet client's host resolution: either the client's own lookup (requests go to the
 * address it gives) or the platform's, at connect time. A network failure switches from one to
 * the other for the next lookups.
 */
public final class WbxDnsResolver implements Dns {

    private static volatile boolean sPlatform;

    private final Dns dns;

    /** Resolves with dns until switched. */
    public WbxDnsResolver(Dns dns) {
        this.dns = dns;
    }

    /** Switches between the client's lookup and the platform's. */
    public static void runSwitchResolver() {
        sPlatform = !sPlatform;
    }

    /** The host's addresses; none (the URL keeps its host) while the platform resolves. */
    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        return sPlatform ? Collections.emptyList() : dns.lookup(host);
    }

    @Override
    public void onRewriteUrlException(Exception exception) {
        dns.onRewriteUrlException(exception);
    }
}
