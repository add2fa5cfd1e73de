/*
 * Submits one audit decision for the tasks listed by id, together with their business types.
 * auditStatus follows the field note (1 pass, 2 fail, 3 not filed), and both lists are stored as
 * given.
 */
package com.velbevo.ccp.mvp.model.bean.request.steward;

import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq;

import java.io.Serializable;
import java.util.List;

public class SteAuditReq extends BaseTokenReq implements Serializable {

    //	是	int	通过=1 不通过=2 不予录案=3
    private int auditStatus;
    //	是		业务类型
    private List<String> businessType;
    //	是
    //类型
    //数组
    //	描述
    //任务ID
    private List<String> taskId;

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setBusinessType(List<String> businessType) {
        this.businessType = businessType;
    }

    public void setTaskId(List<String> taskId) {
        this.taskId = taskId;
    }
}
