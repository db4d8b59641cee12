/*
 * Marker interface with no methods; UploadSession implements it.
 */
package upload.core;

public interface UploadTarget {
}
