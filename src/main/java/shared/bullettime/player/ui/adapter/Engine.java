package shared.bullettime.player.ui.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.youku.video.R;
import com.yk.sixdof.bullet.holder.CardViewHolder;
import com.yk.sixdof.data.VideoBean;

import java.util.ArrayList;
import java.util.List;

import shared.bullettime.player.NativeBridge;

/**
 * Pages of the landscape bullet-time feed: one card per video, and the clip of the selected card
 * plays in its container through the shared NativeBridge player.
 */
public class Engine extends PagerAdapter implements ViewPager.OnPageChangeListener {

    public final ViewPager viewPager;
    /** Filled in place by the feed view; never null. */
    public final List<VideoBean> videoList = new ArrayList<>();
    public String screenId;
    public int selectedPosition;
    public final SparseArray<CardViewHolder> holders = new SparseArray<>();

    public Engine(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.ykl_bullet_time_card_item, container, false);
        CardViewHolder holder = new CardViewHolder(view, container.getContext());
        bind(holder, videoList.get(position));
        holders.put(position, holder);
        container.addView(view);
        if (position == selectedPosition) {
            playAt(position);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        holders.remove(position);
        container.removeView((View) object);
    }

    public void bind(CardViewHolder holder, VideoBean video) {
        holder.titleView.setText(video.title);
        holder.timeView.setText(video.time);
        holder.chapterView.setText(video.chapter);
        holder.tagView.setText(video.tag);
        holder.tagView.setVisibility(TextUtils.isEmpty(video.tag) ? View.GONE : View.VISIBLE);
        holder.playContainerBg.setImageUrl(video.coverUrl);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectedPosition = position;
        playAt(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** Plays the clip of the page when it is a playable clip and its card exists. */
    public void playAt(int position) {
        if (position < 0 || position >= videoList.size()) {
            return;
        }
        VideoBean video = videoList.get(position);
        CardViewHolder holder = holders.get(position);
        if (holder == null || video.dataType != 0 || TextUtils.isEmpty(video.videoId)) {
            return;
        }
        NativeBridge.sharedFrameRef().play(holder.playContainer, video.videoId);
    }
}
