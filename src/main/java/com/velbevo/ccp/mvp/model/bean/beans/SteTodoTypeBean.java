/*
 * Name and value pair for a to-do type, both set in the constructor. No setters exist, so the pair
 * stays fixed after construction.
 */
package com.velbevo.ccp.mvp.model.bean.beans;

public class SteTodoTypeBean {

    private String name;
    private String value;

    public SteTodoTypeBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
