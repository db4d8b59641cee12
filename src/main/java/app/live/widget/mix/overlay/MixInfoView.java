package app.live.widget.mix.overlay;

import java.lang.ref.WeakReference;

import app.media.live.widget.plugin.PluginHost;

import android.content.Context;
import android.widget.FrameLayout;

import com.youku.android.liveservice.bean.MixStreamInfo;

/** The view over the mixed-stream player that shows the streams (scenes) of the mixed picture. */
public class MixInfoView extends FrameLayout {
    /** The mixed stream being played, set by the player on each play. */
    public MixStreamInfo streamInfo;
    /** The room widget host the view belongs to, held weakly. */
    public WeakReference<PluginHost> widgetRef;

    public MixInfoView(Context context) {
        super(context);
    }
}
