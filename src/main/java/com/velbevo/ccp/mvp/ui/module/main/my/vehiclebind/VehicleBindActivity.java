/*
 * Lists the user's bound vehicles and lets them add one, unbind one or choose one through
 * VehiclePresenter. onResume reloads the list each time the screen comes back, so a vehicle added
 * on the add screen appears. The unbind and default-change callbacks also reload the list. Each
 * loaded list sets the three-vehicle cap, the button background and the noVehicles flag, which is
 * passed to the add screen as isFirstCarBind.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.vehiclebind;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.beans.MyVehicleBean;
import com.velbevo.ccp.mvp.model.bean.response.my.VehicleListResp;
import com.velbevo.ccp.mvp.ui.helper.my.VehicleBindAdapter;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.velbevo.ccp.mvp.ui.widget.dialog.CommonDialog;

import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import common.VehiclePresenter;
import common.VehicleView;

public class VehicleBindActivity extends BaseActivity<VehiclePresenter> implements VehicleView {

    @BindView(R.id.tv_header)
    public TextView tvHeader;
    @BindView(R.id.rv_vehicle)
    public RecyclerView rvVehicle;
    @BindView(R.id.btn_vehicle)
    public Button btnVehicle;

    /**
     * True when the last load returned zero vehicles, and false before any load completes.
     */
    public boolean noVehicles;
    public VehicleBindAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vehicle_bind;
    }

    @Override
    public void initView() {
        tvHeader.setText("车辆绑定");
        LinearLayoutManager layoutManager = new LinearLayoutManager(VehicleBindActivity.this);
        rvVehicle.setLayoutManager(layoutManager);
        adapter = new VehicleBindAdapter();
        rvVehicle.setAdapter(adapter);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) ->
                onVehicleChildClick(baseQuickAdapter, view, position));
        // Redraws right away; the authoritative list comes back through onDefaultVehicleChanged,
        // which reloads it.
        adapter.setListener(new VehicleBindAdapter.VehicleSelectListener() {
            @Override
            public void onVehicleSelected(long bindId) {
                // 用户新选择的车辆 id
                presenter.selectVehicle(bindId);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 解绑车辆信息
     */
    private void onVehicleChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The bean is read for any child click, but only tv_del_vehicle uses it.
        MyVehicleBean vehicleInfo = (MyVehicleBean) baseQuickAdapter.getData().get(position);
        long bindId = vehicleInfo.getBindId();
        // Only the delete child triggers a presenter call.
        switch (view.getId()) {
            case R.id.tv_del_vehicle:
                presenter.unbindVehicle(bindId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in initView refreshes the list after returning from the add
        // screen.
        presenter.loadVehicles();
    }

    @Override
    public VehiclePresenter createPresenter() {
        return new VehiclePresenter() {
            @Override
            public VehicleView getView() {
                return VehicleBindActivity.this;
            }
        };
    }

    @OnClick({R.id.btn_vehicle, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_vehicle:
                // The cap uses the adapter's current data. For example, 3 vehicles show the limit
                // dialog, while 2 open the add screen.
                if (adapter.getData().size() >= 3) {
                    CommonDialog.newInstance()
                            .setMessage("车辆信息已达上限，不能再添加车辆信息")
                            .setConfirmButton("确定", dialog -> dismissDialog(dialog))
                            .showFromActivity(VehicleBindActivity.this);
                } else {
                    // 无车辆时标记为首次绑定
                    RouterManager.getInstance()
                            .build("/my/vehicle_add")
                            .withBoolean("isFirstCarBind",noVehicles)
                            .navigation();
                }
                break;
            case R.id.iv_close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onVehiclesLoaded(VehicleListResp vehicleListResp) {
        // A null response is ignored, so the previous list and button stay as they were.
        if (null != vehicleListResp) {
            int size = vehicleListResp.getList().size();
            // 记录是否有车牌，为空绑定车牌
            noVehicles = size == 0;
            // Uses the same threshold of 3 as the add-button check.
            if (size >= 3) {
                btnVehicle.setBackground(getDrawable(R.mipmap.full_car_bg));
            } else {
                btnVehicle.setBackground(getDrawable(R.mipmap.empty_car_bg));
            }
            adapter.setNewData(vehicleListResp.getList());
        }
    }

    @Override
    public void onVehicleUnbound(String msg) {
        // Reloads rather than editing the adapter, so the cap, background and noVehicles are
        // recomputed.
        presenter.loadVehicles();
    }

    @Override
    public void onDefaultVehicleChanged(String msg) {
        // A reload brings back the server's current default marking.
        presenter.loadVehicles();
    }

    /**
     * Used by the limit dialog's confirm button.
     */
    public static void dismissDialog(CommonDialog dialog) {
        dialog.dismiss();
    }
}
