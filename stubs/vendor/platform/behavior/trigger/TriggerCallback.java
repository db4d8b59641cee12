// Stand-in for the on-device behaviour SDK's trigger callback (vendor.platform.behavior.trigger).
package vendor.platform.behavior.trigger;

public interface TriggerCallback {
    /**
     * result true: resultList is (eventId, result JSON); false: (eventId, error type, message).
     */
    void onResult(boolean result, String... resultList);
}
