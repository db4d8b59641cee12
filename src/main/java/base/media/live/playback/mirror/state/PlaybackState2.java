package base.media.live.playback.mirror.state;

import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.live.dsl.widgets.IDagoLivePlaybackInjectorInterface;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;
import com.youku.live.widgets.protocol.Orientation;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

/**
 * The state of one live playback widget (OnePlaybackMirror): the room and its play control, the
 * orientations of room, video, screen and layout, the appear timestamps and the listeners other
 * widgets registered through the injector interface. A new instance is made for every init.

 */
public class PlaybackState2 {
    /** The room: its id, the key of its play request, the pending request key. */
    public String liveId;
    public String liveKey;
    public String pendingKey;
    public String currentRoomId;
    public String vid;
    public String sceneId;
    public String screenId;
    public String psid;
    public String name;

    /** The room's full info and the play control of the current stream. */
    public LiveFullInfoData liveInfo;
    public LivePlayControl playControl;
    /** The room's full info as last requested for play (liveStatus, ext). */
    public LiveFullInfoData playInfo;
    public OPVideoInfo videoInfo;

    /** Orientations: screen, video, room (template), player, layout; default/initial/current/last. */
    public Orientation screenOrientation;
    public Orientation videoOrientation;
    public Orientation orientation;
    public Orientation roomOrientation;
    public Orientation playerOrientation;
    public Orientation layoutOrientation;
    public Orientation defaultOrientation;
    public Orientation initOrientation;
    public Orientation currentOrientation;
    public Orientation lastOrientation;

    /** Cover picture given with the options, and the cover URL of the room. */
    public String coverImage;
    public String coverUrl;

    public int userReqQuality;
    public int dq;
    public long seekTime;

    public boolean tinyMode;
    public boolean fullScreen;
    public boolean ready;
    public boolean refreshing;
    public boolean paramsPending;
    public boolean pipEnabled;
    public boolean inPip;
    public boolean micMode;
    public boolean mcu;
    public boolean backgroundPlay;
    public boolean autoPlay;
    /** The end/replay prompt may be shown (on unless turned off). */
    public boolean promptEnabled = true;
    public boolean playRecord;
    public boolean freeLayout;
    public boolean exitPlayerEnable;

    /** Timestamps (ms) of the appear lifecycle and of the last switch and ready. */
    public long willAppearTs;
    public long didAppearTs;
    public long willAppearTime;
    public long didAppearTime;
    public long lastSwitchTime;
    public long lastReadyTime;

    /** Listeners registered by other widgets through the injector interface. */
    public IDagoLivePlaybackInjectorInterface.IResultListener rotateListener;
    public IDagoLivePlaybackInjectorInterface.IResultListener seiListener;
    public IDagoLivePlaybackInjectorInterface.IResultListener playerListener;
    public IDagoLivePlaybackInjectorInterface.IResultListener resultListener;

    /** The time-shift range and position of the room's stream. */
    public core.app.live.room.playback.state.TimeShiftController timeShiftController =
            new core.app.live.room.playback.state.TimeShiftController();
    /** The player of the room while one plays. */
    public app.live.player.LivePlayerContext player;
    /** Shows and hides the control view on the player's show-control events. */
    public ControlHelper controlHelper;
    /** Play data handed over by the pager (what already played) and the model given with the options. */
    public com.youku.live.livesdk.widgets.container.pager.model.NewPlayInfoModel playData;
    public com.youku.live.livesdk.widgets.container.pager.model.NewPlayInfoModel playerModel;
    public app.main.live.dago.player.model.StateExtra extra;
    /** Which layout the template's layouts are applied with. */
    public LayoutMode layoutMode = LayoutMode.PORTRAIT;
    /** The playback's business track, stopped when the widget is destroyed. */
    public com.youku.live.dago.oneplayback.player.plugins.track.BusinessTrack playbackTrack;

    /** PORTRAIT applies the portrait layout, LAYOUT_KEY the layout named by the layout key, FREE none. */
    public enum LayoutMode {
        PORTRAIT,
        LAYOUT_KEY,
        FREE
    }
}
