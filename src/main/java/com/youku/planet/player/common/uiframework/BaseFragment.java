package com.youku.planet.player.common.uiframework;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the comment (planet) pages: an AndroidX fragment that its subclasses fill through the
 * usual lifecycle callbacks.
 */
public class BaseFragment extends Fragment {

    /** The parts (presenters, adapters) attached to this page's view, in attach order. */
    public final List<Object> components = new ArrayList<>();

    /**
     * Called once the view is created: subclasses attach their presenters and adapters here with
     * attachComponent, so these follow the view's lifecycle.
     */
    public void attachComponents() {
        components.clear();
    }

    /**
     * Attaches a part to this page's view. A part that is a LifecycleObserver observes the view's
     * lifecycle (created now, destroyed with the view);
     * attached again to a new view, it observes that one.
     */
    public void attachComponent(Object component) {
        if (component == null) {
            return;
        }
        if (!components.contains(component)) {
            components.add(component);
        }
        if (component instanceof LifecycleObserver && getView() != null) {
            getViewLifecycleOwner().getLifecycle().addObserver((LifecycleObserver) component);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        attachComponents();
    }
}
