/*
 * Image view that starts loading the watermark picture from the config's imageUrl as soon as it is
 * created.
 */
package app.watermark;

import android.content.Context;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class WaterMarkImageView extends TUrlImageView {

    public WaterMarkImageView(Context context, WaterMarkConfig liveData) {
        super(context);
        this.setImageUrl(
                liveData.imageUrl);
    }
}
