package com.velbevo.ccp.mvp.model.bean.response;

/**
 * activityList 活动、商情、好店推荐
 */
public class ActivityList {

    //	long	ID
    private Long newsId;

    //	int	类别 1-活动 2-商情 3-好店推荐
    private Integer newsType;

    //	String	新闻图片URL
    private String pic;

    /**
     * picHeight is kept as a string and has no getter here.
     */
    private String picHeight;

    //	String	新闻标题
    private String title;

    /**
     * newsType 1 activity, 2 business news, 3 shop recommendation; boxed, so it may be null.
     */
    public Integer getNewsType() {
        return newsType;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }
}
