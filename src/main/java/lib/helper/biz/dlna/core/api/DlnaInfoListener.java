package lib.helper.biz.dlna.core.api;

import android.os.Bundle;

/**
 * Hears information the TV side sends about the cast (e.g. the next video it will play, under
 * "willPlayVid").
 */
public interface DlnaInfoListener {
    void onInfoChange(Bundle extras);
}
