package shared.app.core.base.common.support.util.helper.lib;

import com.velbevo.ccp.mvp.model.bean.response.BaseResp;
import com.velbevo.ccp.mvp.model.bean.response.RespQrCode;
import com.velbevo.ccp.mvp.model.bean.response.RespRegionList;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Pass-through backend calls: the gate pass and the regions it opens. Each takes the signature
 * of the exact JSON body and that body.
 */
public interface PassApi {

    /** Path of {@link #getQrCode}. */
    String QR_CODE = "pass/qrCode";

    /** Path of {@link #getRegionList}. */
    String REGION_LIST = "pass/regionList";

    /** The member's gate pass QR code with its area and validity, for a BaseTokenReq (userToken). */
    @POST(QR_CODE)
    Observable<BaseResp<RespQrCode>> getQrCode(@Header(SignUtils.HEADER) String sign,
                                               @Body JsonRequestBody body);

    /** The regions of the park with their floors, for a BaseTokenReq (userToken). */
    @POST(REGION_LIST)
    Observable<BaseResp<RespRegionList>> getRegionList(@Header(SignUtils.HEADER) String sign,
                                                       @Body JsonRequestBody body);
}
