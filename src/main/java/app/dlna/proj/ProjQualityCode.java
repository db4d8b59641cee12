/*
 * Maps player OPQuality values to integer projection quality codes, from 1 for SD up to 6 for
 * HD3_HBR.
 */
package app.dlna.proj;

import com.youku.oneplayer.videoinfo.OPQuality;

public class ProjQualityCode {
    public static final ProjQualityCode sd = new ProjQualityCode(OPQuality.SD, 1);
    public static final ProjQualityCode hd = new ProjQualityCode(OPQuality.HD, 2);
    public static final ProjQualityCode hd2 = new ProjQualityCode(OPQuality.HD2, 3);
    public static final ProjQualityCode hd3 = new ProjQualityCode(OPQuality.HD3, 4);
    public static final ProjQualityCode hd4k = new ProjQualityCode(OPQuality.HD4K, 5);
    public static final ProjQualityCode hd3Hbr = new ProjQualityCode(OPQuality.HD3_HBR, 6);

    /**
     * Only the code is kept; the OPQuality passed to the constructor is not stored.
     */
    public int projCode;

    public ProjQualityCode(OPQuality opQuality, int projCode) {
        this.projCode = projCode;
    }

    /**
     * Looks up the matching constant. For example, HD3 gives hd3.projCode, which is 4. A quality
     * with no case returns -1, and a null argument throws NullPointerException at the switch.
     */
    public static int toProjCode(OPQuality opQuality) {
        int projCode = -1;
        switch (opQuality) {
            case SD:
                projCode = sd.projCode;
                break;
            case HD:
                projCode = hd.projCode;
                break;
            case HD2:
                projCode = hd2.projCode;
                break;
            case HD3:
                projCode = hd3.projCode;
                break;
            case HD3_HBR:
                projCode = hd3Hbr.projCode;
                break;
            case HD4K:
                projCode = hd4k.projCode;
                break;
        }

        return projCode;
    }
}
