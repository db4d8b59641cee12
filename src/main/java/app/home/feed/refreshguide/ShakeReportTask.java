package app.home.feed.refreshguide;

import com.youku.dto.ShakeContentDTO;
import com.youku.phone.cmsbase.dto.ActionDTO;
import com.youku.phone.cmsbase.dto.ReportExtendDTO;
import com.youku.v2.home.page.delegate.HomeTabPageShakeDelegate;
import com.youku.v2.home.page.delegate.ShakeCallback;

import app.core.debug.api.config.DebugConfig;
import vip.action.VipActionHelper;
import app.core.stats.StatsReporter;

import java.util.HashMap;

/**
 * Reports the shake content click, notifies the shake delegate, then navigates to the content's
 * action. Any exception, including the ActionDTO cast, is swallowed. A failure in the statistics
 * step does not skip the later steps; a failure in the delegate step skips navigation.
 */
public class ShakeReportTask implements Runnable {
    public final ShakeCallback owner;
    public final ShakeContentDTO shakeContent;

    public ShakeReportTask(ShakeCallback owner,ShakeContentDTO shakeContent){
        this.owner=owner;
        this.shakeContent=shakeContent;
    }

    @Override
    public void run() {
        try {
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("spm", shakeContent.actionDTO.reportExtend.spm);
                ReportExtendDTO reportExtend = shakeContent.actionDTO.reportExtend;
                StatsReporter.reportClick(reportExtend.pageName, reportExtend.arg1, map);
            } catch (Exception e) {
                // statistics failures are ignored
            }
            HomeTabPageShakeDelegate.onShakeContentClick(owner.owner);
            VipActionHelper.doAction(DebugConfig.getContext(), shakeContent.actionDTO, null);
        } catch (Exception e) {
            // failures are ignored
        }
    }
}
