/*
 * Runnable that sets the secondary and tertiary views of an AttractAnimView to GONE and leaves the
 * primary view's visibility as it was.
 */
package person.attractanim;

import android.view.View;

import com.youku.personchannel.fragment.widget.AttractAnimView;

public class HideAttractPartial implements Runnable{
    public final AttractAnimView view;


    public HideAttractPartial(AttractAnimView view){
        this.view = view;
    }


    @Override
    public void run() {
        view.secondaryView.setVisibility(View.GONE);
        view.tertiaryView.setVisibility(View.GONE);
    }
}
