/*
 * Describes one request to the mtop API "mtop.alidme.xgou.payinfo", version 1.0, exposed through
 * the IVipRequestModel getters. By default a session is required and ecode is off. Every field can
 * be replaced through its setter, and a RecommendReq carries the request body. equals and hashCode
 * compare the API name, version, both flags, mtopParams and req.
 */
package com.youku.player2.plugin.paytip;

import com.youku.vip.lib.http.request.IVipRequestModel;

public class VipInfoRequestModule implements IVipRequestModel {
    /**
     * Defaults returned by getAPI_NAME and getVERSION until a setter replaces them.
     */
    private String API_NAME = "mtop.alidme.xgou.payinfo";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    /**
     * A session is required by default and ecode is not; the is-getters report these flags.
     */
    private boolean NEED_SESSION = true;
    private String mtopParams = null;
    /**
     * Left out of equals and hashCode, so two requests that differ only here compare equal.
     */
    private String system_info = null;
    /**
     * Starts as a new RecommendReq, so the null branches in equals and hashCode apply only after
     * setReq(null).
     */
    private RecommendReq req = new RecommendReq();

    /**
     * Requires the exact same class, so a subclass instance never compares equal. Checks run in
     * this order: the flags, then null-safe string comparisons, then req.equals.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null && getClass() == other.getClass()) {
            VipInfoRequestModule that = (VipInfoRequestModule) other;
            if (this.NEED_ECODE != that.NEED_ECODE || this.NEED_SESSION != that.NEED_SESSION) {
                return false;
            }
            String str = this.API_NAME;
            if (str == null ? that.API_NAME != null : !str.equals(that.API_NAME)) {
                return false;
            }
            String str2 = this.VERSION;
            if (str2 == null ? that.VERSION != null : !str2.equals(that.VERSION)) {
                return false;
            }
            String str3 = this.mtopParams;
            if (str3 == null ? that.mtopParams != null : !str3.equals(that.mtopParams)) {
                return false;
            }
            RecommendReq recommendReq = this.req;
            RecommendReq recommendReq2 = that.req;
            return recommendReq != null ? recommendReq.equals(recommendReq2) : recommendReq2 == null;
        }
        return false;
    }

    @Override // com.youku.vip.lib.http.request.IVipRequestModel
    public String getAPI_NAME() {
        return this.API_NAME;
    }

    public String getMtopParams() {
        return this.mtopParams;
    }

    public RecommendReq getReq() {
        return this.req;
    }

    @Override // com.youku.vip.lib.http.request.IVipRequestModel
    public String getVERSION() {
        return this.VERSION;
    }

    /**
     * Uses the usual chain with multiplier 31:
     * (((((api*31+ver)*31+ecode)*31+session)*31+params)*31+req. Booleans count as 1 or 0, null
     * fields as 0, and int overflow wraps. It covers the same fields as equals, so equal objects
     * hash alike.
     */
    public int hashCode() {
        String str = this.API_NAME;
        int result = str != null ? str.hashCode() : 0;
        String str2 = this.VERSION;
        int result2 = ((result * 31) + (str2 != null ? str2.hashCode() : 0)) * 31;
        int result3 = (result2 + (this.NEED_ECODE ? 1 : 0)) * 31;
        int i3 = (result3 + (this.NEED_SESSION ? 1 : 0)) * 31;
        String str3 = this.mtopParams;
        int result4 = i3 + (str3 != null ? str3.hashCode() : 0);
        int i4 = result4 * 31;
        RecommendReq recommendReq = this.req;
        return i4 + (recommendReq != null ? recommendReq.hashCode() : 0);
    }

    @Override // com.youku.vip.lib.http.request.IVipRequestModel
    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    @Override // com.youku.vip.lib.http.request.IVipRequestModel
    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    }

    public void setAPI_NAME(String API_NAME2) {
        this.API_NAME = API_NAME2;
    }

    public void setMtopParams(String mtopParams2) {
        this.mtopParams = mtopParams2;
    }

    public void setNEED_ECODE(boolean NEED_ECODE2) {
        this.NEED_ECODE = NEED_ECODE2;
    }

    public void setNEED_SESSION(boolean NEED_SESSION2) {
        this.NEED_SESSION = NEED_SESSION2;
    }

    public void setReq(RecommendReq req2) {
        this.req = req2;
    }

    public void setSystem_info(String system_info2) {
        this.system_info = system_info2;
    }

    public void setVERSION(String VERSION2) {
        this.VERSION = VERSION2;
    }
}
