package app.core.arch.memory;

/**
 * The memory figures (kB) kept from a process's Debug.MemoryInfo: resident, private dirty and
 * private clean sizes of the Dalvik heap, the native heap and everything else.
 */
public class MemoryInfoFields {
    public int dalvikRss;
    public int dalvikPrivateDirty;
    public int dalvikPrivateClean;
    public int nativeRss;
    public int nativePrivateDirty;
    public int nativePrivateClean;
    public int otherRss;
    public int otherPrivateDirty;
    public int otherPrivateClean;
}
