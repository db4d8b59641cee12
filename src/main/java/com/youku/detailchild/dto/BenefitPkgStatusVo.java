package com.youku.detailchild.dto;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Whether the user holds a brand's benefit package, and until when (epoch milliseconds). */
public class BenefitPkgStatusVo implements Serializable {
    public boolean hasRight;
    public long expireTime;

    /** The end of the right as yyyy-MM-dd; empty when it is not known. */
    public String formatDate() {
        if (expireTime <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(expireTime));
    }
}
