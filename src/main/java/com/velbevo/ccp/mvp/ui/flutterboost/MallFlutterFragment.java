package com.velbevo.ccp.mvp.ui.flutterboost;

import com.idlefish.flutterboost.containers.FlutterBoostFragment;

/**
 * The Flutter page of the mall tab ("/mall") on the main screen.
 */
public class MallFlutterFragment extends FlutterBoostFragment {
}
