/*
 * Click listener whose onClick does nothing; the constructor takes a content delegate but keeps no
 * reference to it.
 */
package app.home.scroll;

import app.core.home.page.scroll.HomePageContentDelegate;
import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(HomePageContentDelegate homePageContentDelegate) {

    }

    @Override
    public void onClick(View v) {

    }
}
