/*
 * Patch record that holds only a size; AppInfo.clone copies it through clone.
 */
package app.info;

import app.log.ReflectInvoker;

public class AppPatchInfo implements Cloneable {
    public long patchSize;

    /**
     * The only field is a primitive, so super.clone gives a complete copy. On failure a zero-size
     * instance is returned.
     */
    public AppPatchInfo clone() {
        try {
            return (AppPatchInfo) super.clone();
        } catch (Throwable th) {
            ReflectInvoker.log(AppPatchInfo.class.getSimpleName(), "clone error");
            return new AppPatchInfo();
        }
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // patchPath, sourceVersionCode and targetVersionCode have no field here and always print
        // as null.
        stringBuilder.append("AppPatchInfo{patchPath='").append((String) null).append('\'');
        stringBuilder.append(", patchSize=").append(this.patchSize);
        stringBuilder.append(", sourceVersionCode='").append((String) null).append('\'');
        stringBuilder.append(", targetVersionCode='").append((String) null).append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
