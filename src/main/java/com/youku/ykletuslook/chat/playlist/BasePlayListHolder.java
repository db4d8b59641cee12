/*
 * Base RecyclerView view holder for playlist items. Its bind does nothing, and each subclass
 * overrides it to fill the item from a PlaylistEntity and the id of the video currently playing.
 */
package com.youku.ykletuslook.chat.playlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.pagecanvas.player.PlaylistEntity;

public class BasePlayListHolder extends RecyclerView.ViewHolder {

  public BasePlayListHolder(View itemView) {
    super(itemView);
  }

  /**
   * 子类holder实现此方法来实现对应的绑定
   *
   * @param entity          列表item的实体类
   * @param currentYouKuVid 当前正在播放的优酷视频id
   */
  public void bind(PlaylistEntity entity, String currentYouKuVid) {
  }
}
