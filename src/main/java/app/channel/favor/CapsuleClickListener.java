/*
 * Forwards a capsule click to the manager's external listener, then reports a UT control click for
 * the "mark" control using the page's report data. Both the listener and pageValue are read from
 * the shared FavorGuideManager at click time, so values set after construction are used. If the
 * page has no report data, only the forwarding happens. The analytics provider is created once by
 * reflection, cached in AiProxyHolder and reused; any failure is logged instead of thrown.
 */
package app.channel.favor;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.middleware.api.analytics.AnalyticsProvider;
import app.core.tracking.ut.proxy.AiProxyHolder;
import tools.reflect.Reflector;

import com.youku.basic.pom.page.PageValue;

import java.util.HashMap;

/** 胶囊展示点击时，给对应 UT 打点
 */
public class CapsuleClickListener implements View.OnClickListener {

    public final FavorGuideManager favorGuide;

    public CapsuleClickListener(FavorGuideManager favorGuide) {
        this.favorGuide = favorGuide;
    }

    @Override
    public void onClick(View v) {
        // Runs before the report-data check, so the external listener fires even when nothing is
        // reported.
        if (favorGuide.externalClickListener != null) {
            favorGuide.externalClickListener.onClick(v);
        }
        final PageValue pageValue = favorGuide.pageValue;
        if (pageValue == null || pageValue.report == null) {
            return;
        }
        final String spm = "";
        final HashMap<String, String> param = new HashMap<>();
        // buildSpm fills param, which is then sent as the click's arguments.
        MiscUtils.buildSpm(new StringBuilder(), pageValue.report.spmAB,".midcapsule.mark", param, spm);
        final String pageName = pageValue.report.pageName;
        final String CONTROL = "mark";
        try {
            // the analytics provider is created lazily by class name
            if (AiProxyHolder.analyticsProvider == null) {
                AiProxyHolder.analyticsProvider = (AnalyticsProvider) Reflector.on("com.youku.middlewareservice_impl.provider.analytics.AnalyticsProviderImpl")
                        .create().target;
            }
            AiProxyHolder.analyticsProvider.utControlClick(pageName, CONTROL, param);
        } catch (Throwable e) {
            MiscUtils.logThrowable(e,
                    MiscUtils.stringBuilderOf("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.analytics.AnalyticsProviderImpl  Throwable: "),
                    "OneService");
        }
    }
}
