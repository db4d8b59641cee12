/*
 * Shows a fixed preview list of ten sample posters for the font-size setting. The owner sets
 * fontScale, and each bind resizes a poster's title, subtitle and corner texts to that scale. A
 * fixed corner label and sample image are also applied.
 */
package youku.settings.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.android.youkusetting.widget.YKFontScaleImageView;
import com.youku.resource.widget.YKTextView;

import app.core.common.api.account.LoginHelper;
import app.style.DimenStyleParser;

public class FontScalePosterAdapter extends RecyclerView.Adapter {
    /**
     * The preview scale being tried. It is not saved here, and a change shows only on rows bound
     * after it is set.
     */
    public float fontScale;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.setting_p3s1_with_titles, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PosterViewHolder posterHolder = (PosterViewHolder) holder;
        posterHolder.updateData(fontScale);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at ten; the rows carry no data beyond the shared scale.
        return 10;
    }

    public static class PosterViewHolder extends RecyclerView.ViewHolder {
        public final YKFontScaleImageView posterImage;
        public final YKTextView titleView;
        public final YKTextView subtitleView;

        public PosterViewHolder(@NonNull View itemView) {
            super(itemView);
            posterImage = itemView.findViewById(R.id.yk_item_img);
            titleView = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.subtitle);
        }

        public void updateData(float fontScale) {
            // Sizes are stored already scaled by the saved font scale, so undo it before applying the preview scale
            float scale = LoginHelper.getFloat("sp_font_scale", "sp_font_set", 1.0f);
            int textSize = DimenStyleParser.getInstance().getValue(titleView.getContext(), "posteritem_maintitle");
            // Example: base size 50 px, saved scale 1.25 and preview scale 1.5 give 50 / 1.25 *
            // 1.5 = 60 px. The int size divided by a float scale keeps the fraction.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textSize / scale) * fontScale);

            int titleHeight = DimenStyleParser.getInstance().getValue(titleView.getContext(), "posteritem_subhead");
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (titleHeight / scale) * fontScale);

            int bottomRightTextSize = DimenStyleParser.getInstance().getValue(posterImage.getContext(), "posteritem_auxiliary_text");
            // Both poster corner texts get the same unscale-then-rescale step as the titles.
            posterImage.setBottomRightTextSize((bottomRightTextSize / scale) * fontScale);
            posterImage.setTopRight("示例", 2);
            int topRightTextSize = DimenStyleParser.getInstance().getValue(posterImage.getContext(), "corner_text");
            posterImage.setTopRightTextSize((topRightTextSize / scale) * fontScale);
            posterImage.setTopRight("示例", 2);
            // A fixed sample image is loaded on every bind, so all ten rows look alike.
            posterImage.setImageUrl("https://media.example/prod/upload/7d611383d792407997c5e524a08ce4aa.webp.png?noResize=1");
        }
    }
}
