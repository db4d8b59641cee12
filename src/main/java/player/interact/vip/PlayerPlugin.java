package player.interact.vip;

import android.view.View;
import android.widget.TextView;

import app.plugin.config.PluginConfig;
import app.plugin3.BasePlugin2;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.OnInflateListener;

/**
 * The player's pay page ("player_pay_page"): a panel over the player shown when the page asks for
 * the pay page (the video needs payment) and hidden once a video really starts. Showing it tells
 * the page that the pay page rendered. The panel only tells that the video needs payment; paying
 * happens in the app's cashier.
 */
public class PlayerPlugin extends BasePlugin2 implements OnInflateListener {

    /** The pay page panel, inflated on first show. */
    public final PayPageView stub;

    public PlayerPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        stub = new PayPageView(playerContext.getContext(), playerContext.getLayerManager(), mLayerId,
                playerContext.getPluginManager().getViewPlaceholder(mName));
        stub.setOnInflateListener(this);
        mAttachToParent = true;
        playerContext.getEventBus().register(this);
    }

    @Override
    public void onInflate() {
        mHolderView = stub.getInflatedView();
    }

    @Subscribe(eventType = "kubus://pay/request/pay_page_show", priority = 1, threadMode = ThreadMode.MAIN)
    public void showPayPage(Event event) {
        stub.show();
        mPlayerContext.getEventBus().post(new Event("kubus://player/notification/pay_page_render_succeed"));
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.MAIN)
    public void onRealVideoStart(Event event) {
        stub.hide();
    }

    /** The pay page panel: a tip over the player. */
    public static class PayPageView extends LazyInflatedView {
        public PayPageView(android.content.Context context, Object layerProvider, String layerId,
                com.youku.oneplayer.view.ViewPlaceholder placeholder) {
            super(context, layerProvider, layerId, R.layout.player_interact_pay_page, placeholder);
        }

        @Override
        protected void onInflate(View view) {
            TextView tip = view.findViewById(R.id.pay_page_tip);
            tip.setText("该视频需要付费观看");
        }
    }
}
