/*
 * Volume click handler. It sets the dialog helper's progress from the player's current volume and
 * shows the dialog. The room click is tracked in every case, even when no dialog helper exists.
 */
package chat.room.listeners;

import android.view.View;

import app.seltenex.util.SelteNexUtils;
import com.youku.ykletuslook.chat.ChatRoomFragment;

public class VolumeClickListener implements View.OnClickListener {


    public final ChatRoomFragment fragment;

    public VolumeClickListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.dialogHelper != null) {
            // Without a player, progress keeps its previous value, but the dialog is still shown.
            if (fragment.playerContext != null && fragment.playerContext.getPlayer() != null) {
                float volume = fragment.playerContext.getPlayer().getVolume();
                // A volume of exactly -1.0f gives progress 40 instead of a scaled value.
                if (volume == -1.0f) {
                    fragment.dialogHelper.progress = 40;
                } else {
                    //0 - 100
                    fragment.dialogHelper.progress = (int) ((volume / 1.0f) * 100);
                }
            }

            // Uses the activity's platform FragmentManager, so the fragment must be attached to an
            // activity.
            fragment.dialogHelper.show(fragment.getActivity()
                    .getFragmentManager(), "");
        }
        SelteNexUtils.trackRoomClick("a2h8d.19544167.player.voicesetting");
    }
}
