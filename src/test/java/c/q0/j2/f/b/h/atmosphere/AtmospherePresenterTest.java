package c.q0.j2.f.b.h.atmosphere;

import static org.junit.Assert.assertFalse;

import com.youku.live.laifengcontainer.wkit.ui.atmosphere.RoomAtmosphereView;
import com.youku.live.livesdk.widgets.model.LaifengRoomInfoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AtmospherePresenterTest {

    @Test
    public void roomInfoWithAnAnchorButNoRoomPartIsTakenWithoutACrash() {
        AtmospherePresenter presenter = new AtmospherePresenter();
        RoomAtmosphereView view = (RoomAtmosphereView) presenter.createView(RuntimeEnvironment.getApplication());
        LaifengRoomInfoData info = new LaifengRoomInfoData();
        info.anchor = new LaifengRoomInfoData.AnchorData();
        info.anchor.faceUrl = "https://127.0.0.1/face.png";

        presenter.onDataChanged("mtop.youku.laifeng.ilm.getLfRoomInfo", info, null);

        assertFalse(view.pking);
    }
}
