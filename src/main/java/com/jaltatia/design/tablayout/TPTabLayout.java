/*
 * Gives each newly added tab its own text as a tooltip, but only when font scaling is enabled in
 * the attributes and the system font scale is above 1.0.
 */
package com.jaltatia.design.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.TooltipCompat;

import com.google.android.material.tabs.TabLayout;

import font.FontScaleHelper;

import resources.AttrIds;


public class TPTabLayout extends TabLayout {

    private final FontScaleHelper fontScaleHelper = new FontScaleHelper(this);

    public TPTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, AttrIds.tabLayoutStyle);
    }

    public TPTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read after super with defStyleRes 0. A tab added during superclass
        // construction would meet an unassigned helper.
        fontScaleHelper.loadAttributes(attrs, defStyleAttr, 0);
    }

    @Override
    public void addTab(Tab tab, int position, boolean updateIndicator) {
        super.addTab(tab, position, updateIndicator);

        updateTooltip(tab);


    }

    public final void updateTooltip(Tab tab) {
        // The tooltip is cleared first, so a tab that fails the check below ends with none. For
        // example, with scaling enabled and font scale 1.3, the tab's text becomes its tooltip.
        TooltipCompat.setTooltipText(tab.view, null);

        if (!fontScaleHelper.isScaleEnabled()
                || getContext().getResources().getConfiguration().fontScale <= 1.0f
                || getTabCount() <= 0) {
            TooltipCompat.setTooltipText(tab.view, null);
        } else {
            TooltipCompat.setTooltipText(tab.view, tab.getText());
        }

    }

}
