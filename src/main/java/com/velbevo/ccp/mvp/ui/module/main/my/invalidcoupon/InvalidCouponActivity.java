/*
 * Hosts two pages of past coupons in a ViewPager under a SlidingTabLayout, with tabs "已使用" and
 * "已失效". Each page is a MyInvalidCouponFragment created with type position + 1, so page 0 gets 1
 * and page 1 gets 2. Each fragment loads its own list through its own presenter. This activity's
 * own view methods hand loading to LoadingHelper and errors and lists to
 * InvalidCouponViewDefaults. initView sets up the title bar and then the pager, and the back icon
 * finishes the activity.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.invalidcoupon;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.velbevo.ccp.mvp.model.bean.response.RespMyCardBagList;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.welmebex.service.sdk.R;

import p.a.y.e.a.s.e.wbx.ps.InvalidCouponViewDefaults;
import p.a.y.e.a.s.e.wbx.ps.InvalidCouponPresenter;
import p.a.y.e.a.s.e.wbx.ps.InvalidCouponView;
import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;

/**
 * 优惠券已失效
 *
 */
public class InvalidCouponActivity extends BaseActivity<InvalidCouponPresenter> implements InvalidCouponView {

    @BindView(R.id.ic_back)
    public AppCompatImageView icBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.sliding_invalid_tabLayout)
    public SlidingTabLayout slidingInvalidTabLayout;
    @BindView(R.id.vp_invalid_coupon)
    public ViewPager vpInvalidCoupon;

    @Override
    public InvalidCouponPresenter createPresenter() {
        // Anonymous subclass whose getView returns this activity, so this presenter reports to the
        // activity rather than to the page fragments.
        return new InvalidCouponPresenter() {
            @Override
            public InvalidCouponView getView() {
                return InvalidCouponActivity.this;
            }
        };
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    /**
     * Errors and lists sent to this activity's own presenter view go to InvalidCouponViewDefaults.
     * Each page fragment has a presenter of its own.
     */
    @Override
    public void showError(String errorMessage) {
        InvalidCouponViewDefaults.showError(this, errorMessage);
    }

    @Override
    public void showCouponList(RespMyCardBagList respMyCardBagList) {
        InvalidCouponViewDefaults.showCouponList(this, respMyCardBagList);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    @Override
    public void showMessage(String message) {
        LoadingHelper.showMessage(this, message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_invalid_coupon;
    }


    /**
     * 初始化ViewPager
     */
    public final void initViewPager() {
        final String[] tabTitles = new String[]{"已使用", "已失效"};
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches onResume.
        // Because each fragment requests page 1 in onResume, switching to a tab reloads that tab's
        // list.
        vpInvalidCoupon.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                //创建出需要填充的Fragment
                return MyInvalidCouponFragment.newInstance(position + 1);
            }

            @Override
            public int getCount() {
                // The page count follows tabTitles, so a new tab also needs a type the fragment
                // and adapter understand.
                return tabTitles.length;
            }

            @Override
            public @Nullable
            CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }

        });
        // SlidingTabLayout builds its tabs from the pager's adapter, so the adapter has to be set
        // before this call.
        slidingInvalidTabLayout.setViewPager(vpInvalidCoupon);
    }


    /**
     * 初始化TitleBar
     */
    public final void initTitleBar() {
        icBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("使用记录");
    }

    @Override
    public void initView() {
        initTitleBar();
        initViewPager();
    }

    @OnClick(R.id.ic_back)
    public void onViewClicked(View view) {
        // Only the back icon is wired to this handler; any other id falls through to default.
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            default:break;
        }
    }
}
