/*
 * Connects OrderConfirmActivity to its inflated layout. The constructor finds each view by id,
 * casts it to the type of the matching field, stores it on the activity, and gives the clickable
 * ones listeners that forward to onClickView. Each view that gets a listener is also kept in a
 * field of this object, so unbind can detach it later. Construction runs on the UI thread before
 * the activity uses its fields, and unbind reverses everything; calling it a second time throws.
 */
package com.velbevo.ccp.mvp.ui.module.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmebex.service.sdk.R;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  public OrderConfirmActivity target;

  /**
   * This field and the five view fields after it exist only so unbind can remove the click
   * listeners it attached.
   */
  public View viewIcBack;

  public View viewApplicableStores;

  public View viewComplain;

  public View viewIconAdd;

  public View viewIconSub;

  public View viewAction;

  @UiThread
  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id. The description string names the field
    // and method in the error, so a broken layout fails at bind time instead of later with a null
    // field.
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onClickView'");
    // castView checks that the found view is an AppCompatImageView and throws with the field name
    // if it is not.
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", AppCompatImageView.class);
    viewIcBack = view;
    // ButterKnife's DebouncingOnClickListener blocks further clicks until a re-enable posted to
    // the main thread has run, so two very quick taps reach onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Views without click handling are found and cast in one call and are not kept in this object.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.includeTitleBar = Utils.findRequiredViewAsType(source, R.id.include_title_bar, "field 'includeTitleBar'", RelativeLayout.class);
    target.tvBenefitPackageName = Utils.findRequiredViewAsType(source, R.id.tv_benefit_package_name, "field 'tvBenefitPackageName'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tvMarketPrice'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_goods_number, "field 'tvOrderGoodsNumber'", TextView.class);
    target.tvOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'", TextView.class);
    target.llOrderInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'llOrderInfo'", LinearLayout.class);
    target.tvOrderValidity = Utils.findRequiredViewAsType(source, R.id.tv_order_validity, "field 'tvOrderValidity'", TextView.class);
    target.tvOrderApplicableStores = Utils.findRequiredViewAsType(source, R.id.tv_order_applicable_stores, "field 'tvOrderApplicableStores'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_order_applicable_stores, "field 'rlOrderApplicableStores' and method 'onClickView'");
    target.rlOrderApplicableStores = Utils.castView(view, R.id.rl_order_applicable_stores, "field 'rlOrderApplicableStores'", RelativeLayout.class);
    viewApplicableStores = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The divider is declared as a plain View, so no cast is needed.
    target.viewOrderLine = Utils.findRequiredView(source, R.id.view_order_line, "field 'viewOrderLine'");
    view = Utils.findRequiredView(source, R.id.rl_order_complain, "field 'rlOrderComplain' and method 'onClickView'");
    target.rlOrderComplain = Utils.castView(view, R.id.rl_order_complain, "field 'rlOrderComplain'", RelativeLayout.class);
    viewComplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.rvOrderPayWay = Utils.findRequiredViewAsType(source, R.id.rv_order_pay_way, "field 'rvOrderPayWay'", RecyclerView.class);
    target.tvPayTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_total_amount, "field 'tvPayTotalAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_icon_add, "field 'ivIconAdd' and method 'onClickView'");
    target.ivIconAdd = Utils.castView(view, R.id.iv_icon_add, "field 'ivIconAdd'", AppCompatImageView.class);
    viewIconAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_icon_sub, "field 'ivIconSub' and method 'onClickView'");
    target.ivIconSub = Utils.castView(view, R.id.iv_icon_sub, "field 'ivIconSub'", ImageView.class);
    viewIconSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // tv_action is bound only for clicks. The activity has no field for it, so this object holds
    // the only reference, in viewAction.
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'onClickView'");
    viewAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the method clear this.target before doing anything else, so a repeated
    // unbind hits the null check and throws.
    OrderConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references to every bound view.
    target.icBack = null;
    target.tvTitle = null;
    target.includeTitleBar = null;
    target.tvBenefitPackageName = null;
    target.tvGoodsPrice = null;
    target.tvMarketPrice = null;
    target.tvOrderNumber = null;
    target.tvOrderGoodsNumber = null;
    target.tvOrderTotalPrice = null;
    target.llOrderInfo = null;
    target.tvOrderValidity = null;
    target.tvOrderApplicableStores = null;
    target.rlOrderApplicableStores = null;
    target.viewOrderLine = null;
    target.rlOrderComplain = null;
    target.rvOrderPayWay = null;
    target.tvPayTotalAmount = null;
    target.ivIconAdd = null;
    target.ivIconSub = null;

    // Each listener is removed before its view field is dropped, because the anonymous listeners
    // capture target and would otherwise keep it reachable from the views.
    viewIcBack.setOnClickListener(null);
    viewIcBack = null;
    viewApplicableStores.setOnClickListener(null);
    viewApplicableStores = null;
    viewComplain.setOnClickListener(null);
    viewComplain = null;
    viewIconAdd.setOnClickListener(null);
    viewIconAdd = null;
    viewIconSub.setOnClickListener(null);
    viewIconSub = null;
    viewAction.setOnClickListener(null);
    viewAction = null;
  }
}
