/*
 * Unchecked exception that carries an API status and message as public fields. The message is not
 * passed to the superclass, so getMessage() does not return it.
 */
package com.velbevo.ccp.mvp.model.bean.beans;

public class ApiException extends RuntimeException{
    public String status;
    public String message;

    public ApiException(String status, String message) {
        this.status = status;
        this.message = message;
    }
}
