/*
 * Read-only contract for reputation data: a percent string and a list of reasons.
 */
package reputation.contract;

import java.util.List;

public interface ReputationData {
    String getPercent();
    List<ReputationReason> getReasons();
}
