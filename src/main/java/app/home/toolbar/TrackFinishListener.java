/*
 * MtopCallback whose constructor ignores the given icon and whose onFinished does nothing.
 */
package app.home.toolbar;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

public class TrackFinishListener implements MtopCallback {

	public TrackFinishListener(TrackShowBarIcon barIcon) {
	}

	@Override
	public void onFinished(MtopResult mtopResult, Object object) {
	}

}
