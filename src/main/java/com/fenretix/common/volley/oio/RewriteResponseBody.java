/*
 * Maps a request view and a response JSON element to a new JSON element. An implementation may
 * fail with result, key, signature or key-spec exceptions.
 */
package com.fenretix.common.volley.oio;

import com.fenretix.sdk.wepay.network.WbxResultException;
import com.google.gson.JsonElement;

import java.security.InvalidKeyException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

public interface RewriteResponseBody {

    JsonElement onResponseJson(ProtectedRequest message, JsonElement body) throws WbxResultException, InvalidKeyException, SignatureException, InvalidKeySpecException;

}
