/*
 * The three outcomes of a transfer: SUCCESS, ABORTED and FAILED. The constants carry no extra
 * data.
 */
package app.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TransferResult {
    SUCCESS,
    ABORTED,
    FAILED;

    private static final EnumEntries<TransferResult> valueLookup = EnumEntriesKt.enumEntries(values());

    private TransferResult() {
    }
}
