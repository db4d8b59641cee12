package chat.model;

/**
 * Block state of one chat target account (id, account type, blocked flag as sent by the server).
 */
public class TargetAccountBlock {
    public String accountId;
    public int accountType;
    public int blocked;

    public TargetAccountBlock(String accountId, int accountType, int blocked) {
        this.accountId = accountId;
        this.accountType = accountType;
        this.blocked = blocked;
    }
}
