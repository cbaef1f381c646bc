// Stand-in for the vendor UI library's (miuix) Build flags: the same as miui.os.Build's.
package miuix.os;

public class Build extends android.os.Build {

    public static final boolean IS_TABLET = miui.os.Build.IS_TABLET;
}
