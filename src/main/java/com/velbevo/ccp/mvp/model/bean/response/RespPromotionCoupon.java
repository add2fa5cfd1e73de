/*
 * Describes one promotional coupon offer with the same pricing fields as a card-bag entry: type
 * code, reduction amount, free hours, discount percentage, free and give counts, and threshold
 * flag and amount. couponCount adds how many coupons the offer holds, and receiveId identifies a
 * receipt. All numbers are boxed, so any may be null when omitted, and there are no setters.
 * couponBaseId and couponName have no getters.
 */
package com.velbevo.ccp.mvp.model.bean.response;

import java.io.Serializable;

public class RespPromotionCoupon implements Serializable {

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
     * couponCount
     */
    private Integer couponCount;
    /**
     * couponName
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
     * 赠送次数
     */
    private Integer giveCount;
    /**
     * giveDesc
     */
    private String giveDesc;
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

    public Integer getBuyCount() {
        return buyCount;
    }

    public Integer getCouponCount() {
        return couponCount;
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
     * Percentage paid: 80 means 8折, so a price of 100 becomes 80.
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

    public Long getReceiveId() {
        return receiveId;
    }

    public Integer getThreshoudsAmount() {
        return threshoudsAmount;
    }

    /**
     * Boxed; null when omitted, so check before unboxing.
     */
    public Integer getThreshoudsStatus() {
        return threshoudsStatus;
    }
}
