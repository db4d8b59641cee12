/*
 * View holder base that looks up the shared picture-text views by id when it is constructed and
 * hides the brand logo.
 */
package app.feed.picturetext;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.adsdk.base.widget.base.AdFlagCloseView;
import com.hihonor.youku.video.R;

public abstract class PictureTextViewHolderBase extends AdLayoutHolder {

    public RelativeLayout autoSizeLayout;

    public ImageView brandLogo;

    public PictureTextViewHolderBase(View view) {
        super(view);
        autoSizeLayout = findView(R.id.ad_auto_size_layout);

        // 广告标题
        titleView = findView(R.id.ad_title);

        brandLogo = findView(R.id.ad_brand_logo);
        // 广告品牌名称
        TextView brandName = findView(R.id.ad_brand_name);
        AdFlagCloseView flagView = findView(R.id.ad_flag_view);

        closeView = findView(R.id.ad_close_view);

        // Runs unconditionally, so the item layout must contain the brand logo view, or
        // construction throws a NullPointerException.
        brandLogo.setVisibility(View.GONE);
    }
}
