package app.base.input.core.plugin.check;

import app.base.input.core.FeedModule;

import java.util.Map;

/** Decides whether the comment input's data may be sent. */
public interface ContentChecker {
    boolean check(Map<String, Object> data, FeedModule config);
}
