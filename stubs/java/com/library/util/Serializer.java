/*
 * Stand-in for the outside Android library's serializable model base (com.library.util.Serializer).
 */
package com.library.util;

import java.io.Serializable;

public class Serializer implements Serializable {

    private static final long serialVersionUID = 1L;
}
