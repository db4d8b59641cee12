package com.youku.phone.freeflow.model;

/** Mobile carriers that can offer free-data ("free flow") plans. */
public enum CarrierType {
    MOBILE("中国移动", "移动"),
    TELECOM("中国电信", "电信"),
    UNICOM("中国联通", "联通"),
    UNKNOWN("", "");

    public final String chinaName;
    /** Icon shown in the free-flow toast; 0 when the carrier has none. */
    public int toastIconRes;
    private final String shortChinaName;

    CarrierType(String chinaName, String shortChinaName) {
        this.chinaName = chinaName;
        this.shortChinaName = shortChinaName;
    }

    public String getShortChinaName() {
        return shortChinaName;
    }

    /** The carrier of a SIM operator code (MCC+MNC), UNKNOWN when it is none of the three. */
    public static CarrierType fromOperator(String mccMnc) {
        if (mccMnc == null) {
            return UNKNOWN;
        }
        switch (mccMnc) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return MOBILE;
            case "46001": case "46006": case "46009":
                return UNICOM;
            case "46003": case "46005": case "46011":
                return TELECOM;
            default:
                return UNKNOWN;
        }
    }
}
