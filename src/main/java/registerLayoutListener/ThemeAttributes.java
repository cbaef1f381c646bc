package registerLayoutListener;

public abstract class ThemeAttributes {
    public static final int preferenceTheme = androidx.preference.R.attr.preferenceTheme;
}
