package lib.app.vase.petal.special.container.child.itema;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

/**
 * Views of the special container's tall A card (layout vase_movie_special_item_a): image with its
 * mask, title, summary and the recommend-reason row.
 */
public class ItemAViewHolder {
    public final View itemView;
    public final YKImageView image;
    public final View mask;
    public final TextView title;
    public final TextView summary;
    public final View reasonLayout;
    public final TextView reasonText;
    public final YKImageView reasonIcon;

    public final GradientDrawable maskBackground;
    public int cornerRadius;
    /** Padding between the reason text and its arrow; read from resources on first use. */
    public int drawablePadding;
    public int iconSize;

    public ItemAViewHolder(View itemView) {
        this.itemView = itemView;
        image = itemView.findViewById(R.id.yk_item_img);
        mask = itemView.findViewById(R.id.yk_item_mask);
        title = itemView.findViewById(R.id.title);
        summary = itemView.findViewById(R.id.yk_item_summary);
        reasonLayout = itemView.findViewById(R.id.yk_item_reason);
        reasonText = itemView.findViewById(R.id.yk_item_reason_text);
        reasonIcon = itemView.findViewById(R.id.yk_item_icon);

        // As in the short cards: a rounded, 40% black mask with the secondary-medium radius.
        maskBackground = new GradientDrawable();
        cornerRadius = DimenUtils.getDimensionPixelSize(itemView.getContext(), R.dimen.radius_secondary_medium);
        maskBackground.setCornerRadius(cornerRadius);
        maskBackground.setColor(0x66000000);
        mask.setBackground(maskBackground);
    }

    /** Size of the reason row's trailing arrow: the reason text's size, so it matches the line. */
    public int getIconSize() {
        if (iconSize <= 0) {
            iconSize = reasonText != null ? (int) reasonText.getTextSize()
                    : itemView.getResources().getDimensionPixelOffset(R.dimen.dim_6);
        }
        return iconSize;
    }
}
