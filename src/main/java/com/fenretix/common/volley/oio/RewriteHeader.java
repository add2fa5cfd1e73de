/*
 * Supplies header names and values as a key-sorted TreeMap.
 */
package com.fenretix.common.volley.oio;

import java.util.TreeMap;

public interface RewriteHeader {

    TreeMap<String, String> getHeaders();

}
