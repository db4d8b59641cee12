package app.base.input.core;

import java.util.Map;

/** Receives what the comment input sends: its data (content, title, img, gif ...) when send is tapped. */
public interface HomeModule {
    void send(Map<String, Object> data);
}
