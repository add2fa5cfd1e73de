package shared.app.core.base.common.support.util.helper.lib;

import com.velbevo.ccp.mvp.model.bean.response.BaseResp;
import com.velbevo.ccp.mvp.model.bean.response.RespCanteenInfo;
import com.velbevo.ccp.mvp.model.bean.response.RespCheckVarCode;
import com.velbevo.ccp.mvp.model.bean.response.RespCheckVersion;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsCode;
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

    /** Path of {@link #sendSmsCode}. */
    String SEND_SMS_CODE = "login/sendSmsCode";

    /** Path of {@link #smsRegisterOrLogin}. */
    String SMS_REGISTER_OR_LOGIN = "login/smsRegisterOrLogin";

    /** Path of {@link #checkVarCode}. */
    String CHECK_VAR_CODE = "login/checkVarCode";

    /** Path of {@link #pwdLogin}. */
    String PWD_LOGIN = "login/pwdLogin";

    /** Path of {@link #setPassword}. */
    String SET_PASSWORD = "login/setPassword";

    /** Path of {@link #resetPassword}. */
    String RESET_PASSWORD = "login/resetPassword";

    /** Path of {@link #saveJPushId}. */
    String SAVE_JPUSH_ID = "login/saveJPushId";

    /** Path of {@link #updatePassword}. */
    String UPDATE_PASSWORD = "login/updatePassword";

    /** Path of {@link #logout}. */
    String LOGOUT = "login/logout";

    /** Path of {@link #deleteAccount}. */
    String DELETE_ACCOUNT = "login/deleteAccount";

    /** Sends an SMS code for a ReqGetSmsCode (phoneNumber, businessType 1 login, 2 reset). */
    @POST(SEND_SMS_CODE)
    Observable<BaseResp<RespSmsCode>> sendSmsCode(@Header(SignUtils.HEADER) String sign,
                                                  @Body JsonRequestBody body);

    /** Logs in, or registers a new member, with a ReqSmsRegisterOrLogin (phoneNumber, varCodeToken, varCode). */
    @POST(SMS_REGISTER_OR_LOGIN)
    Observable<BaseResp<RespSmsRegisterOrLogin>> smsRegisterOrLogin(@Header(SignUtils.HEADER) String sign,
                                                                    @Body JsonRequestBody body);

    /** Checks a password-reset SMS code (ReqSmsRegisterOrLogin); the answer's tag allows the reset. */
    @POST(CHECK_VAR_CODE)
    Observable<BaseResp<RespCheckVarCode>> checkVarCode(@Header(SignUtils.HEADER) String sign,
                                                        @Body JsonRequestBody body);

    /** Logs in with a ReqPwdLogin (phoneNumber, encoded password). */
    @POST(PWD_LOGIN)
    Observable<BaseResp<RespSmsRegisterOrLogin>> pwdLogin(@Header(SignUtils.HEADER) String sign,
                                                          @Body JsonRequestBody body);

    /** Sets a new member's password with a ReqSetPwd (password, userToken, registerTag). */
    @POST(SET_PASSWORD)
    Observable<BaseResp<Object>> setPassword(@Header(SignUtils.HEADER) String sign,
                                             @Body JsonRequestBody body);

    /** Resets a forgotten password with a ReqSetPwd (password, checkVarCode). */
    @POST(RESET_PASSWORD)
    Observable<BaseResp<Object>> resetPassword(@Header(SignUtils.HEADER) String sign,
                                               @Body JsonRequestBody body);

    /** Saves the member's push registration id, for a ReqSaveJPushId (registrationId, userToken). */
    @POST(SAVE_JPUSH_ID)
    Observable<BaseResp<Object>> saveJPushId(@Header(SignUtils.HEADER) String sign,
                                             @Body JsonRequestBody body);

    /** Changes the password, for a ReqUpdatePwd (userToken, oldPassword, password, both encoded). */
    @POST(UPDATE_PASSWORD)
    Observable<BaseResp<Object>> updatePassword(@Header(SignUtils.HEADER) String sign,
                                                @Body JsonRequestBody body);

    /** Logs out: retires the token of a BaseTokenReq (userToken). */
    @POST(LOGOUT)
    Observable<BaseResp<Object>> logout(@Header(SignUtils.HEADER) String sign,
                                        @Body JsonRequestBody body);

    /**
     * Deletes the member of a BaseTokenReq (userToken) and retires the token; the data is the
     * backend's word on it. Refused, with the reasons "，"-separated, while the member can't go.
     */
    @POST(DELETE_ACCOUNT)
    Observable<BaseResp<String>> deleteAccount(@Header(SignUtils.HEADER) String sign,
                                               @Body JsonRequestBody body);
}
