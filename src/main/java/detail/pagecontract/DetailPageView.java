package detail.pagecontract;

import androidx.fragment.app.FragmentActivity;

/** The detail page's view (its fragment), as the page's actions see it. */
public interface DetailPageView {

    FragmentActivity getActivity();
}
