/*
 * Matches named player events against configured player rules and toggles a presenter's cover
 * overlay. The constructor fixes the handler and makes sure the event data carries a playerInfo
 * object, so the event data handed to condition evaluation includes it. dispatchPlayerEvent
 * forwards each matching rule's player action to the listener. updateCover applies visibility
 * changes directly on the main thread and posts them there from other threads.
 */
package template.script;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import app.main.dynamic.core.util.FileUtil;
import app.alvenia.action.RemoteRenderer;
import app.core.engine.EventDispatcher;

import com.alibaba.fastjson.JSONObject;
import com.youku.gaiax.GaiaX;
import com.youku.upgc.dynamic.container.common.presenter.AlveniaCommonPresenter;
import com.youku.upgc.dynamic.gaiax.config.player.GaiaXPlayerConfig;
import com.youku.upgc.dynamic.gaiax.config.player.GaiaXPlayerEvent;

import java.util.List;

public class PlayerEventDispatcher {
    public GaiaXPlayerConfig playerConfig;
    public GaiaXPlayerConfig secondaryPlayerConfig;
    /**
     * Stays null when the dispatcher is constructed with null event data.
     */
    public JSONObject playerInfo;
    public RemoteRenderer.RendererListener listener;
    public JSONObject eventData;
    public Handler handler;
    public boolean suppressed;

    public PlayerEventDispatcher(JSONObject eventData, Handler mainHandler, RemoteRenderer.RendererListener listener) {
        this.eventData = eventData;
        this.listener = listener;
        // Without a supplied handler, posts go to the main looper.
        this.handler = mainHandler != null ? mainHandler : new Handler(Looper.getMainLooper());

        if (this.eventData != null) {
            if (this.eventData.containsKey("playerInfo")) {
                playerInfo = FileUtil.getChildObject(eventData, "playerInfo");
            } else {
                // When the key is absent, a new empty object is stored under playerInfo, so this
                // field and eventData share it.
                playerInfo = new JSONObject();
                this.eventData.put("playerInfo", playerInfo);
            }
        }
    }

    public final void dispatchPlayerEvent(String event, boolean execute) {
        // Both configs must be set before any dispatch, even though only the primary config's
        // events are read.
        if (playerConfig == null || secondaryPlayerConfig == null) {
            return;
        }
        try {
            if (playerConfig.events != null && !playerConfig.events.isEmpty()) {
                List<GaiaXPlayerEvent> eventList = playerConfig.events;
                for (GaiaXPlayerEvent alveNiaPlayerEvent : eventList) {
                    // Each matching rule fires on its own, so two rules with the same name can
                    // both reach the listener; a null listener or a null player action skips the
                    // rule.
                    if (event.equals(alveNiaPlayerEvent.name) && alveNiaPlayerEvent.playerAction != null && listener != null) {
                        String condition = alveNiaPlayerEvent.condition;
                        boolean isEffect = false;
                        // An empty condition always applies. Otherwise the condition is evaluated
                        // against eventData and applies only when the result's toString is "true",
                        // so Boolean.TRUE or the string "true" pass, and any other value, null, a
                        // missing dispatcher or a thrown error does not.
                        if (TextUtils.isEmpty(condition)) {
                            isEffect = true;
                        } else {
                            try {
                                final EventDispatcher eventDispatcher = GaiaX.i().h();
                                if (eventDispatcher != null) {
                                    Object v = eventDispatcher.evaluateCondition(condition, eventData);
                                    isEffect = (v != null && "true".equals(v.toString()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                isEffect = false;
                            }
                        }
                        if (isEffect) {
                            listener.dispatchEvent(event, alveNiaPlayerEvent.playerAction, execute);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A null event name, or any other failure, ends the whole loop here.
            e.printStackTrace();
        }
    }

    public final void updateCover(final AlveniaCommonPresenter presenter, final boolean show) {
        if (presenter == null) {
            return;
        }

        // On the main thread the change applies at once; from any other thread it is posted and
        // happens later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            applyCoverVisibility(presenter, show);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    applyCoverVisibility(presenter, show);
                }
            });
        }
    }

    public final void applyCoverVisibility(AlveniaCommonPresenter presenter, boolean show) {
        // Both overlay views are shown, or set to GONE, together; any view the presenter cannot
        // find is skipped.
        View cover = (View) presenter.findView("cover-img");
        if (cover != null) {
            cover.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        View icon = (View) presenter.findView("play-icon-view");
        if (icon != null) {
            icon.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
