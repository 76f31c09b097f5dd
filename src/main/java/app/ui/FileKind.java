/*
 * Six fixed kinds of file entries, from DIRECTORY to OTHER; each constant carries only its name
 * and ordinal.
 */
package app.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FileKind {
    DIRECTORY,
    IMAGE,
    VIDEO,
    MUSIC,

    DOCUMENT,
    OTHER;

    private static final EnumEntries<FileKind> valueLookup = EnumEntriesKt.enumEntries(values());
    private FileKind() {
    }
}
