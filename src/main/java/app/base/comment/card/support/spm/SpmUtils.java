package app.base.comment.card.support.spm;

import app.core.flags.card.stat.spm.SpmBuilder;

/** Tracking spm of a card control, "AB.C.D"; see SpmBuilder. */
public class SpmUtils {
    public static String buildSpm(String spmAB, String spmC, String spmD) {
        return SpmBuilder.buildSpm(spmAB, spmC, spmD);
    }
}
