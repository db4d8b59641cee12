/*
 * Forwards the host activity's lifecycle events to a PlaybackLifecycleTarget, and decides when to
 * resume and pause the player from whether the detail page reports itself active. attach registers
 * the delegate as an observer of the activity lifecycle and release2 removes it, so attach has to
 * run first. While the page is active, the player resumes on ON_START and pauses on ON_STOP; while
 * it is inactive, it resumes on ON_RESUME and pauses on ON_PAUSE. The pendingResume flag adds an
 * extra resume or pause at ON_RESUME and ON_PAUSE, and the global tiny-window mode blocks the
 * ordinary pause paths.
 */
package app.detail.delegate;

import androidx.lifecycle.Lifecycle;

import app.detail.activity.ActivityData2;
import app.detail.display.DetailHost;
import app.core.plugin.runtime.PlaybackLifecycleTarget;
import app.tinywindow.AppConfigManager;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 管理 播放器生命周期
 */
public class LifecycleDelegate extends PayDelegateBase implements LifecycleEventObserver {

    // 详情页状态
    public final DetailHost pageState;
    // Activity
    public FragmentActivity activity;
    // 播放器声明周期管理类
    public final PlaybackLifecycleTarget playerLifecycle;
    // 页面可见时是否需要再次 resume/pause 播放器
    public boolean pendingResume;
    // 是否处于多窗口模式
    public boolean inMultiWindowMode;

    /**
     * Keeps the page-state and player targets for the delegate's lifetime; the activity is known
     * only after attach.
     */
    public LifecycleDelegate(PlaybackLifecycleTarget playerLifecycle, DetailHost pageState) {
        this.playerLifecycle = playerLifecycle;
        this.pageState = pageState;
    }

    @Override
    public void attach(ActivityData2 data) {
        activity = data.getPropertyProvider().getActivity();
        if (activity != null) {
            // Registration is skipped when the provider returns no activity, and the lifecycle
            // then never reaches this delegate.
            activity.getLifecycle().addObserver(this);
        }
    }

    @Override
    public void release2() {
        // Uses the activity captured in attach, so release2 expects attach to have run.
        activity.getLifecycle().removeObserver(this);
    }

    /**
     * @param source 当前触发生命周期的 对象(Acticity)
     * @param event  通知的具体声明周期事件
     */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                this.playerLifecycle.onActivityCreate();
                break;
            case ON_START:
                this.playerLifecycle.onActivityStart();

                // 页面可见时直接恢复播放器
                if (this.pageState.isPageActive()) {
                    // Clearing the flag here stops the following ON_RESUME from resuming a second
                    // time, because its else-branch fires only while pendingResume is set.
                    pendingResume = false;
                    this.playerLifecycle.onActivityResume();
                }
                break;
            case ON_RESUME:
                // An inactive page is resumed here rather than at ON_START. An active one was
                // already resumed there, unless pendingResume asks again.
                if (!this.pageState.isPageActive()) {
                    this.playerLifecycle.onActivityResume();
                } else if (pendingResume) {
                    this.playerLifecycle.onActivityResume();
                    pendingResume = false;
                }
                break;
            case ON_PAUSE:
                if (!this.pageState.isPageActive() && !AppConfigManager.getInstance().tinyWindowMode) {
                    this.playerLifecycle.onActivityPause();
                } else if (pendingResume) {
                    this.playerLifecycle.onActivityPause();
                }
                break;
            case ON_STOP:
                // 小窗口模式下不暂停播放器
                if (this.pageState.isPageActive() && !AppConfigManager.getInstance().tinyWindowMode) {
                    // Active pages pause at ON_STOP, mirroring the ON_START resume; onActivityStop
                    // follows in every case, tiny window included.
                    this.playerLifecycle.onActivityPause();
                }
                this.playerLifecycle.onActivityStop();
                break;
            case ON_DESTROY:
                this.playerLifecycle.destroy();
                break;
            case ON_ANY:
                break;
        }
    }
}
