/*
 * A frequency item that also holds a counter and the recorded entity ids.
 */
package app.frequency;

import com.youku.evnelor.frequency.FrequencyItem;

import java.util.ArrayList;
import java.util.List;

public class FrequencyState extends FrequencyItem {
    public int count = 0;
    public List<String> entityIds = new ArrayList();
}
