/*
 * Holds a list of Touch entries, each a shortcut item with id, title, icon path, alias and type.
 * The sample after the class shows one entry, the home item with a null alias. sort is held but
 * has no getter, and the list is returned as held.
 */
package com.velbevo.ccp.mvp.model.bean.response;

import java.io.Serializable;
import java.util.List;

public class RespTouch implements Serializable {

    private List<Touch> list;

    public List<Touch> getList() {
        return list;
    }

    public static class Touch {
        private String alias;
        private String icon;
        private Integer id;
        private Integer sort;
        private String title;
        private Integer type;

        public String getAlias() {
            return alias;
        }

        public String getIcon() {
            return icon;
        }

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public Integer getType() {
            return type;
        }
    }
}
/*
alias = null
icon = app / index / home3.png
id = 1
sort = 1
title = 首页
type = 1
 */
