package live.room.resource.abtest;

/**
 * Which SDKs a live room page needs, as the remote A/B config lists them.
 */
public class ABTestResult {
    public boolean requireAilp;
    public boolean requireLaifengSdk;
}
