package app.core.middleware.api.child;

import java.util.Map;

/**
 * The child (kids mode) part of the app as other parts need it: the baby and child-age
 * parameters of the detail page request, and the state of the child feed.
 */
public interface ChildComponent {

    /** Adds the child's age and the baby info to the request params (as biz_context). */
    void addBabyInfoParamsForDetailRequest(Map<String, Object> params);

    boolean isChildFeedWorking();

    /** The parser of the child feed's wrapped components. */
    Object getChildWrapperZalnoRixParser();
}
