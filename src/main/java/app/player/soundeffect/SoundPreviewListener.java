/*
 * Opens the listening-guide overlay when a row's info icon is tapped. It sizes the guide image
 * from the player container, loads it into the overlay's image view and tells the panel listener
 * the overlay is on. The overlay needs a presenter with a player context and a container view;
 * otherwise nothing happens. Any exception during this is caught and logged, so a bad image URL
 * never crashes the tap. The tapped position is ignored: every row opens the same guide image.
 */
package app.player.soundeffect;

import android.view.View;
import android.widget.ImageView;

import image.loader.ImageLoader;
import image.loader.ImageRequest;
import app.core.debug.api.config.DebugConfig;

import com.youku.player2.plugin.soundeffect.SoundEffectAdapter;
import com.youku.player2.plugin.soundeffect.SoundEffectOprHearView;

public class SoundPreviewListener implements SoundEffectAdapter.ItemClickListener {
    public final SoundPanelView panel;

    public SoundPreviewListener(SoundPanelView soundPanelView) {
        this.panel = soundPanelView;
    }

    @Override // com.youku.player2.plugin.soundeffect.SoundEffectAdapter.ItemClickListener
    public void onItemClick(View view, int position) {
        SoundEffectOprHearView oprHearView = this.panel.oprHearView;
        if (oprHearView != null) {
            try {
                if (oprHearView.instructionImage != null) {
                    SoundPanelListener presenter = oprHearView.presenter;
                    if (presenter != null && presenter.getPlayerContext() != null
                            && oprHearView.presenter.getPlayerContext().getPlayerContainerView() != null) {
                        oprHearView.setVisibility(View.VISIBLE);
                        // Example: container 1000×600 gives height 510.0, so the limit is 900 wide
                        // and 459 high; the height is truncated to an int before and after scaling
                        // by 0.9.
                        int width = oprHearView.presenter.getPlayerContext().getPlayerContainerView().getWidth();
                        double height = oprHearView.presenter.getPlayerContext().getPlayerContainerView().getHeight() * 0.85;
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        imageLoader.with(DebugConfig.getApplicationContext());
                        // The image URL from the overlay is trimmed; a null URL throws here and is
                        // caught below.
                        ImageRequest request = imageLoader.load(oprHearView.getOprHearIntroImg().trim());
                        ImageView introImage = oprHearView.instructionImage;
                        // intro image fills 90% of the player width and of 85% of its height
                        request.limitSize(introImage, (int) (width * 0.9), (int) ((int) height * 0.9));
                        request.into(introImage);
                        // The cast assumes the overlay listener is SoundOprHearListener, as
                        // SoundPanelView installs it.
                        SoundEffectOprHearView.OnOprHearListener oprHearListener = oprHearView.listener;
                        if (oprHearListener != null) {
                            SoundPanelListener panelListener = ((SoundOprHearListener) oprHearListener).panel.listener;
                            if (panelListener != null) {
                                panelListener.onSoundPanelToggled(true);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
