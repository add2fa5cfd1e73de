/*
 * ButterKnife binding for PointsRecordActivity. The constructor finds each required view in source
 * and stores it in the matching public field of the activity, and unbind sets those fields back to
 * null. A binding can be unbound only once.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.points;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmebex.service.sdk.R;

/**
 * <pre>
 *   desc   :   积分记录
 * </pre>
 *
 */
public class PointsRecordActivity_ViewBinding implements Unbinder {
  public PointsRecordActivity target;

  @UiThread
  public PointsRecordActivity_ViewBinding(PointsRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is missing from source or the
    // view is not of the given type.
    target.icBack = Utils.findRequiredViewAsType(source, R.id.ic_back, "field 'icBack'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCurrentPoints = Utils.findRequiredViewAsType(source, R.id.tv_current_points, "field 'tvCurrentPoints'", TextView.class);
    target.rvPointsRecord = Utils.findRequiredViewAsType(source, R.id.rv_points_record, "field 'rvPointsRecord'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first lets the check above detect a second unbind and throw.
    this.target = null;

    target.icBack = null;
    target.tvTitle = null;
    target.tvCurrentPoints = null;
    target.rvPointsRecord = null;
  }
}
