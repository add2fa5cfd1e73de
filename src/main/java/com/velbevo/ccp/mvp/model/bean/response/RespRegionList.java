/*
 * Holds a two-level region tree: selList of RegionInfo, each with a code, a name and a secondList
 * of FloorInfo children that carry only a name. Ids exist at both levels but have no getters, so
 * callers see regions only by code and name.
 */
package com.velbevo.ccp.mvp.model.bean.response;

import java.util.List;

//查询区域
public class RespRegionList {

    private List<RegionInfo> selList;

    public List<RegionInfo> getSelList() {
        return selList;
    }

    public static class RegionInfo {
        private Long id;
        private String selCode;
        private String selName;

        private List<FloorInfo> secondList;

        public List<FloorInfo> getSecondList() {
            return secondList;
        }

        public String getSelCode() {
            return selCode;
        }

        public String getSelName() {
            return selName;
        }
    }

    /**
     * Leaf level; it has no child list.
     */
    public static class FloorInfo{
        private Long id;
        private String selName;

        public String getSelName() {
            return selName;
        }
    }
}
