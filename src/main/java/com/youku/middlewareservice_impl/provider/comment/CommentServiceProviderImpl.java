package com.youku.middlewareservice_impl.provider.comment;

import androidx.fragment.app.FragmentActivity;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.planet.player.create.CreateBuilder;

import app.comment.create.CommentCreateFactory;
import app.middleware.comment.CommentService;
import app.plugin.config.PluginConfig;
import c.q0.n4.p0.comment.CommentPlugin;

/**
 * The comment middleware, loaded by class name (ServiceLoader2): the player's comment plug-in and
 * the comments made from a screenshot or a cut video, published through CommentCreateFactory.
 */
public class CommentServiceProviderImpl implements CommentService {

    /** A comment being made from a shot: its builder collects the text and media parts. */
    public static class ShotContentImpl implements CommentService.ShotContent {
        public final CreateBuilder builder = new CreateBuilder();
    }

    /** The action data is kept on the server; nothing is fetched here, so the callback hears nothing. */
    @Override
    public void getActionData(String url, ShareCallback callback) {
    }

    @Override
    public ShotContent createShotCContent() {
        return new ShotContentImpl();
    }

    /** Publishes the shot's comment from the page. */
    @Override
    public void createComment(FragmentActivity activity, ShotContent content) {
        if (content instanceof ShotContentImpl) {
            new CommentCreateFactory().create(activity, ((ShotContentImpl) content).builder);
        }
    }

    @Override
    public AbsPlugin newCommentBasePlugin(PlayerContext playerContext, PluginConfig config) {
        return new CommentPlugin(playerContext, config);
    }
}
