package detail.scenes.content;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.youku.newdetail.data.dto.PlayerIntentData;
import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;
import com.youku.playerservice.data.PayInfo;
import com.youku.ui.fragment.WebViewFragment;
import com.youku.upsplayer.module.VipPayInfo;

import java.util.HashMap;
import java.util.Map;

import app.common.helpers.MiscUtils;
import app.core.ups.model.SceneContentItem;
import app.detail.activity.ActivityData2;
import app.detail.activity.PresenterProvider;

/**
 * The detail page's VIP pay card: what the player asks to pay for (pay info, the trial scene), the
 * card's page in a half-screen web fragment, and the VIP pay center page.
 */
public class ContentPresenter {
    /** The pay card types: 2 the paid video, 3 the trial scene. */
    public static final int TYPE_PAY = 2;
    public static final int TYPE_SCENE = 3;
    public static final String PAY_CENTER = "youku://vipcenter/payment";

    public final ActivityData2 host;
    public final PresenterProvider pageComponents;
    public final IPropertyProvider playerHost;
    /** The page's ids the pay pages are opened with. */
    public final Map<String, String> pageParams = new HashMap<>();
    public PayInfo payInfo;
    public VipPayInfo vipPayInfo;
    public SceneContentItem sceneContent;
    /** The pay center page of the latest card. */
    public String payPage;

    public ContentPresenter(ActivityData2 host) {
        this.host = host;
        this.pageComponents = host.getPresenterProvider();
        this.playerHost = host.getPropertyProvider();
    }

    /** Forgets the previous card's pay data. */
    public void reset() {
        payInfo = null;
        vipPayInfo = null;
        sceneContent = null;
        payPage = null;
    }

    /**
     * The card's fragment: the trial scene's page when there is one, else the pay center for the
     * video. fullScreen asks the page to fill the screen.
     */
    public Fragment createFragment(int type, boolean fullScreen, Map<String, String> params) {
        PlayerIntentData intentData = playerHost == null ? null : playerHost.getPlayerIntentData();
        Uri.Builder builder = Uri.parse(PAY_CENTER).buildUpon()
                .appendQueryParameter("payType", String.valueOf(type));
        if (intentData != null) {
            if (!TextUtils.isEmpty(intentData.id)) {
                builder.appendQueryParameter("vid", intentData.id);
            }
            if (!TextUtils.isEmpty(intentData.showId)) {
                builder.appendQueryParameter("showid", intentData.showId);
            }
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        if (payInfo != null && !TextUtils.isEmpty(payInfo.orderId)) {
            builder.appendQueryParameter("orderId", payInfo.orderId);
        }
        payPage = builder.build().toString();
        String url = type == TYPE_SCENE && sceneContent != null && !TextUtils.isEmpty(sceneContent.data_url)
                ? sceneContent.data_url : payPage;
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("fullScreen", fullScreen);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** Opens the pay center page over the detail page. */
    public void openPayPage(String page) {
        if (playerHost != null && playerHost.getActivity() != null) {
            MiscUtils.openUrl(playerHost.getActivity(), page);
        }
    }
}
