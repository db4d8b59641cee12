/*
 * Mode checks and switching for adolescent, elder, pure, browse and normal modes, plus home-page
 * tip dialogs and forbidden-tip text. Each mode's numeric value comes from its own getter, so
 * callers compare the result of getMode against those getters rather than against literal numbers.
 */
package c.q0.u2.api.app.adolescent;

import android.app.Dialog;
import android.content.Context;

import java.util.Map;

public interface AdolescentModeManager {

    /**
     * Receives the outcome of the three-argument switchMode; success and failure each get a raw
     * result Map.
     */
    public interface SwitchModeCallback {
        void onFail(Map result);

        void onSuccess(Map result);
    }

    Dialog createHomePageTipDialog(Context context);

    int getAdolescentModeConst();

    int getBrowseModeConst();

    String getMiveFenSwitchActionConst();

    /**
     * The designate values are strings, unlike the int mode constants, and the switch-action
     * constant is a string as well.
     */
    String getDesignateNewModeConst();

    String getDesignateOldModeConst();

    int getElderModeConst();

    String getForbiddenTipText(Context context);

    int getMode(Context context);

    int getNormalModeConst();

    int getPureModeConst();

    boolean isAdolescentMode(Context context);

    boolean isBrowseMode(Context context);

    boolean isElderMode(Context context);

    boolean isOpenAdolescentHomeGuide(Context context);

    boolean isPureMode(Context context);

    boolean isShowAdolescentModeDialog(Context context);

    void onHomePageCreate(Context context);

    void showAdolescentModeTipDialog(Context context);

    void switchMode(Context context, int mode);

    void switchMode(Context context, int mode, SwitchModeCallback switchModeCallback);
}
