package app.service.play;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

/**
 * One video of the continuous-play list (the one playing or the next): its ids, title, the
 * component and item it came from, and the flags that steer playing it.
 */
public interface CurrentVideoInfo {

    boolean isNeedBigRefresh();

    boolean isDisableRecAfterPlay();

    /** Whether this item is the video {@code vid} in language {@code langCode}. */
    boolean matchesSource(String vid, String langCode);

    String getActionInfo();

    ModuleComponent getComponent();

    int getComponentType();

    ComponentItem getItem();

    String getLangCode();

    String getPlayListId();

    String getShowId();

    String getTitle();

    String getVid();

    String getVideoType();

    boolean isDisableAdv();

    boolean isPoliticsSensitive();

    String toDebugString();
}
