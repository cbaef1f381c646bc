package com.xiaomi.aiasst.vision.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;

import app.view.styleable.AppContextHolder;
import com.xiaomi.onetrack.OnMainThreadException;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The parts of the app that differ by build flavor. VersionInOneModuleManager loads the flavor's
 * module through ServiceLoader (META-INF/services).
 */
public abstract class AbsModule {

    public abstract Tracker getTracker();

    public abstract PrivacyHelper getPrivacyHelper();

    public abstract LanguageProvider getLanguageProvider();

    public abstract PrivacyController getPrivacyController();

    public abstract ShortcutHelper getShortcutHelper();

    public abstract ShareConfig getShareConfig();

    public abstract CardHiddenList getCardHiddenList();

    /** The home-screen shortcut that starts subtitles. */
    public interface ShortcutHelper {
        ShortcutInfo createShortcutInfo(Context context, Intent intent, String id);
    }

    /** Sharing a picture: whether it goes through the system's share manager. */
    public interface ShareConfig {
        boolean shouldUseShareManager(Intent shareIntent);
    }

    /** The order of the share screen's targets: a lower priority comes first. */
    public interface CardHiddenList {
        int getPriority(String packageName, String className, int defaultPriority);
    }

    /** The face-to-face languages of this version, by the system locale each stands for. */
    public LangInfo getLangInfo() {
        return new LangInfo(Arrays.asList(AppContextHolder.getContext().getResources()
                .getStringArray(R.array.face_trans_system_lang_codes)));
    }

    public static class LangInfo {
        private final List<String> systemLangCodes;

        public LangInfo(List<String> systemLangCodes) {
            this.systemLangCodes = systemLangCodes;
        }

        /** Locale.toString() of each face-to-face language, by its id in face_trans_lang_list_values. */
        public List<String> getSystemLangCodes() {
            return systemLangCodes;
        }
    }

    /** The permission settings item: shows the privacy and permission declaration again. */
    public interface PrivacyController {
        void refresh(Context context);
    }

    /** Usage statistics. */
    public interface Tracker {
        void init(Context context);

        String getSessionId() throws OnMainThreadException;

        void setEnabled(boolean enabled);

        void trackEvent(String event, Map props);
    }

    /** The subtitle languages that the build offers. */
    public interface LanguageProvider {
        /** The language of the list with the given index, else the fallback. */
        SubtitleLanguage pickLanguage(List languages, SubtitleLanguage fallback, boolean recognitionList, int index);

        /**
         * Fills the two lists from the languages by system locale: the system's languages first,
         * the stored one kept.
         */
        void fillLanguages(List<String> systemLocales, Map languagesByLocale, List recognitionLanguages,
                           List translations, SubtitleLanguage previousLanguage);
    }

    /** The privacy consent screen and the policy service's agree, revoke and update queries. */
    public interface PrivacyHelper {
        Intent getPrivacyIntent();

        String requestPrivacyUpdate(Context context, String session, String packageName, String versionName);

        int privacyAgree(Context context, String session, String packageName, String versionName);

        int privacyRevoke(Context context, String session, String packageName, String versionName);
    }
}
