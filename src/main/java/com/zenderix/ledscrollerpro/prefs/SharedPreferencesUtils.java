/*
 * Keeps one process-wide SharedPreferences object and the key names for the scroller's settings,
 * reached through the static helper accessor. The first typed read or putInt loads the preferences
 * from the file named by prefsName under a class lock and stores them in a static field. Every
 * later call reuses that object, so only the first call needs a non-null Context. Reads pass the
 * caller's default through to SharedPreferences. putInt writes with a fresh editor and apply,
 * while getEditor hands out one cached Editor shared by all callers. The key names live in static
 * fields that both the outer getters and the accessor's getters return.
 */
package com.zenderix.ledscrollerpro.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

/**
 * Preference Utils.
 */
public final class SharedPreferencesUtils {

    /**
     * Filled by initPreferences on the first accessor call and reused by every later call;
     * setPreferences replaces it for all callers at once.
     */
    private static SharedPreferences preferences;
    /**
     * Created once by getEditor(Context) and returned on every later call. putInt does not use it
     * and opens its own editor.
     */
    private static SharedPreferences.Editor editor;
    /**
     * Name of the preferences file, opened in private mode; a change affects only a load that
     * happens before preferences is first set, since nothing reloads it afterwards.
     */
    private static String prefsName = "LEDSCROLLERPRO";
    private static final String firstRunKey = "SP_FIRST_RUN";
    private static final String lastRuntimeKey = "SPLAST_RUNTIME";
    private static final String fileInfoKey = "SLSFI";
    /**
     * These key fields are not final because the accessor's constructor assigns them again.
     */
    private static String lastTextKey = "SLSLT";
    private static String rateKey = "SLSRATE";
    private static String textSizeKey = "SLS_TEXT_SIZE";
    private static String textColorKey = "SLS_TEXT_COLOR";
    private static String backgroundColorKey = "SLS_BC";
    private static String statusKey = "SLS_STATUS";
    private static String speedKey = "SLS_SPEED";
    private static String blinkKey = "SLS_IS_BLINK";
    private static String blinkFrequencyKey = "SLS_BLINK_FRE";
    private static String keepScreenOnKey = "SETTING_KEEP_SCREEN_ON";
    private static String flashlightKey = "SLS_IS_FLASHLIGHT_ON";
    private static String recordKey = "SLS_IS_RECORD_ON";

    /**
     * Static fields initialise in textual order, so this accessor is built after the key fields
     * above. The values its constructor assigns are therefore the ones every getter returns,
     * overriding the initialisers.
     */
    public static final PreferenceAccessor helper = new PreferenceAccessor();

    /**
     * Throws even when reached through reflection, so all use goes through the static getters and
     * helper.
     */
    private SharedPreferencesUtils() {
        throw new UnsupportedOperationException("SharedPreferencesUtils cannot be instantiated !");
    }

    /**
     * The outer static getters and the accessor's instance getters read the same static fields, so
     * either gives the same key.
     */
    public static String getPrefsName() {
        return prefsName;
    }

    public static String getLastTextKey() {
        return lastTextKey;
    }

    public static String getRateKey() {
        return rateKey;
    }

    public static String getTextSizeKey() {
        return textSizeKey;
    }

    public static String getTextColorKey() {
        return textColorKey;
    }


    public static String getBackgroundColorKey() {
        return backgroundColorKey;
    }

    public static String getStatusKey() {
        return statusKey;
    }

    public static String getSpeedKey() {
        return speedKey;
    }

    public static String getBlinkKey() {
        return blinkKey;
    }

    public static String getBlinkFrequencyKey() {
        return blinkFrequencyKey;
    }

    public static String getKeepScreenOnKey() {
        return keepScreenOnKey;
    }

    public static String getFlashlightKey() {
        return flashlightKey;
    }

    public static String getRecordKey() {
        return recordKey;
    }

    /**
     * PreferenceAccessor inner class: used to get Preference.
     **/
    public static final class PreferenceAccessor {

        /**
         * Private, so helper is the only instance. Because helper is created during class
         * initialisation, the strings assigned here replace the field initialisers, and a key
         * changed only above would be overwritten by this constructor.
         */
        private PreferenceAccessor() {
            prefsName = "LEDSCROLLERPRO";
            lastTextKey = "SLSLT";
            rateKey = "SLSRATE";
            textSizeKey = "SLS_TEXT_SIZE";
            textColorKey = "SLS_TEXT_COLOR";
            backgroundColorKey = "SLS_BC";
            statusKey = "SLS_STATUS";
            speedKey = "SLS_SPEED";
            blinkKey = "SLS_IS_BLINK";
            blinkFrequencyKey = "SLS_BLINK_FRE";
            keepScreenOnKey = "SETTING_KEEP_SCREEN_ON";
            flashlightKey = "SLS_IS_FLASHLIGHT_ON";
            recordKey = "SLS_IS_RECORD_ON";
        }

        /**
         * Return shared preference, loading it once under a lock.
         *
         * @param context Application context
         * @return SharedPreferences
         */
        private SharedPreferences initPreferences(Context context) {
            // The unlocked null check skips the lock once preferences is set. After that the
            // context argument is not consulted, so a null context fails only on the first load.
            if (getPreferences() == null) {
                synchronized (SharedPreferencesUtils.class) {
                    if (context != null) {
                        // getSharedPreferences returns the same object for the same name within a
                        // process, so a second thread that also reaches the lock stores the same
                        // reference.
                        setPreferences(context.getSharedPreferences(helper.getPrefsName(), Context.MODE_PRIVATE));
                    } else {
                        // throw null raises a NullPointerException when a load is needed but no
                        // context was given.
                        throw null;
                    }
                }
            }
            return getPreferences();
        }

        /**
         * Return the int value.
         *
         * @param key      the key of the preference
         * @param defValue the default value
         * @return int
         */
        public int getInt(Context context, String key, int defValue) {
            Intrinsics.checkParameterIsNotNull(key, "key");
            // Stores the result back into the shared field; once loaded, this writes the same
            // reference again.
            setPreferences(initPreferences(context));
            SharedPreferences preferences = getPreferences();
            if (preferences != null) {
                // Returns defValue when the key is absent; a stored value of another type makes
                // SharedPreferences throw ClassCastException.
                return preferences.getInt(key, defValue);
            } else {
                throw null;
            }
        }

        /**
         * Return editor Object.
         */
        public SharedPreferences.Editor getEditor(Context context) {
            // Builds the editor only once, so every caller shares this Editor and values put by
            // one caller stay pending in it until any caller applies or commits.
            if (SharedPreferencesUtils.getEditor() == null) {
                SharedPreferences preferences = initPreferences(context);
                if (preferences != null) {
                    setEditor(preferences.edit());
                } else {
                    throw null;
                }
            }
            return SharedPreferencesUtils.getEditor();
        }

        /**
         * Return the String value.
         *
         * @param key      the key of the preference
         * @param defValue the default value
         * @return String
         */
        public String getString(Context context, String key, String defValue) {
            Intrinsics.checkParameterIsNotNull(key, "key");
            // Unlike the int and boolean reads, the default here must be non-null or the Kotlin
            // check rejects the call.
            Intrinsics.checkParameterIsNotNull(defValue, "defValue");
            setPreferences(initPreferences(context));
            SharedPreferences preferences = getPreferences();
            if (preferences != null) {
                return preferences.getString(key, defValue);
            } else {
                throw null;
            }
        }

        /**
         * Return the boolean value.
         *
         * @param key      the key of the preference
         * @param defValue the default value
         * @return boolean
         */
        public boolean getBoolean(Context context, String key, boolean defValue) {
            Intrinsics.checkParameterIsNotNull(key, "key");
            setPreferences(initPreferences(context));
            SharedPreferences preferences = getPreferences();
            if (preferences != null) {
                return preferences.getBoolean(key, defValue);
            } else {
                throw null;
            }
        }

        /**
         * Save an int value.
         *
         * @param context Application context.
         * @param key     The key of the data
         * @param value   The value of the data.
         */
        public void putInt(Context context, String key, int value) {
            Intrinsics.checkParameterIsNotNull(key, "key");
            setPreferences(initPreferences(context));
            SharedPreferences preferences = getPreferences();
            if (preferences != null) {
                // Uses a new editor rather than the cached one from getEditor, so changes pending
                // on the shared editor are not written by this call. apply updates memory at once
                // and writes the file in the background.
                preferences.edit().putInt(key, value).apply();
            } else {
                throw null;
            }
        }

        public String getBackgroundColorKey() {
            return backgroundColorKey;
        }

        public String getBlinkFrequencyKey() {
            return blinkFrequencyKey;
        }

        public String getKeepScreenOnKey() {
            return keepScreenOnKey;
        }

        public String getStatusKey() {
            return statusKey;
        }

        public String getBlinkKey() {
            return blinkKey;
        }

        public String getSpeedKey() {
            return speedKey;
        }

        public String getTextSizeKey() {
            return textSizeKey;
        }

        public String getTextColorKey() {
            return textColorKey;
        }

        public String getFlashlightKey() {
            return flashlightKey;
        }

        public String getRecordKey() {
            return recordKey;
        }

        public String getPrefsName() {
            return prefsName;
        }

        public String getRateKey() {
            return rateKey;
        }

        public String getLastTextKey() {
            return lastTextKey;
        }
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Public setters let any caller replace the shared preferences or editor that every later
     * accessor call sees.
     */
    public static void setPreferences(SharedPreferences preferences) {
        SharedPreferencesUtils.preferences = preferences;
    }

    public static SharedPreferences.Editor getEditor() {
        return editor;
    }

    public static void setEditor(SharedPreferences.Editor editor) {
        SharedPreferencesUtils.editor = editor;
    }
}
