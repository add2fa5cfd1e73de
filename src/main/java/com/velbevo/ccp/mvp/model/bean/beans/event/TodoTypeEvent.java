/*
 * Event value holding a type string, an int code and an untyped payload; there are no setters, so
 * these are fixed once the object is built.
 */
package com.velbevo.ccp.mvp.model.bean.beans.event;

public class TodoTypeEvent {
    private String type;
    private int what;
    private Object message;

    /**
     * Leaves type and message null and what 0.
     */
    public TodoTypeEvent() {
    }

    public Object getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public int getWhat() {
        return what;
    }

    public TodoTypeEvent(String type, int what, Object obj) {
        this.type = type;
        this.what = what;
        this.message = obj;
    }
}
