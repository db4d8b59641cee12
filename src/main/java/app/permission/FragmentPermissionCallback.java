/*
 * Adapts a permission callback to a Fragment: results are passed to the fragment's
 * onRequestPermissionsResult together with the request code captured at construction.
 */
package app.permission;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.runtime.request.callback.PermissionCallback;

public final class FragmentPermissionCallback implements PermissionCallback {
  public final Fragment fragment;
  public final int requestCode;

  public FragmentPermissionCallback(Fragment fragment, int requestCode) {
    this.fragment = fragment;
    this.requestCode = requestCode;
  }

  @Override
  public void onPermissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
}
