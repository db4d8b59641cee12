/*
 * Tracks whether a fragment is really shown to the user by combining its lifecycle events (start,
 * resume, pause, stop) with the user-visible hint, and fires onVisible or onInVisible on the
 * registered callbacks. The dispatchedVisible and dispatchedInvisible pair stops the same
 * direction from firing twice in a row. After each dispatch, the helper walks its fragment's child
 * fragments that implement VisibilityCallback and dispatches to their helpers. Upward,
 * dispatchVisible2 fires only if the parent fragment's helper counts as visible. setCallback must
 * run before lifecycle events, since it supplies the fragment used for the parent and child
 * lookups.
 */
package app.vip.center;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import app.common.helpers.MiscUtils;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleObserver;

import java.util.ArrayList;
import java.util.List;

public class FragmentVisibilityHelper implements LifecycleObserver {

    /**
     * Callbacks are notified in the order they were added; null entries are skipped.
     */
    public List<VisibilityCallback> callbacks;
    /**
     * Set by setCallback; while null, dispatchVisible2 never fires and dispatchInvisible2 skips
     * the child walk.
     */
    public Fragment fragment;

    /**
     * True from ON_START until ON_STOP; setUserVisibleHint2 only dispatches while this is set.
     */
    public boolean started = false;
    public boolean userVisibleHint;
    public boolean initialized;

    /**
     * Both start false, so the first dispatch in either direction fires; each dispatch then sets
     * one flag and clears the other.
     */
    public volatile boolean dispatchedVisible = false;
    public volatile boolean dispatchedInvisible = false;

    public FragmentVisibilityHelper() {
        callbacks = new ArrayList<>();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onStop() {
        String.format("%s %s", this.fragment, "onStop() called");
        // Only a hint-visible fragment is hidden on stop; started is cleared afterwards so hint
        // changes made before the next start do not dispatch.
        if (userVisibleHint) {
            dispatchInvisible2();
        }
        started = false;
    }

    public final void dispatchInvisible2() {
        if (dispatchedInvisible) {
            return;
        }
        dispatchedInvisible = true;
        dispatchedVisible = false;
        String.format("%s %s", this.fragment, "dispatchInvisible() called onInVisible");
        for (VisibilityCallback callback: callbacks) {
            if (callback != null) {
                callback.onInVisible();
            }
        }
        if (fragment != null) {
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            if (childFragmentManager.getFragments() != null) {
            for (Fragment fragment : childFragmentManager.getFragments()) {
                if (fragment instanceof VisibilityCallback) {
                    FragmentVisibilityHelper helper = ((VisibilityCallback) fragment).getHelper();
                    // A child is hidden along with its parent when its hint says visible or it is
                    // not yet initialized.
                    if (helper != null && (helper.userVisibleHint || !helper.initialized)) {
                        helper.dispatchInvisible2();
                    }
                }
            }
          }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        String.format("%s %s", fragment, "onPause() called：");
        // While not initialized, a pause hides the fragment even if its hint is false; once
        // initialized, only a hint-visible fragment is hidden here.
        if (userVisibleHint || !initialized) {
            dispatchInvisible2();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        String.format("%s %s", fragment, "onResume() called：");
        if (userVisibleHint || !initialized) {
            dispatchVisible2();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        String.format("%s %s", fragment, "onStart() called");
        started = true;
        if (userVisibleHint) {
            dispatchVisible2();
        }
    }

    public final void dispatchVisible2() {
        // Without a fragment nothing is dispatched; a parent with a helper must be visible itself.
        boolean isParentVisible = fragment != null;
        if (fragment != null) {
            Fragment parentFragment = fragment.getParentFragment();
            // A parent that is not a VisibilityCallback leaves isParentVisible true, so only
            // helper-tracked parents can block the dispatch.
            if (parentFragment != null && parentFragment instanceof VisibilityCallback) {
                if (((VisibilityCallback) parentFragment).getHelper() == null) {
                    isParentVisible = false;
                } else {
                    FragmentVisibilityHelper helper = ((VisibilityCallback) parentFragment).getHelper();
                    // The parent counts as visible if it last dispatched visible, or if it is
                    // started and last dispatched invisible.
                    isParentVisible = helper.dispatchedVisible || (helper.started && helper.dispatchedInvisible);
                }
            }
        }

        // An early return here also skips the child walk, so children under a hidden parent stay
        // hidden.
        if (!isParentVisible || dispatchedVisible) {
            return;
        }
        dispatchedVisible = true;
        dispatchedInvisible = false;
        String.format("%s %s", fragment, "dispatchVisible() called onAttach");
        for (VisibilityCallback callback: callbacks) {
            if (callback != null) {
                callback.onVisible();
            }
        }
        if (fragment != null) {
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            if (childFragmentManager.getFragments() != null) {
                for (Fragment fragment : childFragmentManager.getFragments()) {
                    if (fragment instanceof VisibilityCallback) {
                        FragmentVisibilityHelper helper = ((VisibilityCallback) fragment).getHelper();
                        if (helper != null && (helper.userVisibleHint || !helper.initialized)) {
                            helper.dispatchVisible2();
                        }
                    }
                }
            }
        }
    }

    public void setCallback(VisibilityCallback callback) {
        // The callback must itself be a Fragment or the cast throws; each call replaces the
        // fragment but keeps adding callbacks, so all of them share the last fragment.
        this.fragment = (Fragment) callback;
        callbacks.add(callback);
    }

    public void setUserVisibleHint2(boolean isVisibleToUser) {
        String.format("%s %s", fragment, MiscUtils.concat("setUserVisibleHint() called with: isVisibleToUser = [", isVisibleToUser, "]："));
        this.userVisibleHint = isVisibleToUser;
        // Before start, or after stop, the hint is only stored; onStart dispatches it later.
        if (started) {
            if (isVisibleToUser) {
                dispatchVisible2();
            } else {
                dispatchInvisible2();
            }
        }
    }

    public interface VisibilityCallback {

        FragmentVisibilityHelper getHelper();

        void onInVisible();

        void onVisible();
    }
}
