/*
 * Click handler for a person show item: it routes the item's Action through ActionRouter2, using
 * the service held by the show view's presenter.
 */
package app.channel.component.click;

import android.view.View;

import app.action.ActionRouter2;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.AbsView;
import com.youku.personchannel.onearch.component.newworld.show.PersonShowDto;
import com.youku.personchannel.onearch.component.newworld.show.PersonShowPresenter;
import com.youku.personchannel.onearch.component.newworld.show.PersonShowView;

public final class PersonShowClickListener implements View.OnClickListener {
    public final PersonShowView view;
    public final PersonShowDto dto;

    public PersonShowClickListener(PersonShowView view, PersonShowDto dto) {
        this.view = view;
        this.dto = dto;
    }

    @Override
    public final void onClick(View clickedView) {
        AbsView showView = this.view;
        PersonShowDto dto = this.dto;
        AbsPresenter presenter = (PersonShowPresenter) showView.mPresenter;
        // Until a presenter is bound to the view there is no service to route through, so the
        // click is ignored.
        if (presenter == null) {
            return;
        }
        Action action = dto.getAction();
        ActionRouter2.doAction(presenter.mService, action);
    }
}
