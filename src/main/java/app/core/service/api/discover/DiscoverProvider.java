package app.core.service.api.discover;

import android.app.Activity;

import com.youku.arch.v2.page.GenericFragment;

import java.util.Map;

/**
 * What the discover module offers other modules: the fragment of its current tab, its red
 * messages, and whether the user is in the find-video test.
 */
public interface DiscoverProvider {

    void updateRedMessage(Map data);

    /** The fragment of the tab the activity's discover page shows; null when it shows none. */
    GenericFragment getCurrentTabFragment(Activity activity);

    boolean tryLoadNew4TabRedMessage();

    boolean isHitFindVideoTest();
}
