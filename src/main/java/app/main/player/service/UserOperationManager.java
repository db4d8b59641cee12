package app.main.player.service;

import app.player.detail.DetailService;

/**
 * The detail page's "user_operation_manager" service with the kind of episode group the playing
 * video belongs to: 1 and 2 a show's list, 3 a playlist, 4 recommendations, 5 clips, 6 free, 7
 * scg; 0 unknown.
 */
public interface UserOperationManager extends DetailService {
    int getGroupType();
}
