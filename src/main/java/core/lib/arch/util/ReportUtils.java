package core.lib.arch.util;

import java.util.HashMap;

import app.log3.ParamUtils;

/**
 * Tracking parameter helpers of the pre-rendered cards.
 */
public class ReportUtils {

    /** A new, empty extra parameter map for a card's tracking arguments. */
    public static HashMap<String, String> getReportExtra() {
        return ParamUtils.newParams();
    }
}
