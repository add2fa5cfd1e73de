/*
 * Stand-in for FlutterBoost (com.idlefish.flutterboost) and the Flutter engine it hosts, which
 * no registry serves and which can't run here. Each Flutter route shows as a plain native
 * page; events go both ways through FlutterBoost. Written from this project's callers.
 */
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs.BackgroundMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A screen showing one Flutter route. While it is open it is one of FlutterBoost's open pages
 * and records the events sent to Flutter. It closes with a result intent whose
 * "ActivityResult" extra holds the page's result map, if any.
 */
public class FlutterBoostActivity extends Activity implements FlutterViewContainer {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_URL_PARAMS = "url_param";
    private static final String EXTRA_BACKGROUND_MODE = "background_mode";
    private static final String EXTRA_DESTROY_ENGINE = "destroy_engine_with_activity";
    /** The result intent's extra holding the page's result map. */
    public static final String EXTRA_RESULT = "ActivityResult";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = PageView.create(this, getUrl(), getUrlParams());
        if (getBackgroundMode() == BackgroundMode.transparent) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            page.setBackgroundColor(Color.WHITE);
        }
        setContentView(page);
        FlutterBoost.instance().addContainer(this);
    }

    @Override
    protected void onDestroy() {
        FlutterBoost.instance().removeContainer(this);
        super.onDestroy();
    }

    /** The page's background mode: the one the intent asks for, opaque by default. */
    public BackgroundMode getBackgroundMode() {
        String mode = getIntent().getStringExtra(EXTRA_BACKGROUND_MODE);
        return mode == null ? BackgroundMode.opaque : BackgroundMode.valueOf(mode);
    }

    @Override
    public String getUrl() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> getUrlParams() {
        Object params = getIntent().getSerializableExtra(EXTRA_URL_PARAMS);
        return params == null ? Collections.emptyMap() : (Map<String, Object>) params;
    }

    /**
     * Closes the page with {@code result} (null for none), as the Dart side does when the page
     * pops.
     */
    public void finishContainer(Map<String, Object> result) {
        Intent data = new Intent();
        if (result != null) {
            data.putExtra(EXTRA_RESULT, new HashMap<>(result));
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishContainer(null);
    }

    /** Builds the intent that opens a FlutterBoostActivity (or a subclass) on a route. */
    public static class CachedEngineIntentBuilder {

        private final Class<? extends FlutterBoostActivity> activityClass;
        private BackgroundMode backgroundMode = BackgroundMode.opaque;
        private boolean destroyEngineWithActivity;
        private String url = "/";
        private HashMap<String, Object> urlParams = new HashMap<>();

        /** A builder for {@code activityClass}. */
        public CachedEngineIntentBuilder(Class<? extends FlutterBoostActivity> activityClass) {
            this.activityClass = activityClass;
        }

        /** Sets the background mode. */
        public CachedEngineIntentBuilder backgroundMode(BackgroundMode mode) {
            backgroundMode = mode;
            return this;
        }

        /** Sets whether the page's engine goes with it (kept with the page; no engine here). */
        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroyEngineWithActivity) {
            this.destroyEngineWithActivity = destroyEngineWithActivity;
            return this;
        }

        /** Sets the route name. */
        public CachedEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        /** Sets the route's parameters (copied; null means none). */
        public CachedEngineIntentBuilder urlParams(Map<String, Object> params) {
            urlParams = params == null ? new HashMap<>() : new HashMap<>(params);
            return this;
        }

        /** The intent that opens the page. */
        public Intent build(Context context) {
            return new Intent(context, activityClass)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_URL_PARAMS, urlParams)
                    .putExtra(EXTRA_BACKGROUND_MODE, backgroundMode.name())
                    .putExtra(EXTRA_DESTROY_ENGINE, destroyEngineWithActivity);
        }
    }
}
