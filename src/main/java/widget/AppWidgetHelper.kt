/*
 * Sets the click handlers and tab visibility on a home-screen app widget's RemoteViews.
 * updateViews is the entry point: for each view it asks a private builder for an Intent, wraps
 * that Intent in an immutable PendingIntent through setActivityClick or setBroadcastClick, and
 * attaches it to the view id. The voice and camera tabs are shown or hidden by feature and package
 * checks. When the target package is missing, their builders fall back to a store details page.
 * PendingIntent failures are logged, not thrown, so the remaining views still get their handlers.
 */
package widget

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import app.util.FeatureSwitch
import app.util.PackageUtils
import app.util.PhotoScreenTranslationManager
import com.xiaomi.aiasst.vision.R
import app.vision.log.Logger

object AppWidgetHelper {

    /**
     * Sets only an action and no component, so the system resolves which activity handles it.
     */
    private fun buildAiSubtitleIntent(): Intent {
        return Intent().apply {
            action = "miui.intent.action.ACTION_START_AI_SUBTITLE"
            putExtra("from", "miui_home_appWidget")
        }
    }

    private fun buildCameraTransIntent(context: Context): Intent {
        // When createVoiceAssistIntent returns null, the result is the scanner package's action if
        // that package is available, otherwise a VIEW intent for its store page.
        return PhotoScreenTranslationManager.createVoiceAssistIntent(context) ?: run {
            if (PackageUtils.isPackageAvailable(context, "com.xiaomi.scanner")) {
                Intent().apply {
                    action = "miui.intent.action.scanner"
                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from
                    // the widget's non-activity context.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra("extra_intent_module_index", 2)
                    putExtra("from_channel", "ai_translate_appwidget")
                }
            } else {
                Intent(Intent.ACTION_VIEW).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    data = Uri.parse("mimarket://details/detailmini?id=com.xiaomi.scanner")
                }
            }
        }
    }

    private fun buildVoiceTransIntent(context: Context): Intent {
        Logger.debug("AppWidgetHelper", "clickIntent: VoiceTransIntent")
        return Intent().apply {
            // Three-way choice: the in-app voice translation action when the feature is supported,
            // else the voice assistant's activity when its version code is at least 505105001,
            // else that package's store page.
            if (FeatureSwitch.isSupportVoiceTrans()) {
                action = "com.xiaomi.aiasst.vision.voice.translation"
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("from", "miui_home_appWidget")
            } else {
                if (PackageUtils.getAppVersionCode(context, "com.miui.voiceassist") >= 505105001) {
                    component = ComponentName(
                        "com.miui.voiceassist",
                        "com.xiaomi.voiceassistant.instruction.card.translation.TranslationSynchronizeActivity"
                    )
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra("from", "ai_translate_appwidget")
                } else {
                    action = Intent.ACTION_VIEW
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    data = Uri.parse("mimarket://details/detailmini?id=com.miui.voiceassist")
                }
            }
        }
    }

    private fun buildWordsTransIntent(enterIndex: Int, action: String): Intent {
        Logger.debug("AppWidgetHelper", "clickIntent: getWordsTransIntent")
        return Intent().apply {
            // this.action is needed because inside apply the bare name resolves to the parameter,
            // which shadows the Intent's own action property.
            this.action = action
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("from", "miui_home_appWidget")
            putExtra("enter_index", enterIndex)
        }
    }

    /**
     * Broadcast counterpart of setActivityClick, called only for the camera tab when its intent
     * carries the voice assistant translation action.
     */
    private fun setBroadcastClick(context: Context, views: RemoteViews, viewId: Int, intent: Intent) {
        try {
            views.setOnClickPendingIntent(
                viewId,
                PendingIntent.getBroadcast(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        } catch (e: Exception) {
            Logger.error("AppWidgetHelper", e.message, e)
        }
    }

    /**
     * PendingIntents match when the request code and Intent.filterEquals agree (action, data,
     * component, not extras). Because every call uses request code 0, two intents that differ only
     * in extras share one PendingIntent, and FLAG_UPDATE_CURRENT overwrites its extras with the
     * latest ones.
     */
    fun setActivityClick(context: Context, remoteView: RemoteViews, viewId: Int, intent: Intent) {
        try {
            remoteView.setOnClickPendingIntent(
                viewId,
                PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        } catch (e: Exception) {
            Logger.error("AppWidgetHelper", e.message, e)
        }
    }

    /**
     * Re-runs the feature and package checks on every call, so a tab hidden on one update becomes
     * visible on a later one once its check passes, and the reverse.
     */
    fun updateViews(context: Context, remoteViews: RemoteViews) {
        // The text-input hint and the mic button share buildWordsTransIntent and differ only in
        // enter_index and action, so each gets its own PendingIntent.
        setActivityClick(
            context, remoteViews, R.id.word_query_hint_view,
            buildWordsTransIntent(17, "com.xiaomi.aiasst.vision.words.TEXT_INPUT_TRANS")
        )
        var id = R.id.menu_mic
        setActivityClick(
            context, remoteViews, id,
            buildWordsTransIntent(34, "com.xiaomi.aiasst.vision.words.VOICE_RECOGNITION_TRANS")
        )
        id = R.id.app_widget_tab_ai_subtitle
        setActivityClick(context, remoteViews, id, buildAiSubtitleIntent())
        // Example: feature switch off and the voice assistant installed below version code
        // 505105001 keeps the tab visible, but the tap opens the assistant's store page.
        if (FeatureSwitch.isSupportVoiceTrans() || PackageUtils.isVoiceAssistInstalled(context)) {
            remoteViews.setViewVisibility(R.id.app_widget_tab_voice_trans, View.VISIBLE)
            setActivityClick(context, remoteViews, R.id.app_widget_tab_voice_trans,
                buildVoiceTransIntent(context))
        } else {
            remoteViews.setViewVisibility(R.id.app_widget_tab_voice_trans, View.GONE)
        }
        if (PhotoScreenTranslationManager.isPhotoTranslationSupported(context)) {
            remoteViews.setViewVisibility(
                R.id.app_widget_camera_translate, View.VISIBLE
            )
            // The fallbacks in buildCameraTransIntent use the scanner and VIEW actions, so only an
            // intent from createVoiceAssistIntent can take the broadcast branch below.
            val intent = buildCameraTransIntent(context)
            Logger.d("AppWidgetHelper", "getCameraTransIntent=$intent")
            // The voice assistant's translation action is delivered as a broadcast
            if ("com.xiaomi.voiceassistant.ACTION_TRANSLATION" == intent.action) {
                setBroadcastClick(
                    context, remoteViews, R.id.app_widget_camera_translate, intent
                )
            } else {
                setActivityClick(
                    context, remoteViews, R.id.app_widget_camera_translate, intent
                )
            }
        } else {
            remoteViews.setViewVisibility(R.id.app_widget_camera_translate, View.GONE)
        }
    }
}
