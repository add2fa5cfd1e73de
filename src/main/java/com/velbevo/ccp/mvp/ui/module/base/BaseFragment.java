/*
 * Base for fragments that inflate a layout, bind ButterKnife views and own a presenter.
 * onCreateView inflates and binds, onActivityCreated optionally registers with EventBusHelper and
 * calls initView, and onResume calls loadData only when the needLoad flag is set. onCreateView
 * sets that flag each time the view is rebuilt, and onResume clears it. EventBus registration is
 * undone in onDestroyView.
 */
package com.velbevo.ccp.mvp.ui.module.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.trello.rxlifecycle3.components.support.RxFragment;

import p.a.y.e.a.s.e.wbx.ps.AppLogger;
import p.a.y.e.a.s.e.wbx.ps.BasePresenter2;
import p.a.y.e.a.s.e.wbx.ps.EventBusHelper;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;

/**
 * Fragment的父类
 */
public abstract class BaseFragment<P extends BasePresenter2> extends RxFragment {
    /**
     * Runs during construction, before subclass field initializers and before the fragment is
     * attached, so createPresenter overrides cannot rely on subclass fields or a context.
     */
    public P presenter = createPresenter();
    public boolean needLoad = true;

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
        RouterManager.getInstance().build("/yshm/web")
                .withString("url", url).navigation();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (isUseEventBus()) {
            //绑定EventBus
            EventBusHelper.getDefault().register(this);
        }

        // initView runs after onCreateView, so the bound views are available to it.
        initView();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // Resetting here means a rebuilt view, such as one restored from the back stack, loads its
        // data again on the next onResume.
        needLoad = true;
        Log.i("currentName", "currentFragmentName-------->>  " + getClass().getSimpleName());
        return view;
    }

    /**
     * 是否使用EventBus
     */
    public boolean isUseEventBus() {
        //仅需要使用事件传递功能的类,重写此方法
        return false;
    }


    public abstract P createPresenter();

    public abstract void loadData();

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, mirroring the registration in
        // onActivityCreated.
        if (isUseEventBus()) {
            //解绑EventBus
            EventBusHelper.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public abstract void initView();

    public abstract int getLayoutId();

    @Override
    public void onResume() {
        super.onResume();

        //仅在首次显示时加载数据
        if (needLoad) {
            loadData();
        }
        needLoad = false;
    }
}
