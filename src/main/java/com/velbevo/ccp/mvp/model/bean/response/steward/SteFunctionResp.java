package com.velbevo.ccp.mvp.model.bean.response.steward;

import java.util.List;

/**
 * The steward home's function grid, in the order the backend gives. The app picks each
 * function's icon from its code.
 */
public class SteFunctionResp {

    private List<Function> functions;

    public List<Function> getFunctions() {
        return functions;
    }

    /** One function of the grid. */
    public static class Function {
        /** 功能编码, e.g. "parking", "report" */
        private String code;
        /** 功能名称 */
        private String name;
        /** 会员标识, null when none */
        private String memberInfo;
        /** 是否有可用的优惠券, null when none */
        private String isHaveNewCoupon;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getMemberInfo() {
            return memberInfo;
        }

        public String getHaveNewCoupon() {
            return isHaveNewCoupon;
        }
    }
}
