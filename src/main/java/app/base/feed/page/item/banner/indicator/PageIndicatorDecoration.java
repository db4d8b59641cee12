package app.base.feed.page.item.banner.indicator;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vase.customviews.recyclerView.widget.banner.adapter.BannerAdapter;

/**
 * Draws a row of page dots centred at the bottom of a banner's pager, the current page's dot
 * highlighted. With a looping {@link BannerAdapter} the dots count the real items.
 */
public class PageIndicatorDecoration extends RecyclerView.ItemDecoration {

    private static final int ACTIVE_COLOR = 0xFFFFFFFF;
    private static final int INACTIVE_COLOR = 0x66FFFFFF;

    private final float density = Resources.getSystem().getDisplayMetrics().density;
    private final float dotRadius = 2.5f * density;
    private final float dotSpacing = 6 * density;
    private final float bottomOffset = 9 * density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter instanceof BannerAdapter ? ((BannerAdapter<?, ?>) adapter).getRealCount() : adapter.getItemCount();
        if (count <= 1) {
            return;
        }
        int active = RecyclerView.NO_POSITION;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            active = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            if (active == RecyclerView.NO_POSITION) {
                active = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            }
        } else if (parent.getChildCount() > 0) {
            View first = parent.getChildAt(0);
            active = parent.getChildAdapterPosition(first);
        }
        if (active != RecyclerView.NO_POSITION && adapter instanceof BannerAdapter) {
            active = ((BannerAdapter<?, ?>) adapter).getRealPosition(active);
        }
        float totalWidth = (count - 1) * dotSpacing + count * dotRadius * 2;
        float x = (parent.getWidth() - totalWidth) / 2f + dotRadius;
        float y = parent.getHeight() - bottomOffset - dotRadius;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == active ? ACTIVE_COLOR : INACTIVE_COLOR);
            c.drawCircle(x, y, dotRadius, paint);
            x += dotRadius * 2 + dotSpacing;
        }
    }
}
