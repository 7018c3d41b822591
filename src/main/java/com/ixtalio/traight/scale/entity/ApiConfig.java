/*
 * Holds the server base URL and relative endpoint paths as constants. baseUrl ends with a slash
 * and no path starts with one, so joining them gives a single separator.
 */
package com.ixtalio.traight.scale.entity;

public class ApiConfig {
    public final static String baseUrl="http://203.0.113.10/m/";
    //注册接口
    public final static String register="api/doRegister";
    //登陆接口
    public final static String login="api/dologin";
//    按key查询配置
    public final static String queryConfigByKey="api/queryConfigByKey";
//    修改密码
    public final static String modifyPw="api/updatePsw";
//    获取VIP价格相关信息
    public final static String queryVipPriceByKey="api/queryVipPriceByKey";
//    修改VIP相关信息
    public final static String modifyVip="api/updateVip";
//    删除账户
    public final static String delAccount="api/delAccount";
}
