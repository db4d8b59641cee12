/*
 * Card-level performance tracker that starts its clock when constructed. It reports under its own
 * card_perf track point, reusing PagePerfTracker's measure recording and commit.
 */
package search.page.perf;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.renvomex.searchsdk.base.page_track.PageTrackName;

import java.util.HashSet;

public class CardPerfTracker extends PagePerfTracker {

    /**
     * Kept apart from PagePerfTracker.registered, so registering card_perf does not depend on
     * whether the page metric was registered.
     */
    public static boolean registered2;

    public CardPerfTracker() {
        super(null);
        start();
    }

    @Override
    public void register() {
        // Registers once per process, with the first six Dimension constants and only the four
        // card create and init measures. The Dimension enum must hold at least six constants.
        if (!registered2) {
            HashSet<String> dimensions = new HashSet<>();
            PageTrackName.Dimension[] dimensionValues = PageTrackName.Dimension.values();
            for (int i = 0; i < 6; i++) {
                dimensions.add(dimensionValues[i].value);
            }

            AppMonitor.register(
                    "yk_search_stat",
                    "card_perf",
                    MeasureSet.create(
                            PageTrackName.Measure.CARD_START_CREATE.value,
                            PageTrackName.Measure.CARD_END_CREATE.value,
                            PageTrackName.Measure.CARD_START_INIT.value,
                            PageTrackName.Measure.CARD_END_INIT.value
                    ),
                    DimensionSet.create(dimensions)
            );

            registered2 = true;
        }
    }

    @Override
    public String getTrackPoint() {
        return "card_perf";
    }
}
