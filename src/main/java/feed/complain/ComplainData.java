/*
 * Holds one complaint entry: layout span values, a URL, the uploader id, a selection flag and the
 * complaint options, which are stored in a map keyed by list index plus 10000.
 */
package feed.complain;

import com.youku.arch.pom.item.property.ComplainDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投诉内容数据
 */
public class ComplainData {

    public int spanCount = 1;
    public int maxSpan = 1;
    public String complainUrl;
    /** Id of the user whose content is complained about. */
    public String uploaderId;
    public String fillComplains;

    // 投诉项，key为列表序号+10000
    public Map<Integer, ComplainDTO> complains;

    public boolean selected;

    /**
     * Leaves the map untouched on null or empty input. Null entries are skipped but keep their
     * index, so the input [a, null, b] gives keys 10000 and 10002.
     */
    public void fillComplains(List<ComplainDTO> complains) {
        if (complains != null && !complains.isEmpty()) {
            this.complains = new HashMap<>(complains.size());
            for (int i = 0; i < complains.size(); i++) {
                ComplainDTO complain = complains.get(i);
                if (complain != null) {
                    int key = i + 10000;
                    this.complains.put(key, complain);
                }
            }
        }
    }
}
