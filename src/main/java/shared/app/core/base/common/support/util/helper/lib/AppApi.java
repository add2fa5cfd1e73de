package shared.app.core.base.common.support.util.helper.lib;

import com.velbevo.ccp.mvp.model.bean.response.BaseResp;
import com.velbevo.ccp.mvp.model.bean.response.RespCanteenInfo;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * App-wide backend calls. Each takes the signature of the exact JSON body and that body.
 */
public interface AppApi {

    /** Path of {@link #getCanteenInfo}. */
    String CANTEEN_INFO = "app/canteenInfo";

    /** Path of {@link #getLoginInfo}. */
    String LOGIN_INFO = "app/loginInfo";

    /** Canteen page for a ReqCanteenInfo (canteenType, userToken). */
    @POST(CANTEEN_INFO)
    Observable<BaseResp<RespCanteenInfo>> getCanteenInfo(@Header(SignUtils.HEADER) String sign,
                                                         @Body JsonRequestBody body);

    /** The logged-in member's data again, for a BaseTokenReq (userToken). */
    @POST(LOGIN_INFO)
    Observable<BaseResp<RespSmsRegisterOrLogin>> getLoginInfo(@Header(SignUtils.HEADER) String sign,
                                                              @Body JsonRequestBody body);
}
