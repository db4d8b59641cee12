/*
 * Answers player state queries for a detail page host. isFullScreen checks these in order: intent
 * data marking the play as external (then false), an anthology component value, a scan of the
 * module's components for type 10020, and the video info's own flag. getPlayerInfo lazily creates
 * a PlayerInfoAdapter and caches it on the DetailPageComponents, so later calls share that
 * instance. The other state queries return a fixed false and pause does nothing.
 */
package app.detail.data;

import app.detail.activity.ActivityData2;
import detail.scenes.cmsfragment.ActivityStateController;
import app.detail.data.DetailVideoInfo;
import core.app.feature.language.data.PlayInfo2;
import app.core.arch.model.ModuleComponent;

import app.player.detail.PlayerStateService;
import app.detail.event.BaseEventBridge;
import detail.playerbridge.DetailPageComponents;
import detail.playerbridge.PlayerInfoAdapter;
import detail.util.DetailUtils;

import com.youku.arch.v2.IModule;
import com.youku.detail.dto.anthology.AnthologyComponentValue;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DetailStateAdapter implements PlayerStateService {
    public ActivityData2 detailPlayerHost;

    public DetailStateAdapter(ActivityData2 detailPlayerHost) {
        this.detailPlayerHost = detailPlayerHost;
    }

    @Override
    public boolean isFullScreen() {
        if (detailPlayerHost != null) {
            // Null intent data counts as not external, so the checks below still run.
            if (detailPlayerHost.getPropertyProvider().getPlayerIntentData() == null || !detailPlayerHost.getPropertyProvider().getPlayerIntentData().isExternal) {

                AnthologyComponentValue anthologyComponentValue = DetailUtils.getAnthologyValue(detailPlayerHost);
                if (anthologyComponentValue != null) {
                    // When an anthology value exists, its downloadStatus alone decides the result
                    // and the component scan is skipped.
                    return anthologyComponentValue.downloadStatus();
                } else {
                    // 查找类型为10020的组件
                    BaseEventBridge eventBridge = ((ActivityStateController)((DetailPageComponents) detailPlayerHost.getPresenterProvider()).getStateController()).eventBridge;
                    boolean detailHasHor = false;
                    if (eventBridge != null) {
                        IModule module = eventBridge.getModule();
                        if (module != null) {
                            List components = module.getComponents();
                            if (components != null && !components.isEmpty()) {
                                // Iterating a copy keeps the scan unaffected by changes to the
                                // module's own list during the loop; every element is cast to
                                // ModuleComponent.
                                CopyOnWriteArrayList cops = new CopyOnWriteArrayList(components);
                                Iterator iterator = cops.iterator();
                                while (iterator.hasNext()) {
                                    ModuleComponent com = (ModuleComponent) iterator.next();
                                    // The first match stops the scan and returns true without
                                    // consulting DetailVideoInfo.
                                    if (com.getType() == 10020) {
                                        detailHasHor = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (detailHasHor) {
                        return true;
                    }

                    DetailVideoInfo detailVideoInfo = detailPlayerHost.getPropertyProvider().getDetailVideoInfo();
                    // Null video info counts as not full screen.
                    return detailVideoInfo != null && detailVideoInfo.isFullScreen();
                }
            }
        }
        return false;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isLive() {
        return false;
    }

    @Override
    public void pause() {

    }

    @Override
    public PlayInfo2 getPlayerInfo() {
        if (detailPlayerHost != null && detailPlayerHost.getPresenterProvider() != null) {
            DetailPageComponents component = ((DetailPageComponents) detailPlayerHost.getPresenterProvider());
            // Created only on the first request and stored on the component. It is built from the
            // component's detailPageHost rather than this adapter's host.
            if (component.playerInfoProvider == null) {
                component.playerInfoProvider = new PlayerInfoAdapter(component.detailPageHost);
            }
            return component.playerInfoProvider;
        }
        return null;
    }
}
