/*
 * Shows one backlog item and lets the user act on it: either an invitation or visit (business type
 * "1") or a member application (any other type). initView reads backlogBean, relabels and hides
 * sections for the case, then asks the presenter for detail through one of two requests chosen by
 * the item's status. The presenter answers through showBacklogDetail, which swaps in the fetched
 * bean and fills texts, pictures and the audit icon. The two action buttons send the current task
 * id and type with flag 1 or 2 through processBacklog. showConfirmDialog ends the screen with
 * RESULT_OK once the user confirms.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper.backlog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.beans.SteBacklogBean;
import com.velbevo.ccp.mvp.model.bean.response.my.RespCompanyList;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.velbevo.ccp.mvp.ui.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.BacklogPresenter;
import p.a.y.e.a.s.e.wbx.ps.BacklogView;
import p.a.y.e.a.s.e.wbx.ps.BacklogViewHelper;
import p.a.y.e.a.s.e.wbx.ps.ImageLoader;
import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;

public class BacklogDetailActivity extends BaseActivity<BacklogPresenter> implements BacklogView {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_invite_name)
    public TextView tvInviteName;
    @BindView(R.id.tv_invite_phone)
    public TextView tvInvitePhone;
    @BindView(R.id.iv_pic)
    public ImageView ivPic;
    @BindView(R.id.iv_card_pic)
    public ImageView ivCardPic;

    @BindView(R.id.iv_audit_status)
    public ImageView ivAuditStatus;

    @BindView(R.id.tv_visit_company)
    public TextView tvVisitCompany;
    @BindView(R.id.tv_visit_phone)
    public TextView tvVisitPhone;
    @BindView(R.id.tv_visit_name)
    public TextView tvVisitName;
    @BindView(R.id.tv_visit_time)
    public TextView tvVisitTime;
    @BindView(R.id.tv_visit_address)
    public TextView tvVisitAddress;
    @BindView(R.id.tv_visit_reason)
    public TextView tvVisitReason;

    @BindView(R.id.ll_detail_pic)
    public LinearLayout llPic;
    @BindView(R.id.ll_detail_suggestion)
    public LinearLayout llSuggestion;

    @BindView(R.id.ll_visit_company_info)
    public LinearLayout llVisitCompanyInfo;

    @BindView(R.id.ll_com_detail_time)
    public LinearLayout llComDetailTime;
    @BindView(R.id.tv_com_invite_time)
    public TextView tvComInviteTime;

    @BindView(R.id.tv_detail_apply_info)
    public TextView tvDetailApplyInfo;
    @BindView(R.id.tv_detail_apply_name)
    public TextView tvDetailApplyName;
    @BindView(R.id.tv_detail_apply_phone)
    public TextView tvDetailApplyPhone;
    @BindView(R.id.tv_detail_apply_time)
    public TextView tvDetailApplyTime;
    @BindView(R.id.tv_detail_guest_info)
    public TextView tvDetailGuestInfo;
    @BindView(R.id.tv_detail_guest_name)
    public TextView tvDetailGuestName;
    @BindView(R.id.tv_detail_guest_phone)
    public TextView tvDetailGuestPhone;

    @BindView(R.id.ll_detail_phone)
    public LinearLayout llDetailPhone;
    @BindView(R.id.ll_detail_time)
    public LinearLayout llDetailTime;
    @BindView(R.id.ll_detail_address)
    public LinearLayout llDetailAddress;
    @BindView(R.id.ll_detail_reason)
    public LinearLayout llDetailReason;
    @BindView(R.id.view_detail_line)
    public View viewDetailLine;

    /**
     * Filled before initView reads it, then replaced by the fetched detail in showBacklogDetail;
     * action clicks use whatever bean it holds at that moment.
     */
    public SteBacklogBean backlogBean;
    /**
     * Parallel with types by index; onViewClicked refills both with exactly one entry before each
     * processBacklog call.
     */
    public List<String> ids;
    public List<String> types;

    @Override
    public BacklogPresenter createPresenter() {
        // The anonymous subclass hands the presenter this activity as its view, so presenter
        // callbacks such as showBacklogDetail reach this screen.
        return new BacklogPresenter() {
            @Override
            public BacklogView getView() {
                return BacklogDetailActivity.this;
            }
        };
    }


    @Override
    public void showConfirmDialog(String message) {
        // The confirm button passes the dialog to finishWithResult, which dismisses it and closes
        // this screen.
        CommonDialog.newInstance()
                .setMessage(message)
                .setConfirmButton("确定",this::finishWithResult)
                .showFromActivity(this);
    }

    @Override
    public void initView() {
        // backlogBean is dereferenced right after this call, so it has to be non-null by then; a
        // missing intent extra would throw NullPointerException at getBusinessType.
        RouterManager.getInstance().inject(this);
        ids = new ArrayList<>();
        types = new ArrayList<>();
        // Only the exact string "1" takes the invitation/visit path, and every other business type
        // is handled as a member application. A null type throws NullPointerException.
        if (backlogBean.getBusinessType().equals("1")) {
            // Type-one invitations keep the layout's own labels. The other kind relabels the rows
            // as visit and guest info and shows only the combined time row.
            if (backlogBean.isInviteTypeOne()) {
                tvTitle.setText(R.string.backlog_title_invite);
            } else {
                tvTitle.setText(R.string.backlog_title_visit);
                tvDetailApplyInfo.setText("拜访信息");
                tvDetailApplyName.setText("拜访对象");
                tvDetailApplyPhone.setText("联系电话");
                tvDetailApplyTime.setText("拜访时间");
                tvDetailGuestInfo.setText("访客信息");
                tvDetailGuestName.setText("访客姓名");
                tvDetailGuestPhone.setText("访客电话");
                llComDetailTime.setVisibility(View.VISIBLE);
                llDetailPhone.setVisibility(View.GONE);
                llDetailTime.setVisibility(View.GONE);
                llDetailAddress.setVisibility(View.GONE);
                llDetailReason.setVisibility(View.GONE);
                viewDetailLine.setVisibility(View.GONE);
            }

            // A pending invitation is loaded with requestAlternateDetail, any other state with
            // requestDetail; both send the business type and task id.
            if (backlogBean.isInvitePending()) {
                presenter.requestAlternateDetail(backlogBean.getBusinessType(), backlogBean.getTaskId());
            } else {
                presenter.requestDetail(backlogBean.getBusinessType(), backlogBean.getTaskId());
            }
        } else {
            // Member applications hide the visit-company section and the pictures and show the
            // combined time row instead.
            tvTitle.setText(R.string.backlog_title_member_apply);
            llComDetailTime.setVisibility(View.VISIBLE);
            llVisitCompanyInfo.setVisibility(View.GONE);
            llPic.setVisibility(View.GONE);
            // Here the alternate request is chosen when the application has passed, unlike the
            // invitation branch, which tests for pending.
            if (backlogBean.isApplyPassed()) {
                presenter.requestAlternateDetail(backlogBean.getBusinessType(), backlogBean.getTaskId());
            } else {
                presenter.requestDetail(backlogBean.getBusinessType(), backlogBean.getTaskId());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_backlog_detail;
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
    public void showToast(String msg) {
        LoadingHelper.showToast(this, msg);
    }

    @Override
    public void showItems(int requestFlag, List items) {
        // Passes requestFlag and the raw list straight to the helper; this screen does no list
        // handling of its own.
        BacklogViewHelper.showItems(this,requestFlag, items);
    }

    @Override
    public void showCompanyList(RespCompanyList companyList) {
        BacklogViewHelper.showCompanyList(this,companyList);
    }


    @OnClick({R.id.back_view, R.id.secondary_action_view, R.id.primary_action_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.primary_action_view:
                // Both lists are cleared first so a repeated click sends one pair, not an
                // accumulated batch; the primary button sends flag 1.
                ids.clear();
                types.clear();
                ids.add(backlogBean.getTaskId());
                types.add(backlogBean.getBusinessType());
                presenter.processBacklog(types, ids, 1);
                break;
            case R.id.secondary_action_view:
                ids.clear();
                types.clear();
                ids.add(backlogBean.getTaskId());
                types.add(backlogBean.getBusinessType());
                // Same single-item request as the primary button, differing only in the flag value
                // 2.
                presenter.processBacklog(types, ids, 2);
                break;
            default:
                break;
        }
    }


    @Override
    public void showBacklogDetail(SteBacklogBean backlogDetail) {
        // On null the toast is shown and the previous backlogBean stays, so the buttons keep
        // acting on the item passed in.
        if (backlogDetail == null) {
            showToast("数据为空");
            return;
        }
        // From here backlogBean holds the fetched detail, so later action clicks use its task id
        // and business type.
        backlogBean = backlogDetail;
        if (backlogDetail.getBusinessType().equals("1")) {
            if (backlogDetail.isInviteTypeOne()) {
                tvInviteName.setText(backlogBean.getInviterName());
                tvInvitePhone.setText(backlogBean.getInviterPhone());
                tvVisitName.setText(backlogBean.getVisitManName());
                tvVisitPhone.setText(backlogBean.getVisitManPhone());
                tvVisitAddress.setText(backlogBean.getVisitAddr());
                tvVisitCompany.setText(backlogBean.getVisitComName());
                tvVisitTime.setText(backlogBean.getVisitTime());
                tvVisitReason.setText(backlogBean.getVisitReasonText());
            } else {
                // For the non-type-one case the visitor's name and phone fill the top rows, which
                // initView relabelled for this layout.
                tvInviteName.setText(backlogBean.getVisitManName());
                tvInvitePhone.setText(backlogBean.getVisitManPhone());
                tvComInviteTime.setText(backlogBean.getVisitTime());
                tvVisitCompany.setText(backlogBean.getInviterName());
                tvVisitName.setText(backlogBean.getInviterPhone());
            }

            // Status 1 shows the suggestion area. Any other status hides it and shows the audit
            // icon: approved when isInviteApproved is true, rejected otherwise.
            if (backlogBean.getInviteStatus() == 1) {
                llSuggestion.setVisibility(View.VISIBLE);
            } else {
                llSuggestion.setVisibility(View.GONE);
                if (backlogBean.isInviteApproved()) {
                    ivAuditStatus.setBackgroundResource(R.mipmap.ic_audit_approved);
                } else {
                    ivAuditStatus.setBackgroundResource(R.mipmap.ic_audit_rejected);
                }
            }

            if (backlogBean.isInviteTypeOne()) {
                llPic.setVisibility(View.VISIBLE);
                // Null or empty picture URLs are skipped, leaving that ImageView unchanged.
                if (!TextUtils.isEmpty(backlogBean.getInviterPic())) {
                    ImageLoader.load(this, backlogBean.getInviterPic(), ivPic);
                }
                if (!TextUtils.isEmpty(backlogBean.getInviterIdPic())) {
                    ImageLoader.load(this, backlogBean.getInviterIdPic(), ivCardPic);
                }
            } else {
                llPic.setVisibility(View.GONE);
            }
        } else {
            tvInviteName.setText(backlogDetail.getMemberName());
            tvInvitePhone.setText(backlogDetail.getMemberPhone());
            tvComInviteTime.setText(backlogDetail.getApplyTime());
            // Example: status 1 shows the suggestion area. Status 3 hides it and shows the
            // approved icon, and any other value, such as 2, shows the rejected icon.
            if (backlogDetail.getApplyStatus() == 1) {
                llSuggestion.setVisibility(View.VISIBLE);
            } else {
                llSuggestion.setVisibility(View.GONE);
                // backlogBean was set to backlogDetail above, so this reads the same status.
                if (backlogBean.getApplyStatus() == 3) {
                    ivAuditStatus.setBackgroundResource(R.mipmap.ic_audit_approved);
                } else {
                    ivAuditStatus.setBackgroundResource(R.mipmap.ic_audit_rejected);
                }
            }
        }
    }

    /**
     * Dismisses the dialog before finishing and reports RESULT_OK to whatever started this
     * activity for a result.
     */
    private void finishWithResult(CommonDialog dialog) {
        dialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }


}
