/*
 * Connects MyTodoAuditFragment to its inflated layout. The constructor looks up the four view
 * fields and the two approve buttons by id in source, and routes each button's clicks to
 * target.onViewClicked. unbind reverses this: it clears the fields, removes both click listeners
 * and drops the references. It may run only once per binding.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper.backlog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.ccp.R;

public class MyTodoAuditFragment_ViewBinding implements Unbinder {
  public MyTodoAuditFragment target;

  public View viewBatchApprove;

  public View viewApprove;

  @UiThread
  public MyTodoAuditFragment_ViewBinding(MyTodoAuditFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent or the view is not of
    // the given class, so the layout and the field types must match.
    target.srlBacklog = Utils.findRequiredViewAsType(source, R.id.srl_backlog, "field 'srlBacklog'", SwipeRefreshLayout.class);
    target.rvBacklog = Utils.findRequiredViewAsType(source, R.id.rv_backlog, "field 'rvBacklog'", RecyclerView.class);
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBatchApprove, "method 'onViewClicked'");
    // The button is kept in a field so that unbind can remove its listener.
    viewBatchApprove = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnApprove, "method 'onViewClicked'");
    viewApprove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTodoAuditFragment target = this.target;
    // A second unbind throws instead of doing nothing, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlBacklog = null;
    target.rvBacklog = null;
    target.cbSelectAll = null;
    target.tvSelectNum = null;

    // Removing the listeners drops the anonymous listeners' captured reference to the fragment.
    viewBatchApprove.setOnClickListener(null);
    viewBatchApprove = null;
    viewApprove.setOnClickListener(null);
    viewApprove = null;
  }
}
