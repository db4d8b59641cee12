package shared.platform.style;

import java.util.Map;

/**
 * A view or page that can take on a style map, and go back to its default look.
 */
public interface StyleApplier {
    void setStyle(Map style);

    void resetStyle();
}
