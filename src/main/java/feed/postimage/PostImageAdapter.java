/*
 * Binds a list of pictures into a grid of ImageViewHolder cells, showing at most nine or six of
 * them. Each bind sizes the cell from imageWidth, imageHeight and spacing, then builds the image
 * URL by picture kind: GIFs are cropped and get reload listeners, tall images get a top crop, and
 * other images get a crop around a focus area. It then shows the overflow label on the last shown
 * cell and the reforge and activity overlays on the first. Long presses arrive through onAction
 * and save the picture after a login check, and reportTrack builds tracking from trackerArgs.
 * Every field is read on each bind, so set them before notifying the adapter.
 */
package feed.postimage;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import com.youku.uikit.utils.ActionListener;
import app.feedkit.ImageUrlHelper;
import app.log3.Logger2;
import app.unic.util.CollectionUtils;
import feed.util.UriFloatReader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.property.ActivityData;
import com.youku.arch.v2.pom.feed.property.PictureDTO;
import com.youku.arch.v2.pom.feed.property.ReforgeImageDTO;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.phone.phenix.PhenixUtil;
import com.youku.social.dynamic.components.feed.postarea.ImageViewHolder;
import com.youku.uikit.report.ReportParams;
import com.youku.uikit.utils.ActionEvent;
import com.youku.usercenter.passport.api.Passport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 九宫格图片适配器，1 2 3张时按张数分列，4张时为2x2，其余为三列
 */
public class PostImageAdapter extends RecyclerView.Adapter<ImageViewHolder> implements ImageItemMarker, ActionListener {
    /**
     * Used to open the login screen when a user who is not logged in long-presses an image.
     */
    public Context context;
    /**
     * May hold more pictures than getItemCount shows; the surplus drives the overflow label on the
     * last shown cell.
     */
    public final List<PictureDTO> pictures = new ArrayList<>(9);
    // 控制同流同款按钮的显示
    public ReforgeImageDTO reforgeImage;
    // 活动数据，仅在第一个宫格显示活动入口
    public ActivityData activityData;
    // 为true时每次绑定都会上报join
    public boolean joinReported = false;
    public IService service;
    // 所有tracker的动态参数
    public Map<String, String> trackerArgs;
    // 行数阈值，达到该行数的格子不留底部间距
    public int threshold = 3;
    // 宫格的列数
    public int columnCount = 2;
    // 为true时最多显示9张，否则最多显示6张
    public boolean showAll = true;

    // 单个图片的尺寸
    public int imageWidth;
    /**
     * Both sizes are copied into each holder on bind, where SuccessImageListener and
     * FailImageListener read them back to reload at cell size.
     */
    public int imageHeight;
    // 图片间距
    public float spacing;

    public PostImageAdapter(Context context) {
        this.context = context;
    }

    public PostImageAdapter(Context context, IService service) {
        this.context = context;
        this.service = service;
    }

    /**
     * Only the long-click action from ImageViewHolder is handled; any other action falls through
     * the switch and is ignored.
     */
    @Override
    public void onAction(ActionEvent event) {
        if (event == null) {
            return;
        }
        String action = event.getAction();
        switch (action) {
            case "ImageViewHolder\uff1aon_long_click":
                Object obj = event.data;
                if (!(obj instanceof PictureDTO)) {
                    return;
                }
                // The collect event is reported with actType 0 before the login check, so it is
                // sent even when the user is then sent to log in.
                reportTrack(true, "feed_gif", "collect");
                if (!Passport.isLogin()) {
                    Passport.showLogin(context);
                    return;
                }
                PictureDTO picture = (PictureDTO) obj;
                // Type 5 marks a GIF, the same test that bind uses for the GIF badge.
                CollectionUtils.saveImage(picture.propertis, picture.url, picture.type == 5, picture.width, picture.height, null);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Example: 12 pictures with showAll true gives 9 cells, and 7 pictures with showAll false
        // gives 6.
        return Math.min(pictures.size(), getMaxItemCount());
    }

    public int getMaxItemCount() {
        return showAll ? 9 : 6;
    }

    /**
     * Picks the column count from the picture count alone: 0 gives 3, 1 to 3 give that count, 4
     * gives 2 for a 2x2 grid, and 5 or more give 3. Bind reads the columnCount field, not this
     * value.
     */
    public int getColumnCount() {
        if (pictures.isEmpty()) {
            return 3;
        }
        if (pictures.size() < 4) {
            return pictures.size();
        } else if (pictures.size() == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Full bind of one cell. The payload overload also lands here, after its own bounds check.
     */
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // Guards positions past the capped count, because pictures can be longer than what is
        // shown.
        if (position >= getItemCount()) {
            // 超出折叠的index
            return;
        }
        // The row index is position divided by columnCount. With columnCount 2 and threshold 3,
        // position 5 gives 2.5 and keeps spacing as its bottom margin, while position 6 gives 3.0
        // and gets a margin of 0.
        int width = imageWidth;
        int height = imageHeight;
        // 单列或达到阈值行数的格子底部不留间距
        int bottomMargin = columnCount == 1 || (position * 1.0 / columnCount) >= threshold ? 0 : (int) spacing;
        ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
        // Casts the image view's params to margin params, and this same object, with the new size
        // and margin, is then applied to the item view.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lp;
        // The holder records the cell size so the GIF reload listeners can size their requests to
        // this cell.
        holder.imageWidth = width;
        holder.imageHeight = height;
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.bottomMargin = bottomMargin;
        holder.itemView.setLayoutParams(layoutParams);

        int size = pictures.size();
        int itemCount = getMaxItemCount();
        // 显示+3
        holder.countText = null;
        // countText was just cleared because holders are recycled, and only the last capped cell
        // gets a label. Example: 11 pictures with showAll true at position 8 leave 2 extra, so the
        // label is built from "+" and 2. With 13 pictures there are 4 extra, and the label is
        // capped at "+3".
        if ((position + 1) == itemCount) {
            int moreCount = size - itemCount;
            if (moreCount > 0) {
                holder.countText = moreCount >= 3 ? "+3" : MiscUtils.concatWithInt("+", moreCount);
            }
        }
        // 显示同流同款按钮
        ReforgeImageDTO reforge = position == 0 ? reforgeImage : null;

        // 显示活动按钮
        ActivityData activityData = position == 0 ? this.activityData : null;
        // A picture entry may be null; such a cell hides its image view and skips every overlay
        // below, but tracking still binds.
        PictureDTO pictureDTO = pictures.get(position);
        // Holder fields are overwritten on every bind so a recycled holder does not keep the
        // previous picture's overlay data.
        holder.adapter = this;
        holder.pictureDto = pictureDTO;
        holder.reforgeImage = reforge;
        holder.activityData = activityData;
        if (pictureDTO == null) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            String url = pictureDTO.url;
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setContentDescription("");
            holder.imageView.hideAll();
            // 先清空之前的图片和回调
            holder.imageView.setImageUrl(null);
            // The success listener is cleared so that a non-GIF cell does not keep one attached
            // from an earlier GIF bind.
            holder.imageView.succListener(null);
            // For a GIF, the view loads a URL cropped to the cell, while both listeners keep the
            // uncropped URL and later reload it at the holder's size.
            if (pictureDTO.type == 5) {
                holder.imageView.setTopRight("GIF", View.INVISIBLE);
                String croppedUrl = ImageUrlHelper.cropUrl(url, holder.imageWidth, holder.imageHeight);
                // 回调使用原始url
                holder.imageView.succListener(new SuccessImageListener(holder, url)).failListener(
                    new FailImageListener(holder, url));
                url = croppedUrl;
            } else if (pictureDTO.height - pictureDTO.width * 3 > 0) {
                // 长图从顶部裁剪
                holder.imageView.setTopRight("", View.INVISIBLE);
                // Reached when height exceeds three times width. For example, 300x1000 qualifies
                // because 1000 - 900 > 0; the crop uses the cell size.
                int extraWidth = holder.imageWidth;
                int extraHeight = holder.imageHeight;
                String logTag = ImageUrlHelper.logTag;
                if (!TextUtils.isEmpty(url)) {
                    // With no processing query yet, the code adds a resize whose short side is the
                    // cell width, lets PhenixUtil finalise it for the cell size, and then appends
                    // a top-anchored crop.
                    if (!url.contains("x-oss-process=image")) {
                        String resizedUrl = MiscUtils.joinWithInt(url, "?x-oss-process=image/resize,s_", extraWidth);
                        url = PhenixUtil.getInstance.getFinalImageUrl(resizedUrl, extraWidth, extraHeight)
                            + "/crop,g_north,w_" + extraWidth + "" + extraHeight;
                    } else {
                        // When the query exists, only the x-oss-process value is edited.
                        // String.replace rewrites every occurrence of the matched text anywhere in
                        // the URL.
                        try {
                            String queryParameter = Uri.parse(url).getQueryParameter("x-oss-process");
                            if (queryParameter != null) {
                                // 已有crop参数时替换，否则追加
                                boolean replaced = false;
                                // The first segment starting with "crop," is swapped for the new
                                // crop. If no such segment exists, the crop is appended to the end
                                // of the parameter value.
                                for (String part : queryParameter.split("/")) {
                                    if (part != null && part.startsWith("crop,")) {
                                        url = url.replace(part, "crop,g_north,w_" + extraWidth + "" + extraHeight);
                                        replaced = true;
                                        break;
                                    }
                                }
                                if (!replaced) {
                                    url = url.replace(queryParameter,
                                        queryParameter + "/crop,g_north,w_" + extraWidth + "" + extraHeight);
                                }
                            }
                        } catch (Exception e) {
                            // A parse or replace failure is logged, and the URL keeps whatever
                            // value it had reached.
                            e.printStackTrace();
                            Log.e(logTag, e.getMessage());
                        }
                    }
                }
            } else {
                // 非长图按兴趣点裁剪，取不到兴趣点时不追加裁剪参数
                ViewGroup.LayoutParams lp2 = holder.imageView.getLayoutParams();
                // URLs that already carry processing parameters are used unchanged in this branch.
                if (!url.contains("x-oss-process=")) {
                    String propertis = pictureDTO.propertis;
                    int viewWidth = lp2.width;
                    int viewHeight = lp2.height;
                    int cropWidth = pictureDTO.width;
                    int cropHeight = pictureDTO.height;
                    holder.getAdapterPosition();
                    // All four focus values default to 0. A missing or failed read that leaves
                    // width or height at 0 skips the focus crop and loads the URL as is.
                    float focusX = 0.0F;
                    float focusY = 0.0F;
                    float focusWidth = 0.0F;
                    float focusHeight = 0.0F;
                    // The focus area comes from the picture's propertis JSON when present,
                    // otherwise from the URL query through UriFloatReader.
                    if (!TextUtils.isEmpty(propertis)) {
                        JSONObject object = JSON.parseObject(propertis);
                        try {
                            focusX = Float.parseFloat(object.getString(""));
                            focusY = Float.parseFloat(object.getString(""));
                            focusWidth = Float.parseFloat(object.getString(""));
                            focusHeight = Float.parseFloat(object.getString(""));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Uri uri = Uri.parse(url);
                            focusX = UriFloatReader.readFloat("", uri);
                            focusY = UriFloatReader.readFloat("", uri);
                            focusWidth = UriFloatReader.readFloat("", uri);
                            focusHeight = UriFloatReader.readFloat("", uri);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    if (focusWidth != 0.0F && focusHeight != 0.0F) {
                        // Cross-multiplying compares the picture's width/height ratio with the
                        // view's without any division.
                        int widthByViewHeight = cropWidth * viewHeight;
                        int heightByViewWidth = viewWidth * cropHeight;
                        float cropX;
                        float cropY;
                        if (widthByViewHeight > heightByViewWidth) {
                            // 图片比view更宽，横向以兴趣点为中心裁剪
                            int visibleWidth = heightByViewWidth / viewHeight;
                            // Example: a 1200x600 picture in a 300x300 view gives 360000 > 180000,
                            // so visibleWidth is 600. With focusX 500 and focusWidth 200, cropX =
                            // 500 - (300 - 100) = 300, and 300 + 600 stays within 1200.
                            cropX = focusX - (visibleWidth * 0.5F - focusWidth * 0.5F);
                            // Clamping keeps the window inside the picture: a negative start moves
                            // to the left edge, and an overrun is pinned so the window ends at
                            // cropWidth.
                            if (cropX < 0.0F) {
                                cropX = 0.0F;
                            } else if (visibleWidth + cropX > cropWidth) {
                                cropX = cropWidth - visibleWidth;
                            }
                            cropWidth = visibleWidth;
                            cropY = 0.0F;
                        } else {
                            // 图片比view更高，纵向让兴趣点中心位于上方三分之一处
                            int visibleHeight = widthByViewHeight / viewWidth;
                            // Example: a 600x1200 picture in a 300x300 view gives visibleHeight
                            // 180000 / 300 = 600. With focusY 100 and focusHeight 100, cropY = 100
                            // - (200 - 50) = -50, which is clamped to 0 below.
                            cropY = focusY - (0.3333F * visibleHeight - focusHeight * 0.5F);
                            if (cropY < 0.0F) {
                                cropY = 0.0F;
                            } else if (visibleHeight + cropY > cropHeight) {
                                cropY = cropHeight - visibleHeight;
                            }
                            cropHeight = visibleHeight;
                            cropX = 0.0F;
                        }
                        // Appends a crop of the computed window with x and y rounded to whole
                        // pixels, then a resize whose short side is the smaller view side, with
                        // m_mfit.
                        String finalUrl = MiscUtils.appendAndBuild(MiscUtils.newBuilder(url, "&x-oss-process=image/crop,x_")
                                .append(Math.round(cropX)).append("").append(Math.round(cropY)).append("")
                                .append(cropWidth).append("").append(cropHeight).append("/resize,s_"),
                            viewWidth >= viewHeight ? viewHeight : viewWidth, ",m_mfit");
                        if (DebugConfig.isDebug()) {
                            Logger2.log("lnterestClipUtils", "" + cropX + "" + cropY + ",finalUrl :" + finalUrl);
                        }
                        url = finalUrl;
                    }
                }
            }
            // All three branches reach this line, with the URL either rewritten or unchanged.
            holder.imageView.setImageUrl(url);

            // 显示折叠+文案
            if (!TextUtils.isEmpty(holder.countText)) {
                // Each stub is inflated at most once per holder and the result cached, because a
                // ViewStub can only be inflated once; later binds only toggle visibility.
                if (holder.countView == null) {
                    ViewStub stub2 = holder.itemView.findViewById(R.id.maskViewStub);
                    holder.countView = (TextView) stub2.inflate();
                }
                holder.countView.setText(holder.countText);
                holder.countView.setVisibility(View.VISIBLE);
            } else if (holder.countView != null) {
                holder.countView.setVisibility(View.GONE);
            }

            // 显示同流同款按钮
            if (reforge != null) {
                // Uses the same inflate-once pattern as the count label, and clicks on the view go
                // to the holder.
                if (holder.sameStyleView == null) {
                    ViewStub stub = holder.itemView.findViewById(R.id.playSameStyleViewStub);
                    holder.sameStyleView = stub.inflate();
                    holder.sameStyleView.setContentDescription("");
                    holder.sameStyleIcon = holder.sameStyleView.findViewById(R.id.sameStyleIcon);
                    holder.sameStyleView.setOnClickListener(holder);
                }
                holder.sameStyleIcon.setImageUrl("");
                holder.sameStyleView.setVisibility(View.VISIBLE);

            } else if (holder.sameStyleView != null) {
                holder.sameStyleView.setVisibility(View.GONE);
            }

            // 显示activity
            if (activityData != null) {
                // Inflated once like the other overlays, and the button's clicks go to the holder.
                if (holder.activityView == null) {
                    ViewStub stub = holder.itemView.findViewById(R.id.activityViewStub);
                    holder.activityView = stub.inflate();
                    holder.activityView.setContentDescription("");
                    holder.activityBtn = holder.activityView.findViewById(R.id.activityBtn);
                    holder.activityBtn.setOnClickListener(holder);
                }
                holder.activityView.setVisibility(View.VISIBLE);
            } else if (holder.activityView != null) {
                holder.activityView.setVisibility(View.GONE);
            }
        }

        // Tracking binds for every cell, including cells whose picture is null.
        AbsPresenter.bindAutoTracker(holder.itemView, trackerArgs, "all_tracker");
        if (joinReported) {
            reportTrack(false, null, "join");
        }
    }

    /**
     * canceled sets actType: true reports 0 and false reports 1. Nothing is sent when trackerArgs
     * is null.
     */
    public final void reportTrack(boolean canceled, String spmC, String spmD) {
        Map<String, String> tracker = trackerArgs;
        if (tracker == null) {
            return;
        }
        // The stored value is treated as a dot-separated path. Example: "a.b.c.d" gives pageName
        // "a.b" and, when spmC is empty, spmC "c". With fewer than two segments, pageName, spmc
        // and spm all stay the raw value.
        String pageName = tracker.get("");
        String spmc = pageName;
        String spm = pageName;
        if (!TextUtils.isEmpty(pageName)) {
            String[] splitList = pageName.split("\\.");
            if (splitList != null && splitList.length >= 2) {
                pageName = splitList[0] + "." + splitList[1];
                StringBuilder sb = new StringBuilder();
                if (TextUtils.isEmpty(spmC)) {
                    spmC = splitList[2];
                }
                // A helper check chooses between the fourth segment and spmD, and spm then becomes
                // pageName, a dot and that result.
                sb.append(MiscUtils.isSegmentUsable(sb, spmC, ".", spmD) ? splitList[3] : spmD);
                spmc = sb.toString();
                spm = MiscUtils.concatParts(pageName, ".", spmc);
            }
        }
        int actType = canceled ? 0 : 1;
        // Appends all of trackerArgs along with the computed names, then reports them with
        // actType.
        new ReportParams(pageName).append(trackerArgs).withPageNameArg1(spmc).append("", spm).report(actType);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself; the
        // holder is given this adapter.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_dynamic_feed_post_image_item, parent, false);
        return new ImageViewHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (position >= getItemCount()) {
            // 超出折叠的index
            return;
        }
        onBindViewHolder(holder, position);
    }
}
