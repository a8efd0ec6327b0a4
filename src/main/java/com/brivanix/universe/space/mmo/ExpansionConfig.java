/*
 * Declares a fixed table of expansion files, each holding a main-file flag, a version string and a
 * size.
 */
package com.brivanix.universe.space.mmo;

public class ExpansionConfig {

    public static final String EMPTY = "";

    public static final ExpansionFile[] EXPANSION_FILES = new ExpansionFile[] {
            new ExpansionFile(true, "104", 310533367L)
    };

    public static class ExpansionFile {
        public final boolean isMain;
        public final String version;
        public final long fileSize;

        ExpansionFile(boolean isMain, String version, long fileSize) {
            this.isMain = isMain;
            this.version = version;
            this.fileSize = fileSize;
        }
    }

}
