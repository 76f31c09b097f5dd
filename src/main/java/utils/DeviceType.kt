package utils

import android.content.Context
import android.content.res.Configuration

/**
 * True on tablets: the screen layout is large or wider.
 */
fun isTablet(context: Context): Boolean =
    (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
