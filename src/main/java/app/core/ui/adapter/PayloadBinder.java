package app.core.ui.adapter;

import java.util.List;

/**
 * A row presenter that can apply a partial update (the payloads of notifyItemChanged) instead of a
 * full bind.
 */
public interface PayloadBinder {

    void bindPayload(Object model, List payloads);
}
