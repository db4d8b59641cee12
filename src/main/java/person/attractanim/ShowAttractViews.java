/*
 * Runnable that makes the primary, secondary and tertiary views of an AttractAnimView VISIBLE
 * together, undoing HideAttractViews or HideAttractPartial once it runs.
 */
package person.attractanim;

import android.view.View;

import com.youku.personchannel.fragment.widget.AttractAnimView;

public class ShowAttractViews implements Runnable{
    public final AttractAnimView view;

    public ShowAttractViews(AttractAnimView view){
        this.view = view;
    }

    @Override
    public void run() {
        view.primaryView.setVisibility(View.VISIBLE);
        view.secondaryView.setVisibility(View.VISIBLE);
        view.tertiaryView.setVisibility(View.VISIBLE);
    }
}
