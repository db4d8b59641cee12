package app.seltenex.room;

import android.view.View;

import com.taobao.android.nav.Nav;
import com.youku.ykletuslook.RoomCreateActivity;

import app.core.platform.api.config.RemoteConfig;

public class AgreementClickListener implements View.OnClickListener {
    public final RoomCreateActivity activity;

    public AgreementClickListener(RoomCreateActivity activity) {
        this.activity = activity;
    }

    /**
     * The URL is read from remote config key seltenex_profile/url, with the literal passed as the
     * fallback value.
     */
    @Override
    public void onClick(View v) {
        (new Nav(activity)).k(RemoteConfig.getConfig("seltenex_profile", "url", "https://terms.example/legal-agreement/terms/c_end_product_protocol/20221226201718342/20221226201718342.html"));
    }
}
