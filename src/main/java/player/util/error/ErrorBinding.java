package player.util.error;

import android.content.Context;

import com.youku.kubus.EventBus;

import app.player.error.ErrorView2;
import player.ErrorListener;

/**
 * What a live player error is shown with: the context (for the network check), the error view and
 * the player's event bus (errorData), where show_error is posted. InnerBinding is the listener
 * ErrorSubscriber gets; this$0 leads back to the binding.
 */
public class ErrorBinding {
    public final Context mContext;
    public final ErrorView2 errorView;
    public final EventBus errorData;

    public ErrorBinding(Context context, ErrorView2 errorView, EventBus eventBus) {
        this.mContext = context;
        this.errorView = errorView;
        this.errorData = eventBus;
    }

    public static class InnerBinding implements ErrorListener {
        public final ErrorBinding this$0;

        public InnerBinding(ErrorBinding binding) {
            this.this$0 = binding;
        }
    }
}
