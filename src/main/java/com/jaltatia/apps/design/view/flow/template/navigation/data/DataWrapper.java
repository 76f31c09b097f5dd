/*
 * Parcelable type for payloads carried inside PageNavigationData, such as PageStringData.
 */
package com.jaltatia.apps.design.view.flow.template.navigation.data;

import android.os.Parcelable;

public interface DataWrapper extends Parcelable {
}
