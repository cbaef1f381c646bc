package com.xiaomi.aiasst.vision.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;

import com.miui.privacypolicy.PrivacyManager;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.util.SubtitleLanguageUtils;
import app.view.styleable.AppContextHolder;
import app.vision.log.Logger;

/**
 * The module of the Chinese build: consent through UserPrivacyActivity (the system's permission
 * declaration page) and the system's privacy policy service; subtitles in the system's languages
 * first, translated to Chinese.
 */
public class CnModule extends AbsModule {
    private static final String TAG = "CnModule";
    private static final String POLICY_NAME = "AI-toolbox";
    private static final String PRIVACY_ACTIVITY = "com.xiaomi.aiasst.vision.ui.translation.UserPrivacyActivity";

    private final Tracker tracker = new LogTracker();
    private final PrivacyHelper privacyHelper = new PrivacyHelper() {
        @Override
        public Intent getPrivacyIntent() {
            return new Intent().setClassName(AppContextHolder.getContext(), PRIVACY_ACTIVITY);
        }

        @Override
        public String requestPrivacyUpdate(Context context, String session, String packageName, String versionName) {
            return PrivacyManager.requestPrivacyUpdate(context, POLICY_NAME, session, packageName, versionName);
        }

        @Override
        public int privacyAgree(Context context, String session, String packageName, String versionName) {
            return PrivacyManager.privacyAgree(context, POLICY_NAME, session, packageName, versionName);
        }

        @Override
        public int privacyRevoke(Context context, String session, String packageName, String versionName) {
            return PrivacyManager.privacyRevoke(context, POLICY_NAME, session, packageName, versionName);
        }
    };

    private final LanguageProvider languageProvider = new LanguageProvider() {
        @Override
        public SubtitleLanguage pickLanguage(List languages, SubtitleLanguage fallback, boolean recognitionList,
                                             int index) {
            for (Object language : languages) {
                if (((SubtitleLanguage) language).getIntIndex() == index) {
                    return (SubtitleLanguage) language;
                }
            }
            return fallback;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void fillLanguages(List<String> systemLocales, Map languagesByLocale, List recognitionLanguages,
                                  List translations, SubtitleLanguage previousLanguage) {
            translations.add(SubtitleLanguageUtils.autoDetectLanguage);
            for (String locale : systemLocales) {
                if (languagesByLocale.containsKey(locale)) {
                    recognitionLanguages.add(languagesByLocale.remove(locale));
                }
            }
            recognitionLanguages.addAll(languagesByLocale.values());
            if (previousLanguage != null && !recognitionLanguages.contains(previousLanguage)
                    && !SubtitleLanguageUtils.autoDetectLanguage.equals(previousLanguage)) {
                recognitionLanguages.add(previousLanguage);
            }
            translations.add(SubtitleLanguageUtils.chineseLanguage);
        }
    };

    @Override
    public Tracker getTracker() {
        return tracker;
    }

    @Override
    public PrivacyHelper getPrivacyHelper() {
        return privacyHelper;
    }

    @Override
    public LanguageProvider getLanguageProvider() {
        return languageProvider;
    }

    @Override
    public PrivacyController getPrivacyController() {
        return context -> context.startActivity(privacyHelper.getPrivacyIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public ShortcutHelper getShortcutHelper() {
        return (context, intent, id) -> new ShortcutInfo.Builder(context, id)
                .setIcon(Icon.createWithResource(context, R.drawable.ic_logo_new))
                .setShortLabel(context.getString(R.string.app_name))
                .setIntent(intent)
                .build();
    }

    /** Shares go through the system's share manager wherever it is installed. */
    @Override
    public ShareConfig getShareConfig() {
        return shareIntent -> true;
    }

    /** No order is configured for the share targets here: each keeps its default. */
    @Override
    public CardHiddenList getCardHiddenList() {
        return (packageName, className, defaultPriority) -> defaultPriority;
    }

    /**
     * Usage statistics go to the vendor's analytics service, which is not rebuilt here: events
     * are written to the log while tracking is enabled.
     */
    static class LogTracker implements Tracker {
        private final String sessionId = UUID.randomUUID().toString();
        private volatile boolean enabled;

        @Override
        public void init(Context context) {
            Logger.debug(TAG, "tracker session " + sessionId);
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public void trackEvent(String event, Map props) {
            if (enabled) {
                Logger.debug(TAG, "event " + event + " " + props);
            }
        }
    }
}
