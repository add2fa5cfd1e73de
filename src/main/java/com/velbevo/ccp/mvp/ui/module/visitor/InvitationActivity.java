/*
 * Collects a visitor invitation (the visitor's name, phone, visit time and reason plus a list of
 * guests) and hands it to the presenter as JSON. Guests are added into inviteList from the two
 * guest inputs. They are shown through an AddGuestInfoAdapter built over that same list and
 * removed by tapping an item. onViewClicked dispatches each bound click to going back, adding a
 * guest, submitting, picking the time or picking the reason. When the presenter reports success
 * through onInviteSuccess, the screen routes to the success page and closes.
 */
package com.velbevo.ccp.mvp.ui.module.visitor;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbevo.ccp.mvp.model.bean.request.ReqVisitorInvitation;
import com.velbevo.ccp.mvp.model.bean.response.RespPromotionCoupon;
import com.velbevo.ccp.mvp.model.bean.response.RespPublicId;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.welmebex.service.sdk.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.UserManager;
import p.a.y.e.a.s.e.wbx.ps.PasswordValidator;
import p.a.y.e.a.s.e.wbx.ps.OptionPickerDialog;
import p.a.y.e.a.s.e.wbx.ps.InvitationPresenter;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.ViewHelper;
import p.a.y.e.a.s.e.wbx.ps.InvitationView;
import p.a.y.e.a.s.e.wbx.ps.TimeFormatter;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;

/**
 * Acts as its own InvitationView; createPresenter returns a presenter whose getView hands back
 * this activity, so presenter callbacks such as onInviteSuccess and showError land here.
 */
public class InvitationActivity extends BaseActivity<InvitationPresenter> implements InvitationView {
    @BindView(R.id.ic_back)
    public AppCompatImageView icBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.etVisitorName)
    public AppCompatEditText etVisitorName;
    @BindView(R.id.etVisitorPhone)
    public AppCompatEditText etVisitorPhone;
    @BindView(R.id.etVisitorTime)
    public AppCompatTextView etVisitorTime;
    @BindView(R.id.rvInviteVisitorInfo)
    public RecyclerView rvInviteVisitorInfo;
    @BindView(R.id.etGuestName)
    public AppCompatEditText etGuestName;
    @BindView(R.id.etGuestPhone)
    public AppCompatEditText etGuestPhone;
    @BindView(R.id.tvVisitorReason)
    public AppCompatTextView tvVisitorReason;

    /**
     * Reason code "1", "2" or "3" set by the reason picker; it stays null until a choice is made
     * and is then sent as null in the request.
     */
    public String visitorReason;

    /**
     * Guests added so far; the adapter is built over this same list, so the shown rows follow it
     * once setNewData is called or a fresh adapter is set.
     */
    public final List<ReqVisitorInvitation.InviteListBean> inviteList = new ArrayList<>();
    public AddGuestInfoAdapter guestInfoAdapter;
    public String guestName, guestPhone;

    /**
     * The position comes from the adapter's item click; the element at that position is removed by
     * object and the adapter is reset to the shortened list.
     */
    private void removeGuest(int position) {
        inviteList.remove(inviteList.get(position));
        guestInfoAdapter.setNewData(inviteList);
    }

    /**
     * Only the phone is checked, so an empty guest name is accepted. Each add builds a fresh
     * adapter, which is why the remove listener has to be reattached with bindGuestItemClick.
     */
    public final void addGuest() {
        guestName = etGuestName.getText().toString().trim();
        guestPhone = etGuestPhone.getText().toString().trim();
        if (!PasswordValidator.isValidPhone(guestPhone)) {
            ToastUtils.showToast("请输入正确的访客电话");
            return;
        }
        ReqVisitorInvitation.InviteListBean inviteListBean = new ReqVisitorInvitation.InviteListBean();
        inviteListBean.setInviterName(guestName);
        inviteListBean.setInviterPhone(guestPhone);
        inviteList.add(inviteListBean);
        guestInfoAdapter = new AddGuestInfoAdapter(R.layout.item_guest_info, inviteList);
        rvInviteVisitorInfo.setAdapter(guestInfoAdapter);
        bindGuestItemClick();
        // Clearing the inputs keeps submitInvitation from reading the guest just added as a
        // pending one and sending it a second time.
        etGuestName.setText("");
        etGuestPhone.setText("");
        etGuestName.setFocusable(true);
        etGuestName.setFocusableInTouchMode(true);
        etGuestName.requestFocus();
    }

    /**
     * Checks run in the order name, phone, time, then guests, and the first failure shows a toast
     * and stops. With no guests added, the typed guest must have a name and a valid phone.
     */
    public final void submitInvitation() {
        ReqVisitorInvitation reqVisitorInvitation;
        String visitorPhone = etVisitorPhone.getText().toString().trim();
        String visitorName = etVisitorName.getText().toString().trim();
        String visitorTime = etVisitorTime.getText().toString().trim();
        guestName = etGuestName.getText().toString().trim();
        guestPhone = etGuestPhone.getText().toString().trim();
        if (visitorName.isEmpty()) {
            ToastUtils.showToast("请输入拜访人姓名");
            return;
        } else if (TextUtils.isEmpty(visitorPhone) || !PasswordValidator.isValidPhone(visitorPhone)) {
            ToastUtils.showToast("请输入正确的拜访人手机号码");
            return;
        } else if (TextUtils.isEmpty(visitorTime)) {
            ToastUtils.showToast("请选择拜访时间");
            return;
        } else if (inviteList.size() < 1){
            if (TextUtils.isEmpty(guestName)){
                ToastUtils.showToast("请添加访客信息");
                return;
            }else if (!PasswordValidator.isValidPhone(guestPhone)){
                ToastUtils.showToast("请输入正确的手机号");
                return;
            }
        }
        // A guest still typed into the input fields is sent with this request only
        ReqVisitorInvitation.InviteListBean inviteListBean = null;
        if (!guestName.isEmpty() && PasswordValidator.isValidPhone(guestPhone)) {
            inviteListBean = new ReqVisitorInvitation.InviteListBean();
            inviteListBean.setInviterName(guestName);
            inviteListBean.setInviterPhone(guestPhone);
            inviteList.add(inviteListBean);
        }

        reqVisitorInvitation = new ReqVisitorInvitation();
        reqVisitorInvitation.setVisitManName(visitorName);

        reqVisitorInvitation.setUserToken(UserManager.getInstance().getToken());
        reqVisitorInvitation.setVisitManPhone(visitorPhone);
        reqVisitorInvitation.setVisitTime(visitorTime);
        reqVisitorInvitation.setVisitReason(visitorReason);
        reqVisitorInvitation.setInviteList(inviteList);
        // The JSON string is built here with the pending guest included, so removing it afterwards
        // leaves the request unchanged. The removal keeps inviteList, and the adapter over it, to
        // the guests the user added. Example: two added guests plus one valid typed guest give
        // three in the request and two left in the list.
        presenter.createInvitation(gson.toJson(reqVisitorInvitation));
        if (inviteListBean != null) {
            inviteList.remove(inviteListBean);
        }
    }

    /**
     * Date picker callback with the chosen time as a Long, which TimeFormatter turns into the text
     * shown and later sent as visitTime.
     */
    private Unit updateVisitTime(Long aLong) {
        etVisitorTime.setText(TimeFormatter.format(aLong));
        return null;
    }

    @Override
    public InvitationPresenter createPresenter() {
        return new InvitationPresenter() {
            @Override
            public InvitationView getView() {
                return InvitationActivity.this;
            }
        };
    }

    @Override
    public void onTokenExpired() {
        ViewHelper.handleTokenExpired(this);
    }

    @Override
    public void showMessage(String message) {
        ViewHelper.showMessage(this, message);
    }

    @Override
    public void showError(String error) {
        ViewHelper.showError(this, error);
    }

    @Override
    public void showCoupon(RespPromotionCoupon respPromotionCoupon) {
        ViewHelper.showCoupon(this, respPromotionCoupon);
    }

    @Override
    public void showLoading() {
        LoadingHelper.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hide(this);
    }

    @Override
    public void showLoadingMessage(String message) {
        LoadingHelper.showMessage(this, message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation;
    }

    public final void bindGuestItemClick() {
        // Must run after every adapter replacement in addGuest, because the listener is held by
        // the adapter instance and a new adapter starts without one.
        guestInfoAdapter.setOnGuestInfoItemClickListener(this::removeGuest);
    }

    /**
     * Called from initView; the adapter itself is only attached on the first addGuest, so the list
     * is empty until then.
     */
    public final void initRecyclerView() {
        rvInviteVisitorInfo.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initView() {
        showTitleBar();
        initRecyclerView();
    }

    public final void showTitleBar() {
        icBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("访客邀请");
    }

    /**
     * With a response, its invite id is passed to the success page under INVITE_ID; without one
     * the page opens with no extra. In both cases finish removes this form from the back stack.
     */
    @Override
    public void onInviteSuccess(RespPublicId publicId) {
        if (publicId != null) {
            RouterManager.getInstance().build("/yshm/visitor_invitation_successful")
                    .withExtra("INVITE_ID", publicId.getInviteId())
                    .navigation();
        } else {
            RouterManager.getInstance().build("/yshm/visitor_invitation_successful")
                    .navigation();
        }
        finish();
    }

    @Override
    public void showInfo(String info) {

    }

    @OnClick({R.id.ic_back, R.id.btnSubmit, R.id.btnGuestAdd, R.id.etVisitorTime, R.id.tvVisitorReason})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.ic_back) {
            finish();
        } else if (i == R.id.btnSubmit) {
            submitInvitation();
        } else if (i == R.id.btnGuestAdd) {
            addGuest();
        } else if (i == R.id.etVisitorTime) {
            new CardDatePickerDialog.Builder(this).setTitle("请选择拜访时间")
                    .setOnChoose("确定", this::updateVisitTime)
                    .build()
                    .show();
        } else if (i == R.id.tvVisitorReason) {
            // Picker positions 1 to 3 set both the shown label and the code sent as visitReason;
            // any other position leaves both unchanged.
            new OptionPickerDialog(this, R.style.DialogTheme, 5).setOnItemClickListener(new OptionPickerDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    switch (position) {
                        case 1:
                            tvVisitorReason.setText("面试");
                            visitorReason = "1";
                            break;
                        case 2:
                            tvVisitorReason.setText("商务");
                            visitorReason = "2";
                            break;
                        case 3:
                            tvVisitorReason.setText("其他");
                            visitorReason = "3";
                            break;
                    }
                }
            });
        }
    }
}
