/*
 * Declares what a projection view must offer. This covers state queries such as isProjecting and
 * isLimited, display calls for projecting, loading, errors, toasts and speed, and a binding to a
 * device client and a PreProjVodHandler. It also includes hooks for activity resume and pause, and
 * calls that receive play info or a CastError.
 */
package app.dlna.proj;

import android.app.Activity;

import app.dlna.proj.model.CastError;
import app.dlna.proj.model.DlnaPlayInfo;

import com.youku.multiscreen.Client;
import com.youku.oneplayer.view.BasePresenter;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

public interface DlnaProjView extends BasePresenter {
    void attachActivity(Activity activity);

    boolean isProjecting();

    void showProjecting();

    boolean isPlaying();

    void showToast(String msg);

    boolean isLimited();

    void showError();

    void dismiss();

    void dismissDialog();

    void onCurrentPositionUpdate(int currentPosition, int duration);

    void onSpeedUpdate(int duration);

    void reset();

    /**
     * Takes the same client and handler pair that startProj receives; setClient takes the client
     * alone.
     */
    void bindClient(Client client, PreProjVodHandler dlnaPlayHandler);

    void setProjScene(DlnaPublic.DlnaProjScene auto);

    void setFullScreenMode(boolean fullScreenMode);

    void showLoading();

    void hideLoading();

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void setProgress(int progress);

    void setClient(Client mNowBarClient);

    void refresh();

    void showUpsResult(DlnaPlayInfo dlnaPlayInfo);

    /**
     * Receives the failed play info, the error and the device client together, as onUpsError does.
     */
    void onUpsFailureWithClient(DlnaPlayInfo dlnaPlayInfo, CastError castError, Client mNowBarClient);

    void setPlayInfo(DlnaPlayInfo playInfo);

    void showSpeedDialog(Activity activity);

    /** The device reports its play speed in percent (150 for 1.5). */
    void updateSpeed(int speed);

    void onCopyrightForbidden();

    boolean isFilterHdr();

    void startProj(Client client, PreProjVodHandler handler);

    boolean isAutoProj();

    void onUpsError(DlnaPlayInfo playInfo, CastError castError, Client client);

    void onProjStarted(DlnaPublic.DlnaProjScene scene);

    void onDlnaPlayerStart();

    void onProjPrepare();

    void onProjRetry();

    void onProjReady();
}
