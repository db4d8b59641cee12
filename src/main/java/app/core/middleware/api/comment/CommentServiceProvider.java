package app.core.middleware.api.comment;

import app.middleware.comment.CommentService;

/** Made by class name by the comment module; hands out the comment service. */
public interface CommentServiceProvider {
    CommentService newInstanceConfigService();

    /** The layout of the comment (planet) fragment of the detail page, preloaded with the page. */
    int getPlanetFragmentLayoutId();
}
