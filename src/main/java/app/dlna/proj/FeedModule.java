package app.dlna.proj;

import com.youku.android.dlna_plugin.DLNA_BIZ_TYPE;
import com.youku.multiscreen.Client;
import com.youku.oneplayer.PlayerContext;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

import java.util.HashMap;

import app.dlna.biz.data.store.DefinitionStore;
import app.dlna.proj.model.CastError;
import app.dlna.proj.model.DlnaPlayInfo;
import com.youku.android.dlna_plugin.data.DlnaQualityInfo;

/**
 * Process-wide owner of a VOD cast whose device is picked through a PreProjVodHandler built with a
 * ProjSelectCallback rather than a DlnaProjView. The latest DlnaOperator writes its play-info
 * loader, biz type and projection mode here; the caller that opens the picker sets context, client,
 * playInfo and flowListener.
 */
public class FeedModule {
    private static final FeedModule instance = new FeedModule();

    public DlnaOnlineRequest onlineRequest;
    public DLNA_BIZ_TYPE bizType;
    public DlnaPublic.DlnaProjMode projMode;
    public PlayerContext context;
    public Client client;
    public DlnaPlayInfo playInfo;
    /** Told when the play-info check fails or the projection may start. */
    public ProjFlowListener flowListener;
    public final LimitChecker limitChecker = new LimitChecker();

    public static FeedModule getInstance() {
        return instance;
    }

    /**
     * Hands the checked play info to the flow listener, with the stored definition's projection
     * code and whether the projection came from an ad.
     */
    public void startProj(PreProjVodHandler handler, DlnaPlayInfo info, Client dev) {
        this.playInfo = info;
        if (flowListener != null) {
            String definition = DefinitionStore.getDefinition();
            int projQuality = definition == null ? -1
                    : ProjQualityCode.toProjCode(DlnaQualityInfo.getOpQualityByName(definition));
            flowListener.onProjStart(handler, info, projQuality, handler.projInfo.fromAd, dev);
        }
        handler.onResult(0, "ups success");
    }

    public void failProj(PreProjVodHandler handler, DlnaPlayInfo info, CastError error, Client dev) {
        if (flowListener != null) {
            flowListener.onCheckFailed(info, error, dev);
        }
        handler.onResult(error.code, error.msg);
    }

    /** Asks the server for the vid's play info (and limits) before a projection. */
    public class LimitChecker {
        public void check(PlayerContext playerContext, DlnaPlayInfo current, Client dev,
                          HashMap<String, Object> params, ProjCheckListener callback) {
            if (onlineRequest == null || playerContext == null) {
                CastError error = new CastError();
                error.code = -1;
                error.msg = "no play-info request";
                callback.onReject(current, error);
                return;
            }
            onlineRequest.request(playerContext, bizType, dev, params, callback);
        }
    }

    public static class SelectCallbackImpl implements PreProjVodHandler.ProjSelectCallback {
        public final FeedModule outer;

        public SelectCallbackImpl(FeedModule outer) {
            this.outer = outer;
        }
    }
}
