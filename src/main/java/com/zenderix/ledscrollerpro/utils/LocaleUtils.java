/*
 * Reports the device language and a combined language-plus-country tag, which isChinese compares
 * with exactly "zhCN". The tag joins the language of the JVM default locale with the country of
 * the first locale in the context's resource configuration.
 */
package com.zenderix.ledscrollerpro.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class LocaleUtils {

    public static final LocaleUtils instance = new LocaleUtils();

    private LocaleUtils() {
    }

    /**
     * Reads only the default locale; the context is not used but must be non-null to pass the
     * check.
     */
    public final String getLanguage (Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Locale locale = Locale.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
        String language = locale.getLanguage();
        Intrinsics.checkExpressionValueIsNotNull(language, "Locale.getDefault().language");
        return language;
    }

    /**
     * A null context throws NullPointerException on either branch.
     */
    public final String getLocaleTag (Context context) {
        Locale locale ;
        // From API 24 the configuration holds a locale list and its first entry is used; before
        // that the single locale field is read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (context != null) {
                // getLanguage : its value maybe "zh"
                // getCountry : its value maybe "CN"
                locale = context.getResources().getConfiguration().getLocales().get(0);
                Intrinsics.checkExpressionValueIsNotNull(locale, "context!!.resources.configuration.locales.get(0)");
            } else {
                throw null;
            }
        } else {
            if (context != null) {
                // Returns the Resources object associated with this context.
                Resources resources = context.getResources();
                Intrinsics.checkExpressionValueIsNotNull(resources, "context!!.resources");
                Configuration configuration = resources.getConfiguration();
                locale = configuration.locale;
                Intrinsics.checkExpressionValueIsNotNull(locale, "context!!.resources.configuration.locale");
            } else {
                throw null;
            }

        }

        Locale defaultLocale = Locale.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(defaultLocale, "Locale.getDefault()");
        // Language and country are joined without a separator, so "zh" and "CN" give "zhCN"; a
        // locale with an empty country gives only the language.
        return defaultLocale.getLanguage()+locale.getCountry();
    }

    public final boolean isChinese(Context context) {
        // Exact match only, so "zhTW" or plain "zh" returns false.
        return Intrinsics.areEqual(this.getLocaleTag(context),"zhCN");
    }

}
