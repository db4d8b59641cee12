/*
 * Sends a view tracking event. It builds an ordered map of arg1, an spm made of AB and spmCD
 * joined by a dot, and trackInfo as JSON when present, then passes it to DetailViewUtils.trackView
 * under all_tracker.
 */
package app.tracking;

import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

import detail.common.util.DetailViewUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Tracker {

  public static final TrackerCompanion companion = new TrackerCompanion(null);

  public static final class TrackerCompanion {

     public TrackerCompanion(DefaultConstructorMarker defaultConstructor) {

     }

     /**
      * The int is a bit mask of omitted arguments; the receiver is not used. A null arg1, AB or
      * spmCD throws from the checks, even when the view is null. A null view alone returns without
      * sending.
      */
     public static void track(TrackerCompanion receiver, View view, String arg1, String AB, String spmCD,
        String auto, String trackInfo, int i) {
      int autoMask = i & 16;
      // bit 0x20 of the mask means trackInfo was left out by the caller
      if ((i & 32) != 0) {
        trackInfo = null;
      }
      Intrinsics.checkNotNullParameter(arg1, "arg1");
      Intrinsics.checkNotNullParameter(AB, "AB");
      Intrinsics.checkNotNullParameter(spmCD, "spmCD");
      if (view == null) {
        return;
      }
      Map map = (Map) new LinkedHashMap();
      map.put("arg1", arg1);
      StringBuilder sb = new StringBuilder();
      sb.append(AB);
      // AB "a.b" with spmCD "c.d" gives the spm "a.b.c.d".
      sb.append('.');
      sb.append(spmCD);
      map.put("spm", sb.toString());
      if (trackInfo != null) {
        // A String serialises as a JSON string literal, so the value stored keeps surrounding
        // double quotes and escapes.
        String jsonString = JSON.toJSONString(trackInfo);
        Intrinsics.checkNotNullExpressionValue(jsonString, "JSON.toJSONString(trackInfo)");
        map.put("track_info", jsonString);
      }
      DetailViewUtils.trackView(view, map, "all_tracker");
    }
  }
}
