/*
 * Parcelable base type bounding the view models that pager pages carry.
 */
package com.jaltatia.apps.design.view.flow.template.page;

import android.os.Parcelable;

public interface ParcelableViewModel extends Parcelable {
}
