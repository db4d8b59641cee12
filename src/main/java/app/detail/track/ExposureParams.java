package app.detail.track;

import java.util.HashMap;

/** Exposure tracking parameters (name to value) that the detail page's pieces share. */
public class ExposureParams extends HashMap<String, String> {
}
