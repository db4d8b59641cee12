package app.core.onefeed.report;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.feed.FeedItemValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking data of one feed item: its report extend (never null) and the report extends and
 * parameters of the controls drawn over it.
 */
public class PowerManager2 {

    public final FeedItemValue value;
    private ReportExtend extend;

    public PowerManager2(FeedItemValue value) {
        this.value = value;
    }

    /** The item's own report extend, completed; an empty one when the item has none. */
    public ReportExtend getExtend() {
        if (extend == null) {
            ReportExtend itemExtend = value == null ? null : DebugModule.reportExtendOfValue(value);
            extend = itemExtend == null ? new ReportExtend() : itemExtend;
        }
        return extend;
    }

    /**
     * The spm (or scm) without its last part: "a.b.c.d" gives "a.b.c", to which a control's own
     * D part is appended; a value without a dot is returned as it is.
     */
    public static String spmPrefix(String spm) {
        if (spm == null) {
            return "";
        }
        int dot = spm.lastIndexOf('.');
        return dot < 0 ? spm : spm.substring(0, dot);
    }

    /** The item parameters every control report carries: the vid and the component tag. */
    public static Map<String, String> buildParams(String vid, String componentTag) {
        Map<String, String> params = new HashMap<>();
        params.put("vid", vid);
        params.put("nobelKey1", componentTag);
        return params;
    }

    /**
     * The report extend of a control on the item at index: the item's extend with spmD, scmD and
     * the arg1 suffix swapped in.
     */
    public static ReportExtend buildFeedExtend(FeedItemValue value, int index, String spmD, String scmD, String arg1Suffix) {
        ReportExtend extend = DebugModule.getItemReportExtendWith(value, spmD, scmD, arg1Suffix);
        extend.index = index;
        return extend;
    }

    /**
     * The report extend of the item's cover at position: a copy of source (the item's own extend
     * when source is null) with that index.
     */
    public static ReportExtend buildReportExtend(ReportExtend source, int position, FeedItemValue value) {
        ReportExtend base = source != null ? source : (value == null ? null : DebugModule.reportExtendOfValue(value));
        ReportExtend extend;
        try {
            extend = base == null ? new ReportExtend() : (ReportExtend) base.clone();
        } catch (CloneNotSupportedException e) {
            extend = new ReportExtend();
        }
        extend.index = position;
        return extend;
    }

    /** The item parameters of a control report, as buildParams. */
    public static Map<String, String> buildTrackParams(String vid, String componentTag) {
        return buildParams(vid, componentTag);
    }

    /** The report extend of the item at position, as buildReportExtend(source, position, value). */
    public static ReportExtend fillReportExtend(ReportExtend source, int position, FeedItemValue value) {
        return buildReportExtend(source, position, value);
    }

    /** The report extend of a control on the item, as buildFeedExtend. */
    public static ReportExtend buildReportExtend(FeedItemValue value, int index, String spmD, String scmD, String arg1Suffix) {
        return buildFeedExtend(value, index, spmD, scmD, arg1Suffix);
    }
}
