package shared.app.core.base.common.support.util.helper.lib;

import com.velbevo.ccp.mvp.model.bean.response.BaseResp;
import com.velbevo.ccp.mvp.model.bean.response.RespMyCardBagList;
import com.velbevo.ccp.mvp.model.bean.response.RespUseCoupon;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Card bag backend calls: the member's coupons by type, one coupon's detail, and the used and
 * expired ones. Each takes the signature of the exact JSON body and that body.
 */
public interface CardApi {

    /** Path of {@link #getCardBagList}. */
    String CARD_BAG_LIST = "card/list";

    /** Path of {@link #queryCouponInfo}. */
    String COUPON_DETAIL = "card/couponDetail";

    /** Path of {@link #getInvalidCouponList}. */
    String INVALID_LIST = "card/invalidList";

    /**
     * One page of the member's usable coupons, for a ReqGetMyCardBagList (queryCouponType 0 all,
     * else the coupon type: 1 full reduction, 2 buy-and-get, 3 discount, 4 parking, 5 trial, 7 entry).
     */
    @POST(CARD_BAG_LIST)
    Observable<BaseResp<RespMyCardBagList>> getCardBagList(@Header(SignUtils.HEADER) String sign,
                                                           @Body JsonRequestBody body);

    /** One coupon of the member with its number, for a ReqQueryCarInfoByCoupon (userCardId, couponBaseId). */
    @POST(COUPON_DETAIL)
    Observable<BaseResp<RespUseCoupon>> queryCouponInfo(@Header(SignUtils.HEADER) String sign,
                                                        @Body JsonRequestBody body);

    /** One page of the member's used (queryCouponStatus 1) or expired (2) coupons, for a ReqGetInvalidCouponList. */
    @POST(INVALID_LIST)
    Observable<BaseResp<RespMyCardBagList>> getInvalidCouponList(@Header(SignUtils.HEADER) String sign,
                                                                 @Body JsonRequestBody body);
}
