/*
 * Builds a screen from annotations. While the screen is being constructed, it creates the delegate
 * objects its class hierarchy lists. In onCreate it sets the layout, passes the screen to the
 * delegates that follow the lifecycle, and then creates and injects the presenter before calling
 * onInitView and onInitViewData. The delegate list is the shared state: getDelegate and the typed
 * getters search it in list order, and each lifecycle callback walks it in that order. On destroy
 * the presenter goes first, then the delegates, then the platform.
 */
package com.fenretix.sdk.wepay.platform.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenretix.sdk.wepay.kernel.installer.WbxContext;
import com.fenretix.sdk.wepay.platform.app.delegate.ScanField;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxActivityLifecycleDelegate;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxBundleActivityDelegate;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxFailureHandlerActivityDelegate;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxMixinActivityDelegate;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxSupportBarActivityDelegate;
import com.fenretix.sdk.wepay.platform.mvp.BasePresenter;
import com.fenretix.sdk.wepay.platform.mvp.annotations.InjectPresenter;
import com.fenretix.sdk.wepay.platform.mvp.annotations.InjectPresenterFiled;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 业务页面基类. A screen names its parts with annotations:
 * {@code @WbxMixinActivityDelegate} the delegates it mixes in (made with the screen, so they can be
 * reached before onCreate), {@code @InjectPresenter} its presenter and {@code @ScanField} that its
 * {@code @InjectPresenterFiled} fields receive that presenter. onCreate sets the layout, then
 * hands the screen to the delegates and the presenter, then calls onInitView and onInitViewData.
 */
public abstract class WbxBizBaseAppCompatActivity extends AppCompatActivity {

    /**
     * Filled once during construction, in the order mixinDelegateClasses returns, and never
     * changed afterwards, so the getters already work before onCreate.
     */
    private final List<Object> mDelegates = new ArrayList<>();
    private BasePresenter mPresenter;

    {
        for (Class<?> delegateClass : mixinDelegateClasses(getClass())) {
            mDelegates.add(newInstance(delegateClass));
        }
    }

    /**
     * The classes the screen's {@code @WbxMixinActivityDelegate} names, after its base classes'
     * when it appends.
     */
    private static List<Class<?>> mixinDelegateClasses(Class<?> screen) {
        List<Class<?>> classes = new ArrayList<>();
        // Walks from the concrete screen up to Object and puts each annotation's classes in front,
        // so base-class delegates come first. Example: a screen listing X with append = true under
        // the dialog base first yields [X]. The base then prepends its three to give [failure,
        // bundle, biz, X], and since the base does not append, the walk stops there.
        for (Class<?> c = screen; c != null; c = c.getSuperclass()) {
            WbxMixinActivityDelegate mixin = c.getDeclaredAnnotation(WbxMixinActivityDelegate.class);
            if (mixin != null) {
                classes.addAll(0, Arrays.asList(mixin.value()));
                if (!mixin.append()) {
                    break;
                }
            }
        }
        return classes;
    }

    private static <T> T newInstance(Class<T> cls) {
        try {
            // Needs a no-argument constructor; any reflective failure, including a constructor
            // that throws, becomes an IllegalStateException while the screen is being built.
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + cls.getName(), e);
        }
    }

    public abstract int getLayoutResourcesId();

    /**
     * The first mixed-in delegate of that type, or null.
     */
    public <T> T getDelegate(Class<T> type) {
        // Matches with isInstance, so asking by an interface finds the first delegate that
        // implements it, in mix-in order.
        for (Object delegate : mDelegates) {
            if (type.isInstance(delegate)) {
                return type.cast(delegate);
            }
        }
        return null;
    }

    public WbxBundleActivityDelegate getWbxBundle() {
        return getDelegate(WbxBundleActivityDelegate.class);
    }

    public WbxFailureHandlerActivityDelegate getWbxFailureHandler() {
        return getDelegate(WbxFailureHandlerActivityDelegate.class);
    }

    public WbxSupportBarActivityDelegate getWbxSupportBar() {
        return getDelegate(WbxSupportBarActivityDelegate.class);
    }

    private List<WbxActivityLifecycleDelegate> lifecycleDelegates() {
        List<WbxActivityLifecycleDelegate> delegates = new ArrayList<>();
        for (Object delegate : mDelegates) {
            if (delegate instanceof WbxActivityLifecycleDelegate) {
                delegates.add((WbxActivityLifecycleDelegate) delegate);
            }
        }
        return delegates;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WbxContext.getInstance().install(this);
        // The layout must be in place before the delegates run, because the toolbar delegate looks
        // up its views in onActivityCreated.
        setContentView(getLayoutResourcesId());
        for (WbxActivityLifecycleDelegate delegate : lifecycleDelegates()) {
            delegate.onActivityCreated(this, savedInstanceState);
        }
        // The presenter is created after the delegates have read their data, such as the evoke,
        // and before onInitView, so injected fields are already set there.
        injectPresenter();
        if (mPresenter != null) {
            mPresenter.onCreate(savedInstanceState);
        }
        onInitView();
        onInitViewData(savedInstanceState);
    }

    /**
     * Creates the presenter the screen names and puts it into its presenter fields.
     */
    private void injectPresenter() {
        // getAnnotation reads only the concrete class here, because neither this annotation type
        // nor ScanField is marked inherited; a base class's annotation is not seen.
        InjectPresenter inject = getClass().getAnnotation(InjectPresenter.class);
        if (inject == null) {
            return;
        }
        // A value that is not a BasePresenter fails this cast with a ClassCastException.
        mPresenter = (BasePresenter) newInstance(inject.value());
        mPresenter.attachView(this);
        if (getClass().getAnnotation(ScanField.class) == null) {
            return;
        }
        // Scans the screen and its bases below this class. A marked field receives the presenter
        // only if its declared type accepts it; other marked fields are left as they are.
        for (Class<?> c = getClass(); c != WbxBizBaseAppCompatActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getAnnotation(InjectPresenterFiled.class) != null && field.getType().isInstance(mPresenter)) {
                    try {
                        field.setAccessible(true);
                        field.set(this, mPresenter);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    public void onInitView() {
    }

    public void onInitViewData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (WbxActivityLifecycleDelegate delegate : lifecycleDelegates()) {
            delegate.onNewIntent(this, intent);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        for (WbxActivityLifecycleDelegate delegate : lifecycleDelegates()) {
            delegate.onActivitySaveInstanceState(this, outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        for (WbxActivityLifecycleDelegate delegate : lifecycleDelegates()) {
            delegate.onActivityRestoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // The presenter ends first, while the delegates are still intact, and the platform's
            // onDestroy runs last.
            mPresenter.onDestroy();
        }
        for (WbxActivityLifecycleDelegate delegate : lifecycleDelegates()) {
            delegate.onActivityDestroyed(this);
        }
        super.onDestroy();
    }
}
