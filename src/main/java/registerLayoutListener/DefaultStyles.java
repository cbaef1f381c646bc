package registerLayoutListener;

public abstract class DefaultStyles {
    public static final int preferenceStyle = androidx.preference.R.style.PreferenceThemeOverlay;
}
