/*
 * Holds a mutable list of target account blocks that starts empty.
 */
package chat.state;

import chat.model.TargetAccountBlock;

import java.util.ArrayList;
import java.util.List;

public class BlockListStore {
    public List<TargetAccountBlock> items = new ArrayList<>();
}
