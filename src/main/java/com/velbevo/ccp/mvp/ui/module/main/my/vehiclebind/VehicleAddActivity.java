/*
 * Lets the user type a plate number and pick a province abbreviation, then sends both with a bind
 * flag to VehiclePresenter. initView limits the plate field to ASCII letters and digits and asks
 * the presenter for provinces. onProvincesLoaded preselects the first province, which matches the
 * initial selectedIndex of 0. The province dialog moves the selection flag and updates
 * selectedIndex and selectedProvince. submitCarNum validates and submits, and onVehicleAdded shows
 * the result and closes the screen once the user confirms.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.vehiclebind;

import android.app.Dialog;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.beans.SteProvinceBean;
import com.velbevo.ccp.mvp.ui.helper.steward.SteProvinceAdapter;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.velbevo.ccp.mvp.ui.widget.codeview.VerificationCodeView;
import com.velbevo.ccp.mvp.ui.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.ToastUtils;
import common.VehiclePresenter;
import common.VehicleView;

public class VehicleAddActivity extends BaseActivity<VehiclePresenter> implements VehicleView {

    @BindView(R.id.tv_header)
    public TextView tvHeader;
    @BindView(R.id.tv_province_abb)
    public TextView tvProvinceAbb;
    @BindView(R.id.et_car_num)
    public VerificationCodeView etCarNum;
    @BindView(R.id.cb_vehicle)
    public CheckBox cbVehicle;

    /**
     * Starts as an empty list so that opening the dialog before the presenter answers shows the
     * empty toast. It is then replaced by the presenter's list.
     */
    public List<SteProvinceBean> provinces;
    public Dialog provinceDialog;
    /**
     * Null until provinces load or the user picks one in the dialog; submitCarNum refuses to
     * submit while it is null.
     */
    public SteProvinceBean selectedProvince;

    // 是否首次绑定车辆
    public boolean firstCarBind;

    // 当前选中的省份位置
    public int selectedIndex;


    @Override
    public int getLayoutId() {
        return R.layout.activity_vehicle_add;
    }

    @Override
    public void initView() {
        // The extra defaults to false when the caller omits it, which leaves the checkbox
        // unchecked.
        firstCarBind = getIntent().getBooleanExtra("isFirstCarBind", false);
        cbVehicle.setChecked(firstCarBind);
        tvHeader.setText("车辆绑定");
        provinces = new ArrayList<>();
        selectedIndex = 0;
        // 只允许输入英文字母和数字
        etCarNum.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        // Only the returned characters are accepted; anything else typed or pasted is dropped.
        // setKeyListener also adopts this listener's getInputType, so the field ends up with the
        // visible-password variation.
        etCarNum.getEditText().setKeyListener(new DigitsKeyListener() {
            @Override
            public char[] getAcceptedChars() {
                return "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            }
        });
        // Loading runs through the presenter, and the result arrives later in onProvincesLoaded.
        presenter.loadProvinces();
    }

    @Override
    public VehiclePresenter createPresenter() {
        // Returns this activity as the view, so presenter callbacks such as onProvincesLoaded and
        // onVehicleAdded land here.
        return new VehiclePresenter() {
            @Override
            public VehicleView getView() {
                return VehicleAddActivity.this;
            }
        };
    }

    @OnClick({R.id.btn_vehicle, R.id.iv_close, R.id.layout_province, R.id.tag_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_vehicle:
                submitCarNum();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.layout_province:
                showProvinceDialog(provinces);
                break;
            case R.id.tag_view:
                // Tapping tag_view flips the checkbox, so the label area behaves like the box
                // itself.
                cbVehicle.setChecked(!cbVehicle.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * 提交车牌号
     */
    public final void submitCarNum() {
        // Checks run in order: empty, shorter than 6 characters, then no province. For example,
        // "AB12" has 4 characters and stops at the length toast. addVehicle runs only if all three
        // checks pass.
        String carNum = etCarNum.getInputContent();
        if (TextUtils.isEmpty(carNum)) {
            ToastUtils.showShort("请输入正确车牌号");
            return;
        }
        if (carNum.length() < 6) {
            ToastUtils.showShort("请输入正确车牌号");
            return;
        }
        if (selectedProvince == null) {
            ToastUtils.showShort("请选择车牌所属省份简称");
            return;
        }
        String provinceCode = selectedProvince.getShortCode();
        // A checked box sends 2 and an unchecked box sends 1.
        int bindVehicle = cbVehicle.isChecked() ? 2 : 1;
        presenter.addVehicle(carNum, provinceCode, bindVehicle);
    }

    /**
     * 省份简称列表加载完成，默认选中第一项
     */
    @Override
    public void onProvincesLoaded(List<SteProvinceBean> provinceBeans) {
        // If the list is empty, nothing is preselected and selectedProvince keeps its previous
        // value.
        provinces = provinceBeans;
        if (provinces.size() >= 1) {
            tvProvinceAbb.setText(provinces.get(0).getShortName());
            // Sets the flag the adapter shows as the selection; it lines up with selectedIndex 0
            // from initView, which the dialog later clears.
            provinces.get(0).setSelect(true);
            selectedProvince = provinceBeans.get(0);
        }
    }

    @Override
    public void onVehicleAdded(String msg) {
        // Confirming dismisses the dialog and then finishes the activity.
        CommonDialog.newInstance()
                .setMessage(msg)
                .setConfirmButton("确定", dialog -> {
                    dialog.dismiss();
                    VehicleAddActivity.this.finish();
                })
                .showFromActivity(VehicleAddActivity.this);
    }

    /**
     * 选择车牌所在省简称
     */
    public final void showProvinceDialog(List<SteProvinceBean> provinces) {
        // This also fires while provinces are still loading, because the field starts as an empty
        // list.
        if (provinces.isEmpty()) {
            ToastUtils.showShort("获取省份简称为空");
            return;
        }
        // Any earlier dialog is dismissed before a new one replaces the field.
        if (null != provinceDialog) {
            provinceDialog.dismiss();
        }
        // The adapter wraps the same bean list, so setSelect flags carry over from one dialog
        // opening to the next.
        BaseQuickAdapter mRankAdapter = new SteProvinceAdapter(VehicleAddActivity.this, provinces);
        provinceDialog = new Dialog(this, R.style.AgeCheckStyle);
        View rankDialogView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_province, null);
        rankDialogView.findViewById(R.id.iv_close).setOnClickListener((v) -> {
            provinceDialog.dismiss();
        });
        RecyclerView recyclerView = rankDialogView.findViewById(R.id.rv_province);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mRankAdapter);
        // Clears the flag at selectedIndex and sets it at the tapped position. For example, with
        // selectedIndex 0, tapping 3 clears item 0, marks item 3 and stores 3. Tapping the current
        // item clears it and then sets it again.
        mRankAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // 取消原选中项，选中点击的省份
            SteProvinceBean oldProvince = (SteProvinceBean) baseQuickAdapter.getData().get(selectedIndex);
            oldProvince.setSelect(false);
            baseQuickAdapter.notifyItemChanged(selectedIndex, oldProvince);

            // This local shadows the field; showSelectedProvince writes it back to the field.
            SteProvinceBean selectedProvince = (SteProvinceBean) baseQuickAdapter.getData().get(position);
            selectedProvince.setSelect(true);
            baseQuickAdapter.notifyItemChanged(position, selectedProvince);

            selectedIndex = position;
            showSelectedProvince(selectedProvince);
            provinceDialog.dismiss();
        });

        provinceDialog.setContentView(rankDialogView);
        // Sizes the dialog content to the full display width and height; the cast expects
        // setContentView to have given the root margin layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rankDialogView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels;
        rankDialogView.setLayoutParams(params);
        provinceDialog.setCanceledOnTouchOutside(true);
        // Anchors the dialog window to the bottom of the screen with the custom window animation.
        provinceDialog.getWindow().setGravity(Gravity.BOTTOM);
        provinceDialog.getWindow().setWindowAnimations(R.style.AgeStartAnimation);
        provinceDialog.show();
    }

    /**
     * 显示选中车牌简称
     */
    public final void showSelectedProvince(SteProvinceBean provinceBean) {
        // Keeps the label and the value used by submitCarNum in step.
        tvProvinceAbb.setText(provinceBean.getShortName());
        selectedProvince = provinceBean;
    }
}
