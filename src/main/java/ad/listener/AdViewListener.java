package ad.listener;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.alimm.xadsdk.base.model.BidInfo;

/**
 * ad监听器
 */
public interface AdViewListener {
    /**
     * icon加载完成告诉上层
     */
    void onIconLoaded(BitmapDrawable drawable);

    /**
     * ad的点击事件
     */
    void onAdViewClick(View view, BidInfo bidInfo);
}
