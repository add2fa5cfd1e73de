/*
 * Models a page of the user's card bag: a coupon status, a total and a list of UserCardBagBean
 * entries, each describing one owned card or coupon by type, money amounts, counts, validity
 * window and merchant names. Callers read the list through getUserCardList and then each entry's
 * getters. Only getInstruction alters its field: it turns a missing instruction into an empty
 * string and keeps it, so later callers never see null there. couponStatus and total have no
 * getters here.
 */
package com.velbevo.ccp.mvp.model.bean.response;

import java.util.List;

public class RespMyCardBagList {
    private Integer couponStatus;

    /**
     * total
     */
    private Integer total;

    /**
     * userCardList
     */
    private List<UserCardBagBean> userCardList;

    /**
     * Returns the held list itself, or null when the server left it out, so callers check before
     * iterating.
     */
    public List<UserCardBagBean> getUserCardList() {
        return userCardList;
    }

    /**
     * All numeric fields are boxed and null when missing; giveCount and receiveId are held without
     * getters.
     */
    public static class UserCardBagBean {
        /**
         * buyCount
         * 购买次数
         */
        private Integer buyCount;
        /**
         * couponBaseId
         */
        private Long couponBaseId;
        /**
         * couponName
         * 卡包名称
         */
        private String couponName;
        /**
         * couponType
         * 1：折扣次卡
         * 2：满减单次卡
         * 3：免费时长劵
         * 4：免费优惠券
         */
        private Integer couponType;
        /**
         * derateAmount
         * 满减金额
         */
        private Integer derateAmount;
        /**
         * derateHours
         * 免费小时数
         */
        private Integer derateHours;
        /**
         * discount
         * 单次卡折扣百分比（90下折扣卡为9折）
         */
        private Integer discount;
        /**
         * freeCount
         * 送券张数
         */
        private Integer freeCount;
        /**
         * giveCount
         * 可赠送次数
         */
        private Integer giveCount;
        /**
         * giveDesc
         */
        private String giveDesc;
        /**
         * instruction
         * 使用说明
         */
        private String instruction;
        /**
         * List<String>
         * 商家名称
         */
        private List<String> merchantNames;
        /**
         * receiveId
         */
        private Long receiveId;
        /**
         * threshoudsAmount
         * 门槛金额
         */
        private Integer threshoudsAmount;
        /**
         * threshoudsStatus
         * 是否设置门槛
         */
        private Integer threshoudsStatus;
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

        public Integer getBuyCount() {
            return buyCount;
        }

        public Long getCouponBaseId() {
            return couponBaseId;
        }

        public String getCouponName() {
            return couponName;
        }

        public Integer getCouponType() {
            return couponType;
        }

        public Integer getDerateAmount() {
            return derateAmount;
        }

        public Integer getDerateHours() {
            return derateHours;
        }

        /**
         * A percentage paid, not taken off: 90 shows as 9折, so a fee of 50 becomes 45 and a
         * discount of 80 turns 100 into 80.
         */
        public Integer getDiscount() {
            return discount;
        }

        public Integer getFreeCount() {
            return freeCount;
        }

        public String getGiveDesc() {
            return giveDesc;
        }

        public String getInstruction() {
            // Swaps null for an empty string and stores it, so after the first call a missing
            // instruction and an empty one can no longer be told apart.
            if (instruction == null) {
                instruction = "";
            }
            return instruction;
        }

        /**
         * Returns the held list or null; no copy is made.
         */
        public List<String> getMerchantNames() {
            return merchantNames;
        }

        public Integer getThreshoudsAmount() {
            return threshoudsAmount;
        }

        /**
         * Boxed; comparing it to an int with == unboxes and throws when the field was omitted.
         */
        public Integer getThreshoudsStatus() {
            return threshoudsStatus;
        }

        public Long getUserCardId() {
            return userCardId;
        }

        /**
         * Validity bounds stay strings; no date parsing or range checking happens here.
         */
        public String getValidEnd() {
            return validEnd;
        }

        public String getValidStart() {
            return validStart;
        }
    }
}
