/*
 * Paging state shared by RecommendListPlugin and LoadMoreCallback: current video id, component,
 * request builder, next-page session and an atomic loading flag. hasMore is false until a
 * component is set.
 */
package app.player.recommend.list;

import app.core.arch.RequestBuilder;
import app.core.arch.model.ModuleComponent;

import java.util.concurrent.atomic.AtomicBoolean;

public class RecommendListState {
  public String videoId;
  public ModuleComponent component;
  public RequestBuilder request;
  public String session;
  public AtomicBoolean loading = new AtomicBoolean(false);
  public RecommendListPlugin plugin;

  public RecommendListState(RecommendListPlugin plugin) {
    this.plugin = plugin;
  }

  public boolean hasMore() {
    return component != null && component.hasNext();
  }
}
