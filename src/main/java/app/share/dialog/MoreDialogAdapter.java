/*
 * Binds the more dialog's ShareItem rows to the shared share-item layout and forwards clicks
 * through ItemClickListener to listener. Because it extends ShareItemAdapter as a raw type,
 * bindItem receives Object and casts both the holder and the item.
 */
package app.share.dialog;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.util2.SmallVideoUtils;
import app.player.util3.PlayerUtils;
import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;

import java.util.List;

public class MoreDialogAdapter extends ShareItemAdapter {

    public ShareItemListener listener;

    public MoreDialogAdapter(List<ShareItem> items, ShareItemListener listener) {
        super(items);
        this.items = items;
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
        ShareItem item = (ShareItem) o;
        vHolder.nameView.setText(item.title);
        if (DeviceUtils.isAccessibilityEnabled()) {
            // Makes screen readers announce the name as a button.
            ViewCompat.setAccessibilityDelegate(vHolder.nameView, new ShareDialogButtonDelegate(this));
        }
        // The disabled flag changes only the text colour; the click listener below is attached
        // either way.
        if (item.disabled) {
            vHolder.nameView.setTextColor(vHolder.containerView.getResources().getColor(R.color.svf_more_dialog_item_disable_color));
        } else {
            vHolder.nameView.setTextColor(vHolder.containerView.getResources().getColor(R.color.svf_more_dialog_item_color));
        }
        // A non-empty iconFont wins over iconUrl. Every branch sets all three icon views, because
        // recycled holders keep the previous row's visibility.
        String iconFont = item.iconFont;
        if (TextUtils.isEmpty(iconFont)) {
            vHolder.iconFontContainer.setVisibility(View.GONE);
            vHolder.iconView.setVisibility(View.VISIBLE);
            // The image loads asynchronously from iconUrl.
            if (!TextUtils.isEmpty(item.iconUrl)) {
                SmallVideoUtils.setImageUrlAsync(vHolder.iconView, item.iconUrl);
            } else {
                // With neither icon, the glyph container stays but the glyph is INVISIBLE, so the
                // row keeps an empty icon space.
                vHolder.iconView.setVisibility(View.GONE);
                vHolder.iconFontContainer.setVisibility(View.VISIBLE);
                vHolder.iconFontView.setVisibility(View.INVISIBLE);
            }
        } else {
            vHolder.iconView.setVisibility(View.GONE);
            vHolder.iconFontContainer.setVisibility(View.VISIBLE);
            vHolder.iconFontView.setVisibility(View.VISIBLE);
            // iconFont is parsed as HTML, so character references in it become the icon-font
            // glyph.
            vHolder.iconFontView.setText(Html.fromHtml(iconFont));
        }
        // A new listener on each bind ties the click to this row's current item.
        vHolder.containerView.setOnClickListener(new ItemClickListener(this, item));
        // The auto-test tag is applied only when the item has one.
        if (!TextUtils.isEmpty(item.autoTestTag)) {
            PlayerUtils.setViewAutoTestTag(vHolder.containerView, item.autoTestTag);
        }
    }

}
