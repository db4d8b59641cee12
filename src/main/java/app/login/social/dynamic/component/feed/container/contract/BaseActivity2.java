package app.login.social.dynamic.component.feed.container.contract;

import java.util.Map;

/**
 * The host presenter of a common feed card's parts: gives the tracker params of a control of the
 * card (spm d part), which the parts bind to their views.
 */
public interface BaseActivity2 {

    Map<String, String> getTrackerParams(String spmD);
}
