package lib.platform.message.complaint;

import com.youku.messagecenter.complaint.ComplaintDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The complaint kinds the complaint page lists when the server sent none; the text is also the value submitted. */
public class ComplaintDefaults {
    public static final List<ComplaintDto> defaultComplaints;

    static {
        List<ComplaintDto> list = new ArrayList<>();
        for (String title : new String[]{"色情低俗", "政治敏感", "广告骚扰", "违法犯罪", "人身攻击", "诈骗", "其他"}) {
            list.add(new ComplaintDto(title, title));
        }
        defaultComplaints = Collections.unmodifiableList(list);
    }
}
