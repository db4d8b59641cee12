/*
 * Outcome passed to InteractionCallback; errorCode 0 means success, and type 0 carries login and
 * session outcomes.
 */
package ad.interaction;

public class MtopResult {
    public String tag;
    public int type;
    public int errorCode;
    public String message;
    public boolean fromSession;

    public MtopResult(int type, int errorCode) {
        this.type = type;
        this.errorCode = errorCode;
    }

    /**
     * errorCode stays 0 here until assigned.
     */
    public MtopResult(int type) {
        this.type = type;
    }

}
