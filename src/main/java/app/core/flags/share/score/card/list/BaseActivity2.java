package app.core.flags.share.score.card.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.display.util.CornerUtils;
import app.core.flags.share.score.card.image.ReleaseCallback;
import app.unic.util.CollectionUtils;

import com.youku.planet.player.comment.share.view.VideoScoreShareFragment;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The platform row of the score share page: one entry per ShareListItem (icon-font glyph or
 * drawable, tinted with tintColor, and the name). A tap draws the page's share layout into a
 * picture (written to the page's image path), then saves it to the phone (UNDEFINED) or hands it
 * to the share SDK for the entry's platform.
 */
public class BaseActivity2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The page the row's entries act for. */
    public interface PowerQueryCallback {
    }

    public final Context context;
    /** The icons' colour (0: their own colours). */
    public int tintColor;
    public List<ShareListItem> items = new ArrayList<>();
    public NativeBridge itemCallback;
    public PowerQueryCallback queryCallback;

    public BaseActivity2(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(parent.getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = CornerUtils.dp(10);
        cell.setPadding(padding, padding, padding, padding);
        YKIconFontTextView glyph = new YKIconFontTextView(parent.getContext());
        glyph.setGravity(Gravity.CENTER);
        glyph.setTextSize(28);
        ImageView image = new ImageView(parent.getContext());
        TextView name = new TextView(parent.getContext());
        name.setGravity(Gravity.CENTER);
        int iconSize = CornerUtils.dp(44);
        cell.addView(glyph, new LinearLayout.LayoutParams(iconSize, iconSize));
        cell.addView(image, new LinearLayout.LayoutParams(iconSize, iconSize));
        cell.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(cell, glyph, image, name);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Holder holder = (Holder) viewHolder;
        final ShareListItem item = items.get(position);
        holder.name.setText(item.name == null ? "" : item.name);
        if (item.iconFontResId != 0) {
            holder.glyph.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.glyph.setText(item.iconFontResId);
            if (tintColor != 0) {
                holder.glyph.setTextColor(tintColor);
            }
        } else {
            holder.glyph.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            if (item.imageResId != 0) {
                holder.image.setImageResource(item.imageResId);
            } else {
                holder.image.setImageDrawable(null);
            }
            if (tintColor != 0) {
                holder.image.setColorFilter(tintColor);
            } else {
                holder.image.clearColorFilter();
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        });
    }

    /** Shares (or saves) the page's picture for the tapped entry; nothing before the data is in. */
    public void onItemClick(ShareListItem item) {
        if (!(itemCallback instanceof VideoScoreShareFragment)) {
            return;
        }
        VideoScoreShareFragment page = (VideoScoreShareFragment) itemCallback;
        Activity activity = page.getActivity();
        if (activity == null || page.shareInfo == null || page.shareLayout == null) {
            return;
        }
        Bitmap picture = drawView(page.shareLayout);
        if (picture == null) {
            return;
        }
        ReleaseCallback helper = page.shareImageHelper;
        if (TextUtils.isEmpty(helper.imagePath)) {
            helper.imagePath = ReleaseCallback.buildFilePath("share_score.jpg");
        }
        boolean written = writeJpeg(picture, helper.imagePath);
        if (item.platformId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_UNDEFINED) {
            String saved = null;
            try {
                saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), picture,
                        page.shareInfo.title == null ? "share_score" : page.shareInfo.title, null);
            } catch (Exception e) {
                saved = null;
            }
            CollectionUtils.showToast(saved != null ? "已保存到相册" : "保存失败", 0);
        } else if (written && page.shareManager != null) {
            page.shareManager.shareToOpenPlatform(activity, page.shareInfo, page, item.platformId);
        }
        picture.recycle();
    }

    /** The view as it is laid out, drawn into a new picture; null when it has no size. */
    public static Bitmap drawView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static boolean writeJpeg(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final YKIconFontTextView glyph;
        public final ImageView image;
        public final TextView name;

        public Holder(View itemView, YKIconFontTextView glyph, ImageView image, TextView name) {
            super(itemView);
            this.glyph = glyph;
            this.image = image;
            this.name = name;
        }
    }
}
