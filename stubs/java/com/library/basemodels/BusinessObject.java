/*
 * Stand-in for the outside Android library's serializable model base
 * (com.library.basemodels.BusinessObject).
 */
package com.library.basemodels;

import java.io.Serializable;

public class BusinessObject implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Models that have an id override this. */
    public String getId() {
        return null;
    }
}
