package com.fenretix.sdk.wepay.kernel.biz;

import com.fenretix.sdk.wepay.kernel.biz.bo.EvokeBO;

/**
 * One step of a business chain: the code to run with its evoke.
 */
public class BusinessNode {

    private final EvokeCode code;
    private final EvokeBO evoke;
    /** Opens the code's screen; false for a step the controller runs itself (the token check). */
    private final boolean screen;
    /** Added by the dispatch from the server's answer (auth items, pay password, re-check). */
    private final boolean autoResolve;

    public BusinessNode(EvokeCode code, EvokeBO evoke) {
        this(code, evoke, true, false);
    }

    public BusinessNode(EvokeCode code, EvokeBO evoke, boolean screen, boolean autoResolve) {
        this.code = code;
        this.evoke = evoke;
        this.screen = screen;
        this.autoResolve = autoResolve;
    }

    public EvokeCode getCode() {
        return code;
    }

    public EvokeBO getEvoke() {
        return evoke;
    }

    public boolean opensScreen() {
        return screen;
    }
}
