/*
 * Player service that only keeps the ActivityData2 instance passed in at construction.
 */
package app.detail.display;

import app.detail.activity.ActivityData2;

import com.youku.oneplayer.api.IPlayerService;

public class DetailPlayerService implements IPlayerService {
    public ActivityData2 presenter;

    public DetailPlayerService(ActivityData2 presenter) {
        this.presenter = presenter;
    }
}
