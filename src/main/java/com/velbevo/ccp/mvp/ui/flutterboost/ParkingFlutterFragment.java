package com.velbevo.ccp.mvp.ui.flutterboost;

import com.idlefish.flutterboost.containers.FlutterBoostFragment;

/**
 * The Flutter parking-fee page ("/park") as the second tab of the pass-through screen.
 */
public class ParkingFlutterFragment extends FlutterBoostFragment {
}
