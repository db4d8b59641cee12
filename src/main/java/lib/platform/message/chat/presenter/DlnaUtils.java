package lib.platform.message.chat.presenter;

import com.youku.messagecenter.complaint.ComplaintDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Complaint kinds the server sent for the message center. While it is empty the complaint page
 * lists ComplaintDefaults.defaultComplaints instead.
 */
public class DlnaUtils {
    public static final List<ComplaintDto> complaintTypes = new ArrayList<>();

    /** A chat receiver id from a link is valid when it is an account id: digits only. */
    public static boolean isValidReceiverId(String receiverId) {
        return receiverId != null && !receiverId.isEmpty() && android.text.TextUtils.isDigitsOnly(receiverId);
    }
}
