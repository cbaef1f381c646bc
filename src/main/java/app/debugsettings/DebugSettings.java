package app.debugsettings;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceManager;

import registerLayoutListener.DefaultStyles;
import registerLayoutListener.StringRes;
import registerLayoutListener.ThemeAttributes;

import miuix.appcompat.app.AlertDialog;
import miuix.preference.PreferenceFragment;

import app.util.ToastUtils;

import app.view.styleable.AppContextHolder;

/**
 * Debug Settings Manager
 * Settings entry are hidden by default:
 * - Click 10 times in a row (each within 300ms of the previous one) to unlock
 * - Debug settings category will appear in settings
 *
 * Provides environment variable configuration functionality
 * Changing the environment kills the process so the new value takes effect on restart
 */
public abstract class DebugSettings {
    // Debug settings unlocked flag
    private static boolean debugUnlocked = false;

    // Click detection related variables
    private static int clickCount = 0;
    private static long lastClickTime = -1;

    /**
     * Version click handling
     * @param fragment Current settings fragment
     */
    public static void handleVersionClick(PreferenceFragment fragment) {
        // A negative count marks the unlocked state, so clicks after unlocking do nothing.
        if (clickCount < 0) {
            // Already unlocked, ignore click
            return;
        }

        // A gap of 300 ms or more resets the count without counting this click, so the next click
        // starts again at 1.
        long currentTime = System.currentTimeMillis();

        // Reset counter if click interval exceeds 300ms
        if (lastClickTime >= 0 && currentTime - lastClickTime >= 300) {
            clickCount = 0;
            lastClickTime = -1;
        } else {
            // Increment click count
            clickCount++;
            // The first click after a reset leaves lastClickTime at -1, so it always counts
            // regardless of timing. Ten clicks, each under 300 ms apart, reach the unlock.
            lastClickTime = currentTime;
        }

        // Unlock debug settings when accumulated 10 clicks
        if (clickCount >= 10) {
            // Show unlocked prompt
            if (fragment.getActivity() != null && !fragment.isDetached() && fragment.getContext() != null) {
                // The toast is shown only while the fragment is attached. The settings are still
                // added below either way.
                ToastUtils.show(fragment.getContext().getString(StringRes.debugUnlockedToast), Toast.LENGTH_SHORT);
            }

            // Add debug settings to current fragment
            addDebugSettings(fragment);

            // Set unlocked flag
            debugUnlocked = true;
            // Set to -1 to indicate already unlocked, ignore subsequent clicks
            clickCount = -1;
        }
    }

    /**
     * Add debug settings to settings page
     *
     * @param fragment Settings fragment
     */
    public static void addDebugSettings(PreferenceFragment fragment) {
        // Create debug settings category
        PreferenceCategory debugCategory = new PreferenceCategory(fragment.getActivity());
        debugCategory.setTitle("调试设置");
        fragment.getPreferenceScreen().addPreference(debugCategory);

        // Get host activity for creating Preference
        Activity activity = fragment.getActivity();

        // Get theme and style from current Activity
        // Create a themed Context to ensure Preference inherits correct style
        Context themedContext = createThemedContext(activity);

        // The themed context is used so the list preference takes the host's preference styling
        // rather than the bare activity theme.
        addDevEnvPreference(themedContext, debugCategory);
    }

    /**
     * Add development environment settings Preference
     */
    private static void addDevEnvPreference(Context context, PreferenceCategory category) {
        ListPreference devEnvPreference = new ListPreference(context);
        devEnvPreference.setTitle("开发环境设置");
        // This key must match the one written in the change listener and read by getDevEnv.
        devEnvPreference.setKey("key_dev_env");

        // Set options
        String[] entries = {"production", "preview", "preview4test"};
        // Entries and values are identical, so the stored value doubles as its own display label.
        String[] entryValues = {"production", "preview", "preview4test"};
        devEnvPreference.setEntries(entries);
        devEnvPreference.setEntryValues(entryValues);

        // Get current value
        devEnvPreference.setValue(getDevEnv());
        // The summary starts out as the entry that matches the stored value.
        devEnvPreference.setSummary(devEnvPreference.getEntry());

        // Set change listener
        devEnvPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            // Update Preference summary (display current selected value name)
            preference.setSummary(newValue.toString());

            // Save to SharedPreferences
            PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext())
                    .edit()
                    .putString("key_dev_env", newValue.toString())
                    .commit();

            // Show restart prompt dialog
            showRestartDialog(context, newValue.toString());
            // Returning true lets the preference accept the new value. It is already saved by
            // commit, which writes synchronously, so it survives the process kill from the dialog.
            return true;
        });

        category.addPreference(devEnvPreference);
    }

    /**
     * Create a themed Context
     */
    private static Context createThemedContext(Activity activity) {
        // Get theme attribute from current Activity
        TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(ThemeAttributes.preferenceTheme, typedValue, true);

        // If theme value cannot be obtained, use default theme
        int themeStyle = typedValue.resourceId;
        // A resource id of 0 means the attribute did not resolve to a style, so the default
        // preference style is used instead.
        if (themeStyle == 0) {
            themeStyle = DefaultStyles.preferenceStyle; // Use default Style
        }

        // Create themed Context
        return new ContextThemeWrapper(activity, themeStyle);
    }

    /**
     * Get development environment
     * @return Development environment identifier
     */
    public static String getDevEnv() {
        // Any failure reading preferences falls back to production, which is also the default when
        // nothing is stored.
        try {
            return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext())
                    .getString("key_dev_env", "production");
        } catch (Exception e) {
            return "production";
        }
    }

    /**
     * Check if in preview4test environment
     * @return true if in preview4test environment
     */
    public static boolean isPreview4Test() {
        return "preview4test".equals(getDevEnv());
    }

    /**
     * Check if in production environment
     * @return true if in production environment
     */
    public static boolean isProduction() {
        return "production".equals(getDevEnv());
    }

    /**
     * Show restart confirmation dialog
     * @param context Context
     * @param env Selected development environment
     */
    private static void showRestartDialog(Context context, String env) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("重启进程");
        builder.setMessage("已选择:" + env);
        builder.setPositiveButton("确定", (dialog, which) -> {
            // Kill the current process
            android.os.Process.killProcess(android.os.Process.myPid());
        });
        // The dialog offers only a confirm action. Without confirming, the new value is stored but
        // the running process keeps its old state until it restarts.
        builder.show();
    }

}
