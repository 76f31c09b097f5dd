package fontscale

import android.content.res.Resources

/**
 * Font scale the pages apply to their resources: the system's setting.
 */
object FontScaleConfig {

    fun scale(): Float = Resources.getSystem().configuration.fontScale
}
