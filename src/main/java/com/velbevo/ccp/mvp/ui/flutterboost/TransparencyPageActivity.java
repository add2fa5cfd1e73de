package com.velbevo.ccp.mvp.ui.flutterboost;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import io.flutter.embedding.android.b;

public class TransparencyPageActivity extends FlutterBoostActivity {
    /**
     * Overrides e so that it returns b.transparent for this activity.
     */
    @Override
    public b e() {
        return b.transparent;
    }
}
