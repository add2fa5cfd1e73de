package com.fenretix.common.volley.oio;

import com.fenretix.sdk.wepay.network.WbxResultException;
import com.google.gson.JsonElement;

/**
 * Converts raw response text to JSON and may reject it by throwing WbxResultException.
 */
public interface ResponseBodyChecker {

    /**
     * 网络请求回来的数据转 JsonElement
     */
    JsonElement beforeResponseJson(String requestJSON, String responseJSON) throws WbxResultException;

    /**
     * 根据 JsonElement 返回 JsonElement
     *
     * @param element 网络返回的所有数据封装成的 JsonElement
     */
    JsonElement bodyConvert(JsonElement element);

}
