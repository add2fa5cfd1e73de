/*
 * Groups points records under a header date: one RespPointsRecord per header, holding a list of
 * PointsRecordBean rows. Both levels have setters and getters, so code can build these groups
 * itself. Each row keeps name, points and time as strings, with no arithmetic or formatting here.
 */
package com.velbevo.ccp.mvp.model.bean.response;

import java.util.List;

public class RespPointsRecord {

    private String headerDate;
    private List<PointsRecordBean> pointsRecordBeans;

    public String getHeaderDate() {
        return headerDate;
    }

    public List<PointsRecordBean> getPointsRecordBeans() {
        return pointsRecordBeans;
    }

    public void setHeaderDate(String headerDate) {
        this.headerDate = headerDate;
    }

    public void setPointsRecordBeans(List<PointsRecordBean> pointsRecordBeans) {
        this.pointsRecordBeans = pointsRecordBeans;
    }

    /**
     * The sample above uses createTime, remark and userRecord.points, which differ from these
     * field names, so values of that shape must be copied in through the setters.
     */
    public static class PointsRecordBean {
       /*
                "createTime": "2020-05-29 08:32:30",
                    "remark": "积分充值",
                    "updateTime": "2020-05-29 08:32:30",
                    "userRecord": {
                               "points": 25
                    }
        */

        private String recordName;
        /**
         * Points kept as text, e.g. "25", not a number.
         */
        private String recordPoints;
        private String recordTime;


        public String getRecordName() {
            return recordName;
        }

        public String getRecordPoints() {
            return recordPoints;
        }

        public String getRecordTime() {
            return recordTime;
        }

        public void setRecordName(String recordName) {
            this.recordName = recordName;
        }

        public void setRecordPoints(String recordPoints) {
            this.recordPoints = recordPoints;
        }

        public void setRecordTime(String recordTime) {
            this.recordTime = recordTime;
        }
    }
}
