/*
 * Holds permission names derived from the application ID.
 */
package com.brivanix.universe.space.mmo;

public final class Permissions {

    /**
     * Both operands are compile-time constants, so this name is a constant too.
     */
    public static final class C2DMessage {
        /**
         * Built from the application ID: com.brivanix.universe.space.mmo.permission.C2D_MESSAGE.
         */
        public static final String C2D_MESSAGE_PERMISSION = BuildConfig.APPLICATION_ID + ".permission.C2D_MESSAGE";
    }

}
