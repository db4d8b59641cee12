/*
 * Binds ShareChannel entries to the shared share-item layout, showing each channel's name and
 * either a drawable or an icon-font glyph. Clicks go through ShareChannelClickListener to
 * listener. bindItem takes Object because the class extends ShareItemAdapter as a raw type.
 */
package app.share.dialog;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.share.channel.ShareChannel;
import app.share.model.SharePlatformItem;
import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;

import java.util.List;

public class ShareChannelListAdapter extends ShareItemAdapter {

    public PlatformListener listener;

    public ShareChannelListAdapter(List<ShareChannel> data, PlatformListener listener) {
        super(data);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.svf_dialog_share_item, parent, false);
        return new ShareItemViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object o) {
        ShareItemViewHolder vHolder = (ShareItemViewHolder) holder;
        SharePlatformItem data = ((ShareChannel) o).platformItem;
        // A channel without a platformItem is not bound at all, so a recycled holder keeps its
        // previous content and click listener.
        if (data != null) {
            vHolder.nameView.setText(data.info.name);
            if (DeviceUtils.isAccessibilityEnabled()) {
                // Screen readers announce the channel name as a button.
                ViewCompat.setAccessibilityDelegate(vHolder.nameView, new ShareChannelButtonDelegate(this));
            }
            // Channels always use the enabled text colour; there is no disabled state here.
            vHolder.nameView.setTextColor(vHolder.containerView.getResources().getColor(R.color.svf_more_dialog_item_color));
            int iconDrawableId = data.info.iconRes;
            // A drawable resource wins. Otherwise the iconTextRes string resource is resolved and
            // shown as the icon-font glyph.
            if (iconDrawableId > 0) {
                vHolder.iconView.setImageResource(iconDrawableId);
                vHolder.iconView.setVisibility(View.VISIBLE);
                vHolder.iconFontContainer.setVisibility(View.GONE);
            } else {
                vHolder.iconView.setVisibility(View.GONE);
                int iconText = data.info.iconTextRes;
                // A resource id of 0 means none, so the glyph text is empty in that case.
                String iconFont = iconText > 0 ? vHolder.containerView.getResources().getString(iconText) : "";
                if (TextUtils.isEmpty(iconFont)) {
                    // An empty glyph keeps its space but shows nothing.
                    vHolder.iconFontView.setVisibility(View.INVISIBLE);
                } else {
                    vHolder.iconFontContainer.setVisibility(View.VISIBLE);
                    vHolder.iconFontView.setVisibility(View.VISIBLE);
                    vHolder.iconFontView.setText(Html.fromHtml(iconFont));
                }
            }
            // Clicks report data.platformId through the adapter's listener.
            vHolder.containerView.setOnClickListener(new ShareChannelClickListener(this, data));
        }
    }
}
