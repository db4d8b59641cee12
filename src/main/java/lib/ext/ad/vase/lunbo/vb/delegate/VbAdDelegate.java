package lib.ext.ad.vase.lunbo.vb.delegate;

import android.view.ViewGroup;

import ad.play.api.AdPlayStateListener;
import ad.play.api.AdViewController;
import ads.vb.popup.AdSessionRegistry;
import ads.vb.popup.VbAdController;
import app.media.arch.event.EventHandler;
import vase.lunbolist.animation.LunboAnimator;

import com.alibaba.vase.v2.petals.lunbolist.contract.LunboListContract$View;
import com.alibaba.vase.v2.petals.lunbolist.presenter.LunboListNPresenter;
import com.youku.arch.v2.IModule;
import com.youku.arch.view.IService;

import java.util.Map;

/**
 * The video-banner (VB) ad of the home carousel. Attached to the carousel's module, it plays the
 * slot's ad over the gallery through the slot's controller, animates the gallery with the
 * presenter's animator, and, as the module's event handler, passes the module's events on to the
 * presenter. It tells the controller whether the carousel's own preview plays.
 */
public class VbAdDelegate implements EventHandler {

    /** The ad slot of the home page's featured channel. */
    public static final String SLOT_ID = "SELECTION_JINGXUAN";

    public final LunboListNPresenter presenter;
    public final LunboListContract$View view;
    public final IService service;
    public final LunboAnimator animator;

    public IModule module;
    public ViewGroup container;
    public AdViewController controller;
    public int state = VbAdController.STATE_NORMAL;

    /** What the slot's controller reports to and asks of the carousel. */
    public final AdPlayStateListener stateListener = new AdPlayStateListener() {
        @Override
        public void setState(int newState) {
            state = newState;
        }

        /** The carousel's own preview video plays. */
        @Override
        public boolean isPlaying() {
            return presenter.paused;
        }

        /** The controller is done with the ad. */
        @Override
        public void release() {
            state = VbAdController.STATE_NORMAL;
        }
    };

    public VbAdDelegate(LunboListNPresenter presenter, LunboListContract$View view, IService service, LunboAnimator animator) {
        this.presenter = presenter;
        this.view = view;
        this.service = service;
        this.animator = animator;
    }

    public String getSlotId() {
        return SLOT_ID;
    }

    /** Shows the slot's ad in container for module; attaching again to the same pair does nothing. */
    public void attachModule(ViewGroup container, IModule module) {
        if (container == null || module == null || (this.container == container && this.module == module && controller != null)) {
            return;
        }
        this.container = container;
        this.module = module;
        animator.bindView(container.getContext(), view, module);
        controller = AdSessionRegistry.instance.getController(SLOT_ID);
        controller.attach(container.getContext(), container, stateListener);
        VbAdManager.getInstance().add(this);
    }

    /** The ad plays: it has started and has neither finished, failed nor been paused. */
    public boolean isAdPlaying() {
        return controller != null && state == VbAdController.STATE_PLAYING;
    }

    @Override
    public boolean onMessage(String type, Map<String, Object> params) {
        return presenter.onMessage(type, params);
    }

    /** Takes the ad off the gallery; attachModule shows it again. */
    public void release() {
        state = VbAdController.STATE_NORMAL;
        if (controller != null) {
            controller.dispose();
            controller = null;
        }
        container = null;
        module = null;
    }
}
