/*
 * Applies the server's reply to a like report. On success it converts the data object into a
 * LikeReportDto. If the DTO's topicId matches the counter's, it raises the counter's total to the
 * reported count. Failed, empty and filtered responses leave the counter unchanged.
 */
package planet.comment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;
import com.youku.starchat.dto.LikeReportDto;

import app.common.helpers.MiscUtils;
import app.home.arch.request.ResponseCallback;
import app.core.debug.api.config.DebugConfig;
import app.format.PlanetUtils;

public class LikeReportCallback implements ResponseCallback {
  public final LikeCounter counter;

  public LikeReportCallback(LikeCounter counter) {
    this.counter = counter;
  }

  @Override public void onResponse(IResponse response) {
    if (DebugConfig.isDebug()) {
      MiscUtils.logBuilder("onResponse: response = ").append(response.getJsonObject()).toString();
    }
    if (response != null && response.isSuccess()) {
      JSONObject data = PlanetUtils.getDataObject(response);
      if (data != null) {
        LikeReportDto dto = JSON.toJavaObject(data, LikeReportDto.class);
        // A reply is ignored if the counter has no topic id or the reply names another topic, so a
        // reply for another topic cannot set this counter's total.
        if (!TextUtils.isEmpty(counter.topicId) && counter.topicId.equals(dto.topicId)) {
          counter.updateTotalCount(dto.count);
        }
      }
    }
  }

  @Override public void onFilter(IResponse response) {
  }
}
