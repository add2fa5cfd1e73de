/*
 * Asks for the details of one pending task, named by a business type string and a task id string,
 * on top of the BaseTokenReq fields.
 */
package com.velbevo.ccp.mvp.model.bean.request.steward;

import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq;

public class SteBacklogInfoReq extends BaseTokenReq {

    //	是	string	业务类型
    private String businessType;

    //	是	string	任务ID
    private String taskId;


    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
