/*
 * Creates the threads for the RPC task pool, naming them OST-RPC-1, OST-RPC-2 and so on, each at
 * maximum thread priority.
 */
package app.crash.filter;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.common.helpers.MiscUtils;

public class RpcThreadFactory implements ThreadFactory {

  /**
   * getAndIncrement gives every new thread a distinct number, even when called concurrently.
   */
  public final AtomicInteger threadCounter;

  public RpcThreadFactory(SchedulerInitializer initializer) {
    this.threadCounter = new AtomicInteger(1);
  }

  @Override
  public Thread newThread(Runnable task) {
    Thread thread = new Thread(task);
    thread.setName(MiscUtils.newBuilder("OST-RPC-").append(threadCounter.getAndIncrement()).toString());
    thread.setPriority(Thread.MAX_PRIORITY);
    return thread;
  }
}
