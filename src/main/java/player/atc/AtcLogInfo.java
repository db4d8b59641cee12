package player.atc;

/** What an anti-theft-chain (ckey) log reports: the play request's ids and how the step ended. */
public class AtcLogInfo {
    public String utdid;
    public String psid;
    public String clientNetIp;
    public String ckey;
    public String vid;
    public String title;
    public int logType;
    public String ccode;
    public String uid;
    public String vip;
    public boolean hasError;
    public String errorMsg;
    public String clientId;
}
