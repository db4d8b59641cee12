/*
 * Subclasses PlayEventAdapter and also implements EventReporter. It overrides reporting callbacks
 * such as frame drops, CPU and speed updates, slice, delay and CDN events, quality-change results,
 * errors, info and timeouts, each with an empty body. An instance therefore reacts to none of
 * these events, and a subclass can override only the ones it needs.
 */
package app.player2;

import android.media.MediaPlayer;

/**
 * 空的{@link PlayEventListener}实现
 */
public class EmptyPlayEventListener extends PlayEventAdapter implements EventReporter {
    @Override
    public void onReceivePlayByPreload(String preloadKey) {

    }

    @Override
    public void onDropVideoFrames(int count) {

    }

    @Override
    public void onCpuUsage(int rate) {

    }

    @Override
    public void onSpeedUpdate(int rate) {

    }

    @Override
    public void onIsInitial(int isInitial) {

    }

    @Override
    public void onStartLoading(Object info) {

    }

    @Override
    public void onVideoSliceStart(int percent, int sum) {

    }

    @Override
    public void onVideoSliceEnd(int percent, int sum) {

    }

    @Override
    public void onVideo302Delay(int segIndex) {

    }

    @Override
    public void onAd302Delay(int segIndex) {

    }

    @Override
    public void onVideoConnectDelay(int segIndex) {

    }

    @Override
    public void onAdConnectDelay(int segIndex) {

    }

    @Override
    public void onCdnSwitch() {

    }

    @Override
    public void onVideoCurrentIndexUpdate(int videoTime) {

    }

    @Override
    public void onVideoIndexUpdate(int totalTime, int downloadTime) {

    }

    @Override
    public void onVideoRealIpUpdate(int segIndex, int segRealIp) {

    }


    @Override
    public void onQualityChangeSuccess() {

    }

    @Override
    public void onQualitySmoothChangeFail() {

    }

    /**
     * This five-argument onError returns nothing, while the boolean onError overloads keep
     * PlayEventAdapter's false result.
     */
    @Override
    public void onError(MediaPlayer what, int event, int arg, int arg2, Object detail) {

    }

    @Override
    public void onInfo(int arg1, int arg2, int msg, Object sei, long bufferts) {

    }

    @Override
    public void onTimeOut() {

    }
}
