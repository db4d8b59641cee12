/*
 * Crash info callback that returns one line: the thread ranking, then the pcdn value, then a
 * newline, e.g. "threads ranking : { a=5}pcdn: ..." with no separator between them.
 */
package app.crash.filter;

import java.util.concurrent.Callable;

import app.common.helpers.MiscUtils;
import app.rennodor.PcdnApi;

public class ThreadRankingCallable implements Callable {
  public ThreadRankingCallable(CrashInfoUtil crashInfoUtil) {
  }

  @Override
  public Object call() throws Exception {
    String data = MiscUtils.newBuilder("threads ranking : ")
        .append(CrashInfoUtil.threadRankingSummary())
        .append("pcdn: ")
        .append(PcdnApi.getPcdnValue("vod", "crashdump", "")).
            append("\n").toString();
    return data;
  }
}
