package com.velbevo.ccp.mvp.ui.flutterboost;

import com.idlefish.flutterboost.containers.FlutterBoostFragment;

/**
 * The Flutter page of the coupon mall tab ("/coupon_mall") on the main screen.
 */
public class TicketMallFlutterFragment extends FlutterBoostFragment {
}
