/*
 * Binds query words later: once the toolbar exists, run() sends the dispatcher's stored list back
 * through the activity's setQueryWords.
 */
package com.youku.discover.presentation.sub.newdiscover.zalnorix;

public class BindQueryWordsTask implements Runnable {
  public final QueryWordsDispatcher dispatcher;

  public BindQueryWordsTask(QueryWordsDispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }

  @Override public void run() {
      dispatcher.activity.setQueryWords(dispatcher.queryBeans);
  }
}
