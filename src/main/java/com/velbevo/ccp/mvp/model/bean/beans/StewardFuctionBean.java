/*
 * Entry for a function list with a drawable resource id, a name, optional member info and a coupon
 * flag. The three constructors fill two, three or all four fields, and any field the chosen
 * constructor skips stays null.
 */
package com.velbevo.ccp.mvp.model.bean.beans;

public class StewardFuctionBean {

    private int drawable;
    private String name;
    private String memberInfo;
    /**
     * The coupon flag is a string, not a boolean. It is non-null only when the four-argument
     * constructor set it.
     */
    private  String isHaveNewCoupon;//是否有可用的优惠券

    public StewardFuctionBean(int drawable, String name, String memberInfo,String isHaveNewCoupon) {
        this.drawable = drawable;
        this.name = name;
        this.memberInfo = memberInfo;
        this.isHaveNewCoupon=isHaveNewCoupon;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getHaveNewCoupon() {
        return isHaveNewCoupon;
    }

    public String getMemberInfo() {
        return memberInfo;
    }

    public String getName() {
        return name;
    }

    /**
     * Leaves memberInfo and the coupon flag null.
     */
    public StewardFuctionBean(int drawable, String name) {
        this.drawable = drawable;
        this.name = name;
    }

    /**
     * Leaves only the coupon flag null.
     */
    public StewardFuctionBean(int drawable, String name, String memberInfo) {
        this.drawable = drawable;
        this.name = name;
        this.memberInfo = memberInfo;
    }
}
