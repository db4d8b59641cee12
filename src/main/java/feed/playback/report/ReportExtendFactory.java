package feed.playback.report;

import android.text.TextUtils;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.feed.FeedItemValue;

/**
 * Report extends of feed cards on pages that put their own spm C in place of the card's
 * (bundle flag replaceSpmC).
 */
public class ReportExtendFactory {

    /**
     * The card's report extend for control spmD / scmD (arg1 ends with arg1Suffix), with spmC in
     * place of the card's own spm C when spmC is given.
     */
    public static ReportExtend build(FeedItemValue value, String spmC, String spmD, String scmD, String arg1Suffix) {
        ReportExtend extend = DebugModule.getItemReportExtendWith(value, spmD, scmD, arg1Suffix);
        if (extend != null && !TextUtils.isEmpty(spmC)) {
            extend.spmC = spmC;
            if (!TextUtils.isEmpty(extend.spmAB)) {
                extend.spm = extend.spmAB + "." + spmC + "." + spmD;
            }
        }
        return extend;
    }
}
