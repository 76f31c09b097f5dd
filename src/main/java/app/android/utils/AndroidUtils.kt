/*
 * Standalone Android helpers for editing a URI's query, reading the app label, resolving theme
 * attributes, detecting tablets and resetting animator speed. They share no state and need no call
 * order, and most of them return a fallback value (the input, an empty string or 0) instead of
 * throwing.
 */
package app.android.utils

import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageItemInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import java.lang.reflect.InvocationTargetException

/**
 * Keeps the other parameters in their order, e.g. "a?x=1&y=2" with y and 3 gives "a?x=1&y=3"; if
 * the key is missing or has an empty value, key=value is appended instead.
 */
fun String.replaceQueryParameter(
    key: String,
    value: String,
): String {
    if (this.isEmpty() || key.isEmpty()) return this
    val parsedUri = Uri.parse(this)
    val originValue = parsedUri.safeGetQueryParameter(key)
    if (originValue.isNullOrEmpty()) {
        // 如果找不到该query参数,则直接追加新的参数
        return parsedUri.buildUpon().appendQueryParameter(key, value).toString()
    }

    // The query is rebuilt from scratch: each name is visited once and only its first value is
    // kept, so repeated keys collapse to one entry.
    val builder = parsedUri.buildUpon().clearQuery()
    parsedUri.queryParameterNames.forEach { mKey ->
        if (key == mKey) {
            builder.appendQueryParameter(mKey, value)
        } else {
            builder.appendQueryParameter(mKey, parsedUri.safeGetQueryParameter(mKey))
        }
    }
    return builder.toString()
}

/**
 * Opaque URIs such as "mailto:" make getQueryParameter throw, which is mapped to null here.
 */
private fun Uri.safeGetQueryParameter(key: String?): String? {
    return try {
        getQueryParameter(key)
    } catch (e: UnsupportedOperationException) {
        null
    }
}

/**
 * Any failure in the lookup or in loading the label yields "".
 */
fun Context.getAppName(): String {
    var appName: String
    appName = try {
        val applicationInfo: PackageItemInfo =
            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        applicationInfo.loadLabel(packageManager).toString()
    } catch (e: Exception) {
        return ""
    }
    return appName
}

/**
 * Returns 0 for a null context; it also returns 0 when the attribute is not resolved to a
 * resource.
 */
fun resolveThemeAttr(context: Context?, attr: Int): Int {
    if (context == null) {
        return 0
    }
    val theme = context.theme
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.resourceId
}

/**
 * 判断当前设备是否为平板
 *
 * @return 是否平板
 */
fun Context.isTablet(): Boolean {
    val layout = (resources.configuration.screenLayout
            and Configuration.SCREENLAYOUT_SIZE_MASK)
    val largeScreen = layout >= Configuration.SCREENLAYOUT_SIZE_LARGE
    var pad = false
    // 通过系统属性ro.build.characteristics判断是否为平板
    val sf = System.getProperty("ro.build.characteristics", "default")
    if (sf != null && sf.equals("tablet", true)) {
        pad = true
    }
    // 通过设备的长度和宽度（大概，具体取决于实际像素与dpi的换算）来区分
    val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val d = manager.defaultDisplay
    val metrics = DisplayMetrics()
    d.getMetrics(metrics)
    // 屏幕对角线尺寸(英寸)
    val density =
        Math.sqrt(
            Math.pow(
                (metrics.widthPixels / metrics.xdpi).toDouble(),
                2.0
            ) + Math.pow((metrics.heightPixels / metrics.ydpi).toDouble(), 2.0)
        )
    // Any one of the three signals is enough to report a tablet.
    return largeScreen || pad || density >= 7.0
}

/**
 * Calls the static setDurationScale(1f) through reflection so animations run at normal speed;
 * lookup or invoke failures are only printed.
 */
fun resetAnimatorDurationScale() {
    try {
        val setDurationScaleMethod = ValueAnimator::class.java.getMethod(
            "setDurationScale",
            Float::class.javaPrimitiveType
        )
        setDurationScaleMethod.isAccessible = true
        setDurationScaleMethod.invoke(null, 1.0f)
    } catch (e: NoSuchMethodException) {
        e.printStackTrace()
    } catch (e: IllegalAccessException) {
        e.printStackTrace()
    } catch (e: InvocationTargetException) {
        e.printStackTrace()
    }
}
