/*
 * Base request that stamps every new instance with a random id.
 */
package com.velbevo.ccp.mvp.model.bean.request;

import java.util.UUID;

public class BaseReq {

    public String reqId;

    public BaseReq() {
        // The UUID text has its four hyphens removed, which leaves 32 hex characters.
        reqId = UUID.randomUUID().toString().replace("-","");
    }
}
