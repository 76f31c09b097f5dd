/*
 * Parcelable contract for a pager page holding a view model of type T.
 */
package com.jaltatia.apps.design.view.flow.template.page;

import android.os.Parcelable;

public interface PagerPageViewModel<T extends ParcelableViewModel> extends Parcelable {
}
