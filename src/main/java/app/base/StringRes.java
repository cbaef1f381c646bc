package app.base;

import com.xiaomi.aiasst.vision.R;

/**
 * The names of the subtitle languages, as string resources.
 */
public final class StringRes {
    public static final int arabic = R.string.lanuage_ar_sa;
    public static final int autoDetect = R.string.auto_detect_language;
    public static final int azerbaijani = R.string.lanuage_az;
    public static final int burmese = R.string.lanuage_mm;
    public static final int chinese = R.string.lanuage_cn;
    public static final int czech = R.string.lanuage_cs;
    public static final int dutch = R.string.lanuage_nl;
    public static final int english = R.string.lanuage_en;
    public static final int filipino = R.string.lanuage_fil;
    public static final int french = R.string.lanuage_fr;
    public static final int german = R.string.lanuage_de;
    public static final int greek = R.string.lanuage_el;
    public static final int hindi = R.string.lanuage_hi;
    public static final int hongKongChinese = R.string.lanuage_zh_hk;
    public static final int hungarian = R.string.lanuage_hu;
    public static final int indonesian = R.string.lanuage_id;
    public static final int italian = R.string.lanuage_it;
    public static final int japanese = R.string.lanuage_ja;
    public static final int kazakh = R.string.lanuage_kk;
    public static final int korean = R.string.lanuage_ko;
    public static final int malay = R.string.lanuage_ms;
    public static final int polish = R.string.lanuage_pl;
    public static final int portuguese = R.string.lanuage_pt;
    public static final int romanian = R.string.lanuage_ro;
    public static final int russian = R.string.lanuage_ru;
    public static final int slovak = R.string.lanuage_sk;
    public static final int spanish = R.string.lanuage_es;
    public static final int taiwanese = R.string.lanuage_zh_tw;
    public static final int thai = R.string.lanuage_th;
    public static final int turkish = R.string.lanuage_tr;
    public static final int uzbek = R.string.lanuage_uz;
    public static final int vietnamese = R.string.lanuage_vi;

    private StringRes() {
    }
}
