package app.syraren.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import core.app.video.feed.helper.QualityMapper;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * 持有由 ViewStub 延迟填充的 Smart 卡片视图引用。
 */
public class SmartViewHolder {
    /**
     * Only stub is set at construction; the other fields stay null until assigned.
     */
    public TUrlImageView imageView;
    public QualityMapper qualityMapper;
    public ViewStub stub;
    public TextView titleView;
    public View view;
    /** Blurs the cover shown behind the inflated view (a blur processor, unlike qualityMapper). */
    public common.feed.home.blur.QualityMapper blurMapper;

    public SmartViewHolder(ViewStub stub) {
        this.stub = stub;
    }
}
