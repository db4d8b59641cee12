package app.core.homepage.guide.bg;

import android.content.Context;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;

/**
 * The background of the login guide, drawn into a container from the guide's config.
 */
public interface GuideBgWrapper {

    /** Puts the background's view into container (taking it out of any earlier one). */
    void attach(Context context, FrameLayout container, JSONObject config);

    void show();

    void hide();
}
