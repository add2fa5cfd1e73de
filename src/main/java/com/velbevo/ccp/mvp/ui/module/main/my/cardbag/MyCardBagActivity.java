/*
 * Hosts the card bag screen: a title bar with back and usage-record actions over a ViewPager of
 * coupon-list fragments, one per tab, with a sliding tab strip bound to the pager. initView sets
 * up the title bar first, then the pager. The presenter is created with this activity as its view,
 * and each CardBagView callback is forwarded to CardBagViewDefaults or LoadingHelper.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.cardbag;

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
import com.velbevo.ccp.mvp.model.bean.response.RespUseCoupon;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.welmebex.service.sdk.R;

import java.util.ArrayList;
import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.CardBagViewDefaults;
import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.CardBagView;
import p.a.y.e.a.s.e.wbx.ps.CardBagPresenter;

public class MyCardBagActivity extends BaseActivity<CardBagPresenter> implements CardBagView {

    @BindView(R.id.ic_back)
    public AppCompatImageView icBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_title_right)
    public TextView tvTitleRight;
    @BindView(R.id.slidingTabLayout)
    public SlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp_my_card_bag)
    public ViewPager vpMyCardBag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_card_bag;
    }

    @Override
    public CardBagPresenter createPresenter() {
        return new CardBagPresenter(){
            @Override
            public CardBagView getView() {
                return MyCardBagActivity.this;
            }
        };
    }

    /**
     * Seven tab titles: the first for all coupons and the rest one per coupon kind. The page count
     * follows this list, so adding a title adds a page.
     */
    public final void initViewPager() {
        List<String> mTitleList = new ArrayList<>();
        mTitleList.add("全部");
        mTitleList.add("满减券");
        mTitleList.add("买赠券");
        mTitleList.add("折扣券");
        mTitleList.add("停车券");
        mTitleList.add("体验券");
        mTitleList.add("入场券");

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed while the
        // others stay at a lower lifecycle state. The state pager adapter may destroy off-screen
        // fragments and keep their saved state.
        vpMyCardBag.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return mTitleList.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Each page fragment is created from its tab index, 0 to 6.
                return MyCardBagFragment.newInstance(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return mTitleList.get(position);
            }
        });

        // The tab strip reads its pages and titles from the pager's adapter, so this call must
        // follow setAdapter.
        slidingTabLayout.setViewPager(vpMyCardBag);
    }

    /**
     * The right-hand title text is made visible here because it doubles as the usage-record link.
     */
    public final void initTitleBar(){
        icBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitle.setText("我的卡包");
        tvTitleRight.setText("查看使用记录");
    }

    @Override
    public void initView() {

        initTitleBar();

        initViewPager();
    }

    /**
     * Both the back icon and the right-hand title text are bound here, and the id check picks the
     * action.
     */
    @OnClick({R.id.ic_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ic_back){
            finish();
        }else if (id == R.id.tv_title_right){ //查看使用记录
            // Navigates by route string through the base class helper.
            navigateTo("/coupon/invalid/coupon");
        }
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    @Override
    public void showMessage(String msg) {
        LoadingHelper.showMessage(this, msg);
    }

    @Override
    public void onCardBagListFailed(String msg) {
        CardBagViewDefaults.onCardBagListFailed(this, msg);
    }

    @Override
    public void onCardBagListSuccess(RespMyCardBagList respMyCardBagList) {
        CardBagViewDefaults.onCardBagListSuccess(this, respMyCardBagList);
    }

    @Override
    public void onUseCouponFailed(String msg) {
        CardBagViewDefaults.onUseCouponFailed(this, msg);
    }

    @Override
    public void onUseCouponSuccess(RespUseCoupon respUseCoupon) {
        CardBagViewDefaults.onUseCouponSuccess(this, respUseCoupon);
    }
}
