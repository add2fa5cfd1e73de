/*
 * Binds each of the user's vehicles to a row showing the plate in two parts, a default radio
 * button and a delete button. Taps on delete go through the base adapter's child-click mechanism.
 * Taps on the radio button go to the VehicleSelectListener set through setListener, which must be
 * set before any tap.
 */
package com.velbevo.ccp.mvp.ui.helper.my;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.beans.MyVehicleBean;

public class VehicleBindAdapter extends BaseQuickAdapter<MyVehicleBean, BaseViewHolder> {

    public VehicleSelectListener listener;

    public interface VehicleSelectListener{
        void onVehicleSelected(long id);
    }

    public VehicleBindAdapter() {
        super(R.layout.layout_my_vehicle_item);
    }

    @Override
    public void convert(BaseViewHolder helper, MyVehicleBean item) {
        // The plate needs at least two characters, because substring(0, 2) throws otherwise. For
        // example, "AB1234" shows as "AB" and "1234".
        String noPlate = item.getTotalCarNo();
        //车牌前两位与其余部分分开显示
        helper.setText(R.id.tv_vehicle_noPlate_1, noPlate.substring(0, 2))
                .setText(R.id.tv_vehicle_noPlate_2, noPlate.substring(2))
                .setChecked(R.id.radioBtn_default, item.isInUse()) //设置默认是否选中
                .addOnClickListener(R.id.tv_del_vehicle);

        //选中车辆后回调被选中车辆Id
        helper.getView(R.id.radioBtn_default).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is installed again on every bind, so it captures the item now shown
                // in this recycled row. A null listener fails here on tap.
                listener.onVehicleSelected(item.getBindId());
            }
        });


    }

    /**
     * Must be called before the user can tap a radio button.
     */
    public void setListener(VehicleSelectListener listener) {
        this.listener = listener;
    }
}
