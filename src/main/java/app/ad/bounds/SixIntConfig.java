/*
 * Parses a comma-separated string of exactly six integers into the six public fields in input
 * order; any other input leaves them all at zero.
 */
package app.ad.bounds;

import android.text.TextUtils;

import app.ad.log.AdLog;
import app.ad.log.AdTrackParams;

/**
 * 由6个整数字符串组成的配置实体类，用逗号隔开
 */
public class SixIntConfig {

    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;
    public int sixth;

    public SixIntConfig(String configContent) {
        boolean logEnabled = AdLog.enabled;
        if (TextUtils.isEmpty(configContent)) {
            return;
        }
        String[] split = configContent.split(",");
        // Since split drops trailing empty parts, "1,2,3,4,5," yields five parts and is rejected
        // like "1,2,3"; "1,2,3,4,5,6" sets first to 1 through sixth to 6.
        if (split == null || split.length != 6) {
            return;
        }
        this.first = AdTrackParams.parseInt(split[0], 0);
        this.second = AdTrackParams.parseInt(split[1], 0);
        this.third = AdTrackParams.parseInt(split[2], 0);
        this.fourth = AdTrackParams.parseInt(split[3], 0);
        this.fifth = AdTrackParams.parseInt(split[4], 0);
        this.sixth = AdTrackParams.parseInt(split[5], 0);
    }
}
