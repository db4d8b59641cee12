package app.home.scroll;

import com.youku.arch.v2.poplayer.PoplayerConfigure;
import com.youku.v2.home.delegate.PopOverSeaHintDelegate;
import com.youku.v2.home.page.evnelor.AbroadDialog;

public class AbroadDialogTask implements Runnable {

    public final PopOverSeaHintDelegate delegate;

    public AbroadDialogTask(PopOverSeaHintDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        // Shows the abroad dialog with an empty evnelor bean in the delegate's activity.
        new AbroadDialog(new PoplayerConfigure.PoplayersBean(), delegate.activity).showAbroadDialog();
    }
}
