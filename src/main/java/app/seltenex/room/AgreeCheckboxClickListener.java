/*
 * Click handler that flips the activity's agreedProtocol flag and swaps the checkbox image to
 * match, so the flag and the image stay in step.
 */
package app.seltenex.room;

import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.ykletuslook.RoomCreateActivity;

public class AgreeCheckboxClickListener implements View.OnClickListener {
    public final RoomCreateActivity activity;

    public AgreeCheckboxClickListener(RoomCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Example: starting from false, the first click shows the checked image and sets true; a
        // second click restores the normal image and false.
        if (!activity.agreedProtocol) {
            activity.profileCheck.setImageResource(R.drawable.yk_checkbox_checked);
            activity.agreedProtocol = true;
        } else {
            activity.profileCheck.setImageResource(R.drawable.yk_checkbox_normal);
            activity.agreedProtocol = false;
        }
    }
}
