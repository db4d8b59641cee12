package app.login.home.header.vip.area.listener;

import app.responsive.layout.ResponsiveSize;
import app.responsive.layout.SizeChangeListener;

import com.youku.usercenter.business.uc.component.vipareav2.FirstVipAreaItemViewHolder;

/**
 * Size changes of the VIP area's first card on responsive devices (window resized, fold opened):
 * the card recomputes its widths and resizes itself for the new screen width.
 */
public class ResponsiveListener implements SizeChangeListener {
    public final FirstVipAreaItemViewHolder holder;

    public ResponsiveListener(FirstVipAreaItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSizeChanged(ResponsiveSize newSize) {
        holder.updateWidths(true);
    }
}
