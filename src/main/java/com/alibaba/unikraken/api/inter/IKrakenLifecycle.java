/*
 * Receives the host's resume, pause and activity-result events.
 */
package com.alibaba.unikraken.api.inter;

import android.content.Intent;

public interface IKrakenLifecycle {
    void onResume();

    void onPause();

    void  onActivityResult(int requestCode, int resultCode, Intent data);

}
