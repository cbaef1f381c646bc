/*
 * Gives the home-screen widget its tap targets. setDefaultClick builds one Intent per tappable
 * view and passes each to setOnClickPendingIntentByActivity, which wraps it in an activity
 * PendingIntent on the given RemoteViews. The object holds no state. The voice and camera builders
 * check installed packages and fall back to a market detail page when their target is missing.
 */
package com.xiaomi.aiasst.vision.appwidget

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews

import com.xiaomi.aiasst.vision.R
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.aiasst.vision.utils.PackageUtil
import app.util.FeatureSwitch

object AppWidgetHelper {

    private const val TAG = "AppWidgetHelper"

    /**
     * A package name is appended to this prefix to build the market detail-page URI for that
     * package.
     */
    private const val URL_MI_MARKET_DETAIL: String = "mimarket://details/detailmini?id="
    private const val ACTION_VOICE_TRANS = "com.xiaomi.aiasst.vision.voice.translation"

    /**
     * Package checks run on every call, so the click targets match the packages installed when the
     * widget views are rebuilt.
     */
    fun setDefaultClick(context: Context,remoteViews: RemoteViews) {
        setOnClickPendingIntentByActivity(context, remoteViews, R.id.word_query_hint_view, getWordsTransIntent(17, "com.xiaomi.aiasst.vision.words.TEXT_INPUT_TRANS"))
        setOnClickPendingIntentByActivity(context, remoteViews, R.id.menu_mic, getWordsTransIntent(34, "com.xiaomi.aiasst.vision.words.VOICE_RECOGNITION_TRANS"))
        setOnClickPendingIntentByActivity(context, remoteViews, R.id.ll_ai_subtitle, getAiSubtitleIntent())
        setOnClickPendingIntentByActivity(context, remoteViews, R.id.ll_voice_trans, getVoiceTransIntent(context))
        setOnClickPendingIntentByActivity(context, remoteViews, R.id.ll_camera_translate, getCameraTransIntent(context))
    }

    fun setOnClickPendingIntentByActivity(context: Context, remoteView: RemoteViews, viewId: Int, intent: Intent) {
        try {
            // Every call uses request code 0. Android matches PendingIntents by request code plus
            // action, data and component, not extras. Views stay separate only while their intents
            // differ in those fields, and FLAG_UPDATE_CURRENT refreshes the extras of a match.
            remoteView.setOnClickPendingIntent(viewId, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        } catch (e: Exception) {
            SmartLog.e(TAG, e.message, e)
        }
    }

    private fun getVoiceTransIntent(context: Context): Intent {
        SmartLog.d(TAG,"clickIntent: VoiceTransIntent")
        val intent = Intent()
        val supportVoiceTrans: Boolean = FeatureSwitch.isSupportVoiceTrans()
        // There are three outcomes: the app's own action when the switch is on; otherwise the
        // voiceassist activity when its version code is at least 505105001; otherwise the market
        // page. For example, version 505105000 opens the market page.
        if (supportVoiceTrans) {
            intent.action = ACTION_VOICE_TRANS
            intent.putExtra("from", "miui_home_appWidget")
        } else {
            val version = PackageUtil.getAppVersionCode(context, "com.miui.voiceassist")
            if (version >= 505105001) {
                intent.component = ComponentName(
                    "com.miui.voiceassist",
                    "com.xiaomi.voiceassistant.instruction.card.translation.TranslationSynchronizeActivity"
                )
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("from", "ai_translate_appwidget")
            } else {
                intent.action = Intent.ACTION_VIEW
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.data = Uri.parse(URL_MI_MARKET_DETAIL + "com.miui.voiceassist")
            }
        }
        return intent
    }

    private fun getWordsTransIntent(index: Int, action: String): Intent {
        SmartLog.d(TAG,"clickIntent: getWordsTransIntent")
        val intent = Intent()
        intent.action = action
        intent.putExtra("from", "miui_home_appWidget")
        intent.putExtra("enter_index", index)
        return intent
    }

    private fun getCameraTransIntent(context: Context): Intent {
        SmartLog.d(TAG,"clickIntent: CameraTransIntent")
        // Without the scanner package installed, the tap opens that package's market detail page
        // instead.
        return if (PackageUtil.isPackageAvailable(context, "com.xiaomi.scanner")) {
            val intent = Intent()
            intent.setAction("miui.intent.action.scanner")
            intent.setFlags(268435456)
            intent.putExtra("extra_intent_module_index", 2)
            intent.putExtra("from_channel", "ai_translate_appwidget")
            intent
        } else {
            Intent.parseUri("mimarket://details/detailmini?id=com.xiaomi.scanner", Intent.URI_INTENT_SCHEME)
            val detail = Intent("android.intent.action.VIEW")
            detail.setFlags(268435456)
            detail.setData(Uri.parse("mimarket://details/detailmini?id=com.xiaomi.scanner"))
            detail
        }
    }

    private fun getAiSubtitleIntent(): Intent {
        val intent = Intent()
        intent.setAction("miui.intent.action.ACTION_START_AI_SUBTITLE")
        intent.putExtra("from", "miui_home_appWidget")
        return intent
    }

}
