package app.core.comment.biz.service;

import androidx.fragment.app.FragmentActivity;

import com.youku.planet.player.create.CreateBuilder;

/**
 * Publishes a comment made outside the comment pages (from a screenshot or a cut video).
 */
public interface CommentService {

    /** Starts publishing the builder's comment from the activity; returns the service. */
    CommentService create(FragmentActivity activity, CreateBuilder builder);
}
