package font.model;

import java.io.Serializable;

/**
 * Attributes a loaded font carries beside its metrics and details.
 */
public class FontAttributes implements Serializable {
}
