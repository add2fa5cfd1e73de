package com.velbevo.ccp.mvp.model.bean.response;

/**
 * Every field is optional in the response, so any getter may return null.
 */
public class ComMemberInfo {
    private String activeTime;//	否	string	生效时间
    private Long comId;//	否	long	企业ID
    private String comLevel;//	否	string	企业等级
    private String comLevelDesc;//	否	string	企业等级描述
    private String comName;//	否	string	企业（行业）名称
    private Integer comParentType;//	否	int	0表示楼层公共库；其他表示企业ID
    private Integer comType;//	否	int	企业类型：2 集团企业（可切换下属企业）
    private String levelDesc;//	否	string	等级描述
    private String postName;//	否	string	岗位
    private Long staffId;//	否	long	员工ID

    public String getActiveTime() {
        return activeTime;
    }

    public Long getComId() {
        return comId;
    }

    public String getComLevel() {
        return comLevel;
    }

    public String getComLevelDesc() {
        return comLevelDesc;
    }

    public String getComName() {
        return comName;
    }

    /**
     * 0 means the floor's public library; any other value is an enterprise id.
     */
    public Integer getComParentType() {
        return comParentType;
    }

    public String getPostName() {
        return postName;
    }

    public Long getStaffId() {
        return staffId;
    }

    /**
     * 2 for a group company, whose members may switch between its companies.
     */
    public Integer getComType() {
        return comType;
    }
}
