/*
 * Tracks whether a view counts as shown and notifies registered listeners on each change. Running
 * the dispatchShow runnable marks it shown, and dispatchHidden marks it hidden. Each call acts
 * only on a real change of the flag, and listeners hear about it only while the view is attached
 * to a window. Listeners are unique, kept in registration order, and iterated under the list's own
 * lock.
 */
package player.screenshot;

import android.view.View;

import game.adapter.GameLog;

import java.util.LinkedList;

public class VisibilityObserver {
  public final View view;
  public boolean shown;
  public final Runnable dispatchShow;

  public VisibilityObserver(View view) {
    this.view = view;
    dispatchShow = new Runnable() {
      @Override
      public void run() {
        // A repeated show does nothing. The flag changes even when the view is detached, in which
        // case no listener hears about that show.
        if (!shown) {
          shown = true;
          if (view.isAttachedToWindow())
            synchronized (listeners) {
              for (VisibilityListener register : listeners) {
                register.onShow();
              }
            }
        }
      }
    };
  }

  public final LinkedList<VisibilityListener> listeners = new LinkedList<VisibilityListener>();
  /**
   * Returns false and adds nothing when an equal listener is already registered; otherwise it
   * appends, so notification follows registration order.
   */
  public boolean addVisibilityListener(VisibilityListener l) {
    if (GameLog.enabled) {
      GameLog.trace("VisibilityObserver",
          "addOnVisibilityChangedListener() - listener:"
              + l);
    }
    synchronized(this.listeners) {
      if (this.listeners.contains(l)) {
        return false;
      } else {
        this.listeners.addLast(l);
        return true;
      }
    }
  }

  public final void dispatchHidden() {
    // Mirrors dispatchShow: a hide is ignored unless the view is currently shown, and listeners
    // are told only when the view is attached.
    if (!shown) return;
    shown = false;
    if (this.view.isAttachedToWindow())
      synchronized (listeners) {
        for (final VisibilityListener register : listeners) {
          register.onHide();
        }
      }
  }
  public interface VisibilityListener {
    public void onShow();
    public void onHide();
  }

}
