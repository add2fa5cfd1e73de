/*
 * Shows a layout with one button that opens a Flutter page through FlutterBoost and logs whatever
 * result comes back. onCreate builds a three-entry map of sample values once, and the click
 * listener passes that same map on every tap. openFlutterPage starts the Flutter container
 * activity for a result. onActivityResult then prints the request code, the result code and the
 * returned "ActivityResult" extra.
 */
package com.velbevo.ccp.app.flutterboost;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velbevo.ccp.R;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs.BackgroundMode;

import java.util.HashMap;
import java.util.Map;

public class TestActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        final Map map = new HashMap();
        map.put("string", "a string");
        map.put("bool", true);
        map.put("int", 666);
        findViewById(R.id.button).setOnClickListener((View v) -> {
                    openFlutterPage(map, v);
                }
        );
    }

    private void openFlutterPage(Map map, View v) {
        // The builder reuses a cached engine, and passing false to destroyEngineWithActivity keeps
        // that engine alive after the Flutter activity finishes. The 999 request code comes back
        // unchanged as requestCode in onActivityResult.
        startActivityForResult(
                // 生成默认参数的Builder
                new FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity.class)
                        .backgroundMode(BackgroundMode.opaque)
                        .destroyEngineWithActivity(false)
                        .url("flutterPage")
                        // 构造参数
                        .urlParams(map).build(this),
                999);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data can be null, so the extra is read only when an Intent was actually returned.
        Log.e("wva", "返回的数据:" + ", requestCode=" + requestCode +
                ", resultCode=" + resultCode + ", data=" + (data == null ? null : data.getSerializableExtra("ActivityResult"))
        );

    }
}
