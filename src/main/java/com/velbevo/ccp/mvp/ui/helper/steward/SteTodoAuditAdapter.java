/*
 * Binds to-do approval rows for two kinds of task: visitor appointment approvals (business type
 * "1") and enterprise member applications. It also tracks which rows are checked. A check, made
 * directly or by tapping the header, goes through onCheckChanged. That method mirrors it into
 * selectedList as a copy holding only taskId and businessType, and reports each real change to the
 * SelectionListener. selectAll and deselectAll rewrite every item's flag and the list in one pass
 * without calling the listener. Footer buttons are registered as child clicks, so their handling
 * lives with whoever sets the adapter's child-click listener.
 */
package com.velbevo.ccp.mvp.ui.helper.steward;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.beans.SteBacklogBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import project.app.common.ext.app.support.ext.shared.tools.ImageLoadHelper;

public class SteTodoAuditAdapter extends BaseQuickAdapter<SteBacklogBean, BaseViewHolder> {

    // 维护一条维度的数据集合
    public final List<SteBacklogBean> selectedList = new ArrayList<>();

    /**
     * Receives single adds and removals from onCheckChanged only; selectAll and deselectAll don't
     * call it.
     */
    public SelectionListener listener;

    /**
     * Called once per actual change to selectedList; checking a task that is already listed does
     * not call it.
     */
    public interface SelectionListener {
        // delta:0 选中；-1 取消；
        void onSelectionChanged(int delta, String taskId);
    }

    public SteTodoAuditAdapter(SelectionListener listener) {
        super(R.layout.item_todo_audit);
        this.listener = listener;
    }


    @Override
    public void convert(BaseViewHolder helper, SteBacklogBean item) {
        // The holder is marked not recyclable, so the views, listeners and label text set here
        // stay with this row instead of moving to another item.
        helper.setIsRecyclable(false);
        LinearLayout itemFooter = helper.getView(R.id.item_footer);
        int inviteType = item.getInviteType();
        ImageView ivHead = helper.getView(R.id.iv_head);
        if (item.getBusinessType().equals("1")) { // 访客预约审批
            // The footer with refuse, agree and delete appears only while the invitation is
            // pending; the clicks go to the adapter's child-click listener.
            if (item.isInvitePending()) {
                helper.setVisible(R.id.item_footer, true)
                        .addOnClickListener(R.id.tv_refuse)
                        .addOnClickListener(R.id.tv_agree)
                        .addOnClickListener(R.id.tv_delete_task);
            } else {
                itemFooter.setVisibility(View.GONE);
            }

            // An inviteType of 1 shows the inviter title with the head picture; any other value
            // shows the visitor title and hides the picture.
            if (inviteType == 1) {
                helper.setText(R.id.tv_title, mContext.getResources().getString(R.string.em_invitor_info));
                ivHead.setVisibility(View.VISIBLE);
                ImageLoadHelper.loadImage(mContext, item.getInviterPic(), ivHead);
            } else {
                helper.setText(R.id.tv_title, mContext.getResources().getString(R.string.em_visitor_info));
                ivHead.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_name, item.getInviterName())
                    .setText(R.id.tv_visitor_name, item.getVisitManName())
                    .setText(R.id.tv_visitor_reason, item.getVisitReasonText())
                    .setText(R.id.tv_visitor_time, item.getVisitTime());
        } else { // 企业会员申请
            // The member branch relabels the visitor fields for applicant name, phone and apply
            // time, and hides refuse with INVISIBLE so the footer layout keeps its spacing.
            helper.setText(R.id.tv_title, "企业会员申请");
            ivHead.setVisibility(View.GONE);
            helper.getView(R.id.tv_refuse).setVisibility(View.INVISIBLE);
            helper.setText(R.id.tv_visitor_name_label, "申请人姓名");
            helper.setText(R.id.tv_visitor_reason_label, "联系方式");
            helper.setText(R.id.tv_visitor_time_label, "申请时间");
            helper.getView(R.id.iv_invitor_info).setVisibility(View.GONE);

            // In this branch the footer shows when isApplyPassed is true.
            if (item.isApplyPassed()) {
                helper.setVisible(R.id.item_footer, true)
                        .addOnClickListener(R.id.tv_refuse)
                        .addOnClickListener(R.id.tv_agree)
                        .addOnClickListener(R.id.tv_delete_task);
            } else {
                itemFooter.setVisibility(View.GONE);
            }

            helper.setText(R.id.tv_name, item.getMemberName())
                    .setText(R.id.tv_visitor_reason, item.getMemberPhone())
                    .setText(R.id.tv_visitor_time, item.getApplyTime());
        }

        // 点击整行切换
        LinearLayout root = helper.getView(R.id.item_header);

        // A header tap flips the checkbox, so it goes through the same listener path as tapping
        // the checkbox itself.
        root.setOnClickListener(v -> toggleChecked(helper, item, v));

        // 开关状态同步 + 监听
        helper.setChecked(R.id.check_box, item.isSelected())
                .setOnCheckedChangeListener(R.id.check_box, (buttonView, isChecked) -> {
                    // Runs only on later changes, because the item's stored selection was applied
                    // to the checkbox before this listener was attached.
                    onCheckChanged(item, buttonView, isChecked);
                });
    }

    /**
     * Sets the checkbox to the opposite of the item's stored flag. The checkbox listener then
     * updates selectedList and the flag, so this method does no bookkeeping itself.
     */
    public static void toggleChecked(BaseViewHolder helper, SteBacklogBean item, View v) {
        helper.setChecked(R.id.check_box, !item.isSelected());
    }

    // 开关联动业务
    private void onCheckChanged(SteBacklogBean item, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The containsId guard keeps duplicates out: checking task "A" twice adds it once and
            // notifies once.
            if (!containsId(selectedList, item.getTaskId())) {
                // A new bean holding only the id and business type is stored, not the row item, so
                // later edits to the row bean don't change the selection.
                SteBacklogBean bean = new SteBacklogBean();
                bean.setTaskId(item.getTaskId());
                bean.setBusinessType(item.getBusinessType());
                selectedList.add(bean);  // 加到列表尾部
                listener.onSelectionChanged(0, item.getTaskId());
            }
            // The flag is set even when the id was already listed, so the bean and the checkbox
            // stay in step.
            item.setSelected(true);
        } else {
            // Unchecking a task that isn't listed changes only the flag and sends no notification.
            if (containsId(selectedList, item.getTaskId())) {
                removeById(selectedList, item.getTaskId());
                listener.onSelectionChanged(-1, item.getTaskId());
            }
            item.setSelected(false);
        }
    }

    /**
     * Linear scan comparing with id.equals, so id must be non-null; an entry with a null taskId
     * simply doesn't match.
     */
    public boolean containsId(List<SteBacklogBean> list, String id) {
        for (SteBacklogBean o : list) {
            if (id.equals(o.getTaskId())) {
                return true;
            }
        }
        return false;
    }

    // 返回选中任务（可能为空）
    public List<SteBacklogBean> getSelectedList() {
        // Returns the live field, not a copy, so the caller sees later changes.
        return selectedList == null ? new ArrayList<>() : selectedList;
    }

    /**
     * Removes only the first entry whose taskId equals id and returns true; it returns false when
     * none matches.
     */
    public boolean removeById(List<SteBacklogBean> list, String id) {
        Iterator<SteBacklogBean> it = list.iterator();
        while (it.hasNext()) {
            if (id.equals(it.next().getTaskId())) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Removes just the first entry of that business type. For entries typed "1","2","1", removing
     * "1" leaves "2","1".
     */
    public boolean removeByType(List<SteBacklogBean> list, String type) {
        Iterator<SteBacklogBean> it = list.iterator();
        while (it.hasNext()) {
            if (type.equals(it.next().getBusinessType())) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /* —— 全选 —— */
    public void selectAll() {
        // The list is rebuilt from scratch, so stale selections from earlier data are dropped.
        selectedList.clear();
        // Every item is flagged selected, but only items with a non-empty, not-yet-listed taskId
        // are added. Data with ids A, A and "" gives three flagged items and one entry, A.
        for (SteBacklogBean item : getData()) {
            item.setSelected(true);
            // 去重添加
            if (!TextUtils.isEmpty(item.getTaskId()) && !containsId(selectedList, item.getTaskId())) {
                SteBacklogBean bean = new SteBacklogBean();
                bean.setTaskId(item.getTaskId());
                bean.setBusinessType(item.getBusinessType());
                selectedList.add(bean);
            }
        }
    }

    /* —— 取消全选/清空 —— */
    public void deselectAll() {
        // Only the beans and the list change here; each checkbox shows the cleared flag when its
        // row is next bound.
        for (SteBacklogBean item : getData()) {
            item.setSelected(false);
        }
        selectedList.clear();
    }
}
