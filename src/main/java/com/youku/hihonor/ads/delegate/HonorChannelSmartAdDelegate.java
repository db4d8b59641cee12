/*
 * Smart-ad delegate whose ad requests use the CHANNEL_SMALL slot instead of the default
 * HOME_SMALL.
 */
package com.youku.hihonor.ads.delegate;

import com.youku.hihonor.ads.config.SlotID;

public class HonorChannelSmartAdDelegate extends HonorSmartAdDelegate {
    @Override
    public SlotID getSlotId() {
        return SlotID.CHANNEL_SMALL;
    }
}
