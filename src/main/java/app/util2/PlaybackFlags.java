/*
 * Maps a point from a descendant view's coordinates into an ancestor ViewGroup's coordinates by
 * walking up the parent chain. It also reads the system status bar height, with a 24dp fallback,
 * and declares a callback interface that takes a view and a result.
 */
package app.util2;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.core.context.holder.AppContextHolder;

public class PlaybackFlags {
  public static Point convertPointToAncestor(Point point, View from, ViewGroup to) {
    Preconditions.checkArgument(point != null);
    Preconditions.checkArgument(from != null);
    Preconditions.checkArgument(to != null);

    int offsetX = 0;
    int offsetY = 0;
    View child = from;
    // Each step adds the view's negated scroll, then its left/top and translation, then moves to
    // the parent; the target itself contributes only its scroll. Example: from at left 10, top 20
    // inside a `to` scrolled down by 5 turns (1,1) into (11,16).
    while (true) {
      int scrollX = child.getScrollX();
      int scrollY = child.getScrollY();
      offsetX += -scrollX;
      offsetY += -scrollY;
      if (child == to) {
        Point converted = new Point(point);
        converted.offset(offsetX, offsetY);
        return converted;
      }
      int l = child.getLeft();
      int t = child.getTop();
      offsetX += l;
      offsetY += t;
      // Translation is a float; the compound assignment truncates it toward zero into the int
      // offset.
      offsetX += child.getTranslationX();
      offsetY += child.getTranslationY();

      ViewParent parent = child.getParent();
      // Running out of ViewGroup parents means `to` is not an ancestor, so the state check fails
      // after both views are logged.
      if (parent instanceof ViewGroup) {
        child = (ViewGroup) parent;
      } else {
        Logger2.warn("", "from view: " + from + ", target view: " + to);
        Preconditions.checkState("the target view is not the ancestor of the from view", false);
        child = null;
      }
    }
  }

  public static int getStatusBarHeight() {
    int height;
    //获取status_bar_height资源的ID
    int resourceId = AppContextHolder.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    // getIdentifier returns 0 when the resource is missing, which selects the 24dp fallback.
    if (resourceId > 0) {
      //根据资源ID获取响应的尺寸值
      height = AppContextHolder.context.getResources().getDimensionPixelSize(resourceId);
    }else{
      height = AppContextHolder.dpToPx(AppContextHolder.context, 24.0F);
    }
    return height;
  }

  public interface ViewCallback {
    void onResult(View view, Object originalResult);
  }
}
