/*
 * Grid cell for the playlist. It shows the item's title, or a looping animation for the video now
 * playing, and a corner mark whose view is inflated from a stub on first use. It also looks up the
 * offline download state on a background task and applies it to the local icon. The boundEntity
 * field, written by bind and read when the result arrives, makes sure a result is applied only
 * while the holder still shows the same entity.
 */
package com.youku.ykletuslook.chat.playlist;

import android.animation.ValueAnimator;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import app.detail.anim.MarkRenderer;
import detail.common.util.DetailViewUtils;
import detail.util.DetailTaskExecutor;
import detail.util.DetailUtil;
import app.cyvano.playlist.RefreshRunnable;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.pagecanvas.player.AnthologyDataBean;
import com.youku.pagecanvas.player.PlaylistEntity;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

/**
 *  Description :  轮播图列表网格类型
 */
public class PlayListGridHolder extends BasePlayListHolder {


  public TextView numView;
  public LottieAnimationView playingAnimation;
  /**
   * Null until the first call that makes the mark visible inflates the stub.
   */
  public TextView markTextView;
  public TextView localIconView;
  /**
   * The entity of the latest bind. Written and read on the main thread.
   */
  private PlaylistEntity boundEntity;

  public PlayListGridHolder(View itemView) {
    super(itemView);
    numView = (TextView) itemView.findViewById(R.id.num);
    ImageView imageView = (ImageView) itemView.findViewById(R.id.series_item_trailer_img);
    localIconView = (TextView) itemView.findViewById(R.id.local_icon_view);
    playingAnimation = (LottieAnimationView) itemView.findViewById(R.id.playing_animal);
  }

  @Override
  public void bind(PlaylistEntity entity, String currentYouKuVid) {
    // Recorded before the background task starts so the task can compare against it. A later bind
    // on this recycled holder replaces the field, and the earlier task's result is then ignored.
    boundEntity = entity;
    numView.setText(entity.getTitle());
    // Matched by video id. A null current id means no item is marked as playing.
    if (currentYouKuVid != null && currentYouKuVid.equals(entity.getVideoId())) {
      //当前选中item
      numView.setSelected(true);
      DetailViewUtils.setBackgroundResByToken(numView, "ykn_secondaryBackground", R.drawable.anthology_item_bg,
          R.drawable.anthology_item_bg);
      playingAnimation.setVisibility(View.VISIBLE);
      // The title set above is cleared only while the animation shows. Every bind sets the title
      // again first, so a recycled holder gets its text back.
      numView.setText("");
      playingAnimation.setRepeatCount(ValueAnimator.INFINITE);
      playingAnimation.playAnimation();
    } else {
      numView.setSelected(false);
      DetailViewUtils.setBackgroundResByToken(numView, "ykn_secondaryBackground", R.drawable.anthology_item_bg,
          R.drawable.anthology_item_bg);
      playingAnimation.setVisibility(View.GONE);
    }
    AnthologyDataBean.Mark2 numMark = entity.getNumMark();
    // The mark is shown only when its data.text is non-empty. Every other case
    // sets it to GONE, which clears a mark left on a recycled holder.
    if (numMark != null) {
      AnthologyDataBean.Mark2.MarkData markData = numMark.data;
      if (markData != null) {
        if (TextUtils.isEmpty(markData.text)) {
          setMarkVisibility(View.GONE);
        } else {
          // Visibility is set first because that call inflates the stub and assigns markTextView,
          // which render then needs.
          setMarkVisibility(View.VISIBLE);
          MarkRenderer.render(numMark, markTextView);
        }
      } else {
        setMarkVisibility(View.GONE);
      }
    } else {
      setMarkVisibility(View.GONE);
    }

    //异步获取离线缓存状态
    if (localIconView != null) {
      // Submitted as a CPU task with immediate priority so the download lookup does not block
      // bind. The entity captured here is the one checked against boundEntity later.
      DetailTaskExecutor.submitTask("halfscreen_async_get_download_info", TaskType.CPU, Priority.IMMEDIATE,
          new Runnable() {
            @Override
            public void run() {
              String vid = entity.getVideoId();
              System.currentTimeMillis();
              // A null or empty video id skips the lookup, so the item counts as not downloaded. A
              // found info counts only when its state equals 1 and it passes the language checks.
              DownloadInfo info = ! TextUtils.isEmpty(vid) ?
                  DownloadManager.getInstance().getDownloadInfo(vid) : null;
              // 是否已经缓存
              boolean isDownloaded =
                  info != null && info.state == 1
                      && (DetailUtil.isDefaultValue(null)
                      || DetailUtil.isSameLanguage(info.language, null));
              // Compares the main looper's thread with the current one. If the task ran on the
              // main thread, the result is applied at once.
              boolean isUIThread = Looper.getMainLooper().getThread() == Thread.currentThread();
              if (isUIThread) {
                if (boundEntity == entity) {
                  setLocalIconVisible(isDownloaded);
                }
              } else {
                // Otherwise the result is wrapped in a RefreshRunnable and posted to
                // localIconView, so it runs on the main thread, where boundEntity is written.
                final Runnable refresh = new RefreshRunnable(PlayListGridHolder.this, isDownloaded);
                localIconView.post(new Runnable() {
                  @Override
                  public void run() {
                    // Checked when the posted runnable runs, not when it is posted, because a
                    // rebind can happen in between.
                    if (boundEntity == entity) {
                      refresh.run();
                    }
                  }
                });
              }
            }
          });
    }
  }

  /**
   * With the view present, the visibility is applied directly. Without it, GONE needs no work, and
   * any other value inflates the stub and caches the mark view.
   */
  public final void setMarkVisibility(int visibility) {
    if (markTextView != null) {
      markTextView.setVisibility(visibility);
    } else {
      if (visibility == View.GONE) {//初始显示为gone，不处理
        return;
      }
      ViewStub markViewStub = (ViewStub) itemView.findViewById(R.id.mark_view_stub_id);
      // A ViewStub can be inflated only once. Caching markTextView keeps later calls on the first
      // branch.
      markViewStub.inflate();
      markTextView = (TextView) itemView.findViewById(R.id.text_mark_id);
    }
  }

  /**
   * Expects localIconView to be non-null. bind starts the task that leads here only when it is.
   * Showing the icon also applies the tertiary info color.
   */
  public void setLocalIconVisible(boolean visible) {
    if (visible) {
      localIconView.setVisibility(View.VISIBLE);
      DetailViewUtils.setTertiaryInfoColor(localIconView);
    } else {
      localIconView.setVisibility(View.GONE);
    }
  }

}
