package app.core.social.dynamic.components.feed.comment.area;

import app.vip.center.ImageLoader;

import com.youku.social.dynamic.components.feed.comment.area.CommentAreaView;

/**
 * Loads the comment area's video cover after the relayout its new ratio asked for, and keeps the
 * image when the view is detached.
 */
public class CoverImageRunnable implements Runnable {
    public final CommentAreaView view;
    public final String imageUrl;

    public CoverImageRunnable(CommentAreaView view, String imageUrl) {
        this.view = view;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        ImageLoader.loadImage(view.videoCover, imageUrl);
        view.videoCover.setAutoRelease(false);
    }
}
