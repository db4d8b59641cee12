package lib.platform.message.activity;

import com.youku.messagecenter.activity.MessageComplaintActivity;
import com.youku.messagecenter.complaint.ComplaintVo;

/** A tap on a complaint row: that kind becomes the only one chosen, and the submit button is enabled. */
public class ComplaintItemClickListener {
    public final MessageComplaintActivity activity;

    public ComplaintItemClickListener(MessageComplaintActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(int position) {
        java.util.List<ComplaintVo> items = activity.complaintAdapter.items;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).isChecked = i == position;
        }
        activity.complaintAdapter.notifyDataSetChanged();
        activity.submitButton.setEnabled(true);
    }
}
