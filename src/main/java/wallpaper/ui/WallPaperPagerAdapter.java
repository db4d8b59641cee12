/*
 * Supplies the pages of the wallpaper detail pager, one inflated page per wallpaper, with the page
 * view itself used as the pager's key. Each page loads its image asynchronously, and once the
 * image is ready the image view is sized by its aspect ratio, the screen posture and the device
 * type, and the download button is shown. Tapping the image or the page background closes the
 * viewer through the fragment. The download button saves the image on a background thread, then
 * posts a toast back through the image view. The fragment must be non-null, because the click
 * handlers call it without a check.
 */
package wallpaper.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import app.common.helpers.MiscUtils;
import app.log3.ExposureCallback;
import app.core.device.api.util.DeviceUtils;
import app.main.service.api.task.TaskScheduler;
import app.util3.PlayerUtils;
import app.community.util.EventIdHelper;
import app.player.helpers.PlayerUtHelper;
import multiscreen.exp.data.MultiScreenExpDataManager;
import app.room.service.ToastHelper;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.AiSearchFragment;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.wallpaper.mvp.WallPaperModel;

import java.util.List;

public class WallPaperPagerAdapter extends PagerAdapter {

    public Context context;
    public List<WallPaperModel.WallPaperItem> wallPapers;
    public AiSearchFragment fragment;

    public WallPaperPagerAdapter(Context context, List<WallPaperModel.WallPaperItem> wallPapers, AiSearchFragment fragment) {
        this.context = context;
        this.wallPapers = wallPapers;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return wallPapers == null ? 0 : wallPapers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so a simple identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page is removed from the container when the pager discards it, for example when it
        // moves beyond the offscreen limit.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.ais_wallpaper_detail_item, null);
        TUrlImageView imageView = view.findViewById(R.id.image_item);
        FrameLayout downloadView = view.findViewById(R.id.ais_wallpaper_download);
        String imageUrl = wallPapers.get(position).imageUrl;
        // The image loads asynchronously; layout and visibility changes happen only in the ready
        // callback, so until then the page shows just its inflated layout.
        DebugModule.loadLormedorImage(imageUrl, new ExposureCallback() {
            @Override
            public void onResourceReady(BitmapDrawable drawable) {
                super.onResourceReady(drawable);
                imageView.setImageDrawable(drawable);
                int currentWidth = drawable.getIntrinsicWidth();
                int currentHeight = drawable.getIntrinsicHeight();
                // The ratio is width over height, for example 1920x1080 gives about 1.78
                // (landscape) and 1080x1920 gives 0.5625 (portrait).
                float currentRatio = currentWidth / (float) currentHeight;
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                int downloadIconBottomMargin = 65;
                // A 65dp bottom margin is always applied before any sizing branch.
                params.bottomMargin = (int) PlayerUtils.dpToPx(context, downloadIconBottomMargin);
                // On a hovered fold screen, every image fills the height and takes its width from
                // a ratio string built from the intrinsic width and height.
                if (MultiScreenExpDataManager.isFoldScreenHovered()) {
                    params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                    params.dimensionRatio=MiscUtils.concat("", currentWidth, ":", currentHeight);
                } else {
                    // Landscape images (ratio above 1) fill the width and take their height from
                    // the ratio.
                    if (currentRatio > 1.0f) {
                        params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                        params.dimensionRatio=MiscUtils.concat("", currentWidth, ":", currentHeight);
                    } else {
                        // On a near-square tablet, portrait images with a ratio above 0.5 fill the
                        // width (for example 0.5625 does), and taller ones fill the height.
                        if (DeviceUtils.isTablet() && PlayerUtils.isNearSquareScreen(context)) {
                            if (currentRatio > 0.5) {
                                params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                                params.dimensionRatio=MiscUtils.concat("", currentWidth, ":", currentHeight);
                            } else {
                                params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                                params.dimensionRatio=MiscUtils.concat("", currentWidth, ":", currentHeight);
                            }
                        }else {
                            // On other devices, portrait and square images fill the height.
                            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                            params.dimensionRatio=MiscUtils.concat("", currentWidth, ":", currentHeight);
                        }
                    }
                }
                imageView.setLayoutParams(params);
                // The download button is made visible only once the image is ready.
                downloadView.setVisibility(View.VISIBLE);
            }
        }, null);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment is called without a null check, so it must be set when the adapter
                // is built.
                fragment.hideWallpaperDetail();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap outside the image is forwarded to the image, so the background also closes
                // the viewer.
                imageView.performClick();
            }
        });

        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The save runs off the main thread; the tracking call is made only when a player
                // context exists.
                TaskScheduler.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        if (MultiScreenExpDataManager.getInstance().playerContext != null) {
                            PlayerUtHelper.trackVideoInfo(MultiScreenExpDataManager.getInstance().playerContext.getPlayer(),"a2h08.8165823.fullplayer.tongping_searchpicdownload", "ai_search");
                        }
                        // The code treats a null Uri from this call as a failed save.
                        Uri uri = EventIdHelper.saveImage(imageUrl, null, true);
                        // Posting through the image view brings the toast back to the UI thread
                        // after the background save.
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (uri == null) {
                                    ToastHelper.showToast(context, "");
                                } else {
                                    ToastHelper.showToast(context, "");
                                }
                            }
                        });
                    }
                });
            }
        });

        // The page is added before it is returned; the returned view is the key that
        // isViewFromObject compares against.
        container.addView(view);
        return view;
    }
}
