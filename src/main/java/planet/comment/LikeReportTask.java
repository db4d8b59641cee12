/*
 * Sends one like report per round. It runs on the counter's main-thread handler two seconds after
 * the round's first tap and sends the topic id and likeCount as one GET request. It then sets
 * likeCount to zero so that the next tap starts a new round.
 */
package planet.comment;

import com.alibaba.fastjson.JSON;
import com.youku.arch.data.Request;
import com.youku.community.postcard.utils.MtopUtil;

import java.util.HashMap;

import mtopsdk.mtop.domain.MethodEnum;
import app.log3.IdGenerator;
import com.youku.phone.cmsbase.dto.SystemInfo;

public class LikeReportTask implements Runnable {
  public final LikeCounter counter;

  public LikeReportTask(LikeCounter counter) {
    this.counter = counter;
  }

  @Override public void run() {
    int likeCount = counter.likeCount;
    StarChatUtils.logInfo(StarChatUtils.LIKE_TAG, "report likeCount=" + likeCount);
    HashMap<String, String> params = new HashMap<>(1);
    params.put("system_info", new SystemInfo().toString());
    params.put("topicId", counter.topicId);
    params.put("count", String.valueOf(likeCount));
    // 上报本轮累计的点赞数
    Request.Builder builder = new Request.Builder();
    builder.requestId = IdGenerator.nextId();
    builder.needSession = true;
    builder.needEcode = false;
    builder.strategy = 2L;
    builder.apiName = StarChatUtils.API_LIKE_REPORT;
    builder.version = "1.0";
    // The system info, topic id and tap count are sent as one JSON string.
    builder.data = JSON.toJSONString(params);
    // LikeReportCallback handles the reply and may raise counter.totalCount.
    MtopUtil.sendRequest(new Request(builder), false, MethodEnum.GET, new LikeReportCallback(counter));
    // Takes the same lock as LikeCounter.updateTotalCount.
    synchronized (counter) {
      // Zero makes the next tap schedule a new report.
      counter.likeCount = 0;
    }
  }
}
