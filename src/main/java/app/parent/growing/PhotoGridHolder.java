/*
 * Grid version of the step row for multi-image steps. It keeps the media box as wide as the row
 * and as tall as its content, and fills pyqLayout with up to nine rounded image views, reusing
 * views made in earlier bindings. The image list is kept as JSON in imageJsonArray, so that
 * tapping a grid image can open the preview at that image and send a click event.
 */
package app.parent.growing;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.client.base.util.AppUtils;

import com.hihonor.youku.video.R;
import com.youku.phone.child.parent.dto.GrowStepDTO;
import com.youku.resource.widget.YKImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 多图条目，最多以九宫格展示九张图片。
 */
public class PhotoGridHolder extends GrowStepHolder {
    /**
     * Set in bindMedia and read by photoClickListener; it keeps its old value if a later step has
     * no images.
     */
    public JSONArray imageJsonArray;
    /**
     * Pool of image views that grows as needed and never shrinks; slot i holds the i-th image
     * shown in the grid.
     */
    public List<YKImageView> imageViews = new ArrayList<>();

    public PhotoGridHolder() {
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void setVerticalStyle(boolean vertical) {
        // Ignores the vertical flag: the grid always spans the width and wraps its height.
        ViewGroup.LayoutParams layoutParams = mediaLayout.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mediaLayout.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void bindMedia(GrowStepDTO data) {
        if (data.imageList != null &&
                data.imageList.size() > 0) {
            // The grid takes the place of the single image view.
            pyqLayout.setVisibility(View.VISIBLE);
            singleMediaImage.setVisibility(View.GONE);
            int i = 0;
            List<String> imageList = data.imageList;
            // Views are detached before being added again, because a pooled view can only have one
            // parent.
            pyqLayout.removeAllViews();
            for (String url : imageList) {
                // i counts images actually added, so empty URLs are skipped without using a slot,
                // and at most nine are shown. Example: with ten URLs and the second one empty,
                // URLs 1 and 3 to 10 are shown.
                if (i >= 9) {
                    break;
                }
                if (!TextUtils.isEmpty(url)) {
                    // A new view is created only when the pool has none for this slot yet.
                    if (imageViews.size() <= i) {
                        YKImageView img = new YKImageView(context);
                        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        int roundValue = context.getResources().getDimensionPixelOffset(R.dimen.yk_img_round_radius);
                        img.setRoundLeftBottomCornerRadius(roundValue);
                        img.setRoundLeftTopCornerRadius(roundValue);
                        img.setRoundRightBottomRadius(roundValue);
                        img.setRoundRightTopCornerRadius(roundValue);
                        img.setCorner(true, true, true, true);
                        imageViews.add(img);
                    }
                    if (imageViews.size() > i) {
                        YKImageView imageView = imageViews.get(i);
                        imageView.setImageUrl(url);
                        imageView.setTag(url);
                        imageView.setOnClickListener(photoClickListener);
                        pyqLayout.addView(imageView);
                        i++;
                    }
                }

            }
            // 供点击图片时预览使用
            imageJsonArray = data.getImageListJsonArray();
        }
    }


    public View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (imageJsonArray != null) {
                // A view's index in the pool equals its slot in the grid, and this index is used
                // as the preview start.
                int start = imageViews.indexOf(v);
                AppUtils.openImagePreview(context, imageJsonArray.toString(), start, imageJsonArray.length());
            }

            HashMap<String, String> params = new HashMap<>();
            // The footprint type is fixed to "photo_diary", which maps to "1".
            params.put("footprint_type", getFootprintType("photo_diary"));
            AppUtils.trackParentCenterClick(getPageName(), getStepIndex(), params);
        }
    };

}
