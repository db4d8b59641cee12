package app.player;

import com.youku.kubus.Event;
import com.youku.player2.PlayerImpl;
import com.youku.playerservice.BasePlayerImpl;
import com.youku.playerservice.data.SdkVideoInfo;

import app.player2.Interceptor;
import app.player2.InterceptorChain;

/**
 * Holds back the start of a video that asks for a channel subscription: the chain is kept in
 * pendingChain and "on_zpd_pending_start" is posted, so the subscribe guide shows; whoever
 * resumes the play proceeds the kept chain. Other videos start at once.
 */
public class ZpdPendingInterceptor implements Interceptor<Void> {
    public final BasePlayerImpl basePlayer;
    public InterceptorChain<Void> pendingChain;

    public ZpdPendingInterceptor(PlayerImpl player) {
        this.basePlayer = player;
    }

    @Override
    public void intercept(InterceptorChain<Void> chain) {
        SdkVideoInfo videoInfo = basePlayer.getVideoInfo();
        PlayerImpl player = (PlayerImpl) basePlayer;
        if (videoInfo != null && videoInfo.isSubscribeRequired() && player.playerContext != null) {
            pendingChain = chain;
            player.playerContext.getEventBus().post(new Event("kubus://player/notification/on_zpd_pending_start"));
        } else {
            chain.proceed();
        }
    }
}
