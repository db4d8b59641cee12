/*
 * Callbacks a card handler receives when an event starts and ends for a presenter;
 * AlveniaCardHandler extends them.
 */
package app.alvenia.handler2;

import com.renvomex.searchsdk.onegaiax.card.AlveniaMaternalPresenter;
import com.youku.kubus.Event;

public interface AlveniaEventHandler {
     void onEventStart(AlveniaMaternalPresenter presenter, Event event);
     void onEventEnd(AlveniaMaternalPresenter presenter, Event event);
}
