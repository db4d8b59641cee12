/*
 * Turns phone shakes, read from sensor events, into an ad interaction. onSensorChanged accepts at
 * most one sample per 55 ms and measures how fast the x, y and z readings changed. It counts a
 * shake when that speed reaches shakeSpeed and at least shakeInterval ms have passed since the
 * last shake. A shake vibrates the phone and acts on the current ad of the callback's
 * AdController. The thresholds are static, so each new listener overwrites them for all instances
 * with config values. This class never registers itself with sensorManager.
 */
package app.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import app.shared.core.utils.common.props.PropertiesUtils;
import app.core.context.holder.AppContextHolder;
import app.analytics2.UtAnalyticsTracker;
import c.r0.b.e.controlpanel.ad.AdController;
import app.ad.click.AdClickHandler;
import app.core.onead.AdConfig;
import app.cast.state.CastStatsReporter;

import com.youku.oneadsdk.model.AdvItem;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.support.biz.orange.Orange;
import com.yunos.tvhelper.ui.trunk.control.data.GuideData;

import java.util.Properties;

public class ShakeListener implements SensorEventListener {
    /**
     * These defaults are replaced by config values in the constructor. Speed is in reading units
     * per second, and the interval is in milliseconds.
     */
    public static int shakeSpeed = 100;
    public static int shakeInterval = 1024;
    public SensorManager sensorManager;
    public long lastShakeTime = 0;
    public long lastSensorTime = 0;
    /**
     * The previous accepted reading; all three values are zero before the first accepted event.
     */
    public float lastX = 0, lastY = 0, lastZ = 0;
    public ShakeCallback callback;
    public Vibrator vibrator;

    public interface ShakeCallback {
        /** The phone was shaken. */
        void onShake();
    }

    public ShakeListener(ShakeCallback callback) {
        sensorManager = (SensorManager) AppContextHolder.mAppCtx.getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) AppContextHolder.mAppCtx.getSystemService(Context.VIBRATOR_SERVICE);
        this.callback = callback;
        shakeSpeed = ((Orange) SupportApiBu.api().orange()).config().get_shake_speed();
        shakeInterval = ((Orange) SupportApiBu.api().orange()).config().get_shake_interval();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent == null) {
            return;
        }

        //按两次采样间的加速度变化计算摇动速度，不小于shakeSpeed判定为一次有效摇动
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastSensorTime;
        //时间片间隔设置为55(固定值)
        if (timeInterval < 55) {
            return;
        }

        float[] values = sensorEvent.values;
        if (values.length < 3) {
            return;
        }
        // Updated only for accepted samples, so skipped or short events do not restart the 55 ms
        // window.
        lastSensorTime = currentTime;

        float currentX = values[0];
        float currentY = values[1];
        float currentZ = values[2];

        float deltaX = currentX - lastX;
        float deltaY = currentY - lastY;
        float deltaZ = currentZ - lastZ;

        lastX = currentX;
        lastY = currentY;
        lastZ = currentZ;

        // Dividing by the elapsed milliseconds and multiplying by 1000 gives the change per
        // second. Example: deltas of 3, 4 and 0 over 100 ms give 5 * 1000 / 100 = 50, below the
        // default of 100. The first event is compared with zero readings over the whole time since
        // the epoch, so its speed is near zero and it only primes lastX, lastY and lastZ.
        double speedMetric = Math.sqrt(deltaZ * deltaZ + (deltaY * deltaY + deltaX * deltaX))
                * 1000.0 / timeInterval;
        if (speedMetric >= shakeSpeed) {
            //两次有效摇动之间的最小间隔为shakeInterval
            currentTime = System.currentTimeMillis();
            if (currentTime - lastShakeTime < shakeInterval) {
                return;
            }
            // lastShakeTime moves only on accepted shakes, so rapid shaking yields at most one
            // shake per shakeInterval.
            lastShakeTime = currentTime;
            if (callback != null) {
                vibrator.vibrate(500);
                // The callback must be an AdController.ShakeAdListener; any other type throws
                // ClassCastException here.
                AdController.ShakeAdListener shakeAdListener = (AdController.ShakeAdListener) this.callback;
                AdController adController = shakeAdListener.adController;
                AdvItem currentAd = adController.currentAd;
                if (currentAd != null) {
                    Context context = adController.context;
                    // The ad click, the interaction tag, the expose dispatch and the report happen
                    // only while the ad is shown and a context exists.
                    if (context != null && adController.adShown) {
                        AdClickHandler.handleClick(context, currentAd.getTitle(), currentAd.getNavUrl(), null, null);
                        currentAd.putExtend("interaction", "shake");
                        AdConfig.getInstance().getExposeManager().dispatchClick(currentAd, false, false);
                        CastStatsReporter.getInstance().report(false, "ad", "3");
                    }
                }
                // This banner analytics event is sent whenever an ad is set, even if the click
                // above was skipped.
                if (shakeAdListener.adController.currentAd != null) {
                    GuideData bannerData = new GuideData();
                    bannerData.picUrl = shakeAdListener.adController.currentAd.getBackupResUrl();
                    bannerData.uri = shakeAdListener.adController.currentAd.getNavUrl();
                    bannerData.report = "multicast image ad shake";

                    Properties properties = new Properties();
                    PropertiesUtils.put(properties, "report", String.valueOf(bannerData.report));
                    ((UtAnalyticsTracker) SupportApiBu.api().ut()).sendEvent("tp_on_banner_click", properties);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
