/*
 * Click listener that forwards every click to the custom view's onCloseClicked, whichever view was
 * clicked.
 */
package app.evnelor.alvenia;

import android.view.View;

import com.youku.evnelor.view.custom.CustomBaseView;

public class CustomViewClickListener implements View.OnClickListener {
    public final CustomBaseView customView;
    public CustomViewClickListener(CustomBaseView customView){
        this.customView = customView;
    }
    @Override
    public void onClick(View v) {
        customView.onCloseClicked();
    }
}
