/*
 * Connects event-bus requests for an AR gift animation to a GiftPlayer. The constructor registers
 * the controller on the player context's bus, so prepare, play and stop run on the posting thread
 * when their request events arrive. prepare must come first: it creates the player lazily, builds
 * a GiftRequest from the event's file path, stores the render id, attaches the completion listener
 * and then loads. play and stop do nothing until a player exists. When playback completes with a
 * code from 0 to 999, the listener posts a playCompleted notification carrying that code.
 */
package player.argift;

import android.text.TextUtils;

import app.main.gift.render.GiftPlayer;
import app.main.gift.render.GiftPlayerImpl;
import app.main.gift.render.GiftRequest;
import app.main.gift.render.PlayListener;
import app.main.gift.render.PreloadTask;
import app.player.dispatch.PlayerService;
import player.core2.PlayInfoTarget;
import app.main.service.api.task.TaskScheduler;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;

public class ArGiftController {
    public static final String TAG = "a";
    public PlayInfoTarget hostPlayer;
    public String renderId;
    public GiftPlayer player = null;
    public GiftRequest request = null;
    public PlayerContext playerContext;

    public static final Integer KEY_ID = 2031;

    /**
     * Only completion codes from 0 to 999 are forwarded. For example, 0 is posted as {"code": 0},
     * while -1 or 1000 are dropped. Nothing is posted once playerContext is null.
     */
    public final PlayListener listener = new PlayListener() {
        @Override
        public void onPlayCompleted(int code, String msg) {
            if (code > -1 && code < 1000) {
                if (playerContext != null) {
                    Event event = new Event("kubus://player/notification/ARGift/playCompleted");
                    Map<String, Object> data = new HashMap<>();
                    data.put("code", code);
                    event.data = data;
                    playerContext.getEventBus().post(event);
                }
            }
        }
    };

    public ArGiftController(PlayerContext playerContext, PlayInfoTarget host) {
        hostPlayer = host;
        this.playerContext = playerContext;
        // This registration connects the @Subscribe methods below to the bus; without it no
        // request event reaches this object.
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = "kubus://player/request/ARGift/play", priority = 1, threadMode = ThreadMode.POSTING)
    public void play(Event event) {
        if (player != null) {
            // The preload is handed to the task scheduler at immediate CPU priority, so the work
            // runs there and not on the thread that posted the event.
            PreloadTask task = new PreloadTask((GiftPlayerImpl) player);
            TaskScheduler.submit("OPR_v3_OPRArGiftImpl", "preload", TaskType.CPU, Priority.IMMEDIATE, task);
        }
    }

    /**
     * synchronized keeps two concurrent prepare events from creating two players or interleaving
     * writes to request and renderId.
     */
    @Subscribe(eventType = "kubus://player/request/ARGift/prepare", priority = 1, threadMode = ThreadMode.POSTING)
    public synchronized void prepare(Event event) {
        if (player == null) {
            player = new GiftPlayerImpl(playerContext.getContext());
        }
        if (player == null) {
            return;
        }

        // The event data must be a map with string entries "filepath" and "renderid". Null or
        // empty data returns after the player is created, leaving it unloaded.
        Map data = (Map) event.data;
        if (data == null || data.isEmpty()) {
            return;
        }

        String path = (String) data.get("filepath");
        String rId = (String) data.get("renderid");
        // With no supplied render id, the id is read from the host player through a
        // "getParameterString" command keyed by KEY_ID. String.valueOf turns a null result into
        // the text "null", and the cast requires the host to be a PlayerService.
        if (TextUtils.isEmpty(rId)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("key", KEY_ID);

            rId = String.valueOf(((PlayerService) hostPlayer).handleCommand("getParameterString", params));
        }

        request = new GiftRequest();
        request.path = path;

        // The id is kept so that stop can target the same render later.
        renderId = rId;
        ((GiftPlayerImpl) player).listener = listener;

        ((GiftPlayerImpl) player).load(rId, request);
    }

    @Subscribe(eventType = "kubus://player/request/ARGift/stop", priority = 1, threadMode = ThreadMode.POSTING)
    public void stop(Event event) {
        // Stops only the render from the last prepare; a stop before any prepare is ignored
        // because player is still null.
        if (player != null) {
            ((GiftPlayerImpl) player).stopRender(renderId);
        }
    }

}
