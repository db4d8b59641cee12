/*
 * Converts a JSON object into a MovieCalendarItem. When the item's action carries a report
 * extension, it also builds a tracking-parameter map from that extension and passes it to
 * ServiceFacade.addUtparam. The item is returned whether or not the map was sent.
 */
package com.alibaba.vase.customitems;

import android.text.TextUtils;

import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.util.DataUtils;
import com.youku.arch.v2.core.parser.IParser;

import java.util.HashMap;
import java.util.List;

public class MovieCalendarItemParser implements IParser<JSONObject, MovieCalendarItem> {
  public MovieCalendarItem parseElement(JSONObject source) {
    MovieCalendarItem movieCalendarItem = source.toJavaObject(MovieCalendarItem.class);
    if (!(movieCalendarItem.action == null || movieCalendarItem.action.reportExtend == null)) {
      ReportExtend reportExtend = movieCalendarItem.action.reportExtend;
      HashMap utParams = new HashMap();
      utParams.put("spmAB", reportExtend.spmAB);
      utParams.put("nobelKey1", reportExtend.arg1);
      // scmC takes priority over scm. When neither is set, nobelKey2 is left out of the map, while
      // spmAB and nobelKey1 are still put in, even if they are null.
      if (!TextUtils.isEmpty(reportExtend.scmC)) {
        utParams.put("nobelKey2", reportExtend.scmC);
      } else if (!TextUtils.isEmpty(reportExtend.scm)) {
        // Fall back to the third segment of the dotted scm value.
        List scmSegments = DataUtils.split(reportExtend.scm, ".");
        // The scm value must split into at least three segments before anything is added. A
        // two-segment value adds no nobelKey2.
        if (scmSegments.size() > 2) {
          utParams.put("nobelKey2", scmSegments.get(2));
        }
      }
      ServiceFacade.addUtparam(utParams);
    }
    return movieCalendarItem;
  }
}
