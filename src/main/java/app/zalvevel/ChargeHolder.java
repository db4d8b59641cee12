package app.zalvevel;

import com.youku.virtualcoin.callback.ICallback;

/** A charge under way: the service that runs it and the caller's callback. */
public class ChargeHolder {
    public final ChatActionListener owner;
    public final ICallback callback;

    public ChargeHolder(ChatActionListener owner, ICallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
