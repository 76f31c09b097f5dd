package com.jaltatia.apps.design.view.flow.template.navigation;

import java.io.Serializable;

/**
 * What a pager page does when the user navigates from it; pages keep these per position and save
 * them with their state.
 */
public interface PageNavigationAction extends Serializable {
}
