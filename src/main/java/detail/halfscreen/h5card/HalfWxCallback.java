/*
 * Listener given to the card's DetailHalfWxModule; it holds its card and declares no methods of
 * its own.
 */
package detail.halfscreen.h5card;

import com.youku.newdetail.ui.scenes.halfscreen.halfcard.h5.DetailHalfWxModule;

public class HalfWxCallback implements DetailHalfWxModule.TeldaVanListener {

    public final H5HalfScreenCard card;

    public HalfWxCallback(H5HalfScreenCard card) {
        this.card = card;
    }

}
