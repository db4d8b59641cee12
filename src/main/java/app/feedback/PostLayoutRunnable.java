/*
 * Packages a view, a secondary view, an item and two callbacks so a later run can pass them to
 * AdStatsReporter.adjustFeedbackLayout.
 */
package app.feedback;

import android.view.View;

import app.vase.stats.report.item.click.AdStatsReporter;

import app.core.arch.item.ComponentItem;

import app.core.debug.api.config.DebugConfig;

public final class PostLayoutRunnable implements Runnable {
    
    public final View view; public final View secondaryView; public final ComponentItem item; public final SelectionCallback callback; public final FavoriteCallback tracker;
     
    @Override
  public void run() {
    // Any Throwable from the adjustment is swallowed so the posting caller is not interrupted. The
    // stack trace is printed only in debug builds.
    try {
      AdStatsReporter.adjustFeedbackLayout(view,secondaryView, item, callback, tracker);
    } catch (Throwable e) {
      if (DebugConfig.isDebug()) {
        e.printStackTrace();
      }
    }
  }

  public PostLayoutRunnable(View view,View secondaryView, ComponentItem item, SelectionCallback callback, FavoriteCallback tracker) {
    this.view = view;
    this.secondaryView = secondaryView;
    this.item = item;
    this.callback = callback;
    this.tracker = tracker;
  }
}
