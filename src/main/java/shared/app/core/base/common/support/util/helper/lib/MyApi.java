package shared.app.core.base.common.support.util.helper.lib;

import com.velbevo.ccp.mvp.model.bean.response.BaseResp;
import com.velbevo.ccp.mvp.model.bean.response.RespComInfo;
import com.velbevo.ccp.mvp.model.bean.response.RespComList;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The my page's backend calls: the member's own info, the enterprise membership application,
 * the member's company (info, logo, staff invitation) and messages to customer service. Each
 * takes the signature of the exact JSON (the body, or the form's part "data") and the request.
 */
public interface MyApi {

    /** Path of {@link #updateMemberInfo}. */
    String UPDATE_MEMBER_INFO = "my/updateMemberInfo";

    /** Path of {@link #getCompanyNames}. */
    String COMPANY_NAMES = "my/companyNames";

    /** Path of {@link #applyBusinessVip}. */
    String APPLY_BUSINESS_VIP = "my/applyBusinessVip";

    /** Path of {@link #getCompanyInfo}. */
    String COMPANY_INFO = "my/companyInfo";

    /** Path of {@link #inviteStaff}. */
    String INVITE_STAFF = "my/inviteStaff";

    /** Path of {@link #uploadLogo}. */
    String UPLOAD_LOGO = "my/uploadLogo";

    /** Path of {@link #submitMessage}. */
    String SUBMIT_MESSAGE = "my/submitMessage";

    /** Saves the member's own info, for a ReqUpdateMemberInfo. */
    @POST(UPDATE_MEMBER_INFO)
    Observable<BaseResp<Object>> updateMemberInfo(@Header(SignUtils.HEADER) String sign,
                                                  @Body JsonRequestBody body);

    /** The full names of the companies a member may apply to, for a BaseTokenReq. */
    @POST(COMPANY_NAMES)
    Observable<BaseResp<RespComList>> getCompanyNames(@Header(SignUtils.HEADER) String sign,
                                                      @Body JsonRequestBody body);

    /**
     * Applies for membership of a company, for a ReqActiveBusinessVip (comName, memberName): the
     * company's handlers find it among their to-dos.
     */
    @POST(APPLY_BUSINESS_VIP)
    Observable<BaseResp<Object>> applyBusinessVip(@Header(SignUtils.HEADER) String sign,
                                                  @Body JsonRequestBody body);

    /** Name and logo of one of the member's companies, for a ReqComInfo (selectComId). */
    @POST(COMPANY_INFO)
    Observable<BaseResp<RespComInfo>> getCompanyInfo(@Header(SignUtils.HEADER) String sign,
                                                     @Body JsonRequestBody body);

    /** Invites a staff member to a company, for a ReqInviteStaff. */
    @POST(INVITE_STAFF)
    Observable<BaseResp<Object>> inviteStaff(@Header(SignUtils.HEADER) String sign,
                                             @Body JsonRequestBody body);

    /** Sets a company's logo: a ReqComInfo (selectComId) as "data", the picture as "files"; answers the new info. */
    @Multipart
    @POST(UPLOAD_LOGO)
    Observable<BaseResp<RespComInfo>> uploadLogo(@Header(SignUtils.HEADER) String sign,
                                                 @Part List<MultipartBody.Part> parts);

    /**
     * Leaves customer service a message: a ReqReportForRepair (desc) as "data", its pictures as
     * "files"; answers a word of thanks.
     */
    @Multipart
    @POST(SUBMIT_MESSAGE)
    Observable<BaseResp<String>> submitMessage(@Header(SignUtils.HEADER) String sign,
                                               @Part List<MultipartBody.Part> parts);
}
