/*
 * Runnable that sets the primary, secondary and tertiary views of an AttractAnimView to VISIBLE,
 * the same effect as ShowAttractViews, and restores any of them set to GONE.
 */
package person.attractanim;

import android.view.View;

import com.youku.personchannel.fragment.widget.AttractAnimView;

public class ShowAttractViewsSecond implements Runnable{
    public final AttractAnimView view;

    public ShowAttractViewsSecond(AttractAnimView view){
        this.view = view;
    }

    @Override
    public void run() {
        view.primaryView.setVisibility(View.VISIBLE);
        view.secondaryView.setVisibility(View.VISIBLE);
        view.tertiaryView.setVisibility(View.VISIBLE);
    }
}
