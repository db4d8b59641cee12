// Stand-in for the PopLayer SDK (com.alibaba.poplayer.layermanager.config, outside SDK): the
// configured queueing of one pop layer.
package com.alibaba.poplayer.layermanager.config;

public class ConfigItem {
    /** Priority. */
    public int priority;
    /** Whether it waits in the queue. */
    public boolean enqueue;
    /** Whether it pops over lower priorities. */
    public boolean forcePopRespectingPriority;
    /** Whether it shows alone. */
    public boolean exclusive;
    /** The layer level it is shown on. */
    public int level;
}
