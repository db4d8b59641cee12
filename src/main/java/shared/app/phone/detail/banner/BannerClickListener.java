package shared.app.phone.detail.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.youku.phone.detail.widget.BannerView;

/**
 * A tap on the detail page's banner image: opens the banner's jump url, when it has one.
 */
public class BannerClickListener implements View.OnClickListener {
    public final BannerView bannerView;
    public final Context context;

    public BannerClickListener(BannerView bannerView, Context context) {
        this.bannerView = bannerView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        String url = bannerView.jumpUrl;
        if (!TextUtils.isEmpty(url)) {
            new Nav(context).toUri(url);
        }
    }
}
