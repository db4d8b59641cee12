package danmaku.settings.panel;

import android.content.Context;
import android.view.ViewGroup;

import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.core.bus.DanmakuEventThreadMode;
import com.youku.danmaku.core.bus.DanmakuSubscribe;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.danmaku.compose.DanmakuSession;
import app.danmaku.playback.PlayerControl;
import app.danmaku.settings.DanmakuSettings;
import app.danmaku.view.DanmakuView2;

/**
 * The danmaku settings panel as a plugin of the danmaku manager (registered under
 * "Danmaku_Setting_Panel_Plugin" and on the session's event bus): it owns the panel's presenter,
 * which keeps the user's stored settings and applies them to the danmaku view.
 */
public class SettingPanelPlugin implements PlayerControl {
    public final DanmuSettingPresenter presenter;
    /** The panel's presenter under the name the manager reads it by. */
    public final DanmuSettingPresenter panel;

    public SettingPanelPlugin(Context context, DanmakuSession session, ViewGroup container, DanmakuContext danmakuContext,
                              DanmakuView2 danmakuView) {
        presenter = new DanmuSettingPresenter(context, danmakuContext, session, new DanmuDefaultSettings(), container, danmakuView);
        panel = presenter;
    }

    /** The danmaku opacity the user set (0..1). */
    public float getAlpha() {
        return presenter.alpha;
    }

    /**
     * Answers with the display parameters: "line", the rows of the danmaku area, and "area", the
     * share of the screen it covers (e.g. "0.50").
     */
    @DanmakuSubscribe(eventType = "danmakubus://setting_panel/get_display_param", threadMode = DanmakuEventThreadMode.POST)
    public void onGetDisplayParam(DanmakuEvent event) {
        Map<String, String> body = new HashMap<>();
        body.put("line", String.valueOf(DanmakuSettings.SettingsHolder.instance.lineCount));
        body.put("area", String.format(Locale.US, "%.2f", presenter.getDisplayArea() / 100f));
        presenter.playerConfig.eventBus.response(event, body);
    }

    /** Leaves the session's bus (the manager's teardown runs this before release). */
    @Override
    public void prepare() {
        presenter.playerConfig.eventBus.unregister(this);
    }

    /** The panel's presenter leaves the bus too; the stored settings stay. */
    @Override
    public void release() {
        presenter.playerConfig.eventBus.unregister(presenter);
    }

    // The panel keeps no playback state: a reset, pause, resume or seek leaves it as it is.
    @Override
    public void reset() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void seekTo(int milliseconds) {
    }
}
