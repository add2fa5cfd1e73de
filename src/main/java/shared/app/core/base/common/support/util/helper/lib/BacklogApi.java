package shared.app.core.base.common.support.util.helper.lib;

import com.velbevo.ccp.mvp.model.bean.response.BaseResp;
import com.velbevo.ccp.mvp.model.bean.response.my.RespCompanyList;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteBacklogInfoResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteBacklogsResp;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Backlog (my to-do) backend calls: the member's companies, the to-do lists and their audit.
 * Each takes the signature of the exact JSON body and that body.
 */
public interface BacklogApi {

    /** Path of {@link #getCompanyList}. */
    String COMPANY_LIST = "backlog/companyList";

    /** Path of {@link #getBacklogList}. */
    String BACKLOG_LIST = "backlog/list";

    /** Path of {@link #getDetail}. */
    String DETAIL = "backlog/detail";

    /** Path of {@link #getPendingDetail}. */
    String PENDING_DETAIL = "backlog/pendingDetail";

    /** Path of {@link #audit}. */
    String AUDIT = "backlog/audit";

    /** The companies whose to-dos the member handles, with their pending counts, for a BaseTokenReq. */
    @POST(COMPANY_LIST)
    Observable<BaseResp<RespCompanyList>> getCompanyList(@Header(SignUtils.HEADER) String sign,
                                                         @Body JsonRequestBody body);

    /**
     * One page of a company's to-dos for a SteBacklogsReq: businessType "0" all, "1" visitor
     * invitations, "2" member applications; businessStatus "0" all, "1" pending, "2" audited.
     */
    @POST(BACKLOG_LIST)
    Observable<BaseResp<SteBacklogsResp>> getBacklogList(@Header(SignUtils.HEADER) String sign,
                                                         @Body JsonRequestBody body);

    /** An audited to-do in full, for a SteBacklogInfoReq (businessType, taskId). */
    @POST(DETAIL)
    Observable<BaseResp<SteBacklogInfoResp>> getDetail(@Header(SignUtils.HEADER) String sign,
                                                       @Body JsonRequestBody body);

    /** A to-do waiting for its audit in full, for a SteBacklogInfoReq (businessType, taskId). */
    @POST(PENDING_DETAIL)
    Observable<BaseResp<SteBacklogInfoResp>> getPendingDetail(@Header(SignUtils.HEADER) String sign,
                                                              @Body JsonRequestBody body);

    /**
     * Audits pending to-dos for a SteAuditReq (auditStatus 1 pass, 2 reject; businessType and
     * taskId lists of the same length); the envelope's returnMsg tells the result.
     */
    @POST(AUDIT)
    Observable<BaseResp<Object>> audit(@Header(SignUtils.HEADER) String sign,
                                       @Body JsonRequestBody body);
}
