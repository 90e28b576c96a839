package tortalia.mlm.prj.biz.profitoffer.models;

import java.io.Serializable;

/**
 * Serializable base of the app's parcelable models (Banner).
 */
public abstract class tortaliaObject implements Serializable {
    private static final long serialVersionUID = 1L;
}
