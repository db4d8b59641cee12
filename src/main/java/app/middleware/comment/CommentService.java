package app.middleware.comment;

import androidx.fragment.app.FragmentActivity;

import com.youku.planet.player.create.CreateBuilder;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

import app.plugin.config.PluginConfig;

/**
 * The comment module's service, loaded by class name
 * (com.youku.middlewareservice_impl.provider.comment.CommentServiceProviderImpl) and kept in
 * {@link CommentServices#service}.
 */
public interface CommentService {

    /** Asks for the remote activity data at url; the answer goes to callback. */
    void getActionData(String url, ShareCallback callback);

    /** A new, empty comment to be published with a screenshot or cut video. */
    ShotContent createShotCContent();

    /** Opens the comment editor in activity for content. */
    void createComment(FragmentActivity activity, ShotContent content);

    /** Builds the player's comment plugin. */
    AbsPlugin newCommentBasePlugin(PlayerContext playerContext, PluginConfig config);

    /**
     * Plays the praise animation (type 1: a thumb) in container, in a view of these layout params:
     * it grows and fades out, then is removed; listener hears the animation's start and end.
     */
    default void playAnima(int type, android.widget.FrameLayout container, android.widget.FrameLayout.LayoutParams params,
                           android.animation.Animator.AnimatorListener listener) {
        if (container == null) {
            return;
        }
        final android.widget.FrameLayout parent = container;
        final android.widget.ImageView view = new android.widget.ImageView(container.getContext());
        view.setImageResource(com.hihonor.youku.video.R.drawable.planet_new_praised_icon);
        parent.addView(view, params);
        android.animation.AnimatorSet set = new android.animation.AnimatorSet();
        set.playTogether(android.animation.ObjectAnimator.ofFloat(view, "scaleX", 0.6f, 1.4f),
                android.animation.ObjectAnimator.ofFloat(view, "scaleY", 0.6f, 1.4f),
                android.animation.ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
        set.setDuration(600);
        if (listener != null) {
            set.addListener(listener);
        }
        set.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                parent.removeView(view);
            }
        });
        set.start();
    }

    /** Receives the answer of getActionData. */
    interface ShareCallback {
    }

    /** Keeps what a publish callback needs to reach back to the screenshot view. */
    interface CommentCallbackHolder {
    }

    /** Told how publishing a comment ended: the result code and message. */
    interface CommentPublishListener {
        void onPublishResult(int resultCode, String message);
    }

    /** A comment to be published with a screenshot or cut video. */
    interface ShotContent {
    }

    /**
     * Builds one part of a mixed comment (text, picture, video...), a {@link CreateBuilder.MixedContent}.
     * Setters return this so calls can be chained.
     */
    class MixedContentBuilder {
        private final CreateBuilder.MixedContent content = new CreateBuilder.MixedContent();
        private String title;

        public MixedContentBuilder setType(int type) {
            content.setType(type);
            return this;
        }

        public MixedContentBuilder setContent(String text) {
            content.setContent(text);
            return this;
        }

        public String getContent() {
            return content.getContent();
        }

        /** The video part's length, in milliseconds. */
        public MixedContentBuilder setDuration(int duration) {
            content.setVideoLength(duration);
            return this;
        }

        /** The title shown with a video part; the part itself carries none. */
        public MixedContentBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public MixedContentBuilder setWidth(int width) {
            content.setWidth(width);
            return this;
        }

        public MixedContentBuilder setHeight(int height) {
            content.setHeight(height);
            return this;
        }

        public CreateBuilder.MixedContent build() {
            return content;
        }
    }
}
