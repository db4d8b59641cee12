package app.core.social.dynamic.feed.common.container.api;

import java.util.Map;

/**
 * The container of a feed card as the footer holds it (setContainer): builds the tracker arguments
 * of one of the footer's controls (spm d part).
 */
public interface ContainerHolder {

    Map<String, String> buildTrackerArgs(String spmD);
}
