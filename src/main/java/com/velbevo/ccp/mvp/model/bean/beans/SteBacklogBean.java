/*
 * Serializable to-do entry that covers both visitor invite or apply records and other business
 * items. It gives a multi-item adapter its view type through getItemType. Raw status and reason
 * codes stay in Integer and String fields, and the helper methods turn them into booleans or
 * display text. Only businessType, taskId and the selection flag have setters.
 */
package com.velbevo.ccp.mvp.model.bean.beans;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class SteBacklogBean implements Serializable, MultiItemEntity {
    //访客邀请状态
    private Integer inviteStatus;
    private Integer applyStatus;
    private Integer inviteType;
    private String inviterPic;
    private String inviterName;
    private String inviterPhone;
    private String applyTime;
    private String inviterIdPic;
    private String businessType;

    private String taskId;
    /**
     * Selection flag starts false and is changed only through setSelected.
     */
    private boolean isSelected;

    //访客邀请信息
    private String memberName;
    private String memberPhone;
    private String visitAddr;
    private String visitTime;
    private String visitReason;

    private String visitComName;
    private String visitManName;
    private String visitManPhone;
    private Integer auditStatus;

    public Integer getApplyStatus() {
        return applyStatus;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getBusinessType() {
        return businessType;
    }

    public Integer getInviteStatus() {
        return inviteStatus;
    }

    public Integer getInviteType() {
        return inviteType;
    }

    public String getInviterIdPic() {
        return inviterIdPic;
    }

    public String getInviterName() {
        return inviterName;
    }

    /**
     * businessType must be non-null because equals is called on it. In the "1" branch inviteType
     * is unboxed, so a null value throws. For example, businessType "1" with inviteType 2 gives 2,
     * with inviteType 5 also gives 2, and businessType "2" gives 3.
     */
    @Override
    public int getItemType() {
        if (businessType.equals("1")) {
            // 邀请类型只认 1 和 2，其余按 2 处理
            if (inviteType == 1 || inviteType == 2) {
                return inviteType;
            }
            return 2;
        } else {
            return 3;
        }

    }

    public String getInviterPhone() {
        return inviterPhone;
    }

    public String getInviterPic() {
        return inviterPic;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getVisitAddr() {
        return visitAddr;
    }

    public String getVisitComName() {
        return visitComName;
    }

    public String getVisitManName() {
        return visitManName;
    }

    public String getVisitManPhone() {
        return visitManPhone;
    }

    /**
     * A null or empty reason returns an empty string. Code "1" maps to the interview label and "2"
     * to the business label. Code "3" and every unknown code map to the "other" label.
     */
    public String getVisitReasonText() {
        if (TextUtils.isEmpty(visitReason)) {
            return "";
        }
        switch (visitReason) {
            case "1":
                return "面试";
            case "2":
                return "商务";
            case "3":
                return "其他";
            default:
                return "其他";
        }
    }

    public String getVisitTime() {
        return visitTime;
    }

    /**
     * Invite status 3 means approved. Like the other status checks, this unboxes an Integer and
     * throws if the field is null.
     */
    public boolean isInviteApproved() {
        return inviteStatus == 3;
    }

    /**
     * Apply status 1 means passed, and every other value returns false.
     */
    public boolean isApplyPassed() {
        return applyStatus == 1;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Used to tell invite type 1 apart from the others. It throws when inviteType is null.
     */
    public boolean isInviteTypeOne() {
        return inviteType == 1;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Invite status 1 means pending.
     */
    public boolean isInvitePending() {
        return inviteStatus == 1;
    }
}
