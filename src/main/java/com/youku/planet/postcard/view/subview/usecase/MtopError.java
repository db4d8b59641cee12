/*
 * Carries the outcome of an mtop request as two linked codes: the string code from the response
 * and an int code that setMtopCode derives from it. Callers set the string through setMtopCode, or
 * the int directly through setCode. The is... predicates then only compare the int code with
 * single values or ranges: 0 is success, 1 to 1000 server-side, -1 to -999 client-side and -1000
 * to -5000 mtop. The data object and message are stored alongside but never read here.
 */
package com.youku.planet.postcard.view.subview.usecase;

import java.io.Serializable;

import android.text.TextUtils;

/*
 * mtop业务错误码只表达客户端发起了mtop请求,并且mtop返回的Failed的情景
 * */
public class MtopError extends Error implements Serializable {

    /**************************************************************************************************
     * 表头
     *************************************************************************************************/
    public static final int INT_ERRCODE_SUCCESS = 0;

    /**
     * 0 by default, so a fresh instance reports isSuccess as true until a code is set.
     */
    private int mCode;
    public int getCode() {
        return mCode;
    }
    public void setCode(int code) {
        mCode = code;
    }

    /**
     * Opaque payload; nothing in this class reads it.
     */
    private Object mData;
    public Object getData() {
        return mData;
    }
    public void setData(Object data) {
        mData = data;
    }

    private String mMtopMessage = "";
    public String getMtopMessage() {
        return mMtopMessage;
    }
    public void setMtopMessage(String mtopMessage) {
        mMtopMessage = mtopMessage;
    }

    /**
     * True only for code 0, which setMtopCode assigns when the string code is empty.
     */
    public boolean isSuccess() {
        return getCode() == MtopError.INT_ERRCODE_SUCCESS;
    }

    /**************************************************************************************************
     * mtop返回错误码
     *************************************************************************************************/
    /*系统错误码*/
    private static final String ERRCODE_FAIL_BIZ_GLOBAL_SYSTEM_ERROR =       "FAIL_BIZ_GLOBAL_SYSTEM_ERROR";
    /**
     * Server codes 1 to 7 each pair a private string with the int that setMtopCode assigns for it.
     */
    public static final int INT_ERRCODE_FAIL_BIZ_GLOBAL_SYSTEM_ERROR =       1;
    /*应用级错误码*/
    private static final String ERRCODE_FAIL_BIZ_GLOBAL_APPLICATION_ERROR =   "FAIL_BIZ_GLOBAL_APPLICATION_ERROR";
    public static final int INT_ERRCODE_FAIL_BIZ_GLOBAL_APPLICATION_ERROR =   2;
    /*参数错误*/
    private static final String ERRCODE_FAIL_BIZ_GLOBAL_WRONG_PARAMS =        "FAIL_BIZ_GLOBAL_WRONG_PARAMS";
    public static final int INT_ERRCODE_FAIL_BIZ_GLOBAL_WRONG_PARAMS =        3;
    /*接口错误码*/
    private static final String ERRCODE_FAIL_BIZ_GLOBAL_INTERFACE_ERROR =     "FAIL_BIZ_GLOBAL_INTERFACE_ERROR";
    public static final int INT_ERRCODE_FAIL_BIZ_GLOBAL_INTERFACE_ERROR =     4;
    /*需要登陆*/
    private static final String ERRCODE_FAIL_BIZ_GLOBAL_NEED_LOGIN =          "FAIL_BIZ_GLOBAL_NEED_LOGIN";
    public static final int INT_ERRCODE_FAIL_BIZ_GLOBAL_NEED_LOGIN =          5;
    /*参数无效*/
    private static final String ERRCODE_FAIL_BIZ_GLOBAL_INVALID_PARAMS =      "FAIL_BIZ_GLOBAL_INVALID_PARAMS";
    public static final int INT_ERRCODE_FAIL_BIZ_GLOBAL_INVALID_PARAMS =      6;
    /*页面未找到*/
    private static final String ERRCODE_FAIL_BIZ_GLOBAL_NOT_FOUND =            "FAIL_BIZ_GLOBAL_NOT_FOUND";
    public static final int INT_ERRCODE_FAIL_BIZ_GLOBAL_NOT_FOUND =           7;
    /*自定义错误码*/
    public static final int INT_ERRCODE_FAIL_BIZ_CUSTOM_ERROR =                      1000;
    /*mtop错误码*/
    public static final String ERRCODE_FAIL_BIZ_MTOP_ERROR =                         "FAIL_BIZ_MTOP_ERROR";
    /**
     * Lower bound of the isMtopError range, and the code that setMtopCode gives any string it does
     * not recognise.
     */
    public static final int INT_ERRCODE_FAIL_BIZ_MTOP_ERROR =                         -5000;


    /**
     * Never null once setMtopCode has run, and the field itself starts empty.
     */
    public String getMtopCode() {
        return mMtopCode;
    }
    private String mMtopCode = "";

    /**
     * Derives the int code from the string: exact matches first, then a FAIL_BIZ_ prefix test,
     * then a catch-all.
     */
    public void setMtopCode(String mtopCode) {
        mMtopCode = mtopCode;

        // A null code is stored as empty and returns early, so the int code keeps its previous
        // value; an explicit empty string instead resets it to success.
        if (this.getMtopCode() == null) { // 不能为null,设置为空字符串
            mMtopCode = "";
            return;
        }

        // An empty code counts as success and sets the int code to 0.
        if (TextUtils.isEmpty(this.getMtopCode())) {
            this.setCode(INT_ERRCODE_SUCCESS);
        } else if (this.getMtopCode().equals(MtopError.ERRCODE_FAIL_BIZ_GLOBAL_SYSTEM_ERROR)) {
            this.setCode(INT_ERRCODE_FAIL_BIZ_GLOBAL_SYSTEM_ERROR);
        } else if (this.getMtopCode().equals(MtopError.ERRCODE_FAIL_BIZ_GLOBAL_APPLICATION_ERROR)) {
            this.setCode(INT_ERRCODE_FAIL_BIZ_GLOBAL_APPLICATION_ERROR);
        } else if (this.getMtopCode().equals(MtopError.ERRCODE_FAIL_BIZ_GLOBAL_WRONG_PARAMS)) {
            this.setCode(INT_ERRCODE_FAIL_BIZ_GLOBAL_WRONG_PARAMS);
        } else if (this.getMtopCode().equals(MtopError.ERRCODE_FAIL_BIZ_GLOBAL_INTERFACE_ERROR)) {
            this.setCode(INT_ERRCODE_FAIL_BIZ_GLOBAL_INTERFACE_ERROR);
        } else if (this.getMtopCode().equals(MtopError.ERRCODE_FAIL_BIZ_GLOBAL_NEED_LOGIN)) {
            this.setCode(INT_ERRCODE_FAIL_BIZ_GLOBAL_NEED_LOGIN);
        } else if (this.getMtopCode().equals(MtopError.ERRCODE_FAIL_BIZ_GLOBAL_INVALID_PARAMS)) {
            this.setCode(INT_ERRCODE_FAIL_BIZ_GLOBAL_INVALID_PARAMS);
        } else if (this.getMtopCode().equals(MtopError.ERRCODE_FAIL_BIZ_GLOBAL_NOT_FOUND)) {
            this.setCode(INT_ERRCODE_FAIL_BIZ_GLOBAL_NOT_FOUND);
        } else if (this.getMtopCode().equals("ANDROID_SYS_NO_NETWORK")) {
            this.setCode(MtopError.INT_ERRCODE_FAIL_BIZ_CLIENT_NO_NETWORK);
        } else if (this.getMtopCode().equals("ANDROID_SYS_NETWORK_ERROR")) {
            this.setCode(MtopError.INT_ERRCODE_FAIL_BIZ_CLIENT_CONNECT_FAIL);
        } else if (this.getMtopCode().equals(MtopError.ERRCODE_FAIL_SYS_SERVICE_TIMEOUT)) { // MTOP服务端超时
            // The service timeout gives -4, checked by isClientResponseTimeout; the async API-call
            // timeout below gives -3, checked by isClientConnectTimeout.
            this.setCode(MtopError.INT_ERRCODE_FAIL_BIZ_CLIENT_RESPONSE_TIMEOUT);
        } else if (this.getMtopCode().equals(MtopError.ERRCODE_MTOP_APICALL_ASYNC_TIMEOUT)) { // MTOP sdk心跳超时
            this.setCode(MtopError.INT_ERRCODE_FAIL_BIZ_CLIENT_CONNECT_TIMEOUT);
        } else if (this.getMtopCode().startsWith("FAIL_BIZ_")
                && (!this.getMtopCode().startsWith("FAIL_BIZ_GLOBAL_"))
                && (!this.getMtopCode().startsWith("FAIL_BIZ_MTOP_"))) {

            // Reached for a FAIL_BIZ_ code outside the GLOBAL_ and MTOP_ families. For example,
            // FAIL_BIZ_CLIENT_PARSE_DATA_ERROR gives 1000, which isServerError also counts.
            this.setCode(MtopError.INT_ERRCODE_FAIL_BIZ_CUSTOM_ERROR);
        } else {
            // Everything else lands here, including FAIL_BIZ_MTOP_ERROR, FAIL_BIZ_GLOBAL_ codes
            // not listed above and any unmatched code without the FAIL_BIZ_ prefix.
            this.setCode(MtopError.INT_ERRCODE_FAIL_BIZ_MTOP_ERROR);
        }
    }

    public boolean isServerSystemError() {
        return this.getCode() == INT_ERRCODE_FAIL_BIZ_GLOBAL_SYSTEM_ERROR;
    }

    public boolean isServerApplicationError() {
        return this.getCode() == INT_ERRCODE_FAIL_BIZ_GLOBAL_APPLICATION_ERROR;
    }

    public boolean isServerWrongParams() {
        return this.getCode() == INT_ERRCODE_FAIL_BIZ_GLOBAL_WRONG_PARAMS;
    }

    public boolean isServerInterfaceError() {
        return this.getCode() == INT_ERRCODE_FAIL_BIZ_GLOBAL_INTERFACE_ERROR;
    }

    public boolean isServerNeedLogin() {
        return this.getCode() == INT_ERRCODE_FAIL_BIZ_GLOBAL_NEED_LOGIN;
    }

    public boolean isServerInvalidParams() {
        return this.getCode() == INT_ERRCODE_FAIL_BIZ_GLOBAL_INVALID_PARAMS;
    }

    public boolean isServerNotFound() {
        return this.getCode() == INT_ERRCODE_FAIL_BIZ_GLOBAL_NOT_FOUND;
    }

    public boolean isServerCustomError() {
        return this.getCode() == INT_ERRCODE_FAIL_BIZ_CUSTOM_ERROR;
    }

    public boolean isServerError() {
        // 1 to 1000 inclusive, so the seven global codes and the custom 1000 all count, while 0
        // and negatives do not.
        return this.getCode() > 0 && this.getCode() <= 1000;
    }

    /**************************************************************************************************
     * mtop客户端错误码
     *************************************************************************************************/
    /*网络断开*/
    public static final int INT_ERRCODE_FAIL_BIZ_CLIENT_NO_NETWORK = -1;
    /*连接失败*/
    public static final String ERRCODE_FAIL_BIZ_CLIENT_CONNECT_FAIL = "FAIL_BIZ_CLIENT_CONNECT_FAIL";
    public static final int INT_ERRCODE_FAIL_BIZ_CLIENT_CONNECT_FAIL = -2;
    /*网络超时*/
    private static final String ERRCODE_FAIL_SYS_SERVICE_TIMEOUT = "FAIL_SYS_SERVICE_TIMEOUT";
    public static final int INT_ERRCODE_FAIL_BIZ_CLIENT_RESPONSE_TIMEOUT = -4;
    /*心跳超时*/
    private static final String ERRCODE_MTOP_APICALL_ASYNC_TIMEOUT = "ANDROID_SYS_MTOP_APICALL_ASYNC_TIMEOUT";
    public static final int INT_ERRCODE_FAIL_BIZ_CLIENT_CONNECT_TIMEOUT = -3;
    /*数据解析错误*/
    public static final String ERRCODE_FAIL_BIZ_CLIENT_PARSE_DATA_ERROR = "FAIL_BIZ_CLIENT_PARSE_DATA_ERROR";
    /**
     * setMtopCode never produces -5; this code only arrives through setCode.
     */
    public static final int INT_ERRCODE_FAIL_BIZ_CLIENT_PARSE_DATA_ERROR = -5;

    public boolean isClientNoNetwork() {
        return this.getCode() == INT_ERRCODE_FAIL_BIZ_CLIENT_NO_NETWORK;
    }

    public boolean isClientConnectFail() {
        return this.getCode() == INT_ERRCODE_FAIL_BIZ_CLIENT_CONNECT_FAIL;
    }
    public boolean isClientConnectTimeout() {
        return this.getCode() == INT_ERRCODE_FAIL_BIZ_CLIENT_CONNECT_TIMEOUT;
    }

    public boolean isClientResponseTimeout() {
        return this.getCode() == INT_ERRCODE_FAIL_BIZ_CLIENT_RESPONSE_TIMEOUT;
    }

    public boolean isClientParseDataError() {
        return this.getCode() == INT_ERRCODE_FAIL_BIZ_CLIENT_PARSE_DATA_ERROR;
    }

    public boolean isClientError() {
        // -999 to -1 exclusive of 0, which covers the five client codes -1 to -5.
        return this.getCode() > (-1000) && this.getCode() < 0;
    }

    /**************************************************************************************************
     * mtop 异常
     *************************************************************************************************/
    /* mtop未初始化 */
    public static final String ERRCODE_FAIL_BIZ_CLIENT_MTOP_NOT_INITED = "FAIL_BIZ_CLIENT_MTOP_NOT_INITED";

    public boolean isMtopError() {
        // -5000 to -1000 inclusive; of the codes setMtopCode assigns, only the fallback -5000
        // falls in this range.
        return this.getCode() <= (-1000) && this.getCode() >= (-5000);
    }

}
