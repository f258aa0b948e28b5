/*
 * Gson fills code, msg and data from the login reply; LoginNewActivity shows msg on refusal and
 * stores data as the token.
 */
package com.example.administrator.LCyunketang.beans;

/**
 * The answer to a login: the token in data when the code is "00000", else a message.
 */
public class LoginModel {

    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
