/*
 * Forwards UI block events to alarm reporting. The constructor passes its thresholds and listener
 * chain unchanged to BlockWarningForwarder, and onBlock sends the detail text of each non-null
 * BlockInfo as a UI block warning alarm.
 */
package app.feed.util2;

import android.content.Context;

import app.block.BlockInfo;
import app.block.BlockWarningForwarder;
import app.block.listener.BlockListener;
import app.shortvideo.util.ShortVideoUtils;
import com.youku.android.smallvideo.utils.SmallVideoAppAlarmUtils.SunfireAlarmType;
import com.youku.ppc.block.internal.SerializeException;

public class BlockWarningReporter extends BlockWarningForwarder {
    public BlockWarningReporter(Context context, BlockListener chain, int sleepThreshold, int frequencyThreshold) {
        super(context, chain, sleepThreshold, frequencyThreshold);
    }

    @Override
    public void onBlock(BlockInfo blockInfo) {
        if (blockInfo != null) {
            // A SerializeException from the report is caught and ignored, so it never leaves
            // onBlock.
            try {
                ShortVideoUtils.reportSunfireAlarm(SunfireAlarmType.UI_BLOCK_WARNING, blockInfo.getDetail(), null);
            } catch (SerializeException e) {
            }
        }
    }
}
