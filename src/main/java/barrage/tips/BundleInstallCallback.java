/*
 * Routes the result of a dynamic-feature bundle install to the owner's tasks. Completion runs
 * successTask, and cancel or error runs failureTask, each through owner.runTask. Every callback
 * first closes the loading dialog when the owner has loading text, even for another bundle.
 */
package barrage.tips;

import android.text.TextUtils;

import app.widget.loading.LoadingDialogManager;

import com.youku.android.dynamicfeature.AppBundleHelper;

public class BundleInstallCallback implements AppBundleHelper.InstallListener {
  public final PendingTaskHost owner;
  public final Runnable successTask;
  public final Runnable failureTask;

  public BundleInstallCallback(PendingTaskHost owner, Runnable successTask, Runnable failureTask) {
    this.owner = owner;
    this.successTask = successTask;
    this.failureTask = failureTask;
  }

  @Override public void onCancel(String name) {
    if (!TextUtils.isEmpty(owner.loadingText)) {
      LoadingDialogManager.getInstance().dismiss();
    }
    // Only events for the owner's bundle run a task; events for other bundles stop after the
    // dialog is closed.
    if (TextUtils.equals(name, owner.bundleName)) {
      owner.runTask(failureTask);
    }
  }

  @Override public void onError(String name, int errorCode, String errorMessage) {
    if (!TextUtils.isEmpty(owner.loadingText)) {
      LoadingDialogManager.getInstance().dismiss();
    }
    if (TextUtils.equals(name, owner.bundleName)) {
      owner.runTask(failureTask);
    }
  }

  @Override public void onComplete(String name) {
    if (!TextUtils.isEmpty(owner.loadingText)) {
      LoadingDialogManager.getInstance().dismiss();
    }
    if (TextUtils.equals(name, owner.bundleName)) {
      owner.runTask(successTask);
    }
  }
}
