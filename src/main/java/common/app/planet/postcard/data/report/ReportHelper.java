package common.app.planet.postcard.data.report;

import app.core.flags.card.stat.spm.SpmBuilder;

/** Tracking spm of a card control, "AB.C.D"; see SpmBuilder. */
public class ReportHelper {
    public static String buildSpm(String spmAB, String spmC, String spmD) {
        return SpmBuilder.buildSpm(spmAB, spmC, spmD);
    }
}
