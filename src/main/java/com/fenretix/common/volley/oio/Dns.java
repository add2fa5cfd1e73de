package com.fenretix.common.volley.oio;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Resolves a host for {@link UrlRewriterImpl}, and hears of rewrites that failed.
 */
public interface Dns {

    List<InetAddress> lookup(String host) throws UnknownHostException;

    void onRewriteUrlException(Exception exception);
}
