package shared.app.core.base.common.support.util.helper.lib;

import com.velbevo.ccp.mvp.model.bean.response.BaseResp;
import com.velbevo.ccp.mvp.model.bean.response.PublicCheckInfo;
import com.velbevo.ccp.mvp.model.bean.response.RespHomeNewList;
import com.velbevo.ccp.mvp.model.bean.response.RespPromotionCoupon;
import com.velbevo.ccp.mvp.model.bean.response.RespTouch;
import com.velbevo.ccp.mvp.model.bean.response.my.RespServiceInfo;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteBannerResp;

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

    /** Path of {@link #queryTouchList}. */
    String TOUCH_LIST = "main/touchList";

    /** Path of {@link #queryPromotionCoupon}. */
    String PROMOTION_COUPON = "main/promotionCoupon";

    /** Path of {@link #receiveCoupon}. */
    String RECEIVE_COUPON = "main/receiveCoupon";

    /** Path of {@link #queryServiceInfo}. */
    String SERVICE_INFO = "main/serviceInfo";

    /** Path of {@link #queryBanners}. */
    String BANNERS = "main/banners";

    /** Path of {@link #queryHomeNews}. */
    String HOME_NEWS = "main/homeNews";

    /** The launcher shortcuts (touch list), for a BaseTokenReq; no token needed. */
    @POST(TOUCH_LIST)
    Observable<BaseResp<RespTouch>> queryTouchList(@Header(SignUtils.HEADER) String sign,
                                                   @Body JsonRequestBody body);

    /**
     * The member's next promotion coupon for an operation, for a ReqPromotionCouponQuery
     * (userToken, operCode; with busiOrderId or payOrderNo: the one granted for that order); no
     * data when there is none.
     */
    @POST(PROMOTION_COUPON)
    Observable<BaseResp<RespPromotionCoupon>> queryPromotionCoupon(@Header(SignUtils.HEADER) String sign,
                                                                   @Body JsonRequestBody body);

    /** Receives an offered promotion coupon, for a ReqPromotionCouponQuery (userToken, receiveId). */
    @POST(RECEIVE_COUPON)
    Observable<BaseResp<Object>> receiveCoupon(@Header(SignUtils.HEADER) String sign,
                                               @Body JsonRequestBody body);

    /** The service hot-line, for a BaseTokenReq; no token needed. */
    @POST(SERVICE_INFO)
    Observable<BaseResp<RespServiceInfo>> queryServiceInfo(@Header(SignUtils.HEADER) String sign,
                                                           @Body JsonRequestBody body);

    /** The banners of a position, for a SteBannerReq (userToken, position). */
    @POST(BANNERS)
    Observable<BaseResp<SteBannerResp>> queryBanners(@Header(SignUtils.HEADER) String sign,
                                                     @Body JsonRequestBody body);

    /** One page of the home news of a type, for a ReqHomeNews (newsType, pageIndex, pageSize). */
    @POST(HOME_NEWS)
    Observable<BaseResp<RespHomeNewList>> queryHomeNews(@Header(SignUtils.HEADER) String sign,
                                                        @Body JsonRequestBody body);
}
