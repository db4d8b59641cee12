package service.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.Map;

import comment.params.CommentFragmentParams;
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
