/*
 * View half of a page presenter: builds and exposes its views.
 */
package app.channel.page;

import android.content.Context;
import android.view.View;

public interface ChannelView<P extends PagePresenter> {

    View createView(Context context);

    View getContentView();
}
