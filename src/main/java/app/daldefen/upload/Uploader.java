/*
 * Takes a set of names to send; DaldefenUploader implements it by zipping and uploading them.
 */
package app.daldefen.upload;

import java.util.Set;

public interface Uploader {
  void upload(Set<String> names);
}
