/*
 * Callback interface that receives one BehaviorResponse through onResponse.
 */
package app.behavior.callback;

import com.hihonor.brain.kitservice.awareness.BehaviorResponse;

public interface BehaviorCallback {
    void onResponse(BehaviorResponse behaviorResponse);
}
