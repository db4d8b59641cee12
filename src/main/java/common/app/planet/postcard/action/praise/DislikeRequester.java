package common.app.planet.postcard.action.praise;

import com.youku.planet.postcard.vo.InteractBean;

import common.app.planet.postcard.action.praise.observer.PraiseDispatcher;
import common.app.planet.postcard.data.model.praise.PraiseResult;

/**
 * Sends a card's praise (like) of a comment or post. The card shows the praise at once; the
 * server's answer (the state it took, or the praise taken back when it refused) goes through
 * PraiseDispatcher to every card showing that target. The card loads the current state first
 * (requestPraise / sendPraise / bindInfo), then calls execute (or send).
 */
public class DislikeRequester {
    /** The card that asked; it hears the result through its praise lifecycle. */
    public final Object owner;
    public String objectCode;
    public long targetId;
    public boolean praised;
    public long praiseCount;
    public boolean unPraised;
    public long unPraiseCount;
    public int sourceType;
    /** The praise kind of the card's content (sent back with the result). */
    public int praiseType;
    public String praiseExtra;
    /** The node type of the card's content. */
    public int nodeType;
    /** A request is under way; another one is not sent. */
    public boolean loading;

    public DislikeRequester(Object owner) {
        this.owner = owner;
    }

    /** The target and its state before the praise; sourceType is where the praise comes from. */
    public void requestPraise(String objectCode, long targetId, boolean praised, long praiseCount,
                              boolean unPraised, long unPraiseCount, int sourceType) {
        this.objectCode = objectCode;
        this.targetId = targetId;
        this.praised = praised;
        this.praiseCount = praiseCount;
        this.unPraised = unPraised;
        this.unPraiseCount = unPraiseCount;
        this.sourceType = sourceType;
    }

    /** The same as requestPraise. */
    public void sendPraise(String objectCode, long targetId, boolean praised, long praiseCount,
                           boolean unPraised, long unPraiseCount, int sourceType) {
        requestPraise(objectCode, targetId, praised, praiseCount, unPraised, unPraiseCount, sourceType);
    }

    /** The target and its state for a card that has a praise kind instead of stamps. */
    public void bindInfo(String objectCode, long targetId, boolean praised, long praiseCount,
                         int praiseType, String praiseExtra, int sourceType) {
        requestPraise(objectCode, targetId, praised, praiseCount, false, 0, sourceType);
        this.praiseType = praiseType;
        this.praiseExtra = praiseExtra;
    }

    /** Sends the praise of the loaded target (nothing while a request is under way). */
    public void execute() {
        if (loading) {
            return;
        }
        loading = true;
        InteractBean interact = new InteractBean();
        // the state the card shows: praised, one more
        interact.isLike = true;
        interact.likeCount = praised ? praiseCount : praiseCount + 1;
        final int type = praiseType;
        final String extra = praiseExtra;
        final boolean stamped = unPraised;
        final long stampCount = unPraiseCount;
        lib.core.planet.praise.request.handler.DislikeRequester request =
                new lib.core.planet.praise.request.handler.DislikeRequester(
                        new lib.core.planet.praise.request.handler.PraiseCallback() {
                            @Override
                            public void updatePraise(lib.core.planet.praise.data.bean.result.PraiseResult answer) {
                                loading = false;
                                PraiseResult result = new PraiseResult();
                                result.targetId = answer.targetId;
                                result.praiseCount = answer.likeCount;
                                result.praised = answer.isLike;
                                result.unPraised = stamped;
                                result.unPraiseCount = stampCount;
                                result.praiseType = type;
                                result.praiseExtra = extra;
                                PraiseDispatcher.dispatch(result);
                            }
                        });
        request.requestPraise(objectCode, targetId, sourceType, interact);
        request.sendRequest();
    }

    /** The same as execute. */
    public void send() {
        execute();
    }

    /** The same as execute. */
    public void prepare() {
        execute();
    }
}
