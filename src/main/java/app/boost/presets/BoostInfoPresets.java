package app.boost.presets;

import com.youku.osfeature.boost.bean.BoostInfoOrangeBean;
import com.youku.osfeature.boost.bean.BoostLevel;

/**
 * The default boost rules for opening the main pages (UT page-view events, id 2001): the home
 * channel page, the play page and the search page, each boosted for 3 s.
 */
public final class BoostInfoPresets {
    public static final BoostInfoOrangeBean firstPreset =
            new BoostInfoOrangeBean("page_channelmain##2001", BoostLevel.HIGH.getBoostValue(), 3000);
    public static final BoostInfoOrangeBean secondPreset =
            new BoostInfoOrangeBean("page_playpage##2001", BoostLevel.HIGH.getBoostValue(), 3000);
    public static final BoostInfoOrangeBean thirdPreset =
            new BoostInfoOrangeBean("page_searchresults##2001", BoostLevel.MIDDLE.getBoostValue(), 3000);

    private BoostInfoPresets() {
    }
}
