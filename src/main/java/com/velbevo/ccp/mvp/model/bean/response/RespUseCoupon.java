/*
 * Holds one coupon's details as read from a server response: identity and code, the trigger
 * executor, buy/give/free counts, usable merchants, validity window, the reduction or discount
 * values and the full-reduction threshold. There are no setters and no constructor arguments, so
 * values can only arrive through reflection, such as a JSON mapper filling the private fields. All
 * numbers are boxed, so a field missing from the response stays null. Callers must null-check
 * before unboxing. Validity dates stay as the strings received and are never parsed here.
 */
package com.velbevo.ccp.mvp.model.bean.response;

import java.util.List;

/**
 *   优惠券详情
 */
public class RespUseCoupon {

    /** 优惠券CCP ID*/
    private Long receiveId;
    /** 用户持有卡ID*/
    private Long userCardId;
    /** 优惠券基本信息ID*/
    private Long couponBaseId;
    /** 优惠券名称*/
    private String couponName;
    /** 优惠券编码*/
    private String couponCode;
    /** 触发执行器ID*/
    private Integer triggerExeId;
    /** 触发执行器名称*/
    private String triggerExeName;
    /** 优惠券No*/
    private String couponNo;
    /** 购买量（优惠策略购买活动）*/
    private Integer buyCount;
    /** 赠送量（优惠策略购买活动）*/
    private Integer giveCount;
    /** 免费次数（优惠策略免费领取）*/
    private Integer freeCount;
    /** 优惠券类型*/
    private Integer couponType;
    /** 可用商户*/
    private List<String> merchantNames;
    /** 有效期从*/
    private String validStart;
    /** 有效期到*/
    private String validEnd;
    /** 减免金额（现金券和代金券）*/
    private Integer derateAmount;
    /** 减免时间（停车卷）*/
    private Integer derateHours;
    /** 优惠券描述说明（现金券、代金券、停车卷类型）*/
    private String instruction;
    /** 折扣（折扣券）*/
    private Integer discount;
    /** 赠送说明 赠送描述*/
    private String giveDesc;
    /** 满减阈值 0不满足阈值 1满足阈值*/
    private Integer threshoudsStatus;
    /** 满减门槛*/
    private Integer threshoudsAmount;

    public Integer getBuyCount() {
        return buyCount;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponNo() {
        return couponNo;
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
        return instruction;
    }

    /**
     * Returns the held list itself rather than a copy, so a caller that edits it changes this
     * coupon.
     */
    public List<String> getMerchantNames() {
        return merchantNames;
    }

    public Integer getThreshoudsAmount() {
        return threshoudsAmount;
    }

    /**
     * Null when the response omitted it, so compare with equals or null-check before unboxing to
     * int.
     */
    public Integer getThreshoudsStatus() {
        return threshoudsStatus;
    }

    public String getTriggerExeName() {
        return triggerExeName;
    }

    public String getValidEnd() {
        return validEnd;
    }

    public String getValidStart() {
        return validStart;
    }
}
