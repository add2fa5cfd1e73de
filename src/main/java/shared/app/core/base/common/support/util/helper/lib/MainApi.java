package shared.app.core.base.common.support.util.helper.lib;

import com.velbevo.ccp.mvp.model.bean.response.BaseResp;
import com.velbevo.ccp.mvp.model.bean.response.PublicCheckInfo;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Main-screen backend calls. Each takes the signature of the exact JSON body and that body.
 */
public interface MainApi {

    /** Path of {@link #queryPublicCheck1}. */
    String PUBLIC_CHECK_1 = "main/publicCheck1";

    /** Path of {@link #queryPublicCheck2}. */
    String PUBLIC_CHECK_2 = "main/publicCheck2";

    /** Page URL of the first public check service, for a BaseTokenReq (userToken). */
    @POST(PUBLIC_CHECK_1)
    Observable<BaseResp<PublicCheckInfo>> queryPublicCheck1(@Header(SignUtils.HEADER) String sign,
                                                            @Body JsonRequestBody body);

    /** Page URL of the second public check service, for a BaseTokenReq (userToken). */
    @POST(PUBLIC_CHECK_2)
    Observable<BaseResp<PublicCheckInfo>> queryPublicCheck2(@Header(SignUtils.HEADER) String sign,
                                                            @Body JsonRequestBody body);
}
