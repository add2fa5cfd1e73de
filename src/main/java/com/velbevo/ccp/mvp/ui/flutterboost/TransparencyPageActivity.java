package com.velbevo.ccp.mvp.ui.flutterboost;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs.BackgroundMode;

public class TransparencyPageActivity extends FlutterBoostActivity {
    /**
     * Overrides getBackgroundMode so that it returns BackgroundMode.transparent for this activity.
     */
    @Override
    public BackgroundMode getBackgroundMode() {
        return BackgroundMode.transparent;
    }
}
