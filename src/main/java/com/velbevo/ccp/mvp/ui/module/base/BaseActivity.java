/*
 * Base for screens that pair a layout with a presenter. onCreate sets the layout, binds
 * ButterKnife views, optionally registers with EventBusHelper, builds the presenter through
 * createPresenter and only then calls initView, so subclasses can use both bound views and the
 * presenter there. onDestroy undoes the binding and the registration. The navigation helpers build
 * routes through RouterManager, and openWebUrl passes its address as a "url" extra.
 */
package com.velbevo.ccp.mvp.ui.module.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import p.a.y.e.a.s.e.wbx.ps.AppLogger;
import p.a.y.e.a.s.e.wbx.ps.BasePresenter2;
import p.a.y.e.a.s.e.wbx.ps.EventBusHelper;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;

/**
 * Activity的父类
 */
public abstract class BaseActivity<T extends BasePresenter2> extends RxAppCompatActivity {
    /**
     * Stays null until onCreate assigns it from createPresenter, just before initView runs.
     */
    public T presenter;
    public Unbinder unbinder;
    /**
     * Shared by subclasses to turn request objects into JSON strings before handing them to
     * presenters.
     */
    public Gson gson = new Gson();

    /**
     * 跳转路由
     *
     * @param routerUrl 路由地址
     */
    public void navigateTo(String routerUrl) {
        RouterManager.getInstance().build(routerUrl).navigation();
    }


    /**
     * 跳转WebView
     *
     * @param url 网页地址
     */
    public void openWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            //url为空时不跳转
            AppLogger.log(getClass().getSimpleName(), "\u5f53\u524d\u8df3\u8f6curl\u4e3a\u7a7a,\u4e0d\u8fdb\u884c\u8df3\u8f6c");
            return;
        }
        // Only non-empty addresses reach this route.
        RouterManager.getInstance().build("/yshm/web")
                .withString("url", url).navigation();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips setContentView, and the subclass then supplies its content some
        // other way.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }

        // isUseButterKnife is final and returns true, so binding always runs; it must follow
        // setContentView because it looks up views in the content.
        if (isUseButterKnife()) {
            //绑定初始化ButterKnife
        unbinder = ButterKnife.bind(this);
        }

        if (isUseEventBus()) {
            //绑定EventBus
            EventBusHelper.getDefault().register(this);
        }

        //初始化Presenter
        presenter = createPresenter();
        Log.i("currentName", "currentActivityName-------->>  " + getClass().getSimpleName());
        // Runs last so that views are bound and the presenter exists when subclass setup code uses
        // them.
        initView();
    }

    /**
     * 获取布局文件
     */
    public abstract int getLayoutId();

    /**
     * 初始化全局控件，数据等,可以在这里对控件赋值,请求数据
     */
    public abstract void initView();

    /**
     * 创建Presenter
     */
    public abstract T createPresenter();

    /**
     * 是否使用butterKnife
     */
    public final boolean isUseButterKnife() {
        //一般情况下 都设置为true
        return true;
    }

    /**
     * 是否使用EventBus
     */
    public boolean isUseEventBus() {
        //仅需要使用事件传递功能的类,重写此方法
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解绑ButterKnife
        if (unbinder != null && unbinder != Unbinder.EMPTY)
            unbinder.unbind();
        this.unbinder = null;
        // isUseEventBus must return the same value here as in onCreate, so that each registration
        // is matched by exactly one unregister.
        if (isUseEventBus()) {
            //解绑EventBus
            EventBusHelper.getDefault().unregister(this);
        }
    }

}
