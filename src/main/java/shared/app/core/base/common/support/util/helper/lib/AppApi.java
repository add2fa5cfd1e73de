package shared.app.core.base.common.support.util.helper.lib;

import com.velbevo.ccp.mvp.model.bean.response.BaseResp;
import com.velbevo.ccp.mvp.model.bean.response.RespCanteenInfo;
import com.velbevo.ccp.mvp.model.bean.response.RespCheckVersion;
import com.velbevo.ccp.mvp.model.bean.response.RtmapBaseResp;
import com.velbevo.ccp.mvp.model.bean.response.RtmapHomeConfig;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;

import java.util.List;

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

    /** Path of {@link #checkVersion}. */
    String CHECK_VERSION = "app/checkVersion";

    /** Path of {@link #getHomeConfig}. */
    String HOME_CONFIG = "app/homeConfig";

    /** The released version against a ReqCheckVersion (clientType, currentClientVersion). */
    @POST(CHECK_VERSION)
    Observable<BaseResp<RespCheckVersion>> checkVersion(@Header(SignUtils.HEADER) String sign,
                                                        @Body JsonRequestBody body);

    /** The home tab of each user group, in the configuration service's envelope. */
    @POST(HOME_CONFIG)
    Observable<RtmapBaseResp<List<RtmapHomeConfig>>> getHomeConfig(@Header(SignUtils.HEADER) String sign,
                                                                   @Body JsonRequestBody body);
}
