// Stand-in for the on-device MetaPipe data pipeline SDK (com.youku.metapipe, outside this repo): the video frame a
// player shows now, by its presentation time in microseconds.
package com.youku.metapipe.model.image;

import com.youku.metapipe.model.MpData;

public class MpImageData extends MpData {
    public final long ptsUs;

    public MpImageData(long ptsUs) {
        this.ptsUs = ptsUs;
    }
}
