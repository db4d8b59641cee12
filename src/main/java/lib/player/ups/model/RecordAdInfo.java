package lib.player.ups.model;

/** The answer's word on ads the user already saw: whether the play history counts them. */
public class RecordAdInfo {
    public boolean includeHistoryRecordAd;
}
