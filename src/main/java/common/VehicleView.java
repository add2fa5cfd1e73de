package common;

import com.velbevo.ccp.mvp.model.bean.beans.SteProvinceBean;
import com.velbevo.ccp.mvp.model.bean.response.my.VehicleListResp;

import java.util.List;

/**
 * The vehicle screens, as their presenter answers them: the bound list (bind screen) and the
 * provinces and the new plate (add screen). Each screen implements the callbacks of its own calls.
 */
public interface VehicleView {

    /** The member's vehicles. */
    default void onVehiclesLoaded(VehicleListResp vehicleListResp) {
    }

    /** A vehicle was unbound; msg is the backend's message. */
    default void onVehicleUnbound(String msg) {
    }

    /** Another vehicle was put in use; msg is the backend's message. */
    default void onDefaultVehicleChanged(String msg) {
    }

    /** The plate provinces. */
    default void onProvincesLoaded(List<SteProvinceBean> provinceBeans) {
    }

    /** The plate was bound; msg is the backend's message. */
    default void onVehicleAdded(String msg) {
    }
}
