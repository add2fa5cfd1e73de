package com.fenretix.sdk.wepay.features;

import android.app.Activity;
import android.os.Bundle;

import com.fenretix.common.utils.function.Consumer;
import com.fenretix.sdk.wepay.platform.app.WbxBizBaseAppCompatActivity;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxBundleActivityDelegate;
import com.fenretix.sdk.wepay.platform.exception.Failure;
import com.fenretix.sdk.wepay.platform.mvp.BasePresenter;
import com.fenretix.sdk.wepay.widget.CommonAlertDialog;

/**
 * Presenter of a business screen: reaches the screen's view API and its mixed-in delegates (the
 * evoke, the failure handler) once created.
 */
public abstract class AbstractWbxMixinDelegatePresenter<V> extends BasePresenter {

    protected WbxBundleActivityDelegate wbxBundle;
    protected V mViewAPI;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewAPI = getViewAPI();
        wbxBundle = getScreen().getWbxBundle();
    }

    private WbxBizBaseAppCompatActivity getScreen() {
        return (WbxBizBaseAppCompatActivity) getContext();
    }

    public boolean isFinishing() {
        return ((Activity) getContext()).isFinishing();
    }

    public void handlerLoading(boolean show) {
        getScreen().getWbxFailureHandler().handlerLoading(show);
    }

    public void handleFailure(Failure failure) {
        getScreen().getWbxFailureHandler().handleFailure(failure);
    }

    public void postShowAlertDialog(String message, String negative, String positive) {
        postShowAlertDialog(message, negative, positive, null);
    }

    public void postShowAlertDialog(String message, String negative, String positive, Consumer<CommonAlertDialog> setup) {
        getScreen().getWbxFailureHandler().postShowAlertDialog(message, negative, positive, setup);
    }
}
