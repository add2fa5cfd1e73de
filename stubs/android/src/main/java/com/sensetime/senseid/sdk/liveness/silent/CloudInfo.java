/*
 * Stand-in for the SenseTime SenseID silent-liveness SDK's online-check reading (not served by any
 * registry). The offline check reports none.
 */
package com.sensetime.senseid.sdk.liveness.silent;

/** What the online check answered. */
public class CloudInfo {

    private int cloudCode;
    private double livenessScore;
    private String requestId;
    private int statusCode;

    public int getCloudCode() {
        return cloudCode;
    }

    public double getLivenessScore() {
        return livenessScore;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
