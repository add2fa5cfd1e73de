/*
 * Maps a request view and its JSON body element to a string.
 */
package com.fenretix.common.volley.oio;

import com.google.gson.JsonElement;

public interface RewriteRequestBody {

    String onRequestJsonElement(ProtectedRequest message, JsonElement body);

}
