package app.planet.card.util.stat;

/** Builds spm strings of the comment cards. */
public class SpmBuilder {

    /** "spmAB.spmC.spmD"; a null spmAB counts as "". */
    public static String buildSpm(String spmAB, String spmC, String spmD) {
        return (spmAB == null ? "" : spmAB) + "." + spmC + "." + spmD;
    }
}
