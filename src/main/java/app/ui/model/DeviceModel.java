/*
 * Four device model constants; modelLookup holds their Kotlin EnumEntries list.
 */
package app.ui.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeviceModel {

    M7650,
    M7350,
    M7200,
    M7300;

    private static final EnumEntries<DeviceModel> modelLookup = EnumEntriesKt.enumEntries(values());
}
