/*
 * Binds backlog items to one of three layouts chosen by item type: 1 and 2 are invite rows and 3
 * is a member-application row. Business type "1" reads the invite fields and any other business
 * type reads the apply fields. A pending item shows the pass, refuse and apply buttons. A settled
 * item shows only a result label.
 */
package com.velbevo.ccp.mvp.ui.helper.steward;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.beans.SteBacklogBean;

import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.GlideUtils;

public class SteBacklogAdapter extends BaseMultiItemQuickAdapter<SteBacklogBean, BaseViewHolder> {

    public final Context context;

    /**
     * getItemType values 1, 2 and 3 map to these layouts. lin_bottom, tv_invite_ok and
     * item_invite_pass are used for every type, so all three layouts must contain them.
     */
    public SteBacklogAdapter(Context context, @Nullable List<SteBacklogBean> data) {
        super(data);
        addItemType(1, R.layout.layout_steward_backlog);
        addItemType(2, R.layout.item_invite_invitor);
        addItemType(3, R.layout.item_invite_members);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, SteBacklogBean item) {
        // Looked up once here because both the invite and apply branches hide it by this
        // reference.
        LinearLayout lin_bottom = helper.getView(R.id.lin_bottom);
        // businessType must be non-null, since equals is called on it.
        if (item.getBusinessType().equals("1")) {
            // Both branches set the visibility of both lin_bottom and tv_invite_ok, because a
            // recycled row may still show the other state. The three button IDs are registered as
            // child clicks, so taps reach the adapter's child-click listener.
            if (item.isInvitePending()) {
                helper.setVisible(R.id.lin_bottom, true)
                        .addOnClickListener(R.id.item_invite_pass)
                        .addOnClickListener(R.id.item_invite_refuse)
                        .addOnClickListener(R.id.item_invite_apply);
                helper.getView(R.id.tv_invite_ok).setVisibility(View.GONE);
            } else {
                lin_bottom.setVisibility(View.GONE);
                helper.getView(R.id.tv_invite_ok).setVisibility(View.VISIBLE);
                // Status 3 shows "通过" in the theme colour. Every other status shows "驳回" in red,
                // so 4, 0 and so on all read as rejected.
                if (item.getInviteStatus() == 3) {
                    helper.setText(R.id.tv_invite_ok, "通过")
                            .setTextColor(R.id.tv_invite_ok, context.getResources().getColor(R.color.theme_color));
                } else {
                    helper.setText(R.id.tv_invite_ok, "驳回")
                            .setTextColor(R.id.tv_invite_ok, context.getResources().getColor(R.color.common_red));
                }
            }
        } else {
            // For non-"1" items, isApplyPassed decides whether the buttons are shown. The label
            // below comes from applyStatus.
            if (item.isApplyPassed()) {
                helper.setVisible(R.id.lin_bottom, true)
                        .addOnClickListener(R.id.item_invite_pass)
                        .addOnClickListener(R.id.item_invite_refuse)
                        .addOnClickListener(R.id.item_invite_apply);
                helper.getView(R.id.tv_invite_ok).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_invite_ok).setVisibility(View.VISIBLE);
                lin_bottom.setVisibility(View.GONE);
                // Same mapping as above: applyStatus 3 gives "通过", any other value gives "驳回".
                if (item.getApplyStatus() == 3) {
                    helper.setText(R.id.tv_invite_ok, "通过")
                            .setTextColor(R.id.tv_invite_ok, context.getResources().getColor(R.color.theme_color));
                } else {
                    helper.setText(R.id.tv_invite_ok, "驳回")
                            .setTextColor(R.id.tv_invite_ok, context.getResources().getColor(R.color.common_red));
                }
            }
        }

        // Type 3 shows the applicant's name, phone and time, while types 1 and 2 show the inviter
        // and visit fields.
        if (item.getItemType() == 3) {
            // INVISIBLE hides the pass button on member rows but keeps its space so the other
            // buttons keep their positions.
            helper.getView(R.id.item_invite_pass).setVisibility(View.INVISIBLE);
            helper.setText(R.id.tv_item_name, item.getMemberName())
                    .setText(R.id.tv_item_phoneNum, item.getMemberPhone())
                    .setText(R.id.tv_item_time, item.getApplyTime());
        } else {
            helper.setText(R.id.tv_inviter_name, item.getInviterName())
                    .setText(R.id.tv_item_param_name, item.getVisitManName())
                    .setText(R.id.tv_item_param_reason, item.getVisitReasonText())
                    .setText(R.id.tv_item_param_time, item.getVisitTime());
        }

        // Only type 1 loads the inviter's picture, with rounded corners through GlideUtils.
        if (item.getItemType() == 1) {
            ImageView view = helper.getView(R.id.iv_bs_head);
            GlideUtils.loadRoundCorner(context, item.getInviterPic(), view);
        }
    }
}
