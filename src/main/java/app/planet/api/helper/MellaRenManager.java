package app.planet.api.helper;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.List;

import service.config.CommentProvider;
import service.fragment.BackInterceptManager;

/**
 * Passes detail page values on to the planet (comment) fragments, through the comment provider's
 * arguments update, like BackInterceptManager does for the fragment's play params.
 */
public class MellaRenManager {

    /**
     * Hands the fragment the value ids of the page's cards (DetailActionHandler collects them under
     * "key_param_value"); nothing happens without a fragment, values or comment provider.
     */
    public static void sendExtraParams(Fragment fragment, List<Long> values) {
        CommentProvider provider = BackInterceptManager.getCommentProvider();
        if (fragment == null || values == null || provider == null) {
            return;
        }
        long[] ids = new long[values.size()];
        for (int i = 0; i < ids.length; i++) {
            Long value = values.get(i);
            ids[i] = value == null ? 0L : value;
        }
        Bundle bundle = new Bundle();
        bundle.putLongArray("key_param_value", ids);
        provider.updateArguments(fragment, bundle);
    }
}
