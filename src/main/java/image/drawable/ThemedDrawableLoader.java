/*
 * Resolves a drawable resource, preferring AppCompatResources with an optional explicit theme and
 * falling back to ResourcesCompat. The static vectorEnabled flag is shared by every caller. Once
 * the AppCompat path throws NoClassDefFoundError, all later loads skip it for the rest of the
 * process.
 */
package image.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

/**
 * Loads drawables by a themed context or with a specific theme.
 */
public final class ThemedDrawableLoader {
    /**
     * Volatile so a switch-off made on one thread is seen by loads on other threads.
     */
    private volatile static boolean vectorEnabled = true;

    public static Drawable loadDrawable(Context context, int resId, Resources.Theme theme) {
        return loadDrawableInternal(context, context, resId, theme);
    }

    public static Drawable loadDrawableFromContext(Context context, Context dialogContext, int drawable) {
        return loadDrawableInternal(context, dialogContext, drawable, null);
    }

    /**
     * baseContext is used only to compare package names. The context argument supplies resources
     * and the default theme.
     */
    private static Drawable loadDrawableInternal(Context baseContext, Context context, int resId, Resources.Theme theme) {
        try {
            if (vectorEnabled) {
                return loadAppCompatDrawable(context, resId, theme);
            }
        } catch (NoClassDefFoundError e) {
            vectorEnabled = false;
        } catch (IllegalStateException e) {
            // When both contexts share a package, the IllegalStateException is rethrown. From a
            // context of another package, ContextCompat loads the drawable instead.
            if (baseContext.getPackageName().equals(context.getPackageName())) {
                throw e;
            }
            return ContextCompat.getDrawable(context, resId);

        } catch (Resources.NotFoundException ignored) {
        }
        // Reached when AppCompat is disabled, missing, or throws NotFoundException. A null theme
        // falls back to the context's own theme.
        return loadCompatDrawable(context, resId, theme == null ? context.getTheme() : theme);
    }

    private static Drawable loadCompatDrawable(Context context, int resId, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(context.getResources(), resId, theme);
    }

    private static Drawable loadAppCompatDrawable(Context context, int resId, Resources.Theme theme) {
        if (theme != null) {
            // Wraps the context with the requested theme and applies the configuration of the
            // theme's Resources.
            ContextThemeWrapper config = new ContextThemeWrapper(context, theme);
            config.applyOverrideConfiguration(theme.getResources().getConfiguration());
            context = config;
        }
        return AppCompatResources.getDrawable(context, resId);
    }

}
