package app.main.planet.upload.api.impl;

import app.main.media.upload.task.model.ChatActionListener;

/**
 * An upload task started through the upload service.
 */
public class UploadTask extends ChatActionListener {
}
