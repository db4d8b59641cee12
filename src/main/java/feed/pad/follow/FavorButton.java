/*
 * Binds a card's track_show button to the item's trackShow favourite DTO, and draws it as favoured
 * or not. A click checks that the item has a trackShow and that the network is up. It then reports
 * the click and asks FavoriteProxy to flip the favourite. The button is not changed until
 * FavorCallback receives the result, sets isFavor and calls updateTrackButton. isFolder only
 * changes the colours and background of the not-favoured state.
 */
package feed.pad.follow;

import android.view.View;
import android.widget.TextView;

import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.platform.service.api.ui.ToastUtil2;
import app.zalnorix.item.GenericItem;
import app.core.arch.report.ReportUtils;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.phone.favorite.manager.FavoriteProxy;

import java.util.HashMap;
import java.util.Map;

public class FavorButton implements View.OnClickListener {

    public GenericItem<?> presenter;

    public BasicItemValue itemValue;

    public View rootView;

    public TextView trackButton;

    public boolean isFolder;

    public FavorButton(GenericItem<?> service, View rootView, boolean isFolder) {
        presenter = service;
        // Captured once at construction. isFavor and updateTrackButton read this value, while
        // onClick reads the presenter's current property on every click.
        itemValue = (BasicItemValue) service.getProperty();
        this.rootView = rootView;
        trackButton = (TextView) this.rootView.findViewById(R.id.track_show);
        trackButton.setOnClickListener(this);
        this.isFolder = isFolder;
    }

    /**
     * Throws a NullPointerException if itemValue has no trackShow.
     */
    public boolean isFavor() {
        return itemValue.trackShow.isFavor;
    }

    /**
     * The favoured state overrides folder styling. Example: isFolder true and not favoured gives
     * the brandInfo colour and the folder background. When favoured, the tertiaryInfo colour and
     * the pad background are used whatever isFolder is.
     */
    public void updateTrackButton() {
        int spmTextColor = ThemeManager2.getColor("ykn_primaryInfo");
        if (isFolder) {
            spmTextColor = ThemeManager2.getColor("ykn_brandInfo");
        }

        if (isFavor()) {
            spmTextColor = ThemeManager2.getColor("ykn_tertiaryInfo");
        }
        String contentText = DebugConfig.getAppContext().getString(R.string.trackshow);
        if (isFavor()) {
            contentText = DebugConfig.getAppContext().getString(R.string.trackshowed);
        }
        trackButton.setBackground(isFavor() ?rootView.getResources().getDrawable(R.drawable.bg_pad_track_show) : isFolder ? rootView.getResources().getDrawable(R.drawable.bg_folder_track_show) : rootView.getResources().getDrawable(R.drawable.bg_pad_track_show));
        trackButton.setTextColor(spmTextColor);
        trackButton.setText(contentText);
    }

    @Override
    public void onClick(View view) {
        // If any of these checks fails, the click does nothing at all.
        if (presenter != null && presenter.getProperty() != null && presenter.getProperty() instanceof BasicItemValue && ((BasicItemValue)presenter.getProperty()).trackShow != null) {
            if (!DeviceUtils.isNetworkAvailable()) {
                ToastUtil2.showToast(R.string.tips_no_network);
                return;
            }
            FavorDTO favor = ((BasicItemValue) presenter.getProperty()).trackShow;
            // The pre-click state is captured here and handed to FavorCallback, which sets the
            // final state from it once the request returns.
            boolean oldIsFavor = favor.isFavor;
            String favoriteId = favor.id;
            String favoriteType = favor.type;

            // Any failure in reporting is caught and printed, so analytics errors never stop the
            // favourite request. The spm gets _cancelwatching when the item is already favoured
            // and _watching otherwise.
            try {
                BasicItemValue basicItemValue = (BasicItemValue) presenter.getProperty();
                ReportExtend reportExtend = (ReportExtend) DebugModule.getActionReportExtend(basicItemValue).clone();
                reportExtend.spm = reportExtend.spm + (oldIsFavor ? "_cancelwatching" : "_watching");
                Map<String, String> utParams = ReportUtils.buildReportParams(reportExtend, new HashMap<>());
                ServiceFacade.utControlClick(reportExtend.pageName,
                        reportExtend.arg1,
                        utParams);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // Requests the opposite of the old state, with no optimistic UI change. The callback
            // redraws the button after the response.
            FavoriteProxy.getInstance(rootView.getContext()).addOrCancelFavorite(!oldIsFavor, favoriteId, favoriteType, null, new FavorCallback(this, favor, oldIsFavor));

        }
    }
}
