/*
 * Holds a menu item's title, icon, click listener and EntryType, all fixed at construction, plus
 * an enabled flag.
 */
package app.ui.model;

import android.graphics.drawable.Drawable;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MenuEntry {

	private final String title;
	private final Drawable icon;
	private final View.OnClickListener clickListener;
	private final EntryType entryType;
	private boolean enabled;

	public MenuEntry(
			String title,
			Drawable icon,
			View.OnClickListener clickListener,
			EntryType entryType,
			boolean enabled
	) {
		// Each reference argument must be non-null; a null one throws, with the argument named as
		// name, icon, callback or type.
		Intrinsics.checkNotNullParameter(title, "name");
		Intrinsics.checkNotNullParameter(icon, "icon");
		Intrinsics.checkNotNullParameter(clickListener, "callback");
		Intrinsics.checkNotNullParameter(entryType, "type");
		this.title = title;
		this.icon = icon;
		this.clickListener = clickListener;
		this.entryType = entryType;
		this.enabled = enabled;
	}

	/**
	 * Kotlin default-argument entry point. Bit 16 marks the fifth argument as defaulted, so
	 * enabled becomes false whatever was passed. For example, mask 16 with true gives false, while
	 * mask 0 keeps true.
	 */
	public MenuEntry(String title, Drawable icon, View.OnClickListener clickListener, EntryType entryType, boolean enabled, int defaultsMask, DefaultConstructorMarker marker) {
		this(title, icon, clickListener, entryType, (defaultsMask & 16) != 0 ? false : enabled);
	}

	public final View.OnClickListener getClickListener() {
		return this.clickListener;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final Drawable getIcon() {
		return this.icon;
	}

	public final String getTitle() {
		return this.title;
	}

	public final EntryType getEntryType() {
		return this.entryType;
	}
}
