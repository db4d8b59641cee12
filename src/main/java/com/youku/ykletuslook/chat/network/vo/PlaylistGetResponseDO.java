/*
 * Response body for the playlist query. It extends BaseResponseDO and adds a results list of
 * PlaylistEntity, which is null until set.
 */
package com.youku.ykletuslook.chat.network.vo;

import com.youku.pagecanvas.player.PlaylistEntity;
import com.youku.ykletuslook.chat.network.base.BaseResponseDO;

import java.util.List;

/**
 * 获取轮播图列表返回bean
 */

public class PlaylistGetResponseDO extends BaseResponseDO {

  private List<PlaylistEntity> results ;

  public List<PlaylistEntity> getResults() {
    return results;
  }

  public void setResults(List<PlaylistEntity> results) {
    this.results = results;
  }
}
