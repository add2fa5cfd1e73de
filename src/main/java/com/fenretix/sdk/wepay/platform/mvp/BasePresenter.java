package com.fenretix.sdk.wepay.platform.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * 主持人基类: created by its screen ({@code @InjectPresenter}), which is its context and its view.
 * onCreate and onDestroy follow the screen's.
 */
public class BasePresenter {

    private Activity mActivity;

    /**
     * Called by the screen before onCreate.
     */
    public void attachView(Activity activity) {
        mActivity = activity;
    }

    public Context getContext() {
        return mActivity;
    }

    /**
     * The screen, as the view interface the caller expects.
     */
    @SuppressWarnings("unchecked")
    public <V> V getViewAPI() {
        return (V) mActivity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }
}
