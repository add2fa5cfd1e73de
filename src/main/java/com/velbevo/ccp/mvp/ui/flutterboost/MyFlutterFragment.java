package com.velbevo.ccp.mvp.ui.flutterboost;

import com.idlefish.flutterboost.containers.FlutterBoostFragment;

/**
 * The Flutter page of the my-page tab ("/my_page") on the main screen.
 */
public class MyFlutterFragment extends FlutterBoostFragment {
}
