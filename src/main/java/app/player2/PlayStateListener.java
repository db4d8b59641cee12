/*
 * Declares callbacks for a play's lifecycle: attaching to a PlayerPlugin2, delayed messages,
 * start, stop, preparing, release, new requests, state updates and named events.
 */
package app.player2;

import android.os.Bundle;
import android.os.Message;

import com.youku.playerservice.PlayVideoInfo;

public interface PlayStateListener {

    void onAttach(PlayerPlugin2 proxy);


    void onMessageDelayed(Message msg, long time);


    void onStart();


    void onStop();


    void onPreparing();


    void onReleased();


    void onNewRequest(PlayVideoInfo vi);


    void onStateUpdate(PlayerPlugin2 proxy);


    void onEvent(String event, Bundle bundle);

}
