/*
 * Status callback passed when the card opens its prompt layer; it adds no fields or methods.
 */
package detail.halfscreen.h5card;

import com.youku.promptcontrol.interfaces.PromptControlLayerStatusCallback;

public class PromptLayerCallback extends PromptControlLayerStatusCallback {

    public PromptLayerCallback(H5HalfScreenCard card) {
    }


}
