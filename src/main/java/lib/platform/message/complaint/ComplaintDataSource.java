package lib.platform.message.complaint;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.messagecenter.complaint.ComplaintVo;

/** Makes and fills the rows of the complaint list: the kind's text, a check mark when chosen, and the divider. */
public class ComplaintDataSource {

    public View createItemView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_complaint, parent, false);
    }

    public void bindItemView(View itemView, ComplaintVo vo) {
        TextView title = itemView.findViewById(R.id.complaint_item_title);
        View check = itemView.findViewById(R.id.complaint_item_check);
        View line = itemView.findViewById(R.id.complaint_item_line);
        title.setText(vo.complaintDto == null ? "" : vo.complaintDto.title);
        check.setVisibility(vo.isChecked ? View.VISIBLE : View.INVISIBLE);
        line.setVisibility(vo.needLine ? View.VISIBLE : View.GONE);
        itemView.setSelected(vo.isChecked);
    }
}
