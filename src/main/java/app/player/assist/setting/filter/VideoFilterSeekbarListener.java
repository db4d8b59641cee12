/*
 * Reacts to the filter slider for the selected item: shows the percentage, rescales that filter's
 * stored parameters from their max_ values by the new ratio, and asks VideoFilterManager to resend
 * the config. Data flows from the slider value into manager.ratios, filterParams and rgbaParams,
 * then through sendFilterConfig onto the event bus. The raw slider value is also saved per video,
 * which getSavedProgress reads on later refreshes.
 */
package app.player.assist.setting.filter;

import android.text.TextUtils;

import app.screenshot.upload.Utils;
import app.log3.Logger2;

import app.core.common.api.account.LoginHelper;

import com.youku.player2.plugin.assistsetting.videofilter.VideoFilterSeekbar;
import com.youku.player2.plugin.assistsetting.videofilter.VideoFilterView;

import java.util.HashMap;

public class VideoFilterSeekbarListener implements VideoFilterSeekbar.OnProgressChangedListener {
    public final VideoFilterView filterView;

    public VideoFilterSeekbarListener(VideoFilterView videoFilterView) {
        this.filterView = videoFilterView;
    }

    @Override
    public void onProgressChanged(int progress, int extra) {
        // Both views are required; when either is missing nothing below runs, including saving
        // progress.
        if (filterView.progressText == null || filterView.filterAdapter == null) {
            return;
        }
        // "%1$d%%" prints the value with a percent sign, e.g. 45 gives "45%".
        filterView.progressText.setText(String.format(
                "%1$d%%",
                progress)
        );
        //根据进度更新滤镜参数
        int position = filterView.filterAdapter.selectedIndex;
        if (filterView.filterManager != null && filterView.filterManager.isFilterEnabled() && progress >= 0 && progress <= 100) {
            //进度低于10时按10计算
            int adjustedProgress = progress >= 10 ? progress : 10;
            float ratio = adjustedProgress / 100.0f;
            try {
                filterView.filterManager.ratios.put(position, ratio);
                Logger2.logVerbose("VideoFilter", "current position: "
                        + position + " ratio is: " + ratio);
                String filterId = filterView.filterManager.getFilterId(position);
                if (!TextUtils.isEmpty(filterId)) {
                    // revert
                    HashMap<String, String> params = filterView.filterManager.filterParams.get(filterId);
                    HashMap<String, VideoFilterManager.RgbaParams> rgbaParams = filterView.filterManager.rgbaParams.get(filterId);
                    if (params != null && rgbaParams != null) {
                        // Each triplet is rescaled only when both current and max_ copies exist;
                        // scaling always starts from the untouched max_ value, so moves don't
                        // compound, e.g. max red 0.8 at progress 50 gives 0.4 whatever came
                        // before.
                        if (rgbaParams.containsKey("RGBA_highlight") && rgbaParams.containsKey("max_RGBA_highlight")) {
                            VideoFilterManager.RgbaParams maxHightlight = rgbaParams.get("max_RGBA_highlight");
                            VideoFilterManager.RgbaParams highlight = rgbaParams.get("RGBA_highlight");
                            highlight.red = maxHightlight.red * ratio;
                            highlight.green = maxHightlight.green * ratio;
                            highlight.blue = maxHightlight.blue * ratio;
                            rgbaParams.put("RGBA_highlight", highlight);
                        }
                        if (rgbaParams.containsKey("RGBA_midtone") && rgbaParams.containsKey("max_RGBA_midtone")) {
                            VideoFilterManager.RgbaParams maxMidtone = rgbaParams.get("max_RGBA_midtone");
                            VideoFilterManager.RgbaParams midtone = rgbaParams.get("RGBA_midtone");
                            midtone.red = maxMidtone.red * ratio;
                            midtone.green = maxMidtone.green * ratio;
                            midtone.blue = maxMidtone.blue * ratio;
                            rgbaParams.put("RGBA_midtone", midtone);
                        }
                        if (rgbaParams.containsKey("RGBA_shadow") && rgbaParams.containsKey("max_RGBA_shadow")) {
                            VideoFilterManager.RgbaParams maxShadow = rgbaParams.get("max_RGBA_shadow");
                            VideoFilterManager.RgbaParams shadow = rgbaParams.get("RGBA_shadow");
                            shadow.red = maxShadow.red * ratio;
                            shadow.green = maxShadow.green * ratio;
                            shadow.blue = maxShadow.blue * ratio;
                            rgbaParams.put("RGBA_shadow", shadow);
                        }
                        // Scalar values are rebuilt as strings from their max_ entries, e.g.
                        // max_contrast "30" at ratio 0.5 stores "15.0", which sendFilterConfig
                        // later truncates to 15.
                        if (params.containsKey("saturation") && params.containsKey("max_saturation")) {
                            params.put("saturation", String.valueOf(Utils.parseFloatOr(params.get("max_saturation"), 0) * ratio));
                        }
                        if (params.containsKey("contrast") && params.containsKey("max_contrast")) {
                            params.put("contrast", String.valueOf(Utils.parseFloatOr(params.get("max_contrast"), 0) * ratio));
                        }
                        if (params.containsKey("brightness") && params.containsKey("max_brightness")) {
                            params.put("brightness", String.valueOf(Utils.parseFloatOr(params.get("max_brightness"), 0) * ratio));
                        }
                        if (params.containsKey("sharpness") && params.containsKey("max_sharpness")) {
                            params.put("sharpness", String.valueOf(Utils.parseFloatOr(params.get("max_sharpness"), 0) * ratio));
                        }
                        //人脸参数
                        if (params.containsKey("smoothThreshold") && params.containsKey("max_smoothThreshold")) {
                            params.put("smoothThreshold", String.valueOf(Utils.parseFloatOr(params.get("max_smoothThreshold"), 0) * ratio));
                        }
                        if (params.containsKey("skinMixThreshold") && params.containsKey("max_skinMixThreshold")) {
                            params.put("skinMixThreshold", String.valueOf(Utils.parseFloatOr(params.get("max_skinMixThreshold"), 0) * ratio));
                        }
                        // Stores the adjusted progress so sendFilterConfig reports it and uses it
                        // for the LUT slider ratio, e.g. 60 gives 0.6.
                        params.put("progress", String.valueOf(adjustedProgress));
                        filterView.filterManager.filterParams.put(filterId, params);
                        filterView.filterManager.rgbaParams.put(filterId, rgbaParams);
                        Logger2.logVerbose("VideoFilter", "filter: " + filterId + " changed !");
                        filterView.filterManager.logParams(params);
                        // Posts the selection notification and the render parameters for this
                        // position from the maps just updated.
                        filterView.filterManager.sendFilterConfig(position);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int position2 = filterView.filterAdapter == null ? 0 : filterView.filterAdapter.selectedIndex;
        if (filterView.filterManager != null) {
            String vid = filterView.filterManager.getVideoId();
            if (!TextUtils.isEmpty(vid)) {
                // The raw value is saved per video, so it may be below 10 while the applied ratio
                // uses at least 10; getSavedProgress reads this same key.
                LoginHelper.putInt("sp_id_video_filter", "save_video_filter_process#" + vid, progress);
            }
            // Runs only when filters are disabled or progress is out of range, so it does not
            // replace the ratio stored above. Then ratios holds the raw value. Example: progress 5
            // gives 0.05.
            if (!filterView.filterManager.isFilterEnabled() || progress < 0 || progress > 100) {
                filterView.filterManager.ratios.put(position2, progress / 100.0f);
            }
        }
        Logger2.logVerbose("VideoFilter", "progress bar progress changed ! " + progress);
    }
}
