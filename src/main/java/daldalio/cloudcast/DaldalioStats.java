/*
 * Collects the statistics of one device-picker session: the chosen client and how it was chosen,
 * the time the page was shown, the highest online-device count, YunOS versus other device counts,
 * and FAQ clicks. setup records the selection, stop adds elapsed page time, and updateDeviceCounts
 * refreshes the counts from the default device holder. toResult packs everything into analytics
 * properties, sends the result event at most once, and returns a DevpickerResult built from the
 * same fields.
 */
package daldalio.cloudcast;

import lib.helper.biz.dlna.core.biz.proj.DlnaReqTracker;
import app.tv.ui.main.common.devs.DefaultDevHolder;
import app.util2.Logger2;
import app.util2.Preconditions;
import app.util2.StatsCounter;
import app.util2.StringUtils;
import app.analytics2.UtAnalyticsTracker;
import app.properties.PropertiesUtils;
import dlna.impl.DlnaApiImpl;

import com.youku.multiscreen.Client;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.ui.api.UiApiDef.DevpickerSource;
import com.yunos.tvhelper.ui.app.UiAppDef.DevpickerResult;

import java.util.List;
import java.util.Properties;

public class DaldalioStats {

    public StatsCounter stats = new StatsCounter();

    /**
     * Guards the result event, so repeated toResult calls still build a result but report it only
     * once per instance.
     */
    public boolean resultReported;
    public String selectedFrom;
    public long stayTicks;
    public Client client;

    public String reason;

    public String daldalioCaller;
    public DevpickerSource source;

    public int faqClickCnt;

    /**
     * Highest device count ever passed to updateDeviceCounts, not the latest one.
     */
    public int maxOnlineDevCnt;

    public int yunosDevCnt;
    public int otherDevCnt;

    /**
     * The search, installer and feedback click counts are fixed at 0, both in the event properties
     * and in the returned result.
     */
    public DevpickerResult toResult() {
        Logger2.logInfo(Logger2.tag(this), "hit");
        Properties prop = new Properties();
        PropertiesUtils.putValues(prop,
                "daldalio_caller", daldalioCaller,
                "max_online_dev_cnt", String.valueOf(maxOnlineDevCnt),
                "yk_device_dev_cnt", String.valueOf(yunosDevCnt),
                "other_device_dev_cnt", String.valueOf(otherDevCnt),

                "devsearch_clk_cnt", String.valueOf(0),
                "rinstaller_clk_cnt", String.valueOf(0),
                "faq_clk_cnt", String.valueOf(faqClickCnt),
                "feedback_clk_cnt", String.valueOf(0),

                "op_title", null,

                "selected_from", selectedFrom,
                "stay_ticks", String.valueOf(stayTicks),
                "reason", reason);
        // Device details are added only after setup has stored a client.
        if (client != null) {
            DlnaApiImpl.getInstance().appendDeviceInfo(client, prop);
            client.toUtProp(prop, "dev_info");
        }

        if (!resultReported) {
            resultReported = true;
            ((UtAnalyticsTracker) SupportApiBu.api().ut()).sendEvent("tp_daldalio_result", prop);
        }

        return new DevpickerResult(
                daldalioCaller,
                client,
                source,
                stayTicks,
                maxOnlineDevCnt,
                0,
                0,
                faqClickCnt,
                0);
    }

    public void setup(Client client, DevpickerSource source, String selectedFrom, String tag) {
        // The client, source and a non-blank selectedFrom are required. The tag is stored as
        // reason without any check.
        Preconditions.checkState(client != null);
        Preconditions.checkState(source != null);
        Preconditions.checkState(StringUtils.isNotBlank(selectedFrom));

        this.client = client;
        this.source = source;
        this.selectedFrom = selectedFrom;
        this.reason = tag;
    }

    /** Times how long the device list page is shown; stayTicks adds up the shown time (ms). */
    public final DlnaReqTracker.Timer stayTimer = new DlnaReqTracker.Timer();

    /** The page is left: the time since stayTimer started is added to stayTicks. */
    public void stop() {
        // Only a started timer adds time. For example, a page shown for 1200 ms adds 1200 to
        // stayTicks on stop.
        if (stayTimer.isStarted()) {
            stayTicks += stayTimer.elapsed();
            stayTimer.startTick = -1L;
        }
    }

    public void onFaqClicked() {
        faqClickCnt++;
        ((UtAnalyticsTracker) SupportApiBu.api().ut()).sendControl("tp_daldalio_faq", null);
    }

    public void updateDeviceCounts(int deviceCount) {
        // Raised even when the holder turns out empty below.
        maxOnlineDevCnt = Math.max(deviceCount, maxOnlineDevCnt);
        //获取devholder
        List<Client> allDevs = DefaultDevHolder.getInstance().clients;
        // 更新统计
        int deviceTotaldev = allDevs.size();
        // With no devices in the holder, the previous YunOS and other counts are kept unchanged.
        if (deviceTotaldev <= 0) {
            return;
        }

        yunosDevCnt = 0;
        for (Client d : allDevs) {
            if (d != null && d.getManufacturer() != null
                    && d.getManufacturer().contains("www.yunos.com")) {
                yunosDevCnt++;
            }
        }
        // For example, 5 devices of which 2 are YunOS gives otherDevCnt 3.
        otherDevCnt = deviceTotaldev - yunosDevCnt;
    }
}
