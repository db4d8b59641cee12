/*
 * Supplies the star-movie list to PlaybackFlags: its size, a StarMovieViewHolder for each row, and
 * for each position an ItemClickTag that ties the video to its component.
 */
package app.detail.halfscreen.starmovie;

import android.view.View;

import app.core.action.bean.tag.ItemClickTag;
import app.core.arch.item.ComponentItem;
import app.core.detail.ui.scene.half.card.base.PlaybackFlags;

import com.youku.detail.dto.starmovie.StarVideoItemValue;
import com.youku.newdetail.ui.scenes.halfscreen.halfcard.common.LandShowViewHolder;
import com.youku.newdetail.ui.scenes.halfscreen.halfcard.moviestar.StarMovieViewHolder;

import java.util.List;

/**
 * 明星影迷Adapter
 */
public class StarMovieAdapter extends PlaybackFlags.CardAdapter {
    public List<StarVideoItemValue> videos;
    public ComponentItem card;

    /**
     * 创建影迷卡片项ViewHolder
     * @param view 卡片项视图view
     * @return 影迷卡片项ViewHolder
     */
    @Override
    public LandShowViewHolder createViewHolder(View view) {
        return new StarMovieViewHolder(view);
    }

    /**
     * 获取影迷卡片视频Item信息
     * @param i 视频position
     * @return 视频Item点击数据
     */
    @Override
    public Object getItem(int i) {
        // A new tag is built on every call; item, video and itemValue all point to the same
        // StarVideoItemValue, and component is the ComponentItem set by the card.
        ItemClickTag tag = new ItemClickTag();
        tag.item = videos.get(i);
        tag.video = tag.itemValue = videos.get(i);
        tag.component = card;
        return tag;
    }

    /**
     * 获取视频Item个数
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return videos != null ? videos.size() : 0;
    }
}
