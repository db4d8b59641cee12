/*
 * Builds separator entries for the flat result list and never appends one directly after another
 * separator. addSeparator appends type 1 and addEndSeparator appends type 2. Each does so only
 * when the list is empty or its last entry is not a separator. Both share itemType 200004 and
 * differ only in type.
 */
package app.search.card;

import java.util.List;

public class SeparatorResult extends BaseSearchResult {
    public int type;

    public SeparatorResult(int type) {
        this.type = type;
        this.itemType = 200004;
    }

    public static void addEndSeparator(List<BaseSearchResult> datas) {
        if (datas.size() > 0) {
            int position = datas.size() - 1;
            if (position >= 0) {
                BaseSearchResult object = datas.get(position);
                // A trailing separator of either type blocks the new one, so an existing type 1
                // separator is not followed by an end separator.
                if (!(object instanceof SeparatorResult)) {
                    datas.add(new SeparatorResult(2));
                }
            }
        } else {
            datas.add(new SeparatorResult(2));
        }

    }

    public static void addSeparator(List<BaseSearchResult> datas) {
        if (datas.size() > 0) {
            int position = datas.size() - 1;
            if (position >= 0) {
                BaseSearchResult object = datas.get(position);
                if (!(object instanceof SeparatorResult)) {
                    datas.add(new SeparatorResult(1));
                }
            }
        } else {
            datas.add(new SeparatorResult(1));
        }

    }
}
