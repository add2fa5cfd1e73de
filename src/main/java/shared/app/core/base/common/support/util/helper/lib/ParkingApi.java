package shared.app.core.base.common.support.util.helper.lib;

import com.velbevo.ccp.mvp.model.bean.beans.CarParkBean;
import com.velbevo.ccp.mvp.model.bean.response.BaseResp;
import com.velbevo.ccp.mvp.model.bean.response.RespOrderPay;
import com.velbevo.ccp.mvp.model.bean.response.RespOrderPayForZero;
import com.velbevo.ccp.mvp.model.bean.response.RespParkingCouponList;
import com.velbevo.ccp.mvp.model.bean.response.RespQueryPay;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Parking payment backend calls: the parking record and fee of a plate, the member's parking
 * coupons, the pay order and its pay status. Each takes the signature of the exact JSON body and
 * that body.
 */
public interface ParkingApi {

    /** Path of {@link #getCarParkInfo}. */
    String CAR_PARK_INFO = "parking/carParkInfo";

    /** Path of {@link #getCouponList}. */
    String COUPON_LIST = "parking/couponList";

    /** Path of {@link #getCarInfoByCoupon}. */
    String CAR_INFO_BY_COUPON = "parking/carInfoByCoupon";

    /** Path of {@link #createOrder}. */
    String CREATE_ORDER = "parking/createOrder";

    /** Path of {@link #createZeroOrder}. */
    String CREATE_ZERO_ORDER = "parking/createZeroOrder";

    /** Path of {@link #queryPay}. */
    String QUERY_PAY = "parking/queryPay";

    /**
     * The parking record of a plate ("province-number") with its fee, for a SteParkCardReq; its
     * parkFeeOrderNo is what an order pays. No data when the car is not parked.
     */
    @POST(CAR_PARK_INFO)
    Observable<BaseResp<CarParkBean>> getCarParkInfo(@Header(SignUtils.HEADER) String sign,
                                                     @Body JsonRequestBody body);

    /** The member's parking coupons, usable and not (with the reason), for a BaseTokenReq. */
    @POST(COUPON_LIST)
    Observable<BaseResp<RespParkingCouponList>> getCouponList(@Header(SignUtils.HEADER) String sign,
                                                              @Body JsonRequestBody body);

    /** The parking record of carNo with its fee less the coupon userCardId, for a ReqQueryCarInfoByCoupon. */
    @POST(CAR_INFO_BY_COUPON)
    Observable<BaseResp<CarParkBean>> getCarInfoByCoupon(@Header(SignUtils.HEADER) String sign,
                                                         @Body JsonRequestBody body);

    /**
     * Creates the pay order of a fee (busiOrderNo) on a channel (1 Alipay, 2 WeChat), for a
     * ReqOrderPay; payInfo holds what that channel's SDK is given.
     */
    @POST(CREATE_ORDER)
    Observable<BaseResp<RespOrderPay>> createOrder(@Header(SignUtils.HEADER) String sign,
                                                   @Body JsonRequestBody body);

    /** Creates the order of a fee of zero (busiOrderNo), paid at once, for a ReqOrderPay. */
    @POST(CREATE_ZERO_ORDER)
    Observable<BaseResp<RespOrderPayForZero>> createZeroOrder(@Header(SignUtils.HEADER) String sign,
                                                              @Body JsonRequestBody body);

    /** The pay status of an order (payStatus 1 unpaid, 2 paid), for a ReqQueryPay. */
    @POST(QUERY_PAY)
    Observable<BaseResp<RespQueryPay>> queryPay(@Header(SignUtils.HEADER) String sign,
                                                @Body JsonRequestBody body);
}
