/*
 * Chooses and applies the app's display language, limited to a fixed list of supported languages.
 * A LocaleHolder instance, reached through helper or Wrapper, reads the user's choice. On API 33+
 * it comes from the per-app locale in LocaleManager; otherwise it comes from the LANGUAGE and
 * COUNTRY preferences that saveLocale writes. The holder compares that choice with the languages
 * in the current resource configuration. It then either builds a new context from an adjusted copy
 * of the configuration or rewrites the given context's resources in place. The supported list is
 * one static, mutable list shared by every caller, and resolveLocale may replace its Chinese
 * entry.
 */
package app.util2;

import android.app.LocaleManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.jaltatia.tpmifi.data.PreferenceHelper;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Holds the shared supported-language list and the LocaleHolder instance; the static methods
 * delegate to helper.
 */
public final class ContextWrapperUtil {

    /**
     * Seventeen entries, all language-only except Chinese, which carries the traditional-Chinese
     * country; index 1 (English) and index 0 (Arabic) serve as fallbacks below, and matching
     * everywhere compares languages only.
     */
    private static final ArrayList<Locale> SUPPORTED_LOCALES = CollectionsKt.arrayListOf(
            new Locale("ar"), //Arabic
            new Locale(Locale.ENGLISH.getLanguage()), //English
            new Locale("fr"), //French
            new Locale(Locale.GERMAN.getLanguage()), //German
            new Locale(Locale.ITALIAN.getLanguage()), //Italian
            new Locale("ms"),
            new Locale("fa"),
            new Locale("es"),
            new Locale(Locale.TRADITIONAL_CHINESE.getLanguage(),
                    Locale.TRADITIONAL_CHINESE.getCountry()), //Chinese
            new Locale("vi"),
            new Locale(Locale.JAPANESE.getLanguage()),
            new Locale("ru"),
            new Locale("tr"),
            new Locale("th"),
            new Locale("sr"),
            new Locale("bg"),
            new Locale("ko")
    );


    /**
     * Holds all the locale logic; its methods share the supported list and, through applyLocale
     * and saveLocale, the context's resources and the preferences.
     */
    public static final class LocaleHolder {
        
        /**
         * Changes the given context's own Resources in place through updateConfiguration, setting
         * both the primary locale and a one-entry LocaleList, and returns that same context rather
         * than a new one; a null locale throws at the not-null check after setLocale has already
         * run.
         */
        public final Context applyLocale(Context context, Locale locale) {
            
            Intrinsics.checkNotNullParameter(context, "context");
            
            Resources resources = context.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            Intrinsics.checkNotNull(locale);
            Locale[] localeArr = {locale};
            configuration.setLocales(new LocaleList(localeArr));
            resources.updateConfiguration(configuration, displayMetrics);

            return context;
        }

        /**
         * Locale.ROOT acts as a request for the saved choice: it is replaced by
         * getLocaleFromPrefs's result, and if nothing is saved ROOT itself is applied.
         */
        public final void setLocale(Context context, Locale locale) {
            
            Intrinsics.checkNotNullParameter(context, "context");
            
            Intrinsics.checkNotNullParameter(locale, "locale");

            if (Intrinsics.areEqual(Locale.ROOT, locale)) {
                Locale localeFromPrefs = getLocaleFromPrefsWithDefaults(
                        this, context, false, 2, (Object) null);
                
                if (localeFromPrefs != null) {
                    locale = localeFromPrefs;
                }
            }

            applyLocale(context, locale);
        }

        /**
         * The country is kept only for Chinese; other languages store an empty COUNTRY, so
         * getLocaleFromPrefs later builds a language-only locale, e.g. fr_CA is stored as "fr" and
         * "" and read back as fr.
         */
        public final void saveLocale(Context context, Locale locale) {
            
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(locale, "locale");

            context.getPackageName();
            PreferenceHelper prefs = PreferenceHelper.getInstance(context.getApplicationContext());
            prefs.putString("LANGUAGE", locale.getLanguage());

            if (Intrinsics.areEqual(locale.getLanguage(), Locale.CHINESE.getLanguage())) {
                prefs.putString("COUNTRY", locale.getCountry()).apply();
            } else {
                prefs.putString("COUNTRY", "").apply();
            }
        }

        /**
         * Reports whether the language in effect differs from the wanted one, and may write the
         * app locale to the preferences as a side effect.
         */
        public final boolean needsLocaleUpdate(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");

            Locale prefs = getLocaleFromPrefsWithDefaults(this, context, false, 2, null);
            
            Locale appLocale = getAppLocale(context);
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            
            int index = configuration.getLocales().size();
            Locale current = null;

            // Picks the first configuration locale whose language is in the supported list; if
            // none matches, current ends as the last configuration locale, and it stays null only
            // when the configuration has no locales. E.g. [pt_BR, de_DE] stops at de_DE, while
            // [pt_BR] leaves pt_BR.
            for (int idx = 0; idx < index; idx++) {
                Locale loc = configuration.getLocales().get(idx);
                boolean supported = false;
                current = loc;
                Iterator<Locale> iterator = getSupportedLocales().iterator();
                int i2 = 0;

                // i2 ends as the matching entry's index or -1; only whether it is -1 matters here.
                while (true) {
                    if (iterator.hasNext()) {
                        Locale supportedLoc = iterator.next();
                        Intrinsics.checkNotNull(current);
                        if (!Intrinsics.areEqual(supportedLoc.getLanguage(), loc.getLanguage())) {
                            i2++;
                        } else {
                            break;
                        }
                    } else {
                        i2 = -1;
                        break;
                    }
                }

                if (i2 == -1) {
                    supported = false;
                } else {
                    supported = true;
                }
                
                if (supported) {
                    break;
                }
            }

            // With no configuration locales, the English entry at index 1 stands in.
            if (current == null) {
                Locale appLoc = getSupportedLocales().get(1);
                
                current = (Locale) appLoc;
            }

            // With nothing saved, the app locale's language is compared; with a saved locale, the
            // saved language is compared, and even a match counts as an update when app and saved
            // locale are both Chinese with different countries.
            if (prefs == null) {

                return !Intrinsics.areEqual(appLocale.getLanguage(), current.getLanguage());
            } else {

                if (!Intrinsics.areEqual(prefs.getLanguage(), current.getLanguage())) {
                    return true;
                } else {

                    // E.g. app locale zh_TW and saved zh_CN: the languages match but the countries
                    // differ, so zh_TW is written to the preferences, with its country kept
                    // because it is Chinese, and true is returned.
                    if (Intrinsics.areEqual(appLocale.getLanguage(), Locale.CHINA.getLanguage())
                            && Intrinsics.areEqual(prefs.getLanguage(), Locale.CHINA.getLanguage())
                            && !Intrinsics.areEqual(appLocale.getCountry(), prefs.getCountry())) {

                        saveLocale(context, appLocale);
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Returns the same shared list as the static accessor, so a change made through either is
         * seen by both.
         */
        public final ArrayList<Locale> getSupportedLocales() {
            return ContextWrapperUtil.getSupportedLocales();
        }

        /**
         * Always returns a new context built from a copy of the current configuration; with
         * nothing saved the copy simply takes the app locale.
         */
        public final Context createLocalizedContext(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");

            Locale prefs = getLocaleFromPrefsWithDefaults(this, context, false, 2, null);
            
            if (prefs == null) {

                Configuration configuration = new Configuration(context.getResources().getConfiguration());
                configuration.setLocale(getAppLocale(context));
                
                Context newContext = context.createConfigurationContext(configuration);
                Intrinsics.checkNotNullExpressionValue(newContext, "createConfigurationContext(...)");
                return newContext;
            } else {

                Configuration configuration = new Configuration(context.getResources().getConfiguration());
                Locale current = null;
                int size = configuration.getLocales().size();

                // Same search as in needsLocaleUpdate: current ends as the first configuration
                // locale with a supported language, else the last one.
                for (int i = 0; i < size; i++) {

                    Locale loc = configuration.getLocales().get(i);
                    boolean supported = false;
                    current = loc;

                    Iterator<Locale> iterator = getSupportedLocales().iterator();
                    int j = 0;

                    while (true) {
                        if (iterator.hasNext()) {

                            String lang = iterator.next().getLanguage();
                            Intrinsics.checkNotNull(current);
                            if (!Intrinsics.areEqual(lang, loc.getLanguage())) {
                                j++;
                            } else {
                                break;
                            }
                        } else {
                            j = -1;
                            break;
                        }
                    }

                    if (j == -1) {
                        supported = false;
                    } else {
                        supported = true;
                    }

                    if (supported) {
                        break;
                    }
                }

                // Here an empty configuration falls back to index 0, the Arabic entry.
                if (current == null) {
                    current = (Locale) getSupportedLocales().get(0);
                }

                // E.g. saved fr and configuration [en_US]: en differs from fr, so applyLocale
                // rewrites the passed context's resources and the copy is switched to fr; with
                // [fr_FR] nothing changes and fr_FR is kept.
                if (!Intrinsics.areEqual(current.getLanguage(), prefs.getLanguage())) {
                    applyLocale(context, prefs);
                    configuration.setLocale(prefs);
                }

                Context newContext = context.createConfigurationContext(configuration);
                Intrinsics.checkNotNullExpressionValue(newContext, "createConfigurationContext(...)");
                
                return newContext;
            }
        }

        /**
         * A saved choice is returned as is; otherwise the result is an entry of the supported
         * list, never the system locale itself, so the country is dropped except for the Chinese
         * entry.
         */
        public final Locale resolveLocale(Context context) {
            
            Intrinsics.checkNotNullParameter(context, "context");
            
            Locale prefs = getLocaleFromPrefsWithDefaults(this, context, false, 2, null);
            if (prefs != null) {
                return prefs;
            }

            Configuration configuration = context.getResources().getConfiguration();
            int size = configuration.getLocales().size();
            int i = 0; 

            // i resets to 0 for each configuration locale and ends as the index of the first
            // supported match, as -1 when the last locale has no match, or as 0 when the
            // configuration has no locales; e.g. [ja_JP] gives 10, the Japanese entry.
            for (int i2 = 0; i2 < size; i2++) {
                
                Locale loc = configuration.getLocales().get(i2);
                
                boolean supported = false;
                i = 0;
                
                Iterator<Locale> iterator = getSupportedLocales().iterator();
                
                while (true) {
                    if (iterator.hasNext()) {
                        
                        String lang = iterator.next().getLanguage();
                        
                        if (!Intrinsics.areEqual(lang, loc.getLanguage())) {
                            i++;
                        } else {
                            break;
                        }
                    } else {
                        i = -1;
                        break;
                    }
                }
                
                if (i == -1)
                    supported = false;
                else
                    supported = true;
                
                if (supported) {
                    break;
                }
            }

            int size2 = getSupportedLocales().size();
            int i3= 0;
            // Side effect on the shared list: the Chinese entry takes a Chinese app locale's country,
            // e.g. zh_TW becomes zh_CN when the app locale is zh_CN.
            for (; i3< size2; i3++) {
                String code = getSupportedLocales().get(i3).getLanguage();
                Locale traditionalChinese = Locale.TRADITIONAL_CHINESE;
                
                // Align the Chinese entry's country with a Chinese app locale.
                if (Intrinsics.areEqual(code, traditionalChinese.getLanguage())
                        && Intrinsics.areEqual(getAppLocale(context).getLanguage(), traditionalChinese.getLanguage())
                        && !Intrinsics.areEqual(getSupportedLocales().get(i3).getCountry(), getAppLocale(context).getCountry())) {
                    getSupportedLocales().set(i3, new Locale(traditionalChinese.getLanguage(), getAppLocale(context).getCountry()));
                    break;
                }
            }

            // Unmatched languages fall back to index 1, the English entry.
            if (i == -1) {
                i = 1;
            }

            Object locale = getSupportedLocales().get(i);
            Intrinsics.checkNotNullExpressionValue(locale, "get(...)");

            return (Locale) locale;
        }

        /**
         * From API 33, unless ignoreUserPrefs is set, only LocaleManager is read and the stored
         * preferences are skipped; the first application locale is returned, or null when there is
         * none or no LocaleManager. Otherwise LANGUAGE and COUNTRY become a locale, with the
         * country added only when non-empty, and an empty LANGUAGE gives null.
         */
        public final Locale getLocaleFromPrefs(Context context, boolean ignoreUserPrefs) {
            
            Intrinsics.checkNotNullParameter(context, "context");
            
            if (Build.VERSION.SDK_INT >= 33 && !ignoreUserPrefs) {

                LocaleManager localeManager = (LocaleManager) ContextCompat.getSystemService(context, LocaleManager.class);
                
                LocaleList locales = localeManager != null ? localeManager.getApplicationLocales() : null;
                
                if (locales != null && !locales.isEmpty()) {
                    return locales.get(0);
                } else {
                    return null;
                }
            } else {

                context.getPackageName();
                PreferenceHelper prefs = PreferenceHelper.getInstance(context);
                String language = prefs.getString("LANGUAGE", "");
                String country = prefs.getString("COUNTRY", "");

                if (!Intrinsics.areEqual(language, "")) {
                    return Intrinsics.areEqual(country, "") ? new Locale(language) : new Locale(language, country);
                }
            }
            return null;
        }

        /**
         * A set bit 2 in i forces ignoreUserPrefs to false; every call in this class passes 2, so
         * each of them takes the LocaleManager path on API 33+. obj is not read.
         */
        public static Locale getLocaleFromPrefsWithDefaults(LocaleHolder localeHolder, Context context, boolean ignoreUserPrefs, int i, Object obj) {
            
            if ((i & 2) != 0) {
                ignoreUserPrefs = false;
            }
            
            return localeHolder.getLocaleFromPrefs(context, ignoreUserPrefs);
        }

        /**
         * On API 33+ the first per-app locale is rebuilt from its language and country only, so
         * any script or variant is dropped; with a null context, no per-app locale, or an older
         * version, Locale.getDefault() is returned.
         */
        public final Locale getAppLocale(Context context) {
            
            if (Build.VERSION.SDK_INT >= 33) {
                
                Locale locale;
                
                if (context == null) {
                    locale = Locale.getDefault();
                } else {

                    LocaleManager localeManager = context.getSystemService(LocaleManager.class);

                    LocaleList locales = localeManager.getApplicationLocales();
                    Intrinsics.checkNotNullExpressionValue(locales, "getApplicationLocales(...)");
                    
                    if (locales.isEmpty()) {
                        locale = Locale.getDefault();
                    } else {
                        locale = new Locale(locales.get(0).getLanguage(), locales.get(0).getCountry());
                    }
                }
                
                Intrinsics.checkNotNull(locale);
                return locale;
            } else {
                Object loc = Locale.getDefault();
                Intrinsics.checkNotNull(loc);
                return (Locale) loc;
            }
        }

        /**
         * Same as createLocalizedContext.
         */
        public final Context wrap(Context context) {
            return createLocalizedContext(context);
        }

        /**
         * Same as getAppLocale(Context).
         */
        public final Locale getLocale(Context context) {
            return getAppLocale(context);
        }

        /**
         * The locale saved in the preferences (or, from API 33 unless ignoreUserPrefs is set, the
         * per-app locale); null when none is set.
         */
        public final Locale getAppLocale(Context context, boolean ignoreUserPrefs) {
            return getLocaleFromPrefs(context, ignoreUserPrefs);
        }

        /**
         * Public entry to the private constructor; the marker argument is ignored, and helper is
         * built through it with null.
         */
        public LocaleHolder(DefaultConstructorMarker marker) {
            this();
        }

        private LocaleHolder() {
        }

    }


    /**
     * Returns the shared list itself, not a copy, as a raw ArrayList.
     */
    public static final ArrayList getSupportedLocales() {
        return SUPPORTED_LOCALES;
    }

    public static final Locale getAppLocale(Context context) {
        return helper.getAppLocale(context);
    }

    /**
     * The instance the static methods delegate to; Wrapper refers to this same object.
     */
    public static final LocaleHolder helper = new LocaleHolder(null);

    /**
     * The name the screens and view models use for helper.
     */
    public static final LocaleHolder Wrapper = helper;

}
