/*
 * Holds two lists of ParkingCouponBean, notUseList and useList, plus a total that has no getter.
 * Each bean describes one parking coupon: name, free hours, instruction, a noUseReason text, a
 * useStatus code and a validity window as strings. isSelected is not sent by the server, per its
 * note; it starts false and is changed through setIsSelected, so selection state lives in the bean
 * instance itself. The outer class and the bean both implement Serializable, so a list can be
 * serialized with its selections kept.
 */
package com.velbevo.ccp.mvp.model.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 停车劵列表
 */

public class RespParkingCouponList implements Serializable {

    /**
     * notUseList
     */
    private List<ParkingCouponBean> notUseList;

    /**
     * Returns the held list or null when absent, without copying.
     */
    public List<ParkingCouponBean> getNotUseList() {
        return notUseList;
    }

    public List<ParkingCouponBean> getUseList() {
        return useList;
    }

    /**
     * total
     */
    private Integer total;

    /**
     * useList
     */
    private List<ParkingCouponBean> useList;

    /**
     * couponBaseId, receiveId and useStatus are held without getters; useStatus codes follow the
     * field note.
     */
    public static class ParkingCouponBean implements Serializable {
        /**
         * couponBaseId
         */
        private Long couponBaseId;
        /**
         * couponName
         */
        private String couponName;
        /**
         * derateHours
         */
        private Integer derateHours;
        /**
         * instruction
         * 使用说明
         */
        private String instruction;
        /**
         * noUseReason
         * 上月未激活、本期暂未开通
         */
        private String noUseReason;
        /**
         * isSelected
         * 此字段后台未返回，根据业务逻辑手动添加
         */
        private Boolean isSelected = false;
        /**
         * receiveId
         */
        private Long receiveId;
        /**
         * useStatus
         * 上月4，本月暂未全勤3，1已勤满
         */
        private Integer useStatus;
        /**
         * userCardId
         */
        private Long userCardId;
        /**
         * validEnd
         */
        private String validEnd;
        /**
         * validStart
         */
        private String validStart;

        public String getCouponName() {
            return couponName;
        }

        public Integer getDerateHours() {
            return derateHours;
        }

        public String getInstruction() {
            return instruction;
        }

        public String getNoUseReason() {
            return noUseReason;
        }

        /**
         * Boxed flag starting at false; setting it to null makes any unboxing of this value throw.
         */
        public Boolean getIsSelected() {
            return isSelected;
        }

        public Long getUserCardId() {
            return userCardId;
        }

        public String getValidEnd() {
            return validEnd;
        }

        public String getValidStart() {
            return validStart;
        }

        /**
         * The only setter in the bean; it marks this instance, so any list holding the same
         * instance sees the change.
         */
        public void setIsSelected(Boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
}
