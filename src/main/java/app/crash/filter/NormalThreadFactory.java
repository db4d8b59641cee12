/*
 * Creates the threads for the normal task pool, naming them OST-NORMAL-1, OST-NORMAL-2 and so on,
 * each at maximum priority.
 */
package app.crash.filter;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.common.helpers.MiscUtils;

public class NormalThreadFactory implements ThreadFactory {

  /**
   * getAndIncrement gives every new thread a distinct number, even when called concurrently.
   */
  public final AtomicInteger threadCounter;

  public NormalThreadFactory(SchedulerInitializer initializer) {
    this.threadCounter = new AtomicInteger(1);
  }

  @Override
  public Thread newThread(Runnable task) {
    Thread thread = new Thread(task);
    thread.setName(MiscUtils.newBuilder("OST-NORMAL-").append(threadCounter.getAndIncrement()).toString());
    thread.setPriority(Thread.MAX_PRIORITY);
    return thread;
  }
}
