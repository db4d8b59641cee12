package lib.platform.message.activity;

import com.youku.messagecenter.activity.MessageComplaintActivity;
import com.youku.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** How submitting a complaint ended: on success the page thanks the user and closes; on failure it says so and stays. */
public class ComplaintSubmitCallback implements Observer<String> {
    public final MessageComplaintActivity activity;

    public ComplaintSubmitCallback(MessageComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String result) {
        ToastUtil.showToast(activity, "举报成功，我们会尽快处理");
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showToast(activity, "举报失败，请稍后重试");
    }

    @Override
    public void onComplete() {
    }
}
