package com.velbevo.ccp.mvp.model.bean.response;

public class AppMenuList {
    private String menuCode;//	是	string	菜单编码
    private String menuName;//	是	string	菜单名称
    private Integer menuStatus;//	否	int	1有用，2不可用

    public String getMenuCode() {
        return menuCode;
    }

    /**
     * Only status 1 counts as enabled; 2 and any other value do not.
     */
    public boolean isMenuEnabled() {
        return menuStatus != null && menuStatus == 1;
    }

}
