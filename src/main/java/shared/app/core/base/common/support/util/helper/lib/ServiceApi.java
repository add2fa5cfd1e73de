package shared.app.core.base.common.support.util.helper.lib;

import com.velbevo.ccp.mvp.model.bean.response.BaseResp;
import com.velbevo.ccp.mvp.model.bean.response.RespPublicId;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Service form backend calls: repair reports, complaints and visitor invitations. Each takes the
 * signature of the exact JSON (the body, or the "data" part of an upload) and that JSON.
 */
public interface ServiceApi {

    /** Path of {@link #reportForRepair}. */
    String REPORT_FOR_REPAIR = "service/reportForRepair";

    /** Path of {@link #complaint}. */
    String COMPLAINT = "service/complaint";

    /** Path of {@link #invite}. */
    String INVITATION = "service/invitation";

    /**
     * Files a repair report: a ReqReportForRepair as "data", its photos and its voice clip as
     * "files"; answers the report's orderId.
     */
    @Multipart
    @POST(REPORT_FOR_REPAIR)
    Observable<BaseResp<RespPublicId>> reportForRepair(@Header(SignUtils.HEADER) String sign,
                                                       @Part List<MultipartBody.Part> parts);

    /** Files a complaint or suggestion: a ReqReportForRepair as "data", its photos as "files". */
    @Multipart
    @POST(COMPLAINT)
    Observable<BaseResp<Object>> complaint(@Header(SignUtils.HEADER) String sign,
                                           @Part List<MultipartBody.Part> parts);

    /**
     * Invites guests to visit a member, for a ReqVisitorInvitation; answers the invitation's
     * inviteId.
     */
    @POST(INVITATION)
    Observable<BaseResp<RespPublicId>> invite(@Header(SignUtils.HEADER) String sign,
                                              @Body JsonRequestBody body);
}
