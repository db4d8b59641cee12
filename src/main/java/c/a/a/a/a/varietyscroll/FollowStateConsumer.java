/*
 * RxJava consumer that applies follow events to a variety-scroll item. It skips null events,
 * events without data, events marked ignored, and a missing FollowDTO.
 */
package c.a.a.a.a.varietyscroll;

import com.alibaba.vase.v2.petals.varietyscroll.VarietyScrollItemPresenter;
import com.youku.arch.pom.item.property.FollowDTO;

import app.core.follow.sdk.model.event.FollowEvent;
import io.reactivex.functions.Consumer;

public class FollowStateConsumer implements Consumer {
    public final FollowDTO dto;
    public final VarietyScrollItemPresenter presenter;

    public FollowStateConsumer(VarietyScrollItemPresenter presenter, FollowDTO dto) {
        this.presenter = presenter;
        this.dto = dto;
    }
    @Override
    public void accept(Object o) throws Exception {
        FollowEvent event = (FollowEvent) o;
        if (event != null) {
            if (event.data != null && !event.ignored) {
                if (dto != null) {
                    boolean followState = ((FollowEvent.FollowResult) event.data).followState;
                    // Only an actual change updates the DTO and the view, so repeated events with
                    // the same state cause no redraw.
                    if (dto.isFollow != followState) {
                        dto.isFollow = followState;
                        presenter.mView.setFollowState(followState);
                    }
                }
            }
        }
    }
}
