/*
 * Holds the default server base URL and the operation names sent as the "api" parameter to Api
 * methods, one per user or order action.
 */
package com.nortazo.hipaike.api;

public interface URLconstant {

    /**
     * Retrofit requires a base URL ending in a slash so the relative "fx" path resolves under it.
     */
    String HOST_URL = "https://api.example/";

    //登录=》gate.user.loginBySms
    String LOGIN_PHONE="gate.user.loginBySms";

    //获取短信验证码=》gate.user.smsSend
    String MSG_CODE="gate.user.smsSend";


    String OSSLOAD="gate.base.ossUpload";


    String USERINFO="gate.user.main";

    String USERAVATAR="gate.user.mdf";


    String ORDERLIST="gate.order.listOrder";

    String INDEXORDERLIST="gate.order.firstPageListOrder";

    String ORDERBASEINFO="gate.order.placeOrder";

    String ORDERDETAIL="gate.order.detailOrder";

    String ADDORDER="gate.order.addOrder";


    String RECEIPTORDER="gate.order.receiptOrder";

    String BACKORDER="gate.order.backOrder";

    String CANCELORDER="gate.order.cancelOrder";

    String FINISHORDER="gate.order.finishOrder";


    String CONFIMBACKORDER="gate.order.confirmBackOrder";

    String UPDATEORDER="gate.order.updateOrder";


    //退出登录=》gate.user.logout
    String LOGIN_OUT="gate.user.logout";
}
