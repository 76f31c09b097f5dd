/*
 * Seven fixed file categories. The private constructor takes no arguments, so each constant
 * carries only its name and ordinal.
 */
package app.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FileCategory {
    PHOTO,
    MUSIC,
    VEDIO,
    FILE,

    PACKAGE,
    DOWNLOAD,
    MULTIDOWNLOAD;

    private static final EnumEntries<FileCategory> valueLookup = EnumEntriesKt.enumEntries(values());


    private FileCategory() {
    }

}
