package app.core.arch.flow.presenter;

import com.youku.android.oneimmrflow.CardData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The presenters attached to an immersive flow. */
public class PresenterRegistry<DATA extends CardData> {
    public final List<BasePresenter<DATA>> listeners = new CopyOnWriteArrayList<>();
}
