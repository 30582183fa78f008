/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.renvenia.humanphysiology;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.renvenia.humanphysiology.permission.C2D_MESSAGE";
    }
}
