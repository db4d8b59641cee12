/*
 * Runnable that sets all three views of an AttractAnimView (primary, secondary and tertiary) to
 * GONE, which, unlike INVISIBLE, also takes them out of the layout.
 */
package person.attractanim;

import android.view.View;

import com.youku.personchannel.fragment.widget.AttractAnimView;

public class HideAttractViews implements Runnable{
    public final AttractAnimView view;


    public HideAttractViews(AttractAnimView view){
        this.view = view;
    }


    @Override
    public void run() {
        view.primaryView.setVisibility(View.GONE);
        view.secondaryView.setVisibility(View.GONE);
        view.tertiaryView.setVisibility(View.GONE);
    }
}
