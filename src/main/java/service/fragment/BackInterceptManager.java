package service.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.WeakHashMap;

import comment.params.CommentFragmentParams;
import player.state.PlaybackStateProvider;
import service.config.CommentProvider;
import util.reflect.ServiceLoader2;

/**
 * Opens the detail page's comment fragment through the comment module's provider, which is made
 * by class name once and cached. Without the module no fragment is made (null).
 */
public class BackInterceptManager {

    public static final String PROVIDER_CLASS = "com.youku.middlewareservice_impl.provider.comment.CommentFragmentProviderImpl";
    public static final String KEY_SHOWN = "isShown";

    public static CommentProvider commentProvider;

    /** The cached provider, made on first use; null when the comment module is missing. */
    public static CommentProvider getCommentProvider() {
        if (commentProvider == null) {
            try {
                commentProvider = (CommentProvider) ServiceLoader2.load(PROVIDER_CLASS).create().instance;
            } catch (Throwable e) {
                return null;
            }
        }
        return commentProvider;
    }

    /** The arguments a comment fragment opens with: the ids, showComment and the extra params. */
    public static Bundle buildArgs(CommentFragmentParams params) {
        Bundle bundle = new Bundle();
        bundle.putString("videoId", params.videoId);
        bundle.putString("showId", params.showId);
        bundle.putString("contentId", params.contentId);
        bundle.putString("itemId", params.itemId);
        bundle.putBoolean("showComment", params.showComment);
        if (params.extraParams != null) {
            for (Map.Entry<String, String> entry : params.extraParams.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }

    /** A new comment fragment for these params, or null without the comment module. */
    public static Fragment createCommentFragment(CommentFragmentParams params, boolean showComment) {
        params.showComment = showComment;
        CommentProvider provider = getCommentProvider();
        return provider == null ? null : provider.createFragment(buildArgs(params));
    }

    /** Hands an existing comment fragment the arguments of these params. */
    public static void updateFragmentParams(Fragment fragment, CommentFragmentParams params) {
        CommentProvider provider = getCommentProvider();
        if (fragment != null && provider != null) {
            provider.updateArguments(fragment, buildArgs(params));
        }
    }

    /** The playback state each comment fragment reads the page's player through. */
    private static final Map<Fragment, PlaybackStateProvider> PLAYBACK = new WeakHashMap<>();

    /** A comment fragment for the page's discussion card, or null without the comment module. */
    public static Fragment getCurrentFragment() {
        CommentProvider provider = getCommentProvider();
        return provider == null ? null : provider.createFragment(new Bundle());
    }

    /** Tells the fragment, in its arguments, that it shows in a half-screen card. */
    public static void setHalfScreenMode(Fragment fragment, boolean halfScreen) {
        Bundle arguments = argumentsOf(fragment);
        if (arguments != null) {
            arguments.putBoolean("halfScreenMode", halfScreen);
        }
    }

    /** Tells the fragment, in its arguments, whether it takes the back key for itself. */
    public static void setIntercept(Fragment fragment, boolean intercept) {
        Bundle arguments = argumentsOf(fragment);
        if (arguments != null) {
            arguments.putBoolean("interceptBack", intercept);
        }
    }

    /** Hands the fragment, in its arguments, the comment action the page was opened with. */
    public static void setCommentActionJson(Fragment fragment, String actionJson) {
        Bundle arguments = argumentsOf(fragment);
        if (arguments != null) {
            arguments.putString("commentActionJson", actionJson);
        }
    }

    /** Lets the fragment read the page's playback state; null unbinds it. */
    public static void bindPlaybackState(Fragment fragment, PlaybackStateProvider provider) {
        if (fragment == null) {
            return;
        }
        synchronized (PLAYBACK) {
            if (provider == null) {
                PLAYBACK.remove(fragment);
            } else {
                PLAYBACK.put(fragment, provider);
            }
        }
    }

    /** The playback state bound to the fragment; null when none is. */
    public static PlaybackStateProvider playbackStateOf(Fragment fragment) {
        synchronized (PLAYBACK) {
            return PLAYBACK.get(fragment);
        }
    }

    private static Bundle argumentsOf(Fragment fragment) {
        if (fragment == null) {
            return null;
        }
        Bundle arguments = fragment.getArguments();
        if (arguments == null && !fragment.isStateSaved()) {
            arguments = new Bundle();
            fragment.setArguments(arguments);
        }
        return arguments;
    }

    /** Marks the fragment as shown or hidden in its arguments, making them when it has none. */
    public static void markShown(Fragment fragment, boolean shown) {
        if (fragment == null) {
            return;
        }
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            if (fragment.isStateSaved()) {
                return;
            }
            arguments = new Bundle();
            fragment.setArguments(arguments);
        }
        arguments.putBoolean(KEY_SHOWN, shown);
    }
}
