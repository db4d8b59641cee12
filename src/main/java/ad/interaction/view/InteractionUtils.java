/*
 * Null-safe checks on a bid: whether it carries interaction info, and whether its landing list
 * starts with a type 17 entry.
 */
package ad.interaction.view;

import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.LandingInfo;

public class InteractionUtils {

    public static boolean hasInteraction(BidInfo bidInfo) {
        return ((bidInfo != null) && (bidInfo.getInteractionInfo() != null));
    }

    /**
     * Only the first landing entry is checked. A null or empty landing list returns false.
     */
    public static boolean hasType17Landing(BidInfo bidInfo) {
        return (bidInfo != null) && (bidInfo.getLandingInfo() != null)
                && !bidInfo.getLandingInfo().isEmpty()
                && (17 == bidInfo.getLandingInfo().get(0).getType());
    }
}
