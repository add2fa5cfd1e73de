package shared.app.core.base.common.support.util.helper.lib;

import com.velbevo.ccp.mvp.model.bean.response.BaseResp;
import com.velbevo.ccp.mvp.model.bean.response.my.VehicleListResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteProvinceResp;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Vehicle backend calls: the plate provinces and the member's bound vehicles (at most three).
 * Each takes the signature of the exact JSON body and that body.
 */
public interface VehicleApi {

    /** Path of {@link #getProvinces}. */
    String PROVINCES = "vehicle/provinces";

    /** Path of {@link #getVehicles}. */
    String LIST = "vehicle/list";

    /** Path of {@link #setDefault}. */
    String SET_DEFAULT = "vehicle/setDefault";

    /** Path of {@link #unbind}. */
    String UNBIND = "vehicle/unbind";

    /** Path of {@link #add}. */
    String ADD = "vehicle/add";

    /** The plate provinces (shortCode, shortName), for a BaseTokenReq. */
    @POST(PROVINCES)
    Observable<BaseResp<SteProvinceResp>> getProvinces(@Header(SignUtils.HEADER) String sign,
                                                       @Body JsonRequestBody body);

    /** The member's vehicles, the one in use with useStatus 2, for a BaseTokenReq. */
    @POST(LIST)
    Observable<BaseResp<VehicleListResp>> getVehicles(@Header(SignUtils.HEADER) String sign,
                                                      @Body JsonRequestBody body);

    /** Puts the vehicle bindId in use, for a MyVehicleBindIdReq; the data is the message to show. */
    @POST(SET_DEFAULT)
    Observable<BaseResp<String>> setDefault(@Header(SignUtils.HEADER) String sign,
                                            @Body JsonRequestBody body);

    /** Unbinds the vehicle bindId, for a MyVehicleBindIdReq; the data is the message to show. */
    @POST(UNBIND)
    Observable<BaseResp<String>> unbind(@Header(SignUtils.HEADER) String sign,
                                        @Body JsonRequestBody body);

    /**
     * Binds a plate, for a MyVehicleAddReq (carNo, shortCode, useStatus 2 to put it in use); the
     * data is the message to show.
     */
    @POST(ADD)
    Observable<BaseResp<String>> add(@Header(SignUtils.HEADER) String sign,
                                     @Body JsonRequestBody body);
}
