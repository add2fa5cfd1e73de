/*
 * Builds OrderConfirmActivity through create, start and resume, clicks the view with id ic_back
 * and expects the activity to be finishing, with no backend or user state involved.
 */
package com.velbevo.ccp.mvp.ui.module.coupon;

import static org.junit.Assert.assertTrue;

import com.velbevo.ccp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Order confirmation: the title bar's back arrow. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {

    @Test
    public void backArrowClosesTheScreen() {
        OrderConfirmActivity activity = Robolectric.buildActivity(OrderConfirmActivity.class).setup().get();

        activity.findViewById(R.id.ic_back).performClick();

        assertTrue(activity.isFinishing());
    }
}
