/*
 * Handles a tap on an item in a SmallMoreGridFunctionView. It reads the tapped item and the owning
 * dialog from the grid view, acts on the item's code through the dialog's SmallMorePlugin, then
 * dismisses the dialog. Codes 2 and 3 open a SecondOptionDialog in mode 1 or 2, and codes 1 and 4
 * toggle plugin flags. Codes 5 to 8 delegate to the plugin, the event bus or PlayerUtils, and
 * unknown codes only dismiss.
 */
package app.player.effects;

import android.app.DialogFragment;
import android.view.View;

import app.player.smallmore.OptionItem;
import app.player.smallmore.SecondOptionDialog;
import app.player.smallmore.SmallMoreDialog;
import app.player.smallmore.SmallMorePlugin;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.widget.SmallMoreGridFunctionView;

import java.util.HashMap;

import app.util3.NetworkUtils;
import app.util3.PlayerUtils;
import app.platform.service.api.ui.ToastUtil2;

public class MoreGridClickListener implements View.OnClickListener {
    public final SmallMoreGridFunctionView view;

    public MoreGridClickListener(SmallMoreGridFunctionView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SmallMoreGridFunctionView.ItemClickListener listener = view.itemClickListener;
        if (listener != null) {
            OptionItem item = view.gridItem;
            // The item listener must be a SmallMoreDialog; any other ItemClickListener makes this
            // cast throw.
            SmallMoreDialog moreDialog = (SmallMoreDialog) listener;
            // With no item or no controller the method returns before the dismiss at the end, so
            // the dialog stays open.
            if (item == null) {
                return;
            }
            SmallMorePlugin plugin = moreDialog.controller;
            if (plugin == null) {
                return;
            }
            switch (item.code) {
                case 1: {
                    // Without a network this code breaks out of the switch, so the dialog is still
                    // dismissed with nothing changed.
                    if (!NetworkUtils.isNetworkAvailable(plugin.mPlayerContext.getContext())) {
                        break;
                    }
                    // Flips switchOn and passes the new value to applySwitch along with the more
                    // fragment's favoriteCallback.
                    if (!plugin.switchOn) {
                        plugin.switchOn = true;
                        plugin.applySwitch(true, plugin.moreFragment.favoriteCallback);
                    } else {
                        plugin.switchOn = false;
                        plugin.applySwitch(false, plugin.moreFragment.favoriteCallback);
                    }
                    break;
                }
                case 2: {
                    SecondOptionDialog secondDialog = new SecondOptionDialog();
                    // The new dialog is stored on the plugin and given a back reference before
                    // show(). It uses mode 1 here and mode 2 for code 3, and only code 3 shows it
                    // with a non-empty tag.
                    plugin.zenlaFenFragment = secondDialog;
                    secondDialog.plugin = plugin;
                    secondDialog.mode = 1;
                    secondDialog.show(plugin.activity.getFragmentManager(), "");
                    plugin.trackSmallPlayerSpecial("dsgb_entry", null, "dsgb_entry");
                    break;
                }
                case 3: {
                    SecondOptionDialog secondDialog = new SecondOptionDialog();
                    plugin.zenlaFenFragment = secondDialog;
                    secondDialog.plugin = plugin;
                    secondDialog.mode = 2;
                    secondDialog.show(plugin.activity.getFragmentManager(), "SMALL_MORE_SECOND_VIDEO_OPTIONS");
                    plugin.trackSmallPlayerSpecial("speed_entry", null, "speed_entry");
                    break;
                }
                case 4: {
                    // Unless canShowAutoPip is set, this code does nothing but dismiss.
                    if (!plugin.canShowAutoPip) {
                        break;
                    }
                    // XOR with true toggles the flag. The new value then drives the tracked
                    // autoliter_state ("1" or "0"), the more fragment's pip selection if that
                    // fragment is still added, the event posted on the bus, and the on or off
                    // toast.
                    plugin.enableAutoPip ^= true;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("autoliter_state", plugin.enableAutoPip ? "1" : "0");
                    plugin.trackSmallPlayerClick("autoliter", null, "autoliter", params);
                    DialogFragment dialog = plugin.moreFragment;
                    if (dialog != null && dialog.isAdded()) {
                        plugin.moreFragment.setPipSelected(plugin.enableAutoPip);
                    }
                    PlayerContext playerContext = plugin.mPlayerContext;
                    if (playerContext != null && playerContext.getEventBus() != null) {
                        Event event = new Event("kubus://player/request/pip_set_auto_pip_onoff_by_user");
                        event.data = plugin.enableAutoPip;
                        plugin.mPlayerContext.getEventBus().post(event);
                    }
                    ToastUtil2.showToast(plugin.enableAutoPip ? R.string.youkuplayer_func_pip_on_info
                            : R.string.youkuplayer_func_pip_off_info);
                    break;
                }
                case 5:
                    plugin.onClickDanmaku();
                    break;
                case 6: {
                    Event event = new Event("kubus://function/notification/show_report_dialog");
                    event.data = "small";
                    plugin.mPlayerContext.getEventBus().post(event);
                    plugin.trackSmallPlayerSpecial("report", null, "report");
                    break;
                }
                case 7: {
                    PlayerContext playerContext = plugin.mPlayerContext;
                    if (playerContext != null) {
                        PlayerUtils.openAutoPayManager(playerContext.getContext());
                    }
                    break;
                }
                case 8: {
                    // This network check uses plugin.mContext, whereas code 1 checks the player
                    // context's Context.
                    if (!NetworkUtils.isNetworkAvailable(plugin.mContext)) {
                        break;
                    }
                    Event event = new Event("kubus://player/request/on_binge_watch_click_from_other_entry");
                    // The event data is a one-entry map whose isFollowed value is the plugin's
                    // current isBingeWatching flag.
                    HashMap<String, Object> data = new HashMap<>(1);
                    data.put("isFollowed", plugin.isBingeWatching);
                    event.data = data;
                    plugin.mPlayerContext.getEventBus().post(event);
                    break;
                }
                default:
                    break;
            }
            // Reached after every code, including unknown ones and the early breaks above.
            moreDialog.dismissAllowingStateLoss();
        }
    }
}
