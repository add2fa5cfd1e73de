package shared.app.core.base.common.support.util.helper.lib;

import com.velbevo.ccp.mvp.model.bean.beans.RespNetWorkList;
import com.velbevo.ccp.mvp.model.bean.beans.SteMessageBean;
import com.velbevo.ccp.mvp.model.bean.response.BaseResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteAirPmResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteBacklogTotalResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteBannerResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteEventInfoResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteFunctionResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteGroupInfoResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteMessagesResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteRentInfoResp;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Steward (管家) backend calls: the home tab's banners, functions, notices, air quality and
 * counts, its info lists and the message centre. Each takes the signature of the exact JSON body
 * and that body.
 */
public interface StewardApi {

    /** Path of {@link #getBanners}. */
    String BANNERS = "steward/banners";

    /** Path of {@link #getFunctions}. */
    String FUNCTIONS = "steward/functions";

    /** Path of {@link #getNotices}. */
    String NOTICES = "steward/notices";

    /** Path of {@link #getAirPm}. */
    String AIR_PM = "steward/airPm";

    /** Path of {@link #getTodoTotal}. */
    String TODO_TOTAL = "steward/todoTotal";

    /** Path of {@link #getLaunchTotal}. */
    String LAUNCH_TOTAL = "steward/launchTotal";

    /** Path of {@link #getEventList}. */
    String EVENT_LIST = "steward/eventList";

    /** Path of {@link #getGroupList}. */
    String GROUP_LIST = "steward/groupList";

    /** Path of {@link #getRentList}. */
    String RENT_LIST = "steward/rentList";

    /** Path of {@link #getNetWorkList}. */
    String NET_WORK_LIST = "steward/netWorkList";

    /** Path of {@link #getMessages}. */
    String MESSAGES = "steward/messages";

    /** Path of {@link #getMessageDetail}. */
    String MESSAGE_DETAIL = "steward/messageDetail";

    /** The banners of a SteBannerReq (position, 0 for all). */
    @POST(BANNERS)
    Observable<BaseResp<SteBannerResp>> getBanners(@Header(SignUtils.HEADER) String sign,
                                                   @Body JsonRequestBody body);

    /** The function grid, for a BaseTokenReq. */
    @POST(FUNCTIONS)
    Observable<BaseResp<SteFunctionResp>> getFunctions(@Header(SignUtils.HEADER) String sign,
                                                       @Body JsonRequestBody body);

    /** The notices of the scrolling ticker, for a BaseTokenReq. */
    @POST(NOTICES)
    Observable<BaseResp<SteMessagesResp>> getNotices(@Header(SignUtils.HEADER) String sign,
                                                     @Body JsonRequestBody body);

    /** The latest air quality level and PM value, for a BaseTokenReq. */
    @POST(AIR_PM)
    Observable<BaseResp<SteAirPmResp>> getAirPm(@Header(SignUtils.HEADER) String sign,
                                                @Body JsonRequestBody body);

    /** The member's unread to-do count, for a BaseTokenReq (userToken). */
    @POST(TODO_TOTAL)
    Observable<BaseResp<SteBacklogTotalResp>> getTodoTotal(@Header(SignUtils.HEADER) String sign,
                                                           @Body JsonRequestBody body);

    /** The member's unread "my launch" count, for a BaseTokenReq (userToken). */
    @POST(LAUNCH_TOTAL)
    Observable<BaseResp<SteBacklogTotalResp>> getLaunchTotal(@Header(SignUtils.HEADER) String sign,
                                                             @Body JsonRequestBody body);

    /** A page of events, for a StePageInfoReq (pageIndex from 1, pageSize). */
    @POST(EVENT_LIST)
    Observable<BaseResp<SteEventInfoResp>> getEventList(@Header(SignUtils.HEADER) String sign,
                                                        @Body JsonRequestBody body);

    /** A page of transfer (group) entries, for a StePageInfoReq. */
    @POST(GROUP_LIST)
    Observable<BaseResp<SteGroupInfoResp>> getGroupList(@Header(SignUtils.HEADER) String sign,
                                                        @Body JsonRequestBody body);

    /** A page of rent news of one rentType, for a SteRentReq. */
    @POST(RENT_LIST)
    Observable<BaseResp<SteRentInfoResp>> getRentList(@Header(SignUtils.HEADER) String sign,
                                                      @Body JsonRequestBody body);

    /** A page of network news, for a StePageInfoReq. */
    @POST(NET_WORK_LIST)
    Observable<BaseResp<RespNetWorkList>> getNetWorkList(@Header(SignUtils.HEADER) String sign,
                                                         @Body JsonRequestBody body);

    /** A page of the member's messages with their read flags, for a StePageInfoReq (userToken). */
    @POST(MESSAGES)
    Observable<BaseResp<SteMessagesResp>> getMessages(@Header(SignUtils.HEADER) String sign,
                                                      @Body JsonRequestBody body);

    /** One of the member's messages, which is marked read, for a SteMessageReq (noticeId, readFlag). */
    @POST(MESSAGE_DETAIL)
    Observable<BaseResp<SteMessageBean>> getMessageDetail(@Header(SignUtils.HEADER) String sign,
                                                          @Body JsonRequestBody body);
}
