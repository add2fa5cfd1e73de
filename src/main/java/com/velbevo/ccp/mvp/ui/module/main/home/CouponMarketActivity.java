/*
 * Coupon market screen. It has a title bar with a back button. onCreate tints the status bar,
 * inflates activity_coupon_market and then calls initView. initView finds the title views, gives
 * the bar the status-bar colour, shows the back arrow and a fixed title, and makes the back arrow
 * finish the activity.
 */
package com.velbevo.ccp.mvp.ui.module.main.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welmebex.service.sdk.R;

import p.a.y.e.a.s.e.wbx.ps.StatusBarUtil;

public class CouponMarketActivity extends AppCompatActivity  {

    public ImageView backButton;

    public TextView titleView;
    public RelativeLayout titleBar;

    /**
     * Must run after setContentView, since findViewById returns null before the layout is
     * inflated, and the calls below would then throw.
     */
    public final void initView() {
        backButton = findViewById(R.id.ic_back);
        titleView = findViewById(R.id.tv_title);
        titleBar = findViewById(R.id.coupon_market_title_bar);
        // Uses the same colour resource as the status bar in onCreate, so the bar and the status
        // bar look continuous.
        titleBar.setBackgroundColor(getResources().getColor(R.color.status_bar_color));
        backButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("卡券市场");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this activity and returns to whichever screen started it.
                finish();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.status_bar_color),0);
        setContentView(R.layout.activity_coupon_market);
        initView();
    }
}
