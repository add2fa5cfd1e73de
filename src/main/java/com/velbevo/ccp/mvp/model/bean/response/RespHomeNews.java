/*
 * Holds three lists of ActivityList entries, activity, seek and hotel, with no accessors.
 */
package com.velbevo.ccp.mvp.model.bean.response;

import java.util.List;

/**
 * activityList 活动、商情、好店推荐
 */
public class RespHomeNews {

    private List<ActivityList> activityList;
    private List<ActivityList> seekList;
    private List<ActivityList> hotelList;


}
