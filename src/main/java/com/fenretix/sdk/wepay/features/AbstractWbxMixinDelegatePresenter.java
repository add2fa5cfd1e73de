package com.fenretix.sdk.wepay.features;

import android.app.Activity;
import android.os.Bundle;

import com.fenretix.common.utils.function.Consumer;
import com.fenretix.common.utils.property.Lazy;
import com.fenretix.sdk.wepay.kernel.biz.BusinessControllerImpl;
import com.fenretix.sdk.wepay.network.WePayApi;
import com.fenretix.sdk.wepay.platform.app.WbxBizBaseAppCompatActivity;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxBundleActivityDelegate;
import com.fenretix.sdk.wepay.platform.exception.Failure;
import com.fenretix.sdk.wepay.platform.mvp.BasePresenter;
import com.fenretix.sdk.wepay.platform.mvp.annotations.InjectPresenterFiled;
import com.fenretix.sdk.wepay.widget.CommonAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of a business screen: reaches the screen's view API and its mixed-in delegates (the
 * evoke, the failure handler) and the business controller that opened the screen once created.
 * Its {@code @InjectPresenterFiled} fields each get a presenter of their own, made and ended with
 * this one: the class their type names without "Api" (XxxPresenterApi: XxxPresenter).
 */
public abstract class AbstractWbxMixinDelegatePresenter<V> extends BasePresenter {

    protected WbxBundleActivityDelegate wbxBundle;
    protected BusinessControllerImpl wbxController;
    protected V mViewAPI;
    private final Lazy<WePayApi> mWePayApi = new Lazy<>(() -> new WePayApi(getClass()));
    private final List<BasePresenter> mInjected = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewAPI = getViewAPI();
        wbxBundle = getScreen().getWbxBundle();
        wbxController = BusinessControllerImpl.of(getScreen().getIntent());
        for (Field field : getClass().getDeclaredFields()) {
            if (field.getAnnotation(InjectPresenterFiled.class) != null) {
                try {
                    BasePresenter presenter = (BasePresenter) Class.forName(field.getType().getName().replaceAll("Api$", ""))
                            .getDeclaredConstructor().newInstance();
                    presenter.attachView(getScreen());
                    presenter.onCreate(savedInstanceState);
                    field.setAccessible(true);
                    field.set(this, presenter);
                    mInjected.add(presenter);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        for (BasePresenter presenter : mInjected) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    public WePayApi getWePayApi() {
        return mWePayApi.getValue();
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
