/*
 * Holds the app's custom permission name as a string constant.
 */
package com.lorsavel.buyown;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.lorsavel.buyown.permission.C2D_MESSAGE";
    }
}
