/*
 * Public fields for the current user. SQLiteDbHelper writes and reads all four as text columns.
 */
package com.pribebex.intermodal.bean;

/**
 * 登录返回的用户
 */
public class LoginBean {
    public String id;
    public String account;
    public String openid;
    public String login_type;
}
