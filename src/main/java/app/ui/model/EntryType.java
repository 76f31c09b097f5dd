/*
 * Three entry type constants, with typeLookup holding their Kotlin EnumEntries list.
 */
package app.ui.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EntryType {

	FIRSTTYPE,
	SECONDTYPE,
	THIRDTYPE;

	private static final EnumEntries<EntryType> typeLookup = EnumEntriesKt.enumEntries(values());
}
