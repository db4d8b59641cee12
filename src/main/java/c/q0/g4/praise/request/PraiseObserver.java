/*
 * Receives the outcome of a praise request. A successful response updates the owner store and
 * broadcasts the new state. A server error whose message marks the target as already praised does
 * the same. Other outcomes only pass a result code to reportResult.
 */
package c.q0.g4.praise.request;

import com.youku.planet.postcard.view.subview.usecase.MtopError;

import app.core.community.post.data.api.PraiseResponse;
import app.core.community.post.domain.rx.BaseObserver;
import app.core.community.post.domain.model.praise.PraiseResult;

public class PraiseObserver extends BaseObserver {
    public final PraiseController controller;

    public PraiseObserver( PraiseController praiseController) {
        this.controller = praiseController;
    }

    @Override
    public void onNext( Object response) {
        boolean success = ((PraiseResponse) response).mSuceess;
        // 200000 marks success and 200001 marks a response whose success flag is false; onError
        // uses 200002 for failures that are not Mtop errors.
        int code = success ? 200000 : 200001;
        if (success) {
            PraiseResult buildPraiseState = this.controller.buildPraiseState();
            this.controller.owner.updatePraise(buildPraiseState);
            PraiseController.sendPraiseBroadcast(this.controller, buildPraiseState);
        }
        this.controller.reportResult(code, "");
    }

    @Override
    public void onError( Throwable throwable) {
        if (throwable instanceof MtopError) {
            MtopError mtopError = (MtopError) throwable;
            String mtopMessage = mtopError.getMtopMessage();
            // The server reports an already liked target; treat it as a success.
            if ("已经操作过了".equals(mtopMessage)) {
                // The state is built exactly as on success, so an already-praised target still
                // shows the praised count.
                PraiseResult buildPraiseState = this.controller.buildPraiseState();
                this.controller.owner.updatePraise(buildPraiseState);
                PraiseController.sendPraiseBroadcast(this.controller, buildPraiseState);
                this.controller.reportResult(200000, "");
                return;
            }
            this.controller.reportResult(mtopError.getCode(), "");
        } else if (throwable != null) {
            this.controller.reportResult(200002, throwable.getClass().getSimpleName() + ":" + throwable.getMessage());
        }
        throwable.printStackTrace();
    }
}
