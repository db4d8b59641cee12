/*
 * Computes 1-based rank numbers for feed items and caches each number as a "RankNo" string in the
 * item value's extend map. A horizontally ranked item is numbered within its own component, and a
 * ranked item across all components of its module. A cached positive number is returned as is.
 * Otherwise numbering writes RankNo into every ranked sibling it visits, so later calls for them
 * read the cache.
 */
package app.rank.util;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.pom.BasicItemValue;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankUtils {

    public static int getRankNo(BasicItemValue value) {
        Map<String, String> extend = value.extend;
        if (extend != null) {

            // The stored string goes through parseIntOrDefault with default 0. A value with no
            // extend map yields 0.
            return DebugModule.parseIntOrDefault(extend.get("RankNo"), 0);
        } else {

            return 0;

        }

    }

    public static int computeRank(ComponentItem item) {

        if (item == null) return 0;

        BasicItemValue value = DebugModule.getBasicItemValue(item);



        // horizontalRankInvolved is checked first, so an item flagged both ways is numbered within
        // its component.
        if (value != null && value.horizontalRankInvolved) {

            int rankNo = getRankNo(value);

            int result = rankNo;



            // Only a positive cached number skips renumbering. Zero or a negative value
            // recomputes.
            if (rankNo > 0) {


                result = rankNo;

            } else if (item.getComponent() != null && item.getComponent().getItems() != null) {

                // Numbers every ranked item of the component and picks this item's number
                int i = 0;



                // Example: items A (ranked), B (unranked), C (ranked) give A=1 and C=2, so
                // computeRank(C) returns 2 and both A and C get RankNo written.
                for (ComponentItem current : (List<ComponentItem>) item.getComponent().getItems()) {

                    BasicItemValue basicItemValue = DebugModule.getBasicItemValue(current);




                    if (basicItemValue != null && basicItemValue.horizontalRankInvolved ) {

                        ++i;

                        setRankNo(i, basicItemValue);



                        // Matches by identity, so an equal but distinct item does not pick up this
                        // number.
                        if (current == item) {

                            result = i;

                        }

                    }

                }

            }


            // If the component or its items are missing, or the item is not in the list, result is
            // still the non-positive cached value.
            return result;

        } else if (value != null && value.rankInvolved) {

            int rankNo = getRankNo(value);

            int result = rankNo;




            if (rankNo > 0) {
                result = rankNo;

            } else {

                IModule module = item.getModule();



                // The counter runs on across components. Example: two ranked items in the first
                // component make the first ranked item of the second component number 3.
                if (module != null && module.getComponents() != null && module.getComponents().size() > 0) {

                    // Numbers the ranked items across all components of the module
                    int i = 0;



                    for (int j = 0, size = module.getComponents().size(); j < size; ++j) {

                        // Each module component must be a ModuleComponent, or this cast throws.
                        ModuleComponent component = (ModuleComponent) module.getComponents().get(j);

                        if (component != null && component.getItems() != null) {





                            for (ComponentItem current : (List<ComponentItem>) component.getItems()) {

                                BasicItemValue basicItemValue = DebugModule.getBasicItemValue(current);

                                if (basicItemValue != null && basicItemValue.rankInvolved) {

                                    ++i;



                                    setRankNo(i, basicItemValue);

                                    if (current == item) {


                                        result = i;

                                    }

                                }

                            }

                        }

                    }

                }

            }

            return result;
        } else {
            return 0;
        }
    }

    /**
     * Creates the extend map if absent and stores the number in decimal, which getRankNo parses
     * back.
     */
    public static void setRankNo(int rankNo, BasicItemValue value) {
        if (value.extend == null) {
            value.extend = new HashMap<>();
        }

        value.extend.put("RankNo", String.valueOf(rankNo));
    }

    /** The item's rank number (0 for none); the same as computeRank. */
    public static int getRankNumber(ComponentItem item) {
        return computeRank(item);
    }
}
