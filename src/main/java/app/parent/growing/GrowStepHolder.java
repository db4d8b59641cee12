/*
 * Binds one footprint step row on the timeline: date header, optional subtitle, title, corner and
 * festival badges, and a single image with a play icon for videos. bindData runs a fixed sequence
 * of overridable hooks (bindSubtitle, bindTitle, setVerticalStyle, bindMedia), and subclasses
 * replace a hook to change one part of the row. It then wires the single image's click to
 * GrowStepClickListener and sends an exposure event. Whether the date shows depends on the
 * previous item in the hosting activity's list. The view fields are filled once by initViews and
 * shared with the subclasses.
 */
package app.parent.growing;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.common.util.DensityUtils;
import app.core.ui.list.adapter.BaseViewHolder;
import app.core.ui.list.adapter.ItemList;
import app.client.base.util.AppUtils;
import app.mivefen.identity.ChildIdentity;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.phone.child.parent.ParentCenterActivity;
import com.youku.phone.child.parent.dto.GrowStepDTO;
import com.youku.resource.widget.YKImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * 成长足迹条目，由日期和媒体组成。
 * 显示在时间轴上。
 */
public class GrowStepHolder extends BaseViewHolder {
    /**
     * Timeline dot, hidden together with the date header when a step repeats the previous step's
     * date.
     */
    public View pointView;
    public TextView dateText;
    public TextView descText;
    public TextView subDateText;
    public FrameLayout mediaLayout;
    public View dateInfoLayout;
    public TUrlImageView cornerMarkImage;
    public TUrlImageView festivalImage;

    public YKImageView singleMediaImage;
    public View playIcon;

    /**
     * Shown only by CloudAlbumHolder; the base bindTitle hides it.
     */
    public View cloudDescLayout;

    /**
     * Container for the image grid; the base bindMedia hides it and PhotoGridHolder fills it.
     */
    public ViewGroup pyqLayout;

    public GrowStepHolder() {
    }

    @Override
    public void initViews() {
        // Lookups run once per holder; the bind methods then use these fields without null checks,
        // except for cornerMarkImage in the fake-step branch.
        pointView = itemView.findViewById(R.id.v_point);
        dateText = (TextView) itemView.findViewById(R.id.tv_date);
        subDateText = (TextView) itemView.findViewById(R.id.tv_sub_date);
        descText = (TextView) itemView.findViewById(R.id.tv_desc);
        mediaLayout = (FrameLayout) itemView.findViewById(R.id.fl_media);
        dateInfoLayout = itemView.findViewById(R.id.rl_date_info);
        festivalImage = (TUrlImageView) itemView.findViewById(R.id.iv_festival);
        cloudDescLayout = itemView.findViewById(R.id.ll_cloud_desc);
        pyqLayout = (ViewGroup) itemView.findViewById(R.id.layout_pyq);
        singleMediaImage = (YKImageView) itemView.findViewById(R.id.iv_single_media);
        cornerMarkImage = (TUrlImageView) itemView.findViewById(R.id.iv_corner_mark);
        playIcon = itemView.findViewById(R.id.iv_play);
    }

    @Override
    public int getLayoutId() {
        return R.layout.child_item_parent_growing;
    }

    @Override
    public void bindData(Object data, ItemList itemList) {
        GrowStepDTO dto = (GrowStepDTO) data;
        // A null item returns early and leaves the row as it was last bound.
        if (dto == null) return;
        boolean hideDate = false;
        // Date grouping needs the activity's list; in any other host hideDate stays false and
        // pointView is left untouched.
        ParentCenterActivity activity = context instanceof ParentCenterActivity ? (ParentCenterActivity) context : null;
        if (activity != null) {
            // 与上一条日期相同时隐藏日期
            int index = position - 1;
            ItemList list = activity.itemList;
            // Example: if the row at position 6 has the same date as the item at position 5, the
            // dot and date header are hidden and the subtitle may show in their place.
            Object prevObject = list != null ? activity.itemList.getItem(index) : null;
            if (prevObject instanceof GrowStepDTO) {
                // TextUtils.equals treats two null dates as equal, so consecutive steps without a
                // date also collapse.
                hideDate = TextUtils.equals(dto.date, ((GrowStepDTO) prevObject).date);
            }
            pointView.setVisibility(hideDate ? View.GONE : View.VISIBLE);
        }
        dateInfoLayout.setVisibility(hideDate ? View.GONE : View.VISIBLE);
        if (!hideDate) {
            // Set only when the header shows; a hidden header keeps the text from its previous
            // binding.
            dateText.setText(dto.getDateMMDD());
        }
        bindSubtitle(dto.subtitle, hideDate);

        // bindTitle is a hook: subclasses append links, swap the text for a label, or show the
        // cloud block instead.
        bindTitle(dto);
        // 占位条目按类型显示角标
        if (dto.isFake) {
            String url = null;
            // A null type is mapped to "" so the string switch does not throw; it and unknown
            // types reach default and leave url null, which hides the badge.
            switch (dto.type == null ? "" : dto.type) {
                case "video_mv":
                    url = "https://cdn.example/imgextra/i4/O1CN01ZPfBng1QPqYEz2x41_!!6000000001969-2-tps-170-50.png";
                    break;
                case "video_diary":
                    url = "https://cdn.example/imgextra/i4/O1CN01PHTprw1FnF0YNhLwv_!!6000000000531-49-tps-113-33.webp";
                    break;
                case "video_topic":
                case "photo_topic":
                    url = "https://cdn.example/imgextra/i3/O1CN01eTkkYJ1blKuGSF6kl_!!6000000003505-49-tps-113-33.webp";
                    break;
                case "photo_diary":
                    url = "https://cdn.example/imgextra/i2/O1CN01iRK3Tw1z17inZRecn_!!6000000006653-49-tps-113-33.webp";
                    break;
                default:
                    break;
            }
            if (url != null && cornerMarkImage != null) {
                cornerMarkImage.setImageUrl(url);
                cornerMarkImage.setVisibility(View.VISIBLE);
            }
            else{
                cornerMarkImage.setVisibility(View.GONE);
            }
        }
        else{
            loadImage(cornerMarkImage, dto.cornermarkImageUrl);
        }

        //节日标记
        loadImage(festivalImage, dto.festivalImageUrl);

        setVerticalStyle(dto.verticalStyle);
        bindMedia(dto);
        // A new listener is made on each bind so a click carries this row's current dto, not one
        // from an earlier binding.
        singleMediaImage.setOnClickListener(new GrowStepClickListener(this, dto));
        HashMap<String, String> params = new HashMap<>();
        // Unknown types send an empty string here, while the click path leaves the key out.
        params.put("footprint_type", getFootprintType(dto.type));
        AppUtils.trackParentCenterEvent(getPageName(), getStepIndex(), params);
    }

    /**
     * Tracking index taken from the adapter position minus 3: position 3 gives "0" and position 7
     * gives "4". RecommendedHolder adds a prefix.
     */
    public String getStepIndex() {
        return String.valueOf(position - 3);

    }

    /**
     * Maps the step type to its tracking code, and unknown or null types give "".
     */
    public String getFootprintType(String type) {
        if (type == null) {
            return "";
        }
        String footprintType = "";
        // Both topic kinds share "3"; "jingxuan" is not listed, so featured steps report "".
        switch (type) {
            case "video_diary":
                footprintType = "0";
                break;
            case "photo_diary":
                footprintType = "1";
                break;
            case "honor":
                footprintType = "2";
                break;
            case "photo_topic":
            case "video_topic":
                footprintType = "3";
                break;
            case "video_activity":
                footprintType = "4";
                break;
            case "video_mv":
                footprintType = "5";
                break;
        }
        return footprintType;
    }

    /**
     * Vertical media gets a fixed box of 220 by 294 dp; otherwise it spans the width at 177 dp
     * high. Both are converted to pixels for the screen density.
     */
    public void setVerticalStyle(boolean vertical) {
        ViewGroup.LayoutParams layoutParams = mediaLayout.getLayoutParams();
        // If the layout has not set params yet, the size is left unchanged.
        if (layoutParams != null) {
            if (vertical) {
                layoutParams.width = DensityUtils.dpToPx(220);
                layoutParams.height = DensityUtils.dpToPx(294);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = DensityUtils.dpToPx(177);
            }
            mediaLayout.setLayoutParams(layoutParams);
        }

    }

    /**
     * A null or empty url hides the view instead of showing an empty image frame.
     */
    public void loadImage(TUrlImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setImageUrl(url);
        }
    }

    public void bindMedia(GrowStepDTO data) {
        if (data.imageList != null && data.imageList.size() > 0) {
            String url = data.imageList.get(0);
            loadImage(singleMediaImage, url);
        }
        // is a video
        playIcon.setVisibility(TextUtils.isEmpty(data.videoId) ? View.GONE : View.VISIBLE);
        // Single-media rows never show the grid; PhotoGridHolder overrides this method to show it.
        pyqLayout.setVisibility(View.GONE);
    }

    /**
     * The subtitle is shown only under a hidden date, and only when it is non-empty. Otherwise the
     * view is hidden.
     */
    public void bindSubtitle(String subtitle, boolean hideDate) {
        // Hidden first so that every path that does not show it ends with it hidden, even on a
        // rebind.
        subDateText.setVisibility(View.GONE);
        if (hideDate) {
            if (!TextUtils.isEmpty(subtitle)) {
                subDateText.setVisibility(View.VISIBLE);
                subDateText.setTextColor(context.getResources().getColor(R.color.child_parent_sub_title));
                subDateText.setText(subtitle);
            }
        }

    }

    public void bindTitle(GrowStepDTO data) {
        // Also makes descText visible and hides the cloud block, so subclasses that call super
        // start from a plain title.
        descText.setText(data.title);
        cloudDescLayout.setVisibility(View.GONE);
        descText.setVisibility(View.VISIBLE);
    }

    public void onItemClick(GrowStepDTO data) {
        // Videos go to the short video player through a deep link; everything else opens the image
        // preview from the first image.
        if (!TextUtils.isEmpty(data.videoId)) {
            // 跳转短视频播放页
            Context context = this.context;
            String videoId = data.videoId;
            Handler handler = ChildIdentity.handler;
            if (context != null && !TextUtils.isEmpty(videoId)) {
                // The inner play link is URL-encoded so it fits as a single url query value inside
                // the outer link.
                String playUrl = "shortvideo://video_play?instationType=VIDEO&vid=" + videoId;
                String encodedUrl = null;
                if (!TextUtils.isEmpty(playUrl)) {
                    try {
                        encodedUrl = URLEncoder.encode(playUrl, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                }
                new Nav(context).k("videoapp://shortvideo.example?url=" + encodedUrl);
            }
        } else {// images
            JSONArray imageArray = data.getImageListJsonArray();
            // The preview starts at index 0 and is given the count of all images in the step.
            AppUtils.openImagePreview(context, imageArray.toString(), 0, imageArray.length());
        }
    }

    /**
     * Page name used in tracking; RecommendedHolder overrides it.
     */
    public String getPageName() {
        return "footprint";
    }

}
