/*
 * RecyclerView adapter that shows up to maxDisplayCount image cells from the externally assigned
 * picList, yielding no items while that list is null. Each bind sets the cell background, attaches
 * click-tracking data built from the card's UT params, and sizes the cell, either as a square of
 * itemSize or, for a lone non-GIF image, from its aspect ratio. Placeholder entries get a square
 * size but no click tags. Tapping a real image opens an image preview route listing every
 * non-placeholder URL with the tapped position, and then reports an event to eventListener.
 */
package com.youku.personchannel.card.comment;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.core.display.util.CornerUtils;
import app.login.flags.router.action.builder.MaterialResult;
import app.core.flags.card.event.listener.ContentItemView;
import app.format.PlanetUtils;
import app.login.personal.util.TrackInfoHolder;
import app.login.track.bind.FeatureSwitch;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.personchannel.card.comment.data.PCImageCardContentVO;
import com.youku.planet.postcard.adapter.RoundedBitmapImageView;
import com.youku.planet.postcard.vo.subvo.PicResVO;
import com.youku.planet.uikitlite.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class PCCardImagesAdapterForNewCard extends RecyclerView.Adapter implements View.OnClickListener {

    public List<PicResVO> picList;
    /**
     * Caps the visible cells; getItemCount never returns more than this.
     */
    public int maxDisplayCount = 9;
    public Context context;
    public PCImageCardContentVO cardContent;
    public int itemSize;
    public ContentItemView eventListener;

    public PCCardImagesAdapterForNewCard(Context context, PCImageCardContentVO content) {
        this.context = context;
        cardContent = content;

        if (cardContent.mCardFromScene == 1
                || cardContent.mCardFromScene == 2) {
            // Subtracts two 12dp and two 18dp margins plus three 6dp gaps. At 1080 px wide with 3
            // px per dp: (1080 - 72 - 108 - 54) / 3 = 282.
            itemSize = (CornerUtils.getScreenWidth() - CornerUtils.dp2px(12) * 2
                    - CornerUtils.dp2px(18) * 2 - CornerUtils.dp2px(6) * 3) / 3;
        } else {
            // Other scenes subtract only 30dp: at 1080 px and 3 px per dp, (1080 - 90) / 3 = 330.
            itemSize = (CornerUtils.getScreenWidth() - CornerUtils.dp2px(30))/ 3;
        }
    }

    @Override
    public int getItemCount() {
        // Twelve pictures give 9 cells, four give 4, and a null list gives 0.
        return picList != null ? (picList.size() > maxDisplayCount ? maxDisplayCount : picList.size()) : 0;
    }


    /**
     * Entries marked mIsPlaceHolder get a transparent background and cleared tags in
     * onBindViewHolder, and are skipped when building the preview URL list.
     */
    public final PicResVO createPlaceholder() {
        PicResVO placeholder = new PicResVO();
        placeholder.mIsPlaceHolder = true;
        return placeholder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        // picList is non-null here because getItemCount returned a positive count. A null entry
        // returns before anything is bound.
        PicResVO draftPicVO = picList.get(position);
        if (draftPicVO == null) {
            return;
        }

        //如果存在占位图，背景调整为透明
        vh.itemView.setBackgroundResource(draftPicVO.mIsPlaceHolder ? R.drawable.comment_image_bg_cell_circle_round_transparent
                : ThemeManager.getInstance().getDrawable("ic_comment_image_bg_cell_round_id"));
        // Every cell gets the listener, but onClick ignores placeholders because their position
        // tag is cleared below.
        vh.itemView.setOnClickListener(this);

        // tracking data for the image click
        JSONObject trackData = new JSONObject();
        try {
            trackData.put("pageName", cardContent.mUtPageName);
            trackData.put("arg1", cardContent.mArg1);
            // The last spm segment is replaced: "a.b.c.d" becomes "a.b.c.imageclk". With no dot,
            // lastIndexOf is -1, so the result is just "imageclk".
            String spm = cardContent.mUtParams.get("spm");
            if (spm != null) {
                trackData.put("spm", spm.substring(0, spm.lastIndexOf(".") + 1) + "imageclk");
            }
            JSONObject cardTrackInfo = JSON.parseObject(cardContent.mUtParams.get("track_info"));
            // The JSON round trip makes a fresh object, so the putAll below does not change
            // TrackInfoHolder.commonTrackInfo. Card keys override common keys on collision.
            JSONObject trackInfo = JSON.parseObject(JSON.toJSONString(TrackInfoHolder.commonTrackInfo));
            if (trackInfo == null) {
                trackInfo = new JSONObject();
            }
            if (cardTrackInfo != null) {
                trackInfo.putAll(cardTrackInfo);
            }
            trackData.put("track_info", trackInfo.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if the try block failed partway, binding whatever trackData holds by then.
        FeatureSwitch.bindTracker(vh.itemView, trackData, "person_all_tracker");


        //如果存在占位图，设置占位区域的size大小
        if (draftPicVO.mIsPlaceHolder) {
            // Tags are cleared because holders are recycled and may still carry a real image's
            // position from an earlier bind.
            vh.itemView.setTag(R.id.tag_view_holder, null);
            vh.itemView.setTag(R.id.tag_bind_data, null);
            ViewGroup.LayoutParams layoutParams = vh.imageContainer.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            vh.imageContainer.setLayoutParams(layoutParams);
        } else {
            vh.itemView.setTag(R.id.tag_view_holder, position);
            vh.itemView.setTag(R.id.tag_bind_data, draftPicVO);
            String url = draftPicVO.mPicUrl;

            int type = draftPicVO.isGif() ? View.VISIBLE : View.GONE;
            if (type == View.VISIBLE) {
                // The ViewStub is inflated once per holder, on the first GIF bound to it, and the
                // tag view is cached in gifTagView. After inflation the stub leaves the hierarchy,
                // so the lookup only succeeds the first time.
                if (vh.gifTagView == null) {
                    ViewStub tagViewStub = vh.itemView.findViewById(R.id.tv_gif_tag_viewStub);
                    if (tagViewStub != null) {
                        tagViewStub.inflate();
                        vh.gifTagView = vh.itemView.findViewById(R.id.tv_gif_tag);
                        vh.gifTagView.setVisibility(type);
                    }
                } else {
                    vh.gifTagView.setVisibility(type);
                }
            } else {
                PlanetUtils.setVisibilityIfChanged(vh.gifTagView, type);
            }

            // getItemCount counts placeholders too, so this only applies when the list shows
            // exactly one entry.
            if (getItemCount() == 1 && !draftPicVO.isGif()) {
                // When either dimension is 0, the division is skipped and the container keeps the
                // layout params it already had.
                if (draftPicVO.mLength != 0 && draftPicVO.mWidth != 0) {
                    float maxWidth = CornerUtils.getScreenWidth() - context.getResources().getDimensionPixelOffset(R.dimen.dim_9) * 2 - context.getResources().getDimensionPixelOffset(R.dimen.dim_7) * 2;
                    float minWidth = maxWidth * 0.375f;
                    // mLength is treated as height. On a 1080 px screen, height is 1080*9/16 ≈
                    // 607. An image twice as tall as wide gives ratio 2 and width ≈ 304, raised to
                    // minWidth (0.375 of maxWidth) if that is larger.
                    float ratio = draftPicVO.mLength / (float)draftPicVO.mWidth;
                    float height = CornerUtils.getScreenWidth() * 9 / 16;
                    float width = height / ratio;
                    if (width < minWidth) width = minWidth;
                    if (width > maxWidth) width = maxWidth;
                    ViewGroup.LayoutParams layoutParams = vh.imageContainer.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    layoutParams.width = (int) width;
                    layoutParams.height = (int) height;
                    vh.imageContainer.setPadding(0, 0, 0, 0);
                    vh.imageContainer.setLayoutParams(layoutParams);
                }
            } else {
                ViewGroup.LayoutParams layoutParams = vh.imageContainer.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                layoutParams.width = itemSize;
                layoutParams.height = itemSize;
                vh.imageContainer.setLayoutParams(layoutParams);
            }

            // Only real images load a URL; placeholder cells stay empty.
            vh.image.setImageUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is set only for non-placeholder cells, so placeholder taps return here.
        Integer position = (Integer) v.getTag(R.id.tag_view_holder);
        if (position == null || cardContent == null) {
            return;
        }

        String origin = cardContent.mUtParams.get("spm");
        String finalSpm = "";

        //spm not null
        if (origin != null) {
            int lastIndexOf = origin.lastIndexOf(".");
            String prefix = origin.substring(0, lastIndexOf + 1);
            String lastPart = "imageclk";
            finalSpm = prefix + lastPart;
        } else {
            // A null spm passes through as null to the preview route.
            finalSpm = origin;
        }
        try {
            MaterialResult.MaterialItem pgcGoldenRankActivity = new MaterialResult.MaterialItem();
            pgcGoldenRankActivity.prepare();

            Uri uri = Uri.parse("youku://planet/image_preview");
            pgcGoldenRankActivity.uriBuilder = uri.buildUpon();

            pgcGoldenRankActivity.putString("spm", finalSpm);

            List<String> urls = new ArrayList<>();
            // Placeholders are excluded from the URLs, while position is the adapter position of
            // the tapped cell.
            for (PicResVO p : picList) {
                if (p.mIsPlaceHolder) {
                    continue;
                }
                urls.add(p.mPicUrl);
            }

            pgcGoldenRankActivity.putString("img_list", PlanetUtils.toJsonString(urls));
            //弹出图片预览界面
            pgcGoldenRankActivity.putInt("mode", 5);
            pgcGoldenRankActivity.putInt("position",position);
            pgcGoldenRankActivity.jumpEnabled = true;
            MaterialResult materialResult = new MaterialResult(pgcGoldenRankActivity.uriBuilder.build());
            materialResult.materialItem = pgcGoldenRankActivity;
            // Any error while building or opening the route is swallowed, and the event below
            // still fires.
            materialResult.open();
        } catch (Throwable t) {

        }

        ContentItemView eventListener = this.eventListener;
        if (eventListener != null) {
            // Reported after every click on a real image, whether or not the preview opened.
            eventListener.onEvent(1010, null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with a null parent drops the root's XML layout params; the RecyclerView then
        // supplies default params for the item.
        View view = layoutInflater.inflate(R.layout.pc_postcard_image_item_new, null);
        return new ViewHolder(view);
    }

    /**
     * gifTagView starts null and is filled lazily on the first GIF bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout imageContainer;
        public RoundedBitmapImageView image;
        public View gifTagView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageContainer = (FrameLayout) itemView.findViewById(R.id.fl_img_container);
            image = (RoundedBitmapImageView) itemView.findViewById(R.id.niv_post_card_image);
        }
    }
}
