package app.core.flags.card.stat.spm;

import android.text.TextUtils;

/** Tracking spm of a comment card control: "AB.C.D" (AB the page part, C the card, D the control). */
public final class SpmBuilder {
    private SpmBuilder() {
    }

    /** The same as buildSpm. */
    public static String build(String spmAB, String spmC, String spmD) {
        return buildSpm(spmAB, spmC, spmD);
    }

    public static String buildSpm(String spmAB, String spmC, String spmD) {
        StringBuilder builder = new StringBuilder(TextUtils.isEmpty(spmAB) ? "" : spmAB);
        if (!TextUtils.isEmpty(spmC)) {
            builder.append('.').append(spmC);
        }
        if (!TextUtils.isEmpty(spmD)) {
            builder.append('.').append(spmD);
        }
        return builder.toString();
    }
}
