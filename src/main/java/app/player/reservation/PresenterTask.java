/*
 * Runnable that shows a custom toast with its fixed text in the plugin's context when run; both
 * values are captured at construction.
 */
package app.player.reservation;

import app.player.helpers.PlayerUtils4;

public class PresenterTask implements Runnable{
        public final ReservationPlugin presenter;
        public final String text;

        public PresenterTask(ReservationPlugin presenter, String text){
            this.presenter=presenter;
            this.text=text;
        }
        @Override
        public void run(){
            PlayerUtils4.showCustomToast(this.presenter.mContext,this.text);
        }

}
