/*
 * Stand-in for FlutterBoost (com.idlefish.flutterboost) and the Flutter engine it hosts, which
 * no registry serves and which can't run here. Each Flutter route shows as a plain native
 * page; events go both ways through FlutterBoost. Written from this project's callers.
 */
package com.idlefish.flutterboost.containers;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;

/** The plain page that stands for a Flutter route: its name and its parameters. */
final class PageView {

    private PageView() {
    }

    /** A TextView showing {@code url} and, one a line, each of {@code params}. */
    static TextView create(Context context, String url, Map<String, Object> params) {
        StringBuilder text = new StringBuilder(url == null ? "" : url);
        for (Map.Entry<String, Object> param : new TreeMap<>(params).entrySet()) {
            text.append('\n').append(param.getKey()).append(" = ").append(param.getValue());
        }
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }
}
