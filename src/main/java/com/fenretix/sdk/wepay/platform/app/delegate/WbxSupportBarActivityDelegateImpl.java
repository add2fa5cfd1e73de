/*
 * Once the content view is set, looks up the toolbar and its label in the screen's layout. When
 * there is a toolbar and the screen is an AppCompat one, it lets the content draw under a
 * translucent status bar and pads the toolbar by the status-bar height so the toolbar sits below
 * it.
 */
package com.fenretix.sdk.wepay.platform.app.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretix.sdk.wepay.R;
import com.fenretix.utils.extentions.AndroidX;

/**
 * Makes the layout's toolbar the support action bar, with the back arrow (home) and no title of
 * its own: the label shows the title.
 */
public class WbxSupportBarActivityDelegateImpl extends WbxActivityLifecycleDelegateAdapter implements WbxSupportBarActivityDelegate {

    private Toolbar mToolbar;
    private TextView mLabelTextView;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mToolbar = activity.findViewById(R.id.wbx_sdk_toolbar);
        // The label is kept even when the screen has no toolbar or is not an AppCompat screen.
        mLabelTextView = activity.findViewById(R.id.wbx_sdk_toolbar_label);
        if (mToolbar == null || !(activity instanceof AppCompatActivity)) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Only the top padding changes; the layout's left, right and bottom padding are kept.
        mToolbar.setPadding(mToolbar.getPaddingLeft(), AndroidX.getStatusBarHeight(activity),
                mToolbar.getPaddingRight(), mToolbar.getPaddingBottom());
        ((AppCompatActivity) activity).setSupportActionBar(mToolbar);
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public int getToolbarTopPadding() {
        // Returns 0 when the layout has no toolbar.
        return mToolbar != null ? mToolbar.getPaddingTop() : 0;
    }

    @Override
    public TextView getLabelTextView() {
        return mLabelTextView;
    }
}
