/*
 * Callback for the delete and feedback popup on a video item. On a successful result with action 1
 * it deletes the item through the fragment. With action 3 or 4 it writes an isTop flag into the
 * video's extra map and posts a scroll-and-refresh to the fragment's handler. A failed result, or
 * any other action id, does nothing.
 */
package person.pageloader;

import com.youku.personchannel.onearch.PersonVideoFragment;
import com.youku.personchannel.onearch.component.newworld.video.PersonVideoDto;

import app.monitor.popup.DeleteFeedbackHelper;
import app.core.arch.item.ComponentItem;
import c.q0.g4.util.PersonalPageUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

public final class PersonVideoMenuListener implements DeleteFeedbackHelper.DeleteFeedbackCallback {
    public final PersonVideoFragment fragment;
    public final ComponentItem item;
    public final PersonVideoDto videoDto;

    public PersonVideoMenuListener(PersonVideoFragment fragment, ComponentItem item, PersonVideoDto videoDto) {
        this.fragment = fragment;
        this.item = item;
        this.videoDto = videoDto;
    }

    @Override
    public final void onResult(boolean success, int actionId) {
        PersonVideoFragment personVideoFragment = this.fragment;
        ComponentItem componentItem = this.item;
        PersonVideoDto personVideoDto = this.videoDto;
        if (success) {
            // Action 1 passes the whole ComponentItem to onDeleteVideo and posts nothing
            // afterwards.
            if (actionId == 1) {
                PersonalPageUtil.logWithMethod(personVideoFragment.logTag, "showPopUpMenu", "OPERATE_DELETE actionId=" + actionId);
                personVideoFragment.onDeleteVideo(componentItem);
            } else if (actionId == 3 || actionId == 4) {
                PersonalPageUtil.logWithMethod(personVideoFragment.logTag, "showPopUpMenu", "OPERATE_TOP actionId=" + actionId);
                // 3 置顶, 4 取消置顶
                boolean isTop = actionId == 3;
                // When the DTO has no extra map, a new one is made and attached, so the flag is
                // stored either way; action 3 gives isTop true and action 4 gives false.
                HashMap<String, Serializable> extraExtend;
                if (personVideoDto.getExtraExtend() != null) {
                    extraExtend = personVideoDto.getExtraExtend();
                    Objects.requireNonNull(extraExtend);
                } else {
                    extraExtend = new HashMap<>();
                    personVideoDto.setExtraExtend(extraExtend);
                }
                extraExtend.put("isTop", Boolean.valueOf(isTop));
                // The refresh is posted to the handler and not called directly, so it runs after
                // this callback has returned.
                personVideoFragment.mHandler.post(new ScrollToRefreshTask(personVideoFragment));
            }
        }
    }
}
