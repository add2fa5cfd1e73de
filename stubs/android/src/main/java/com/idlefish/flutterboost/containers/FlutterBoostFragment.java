/*
 * Stand-in for FlutterBoost (com.idlefish.flutterboost) and the Flutter engine it hosts, which
 * no registry serves and which can't run here. Each Flutter route shows as a plain native
 * page; events go both ways through FlutterBoost. Written from this project's callers.
 */
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.idlefish.flutterboost.FlutterBoost;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A Flutter route shown inside a native screen. While it exists it is one of FlutterBoost's open
 * pages and records the events sent to Flutter.
 */
public class FlutterBoostFragment extends Fragment implements FlutterViewContainer {

    private static final String ARG_URL = "url";
    private static final String ARG_URL_PARAMS = "url_param";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlutterBoost.instance().addContainer(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return PageView.create(inflater.getContext(), getUrl(), getUrlParams());
    }

    @Override
    public void onDestroy() {
        FlutterBoost.instance().removeContainer(this);
        super.onDestroy();
    }

    @Override
    public String getUrl() {
        return getArguments() == null ? null : getArguments().getString(ARG_URL);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> getUrlParams() {
        Object params = getArguments() == null ? null : getArguments().getSerializable(ARG_URL_PARAMS);
        return params == null ? Collections.emptyMap() : (Map<String, Object>) params;
    }

    /** Builds a fragment of a given FlutterBoostFragment class for one route. */
    public static class CachedEngineFragmentBuilder {

        private final Class<? extends FlutterBoostFragment> fragmentClass;
        private String url = "/";
        private HashMap<String, Object> urlParams = new HashMap<>();

        /** A builder of {@code fragmentClass} fragments (it needs a public no-argument constructor). */
        public CachedEngineFragmentBuilder(Class<? extends FlutterBoostFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        /** Sets the route name, e.g. "/mall". */
        public CachedEngineFragmentBuilder url(String url) {
            this.url = url;
            return this;
        }

        /** Sets the route's parameters (copied; null means none). */
        public CachedEngineFragmentBuilder urlParams(Map<String, Object> params) {
            urlParams = params == null ? new HashMap<>() : new HashMap<>(params);
            return this;
        }

        /** The fragment. */
        @SuppressWarnings("unchecked")
        public <T extends FlutterBoostFragment> T build() {
            FlutterBoostFragment fragment;
            try {
                fragment = fragmentClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot make " + fragmentClass.getName(), e);
            }
            Bundle args = new Bundle();
            args.putString(ARG_URL, url);
            args.putSerializable(ARG_URL_PARAMS, urlParams);
            fragment.setArguments(args);
            return (T) fragment;
        }
    }
}
