/*
 * RecyclerView holder for one vertical list item. The constructor finds the title, tag, play
 * container, cover image, transparent background, play icon and play-time views by id and keeps
 * them in public fields for an adapter to fill. It then clips the play container, cover and
 * transparent background to rounded outlines with a 4dp radius, converted to pixels with the
 * item's context, so video and cover share the same corners.
 */
package com.yk.sixdof.bullet.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vip.action.VipActionHelper;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class BulletVerticalHolder extends RecyclerView.ViewHolder  {

    // 根容器视图
    public View rootView;

    // 视频标题文本
    public TextView titleView;
    // 标签文本
    public TextView tagView;
    // 播放容器布局
    public RelativeLayout playContainer;
    // 播放容器背景图像
    public TUrlImageView playContainerBg;
    // 透明背景布局
    public FrameLayout transparentBg;
    // 播放图标
    public ImageView playIcon;
    // 播放时间文本
    public TextView playTimeView;

    // 构造函数，初始化视图组件
    public BulletVerticalHolder(View itemView) {
        super(itemView);
        // The root view is the item view itself, exposed for callers that need the whole item.
        this.rootView = itemView;
        // 绑定视频标题文本
        titleView = itemView.findViewById(R.id.tv_title);
        // 绑定时间文本
        TextView timeView = itemView.findViewById(R.id.tv_title_time);
        // 绑定标签文本
        tagView = itemView.findViewById(R.id.tv_bullet_tag);
        // The time and chapter views are kept only in locals, so nothing outside this constructor
        // can reach them through the holder.
        TextView chapterView = itemView.findViewById(R.id.tv_title_chapter);
        // 绑定播放容器布局
        playContainer = itemView.findViewById(R.id.play_container);
        // 绑定播放容器背景图像
        playContainerBg = itemView.findViewById(R.id.play_container_bg);
        // 绑定透明背景布局
        transparentBg = itemView.findViewById(R.id.transparentBg);
        // 绑定播放图标
        playIcon = itemView.findViewById(R.id.iv_play_icon);
        // 绑定播放时间文本
        playTimeView = itemView.findViewById(R.id.tv_play_time);

        //圆角半径
        int radius = VipActionHelper.dpToPx(itemView.getContext(), 4.0f);

        //播放器
        VipActionHelper.setRoundedOutline(playContainer, radius);

        //封面
        VipActionHelper.setRoundedOutline(playContainerBg, radius);

        //切割出来的透明背景
        VipActionHelper.setRoundedOutline(transparentBg, radius);

    }



}
