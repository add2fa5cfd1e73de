/*
 * Companies the user belongs to, each with its pending-task count, plus the overall pending total.
 */
package com.velbevo.ccp.mvp.model.bean.response.my;

import java.util.List;

/**
 *  企业成员
 */
public class RespCompanyList {

    /** 企业列表*/
    private List<ComInfo> comList;
    /** 待办合计*/
    private Integer todoTotal;

    public List<ComInfo> getComList() {
        return comList;
    }

    public Integer getTodoTotal() {
        return todoTotal;
    }

    public static class ComInfo {

        /** 企业ID*/
        private Long comId;
        /** 企业名称*/
        private String comName;
        /** 待办任务数*/
        private Integer total;

        public Long getComId() {
            return comId;
        }

        public String getComName() {
            return comName;
        }

        public Integer getTotal() {
            return total;
        }
    }
}
