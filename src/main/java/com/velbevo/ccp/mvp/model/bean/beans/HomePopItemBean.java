/*
 * Holds a city name with a getter and setter. The locationImg int has no accessor.
 */
package com.velbevo.ccp.mvp.model.bean.beans;

public class HomePopItemBean {

    private String cityName;

    private int locationImg;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }






}
