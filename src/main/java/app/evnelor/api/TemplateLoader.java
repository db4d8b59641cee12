package app.evnelor.api;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

/**
 * Renders a pop-layer template into a container.
 */
public interface TemplateLoader {

    /** Receives the events of a rendered template. */
    interface Callback {
    }

    /** Renders template templateId into container with data, sized width by height. */
    void showTemplate(String templateId, View container, JSONObject data, int width, int height);
}
