/*
 * Holds four client-description strings that are set one by one. toString is the only member that
 * reads them back.
 */
package com.velbevo.ccp.mvp.model.bean.request;

public class ReqBaseInfo {

    private String clientType;
    private String clientVersion;
    private String apiVersion;
    private String clientOS;

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setClientOS(String clientOS) {
        this.clientOS = clientOS;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    /**
     * For example, this renders as ReqBaseInfo{clientType='a', clientVersion='1', apiVersion='2',
     * clientOS='x'}. An unset field prints as null inside its quotes, as in clientOS='null'.
     */
    @Override
    public String toString() {
        return "ReqBaseInfo{" +
                "clientType='" + clientType + '\'' +
                ", clientVersion='" + clientVersion + '\'' +
                ", apiVersion='" + apiVersion + '\'' +
                ", clientOS='" + clientOS + '\'' +
                '}';
    }
}
