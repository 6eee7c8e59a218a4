/*
 * Keeps the server root and the relative paths of the account, configuration and membership
 * endpoints as constants. Every path lacks a leading slash and baseUrl ends with one, so plain
 * concatenation gives a full address.
 */
package com.zallera.znine.entity;

/**
 * 接口统一管理类
 */

public class ApiConfig {

    public static final String baseUrl = "https://203.0.113.10/m/";


    //修改密码
    public static final String modifyPw = "api/updatePsw";

    public static final String register = "api/doRegister";

    //登录
    public static final String login = "api/dologin";


    public static final String delAccount = "api/delAccount";


    public static final String queryConfigByKey = "api/queryConfigByKey";

    public static final String modifyVip = "api/updateVip";

    //查询会员价格
    public static final String queryVipPriceByKey = "api/queryVipPriceByKey";

}
