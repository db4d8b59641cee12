package c.q0.i7.a.h;

import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ad.banner.presenter.BannerVideoCardAdPresenter2;
import app.ad.download.DownloadManager2;

/**
 * Keeps a banner card on the ad the TV is playing while a video is cast. startCasting lays the
 * ads out in time (each starts when the ones before it have run their duration, in seconds) and
 * shows the first; the presenter then moves currentIndex forward as the TV reports its ad time.
 * While the page is paused or the device is offline the handler is suspended.
 */
public class CastingAdHandlerImpl implements CastingAdHandler, DownloadManager2.NetworkListener {
    public final BannerVideoCardAdPresenter2 presenter;
    public AdvInfo advInfo;
    /** The page shows several banners, so the card is one of many. */
    public boolean multipleBanner;
    /** 1: the TV reports its ad time and the card follows it; 2: the card stays on its ad. */
    public int castingType = 2;
    public boolean initialized;
    public boolean hasComplete;
    public List<Integer> adStartTimes;
    public boolean suspended;
    public int lastAdTs;
    public final AtomicInteger currentIndex = new AtomicInteger(-1);
    public AdvItem currentItem;
    private boolean started;
    private boolean paused;
    private boolean offline;

    public CastingAdHandlerImpl(BannerVideoCardAdPresenter2 presenter) {
        this.presenter = presenter;
    }

    public void startCasting() {
        if (advInfo == null || advInfo.getAdvItemList() == null || advInfo.getAdvItemList().isEmpty()) {
            return;
        }
        List<Integer> starts = new ArrayList<>();
        int time = 0;
        for (AdvItem item : advInfo.getAdvItemList()) {
            starts.add(time);
            time += item != null ? item.getDuration() : 0;
        }
        adStartTimes = starts;
        lastAdTs = 0;
        hasComplete = false;
        started = true;
        currentIndex.set(0);
        currentItem = advInfo.getAdvItemList().get(0);
        switchToItem(currentItem);
    }

    @Override
    public boolean isActive() {
        return started && !suspended;
    }

    public void switchToItem(AdvItem item) {
        presenter.bindAdItem(item, false);
    }

    public void pause() {
        paused = true;
        suspended = true;
    }

    public void resume() {
        paused = false;
        suspended = offline;
    }

    @Override
    public void onNetworkChanged(int netType) {
        offline = netType == -1;
        suspended = paused || offline;
    }
}
