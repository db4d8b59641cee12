package common.app.planet.postcard.action.praise.observer;

import android.content.Intent;

import common.app.planet.postcard.data.model.praise.PraiseResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands praise results to the cards on screen: a card registers while attached, and every result
 * goes to the cards that accept its target (the target id is the intent's action, the counts are
 * its extras).
 */
public final class PraiseDispatcher {
    public static final String EXTRA_PRAISE_COUNT = "praiseCount";
    public static final String EXTRA_PRAISED = "praised";

    /** A card that hears praise results. */
    public interface Receiver {
        boolean accepts(String targetId, Intent intent);

        void onPraise(PraiseResult result);
    }

    public static final List<Receiver> receivers = new CopyOnWriteArrayList<>();

    private PraiseDispatcher() {
    }

    public static void register(Receiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void unregister(Receiver receiver) {
        receivers.remove(receiver);
    }

    public static void dispatch(PraiseResult result) {
        if (result == null) {
            return;
        }
        String targetId = String.valueOf(result.targetId);
        Intent intent = new Intent(targetId);
        intent.putExtra(EXTRA_PRAISE_COUNT, result.praiseCount);
        intent.putExtra(EXTRA_PRAISED, result.praised);
        for (Receiver receiver : receivers) {
            if (receiver.accepts(targetId, intent)) {
                receiver.onPraise(result);
            }
        }
    }
}
