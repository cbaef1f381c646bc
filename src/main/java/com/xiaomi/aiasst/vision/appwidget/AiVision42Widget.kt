/*
 * An app widget provider that handles each update broadcast by building a fresh RemoteViews from
 * the widget layout for every widget id. For each id it first writes an option bundle with an
 * event code and the current timestamp. It then adjusts tab labels and visibility from feature
 * switches and hands the views to AppWidgetHelper. Finally it sets a spoken description and pushes
 * the views to the widget manager.
 */
package com.xiaomi.aiasst.vision.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews

import com.xiaomi.aiasst.vision.R

import app.util.FeatureSwitch

import app.view.styleable.AppContextHolder

import widget.AppWidgetHelper

import app.vision.log.Logger

class AiVision42Widget : AppWidgetProvider() {
    companion object {
        private var TAG = "AiVision42Widget"
    }

    /**
     * The subtitle tab is hidden when subtitles aren't supported, and the camera translate entry
     * is hidden when only offline use is supported. The header hint text is set by resource id
     * through the "setText" method. Only after that do the views go to
     * AppWidgetHelper.updateViews.
     */
    private fun updateViews(context: Context, views: RemoteViews) {
        updateVoiceTranslateTab(context, views)
        if (!FeatureSwitch.isSupportAiSubtitles()) {
            views.setViewVisibility(R.id.app_widget_tab_ai_subtitle, View.GONE)
        }
        if (FeatureSwitch.isOfflineOnlySupported()) {
            views.setViewVisibility(R.id.app_widget_camera_translate, View.GONE)
        }
        views.setCharSequence(
            R.id.course_widget_head_title_hint,
            "setText",
            R.string.ai_translation_box_name_text
        )
        AppWidgetHelper.updateViews(context, views)
    }

    /**
     * Picks the voice translation tab label: voice_char_translation when voice translation is
     * supported, otherwise si_translate.
     */
    private fun updateVoiceTranslateTab(context: Context, views: RemoteViews) {
        if (FeatureSwitch.isSupportVoiceTrans()) {
            views.setCharSequence(
                R.id.app_widget_tab_voice_trans,
                "setText",
                R.string.voice_char_translation
            )
        } else {
            views.setCharSequence(R.id.app_widget_tab_voice_trans, "setText", R.string.si_translate)
        }
    }

    /**
     * Talkback reads the search text and the button description joined by a comma. Both strings
     * come from the AppContextHolder context, not the widget's context.
     */
    private fun setTalkbackDescription(views: RemoteViews) {
        views.setContentDescription(
            R.id.word_query_hint_view, (
                AppContextHolder.getContext().getString(R.string.ai_translation_box_serach_text)
                    + "," + AppContextHolder.getContext().getString(
                    R.string.voice_translation_talkback_app_widget_button
                )
                )
        )
    }

    override fun onUpdate(context: Context?, manager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, manager, appWidgetIds)
        //这个地方会收到系统推送的一个action为“APPWIDGET_UPDATE”的广播
        Logger.debug(TAG, "onUpdate: appWidgetIds=" + appWidgetIds.contentToString())
        // A null id array skips all work. Inside the loop, context and manager are forced
        // non-null, so a null one throws there.
        appWidgetIds?.let { ids ->
            for (appWidgetId in ids) {
                Logger.info(TAG, "appWidgetId: $appWidgetId")
                // A new RemoteViews is built for each id, so each widget gets its own full set of
                // settings.
                val views = RemoteViews(context!!.packageName, R.layout.layout_aivision_widget)
                val bundle = Bundle()
                bundle.putString("miuiWidgetEventCode", "state1")
                bundle.putString(
                    "miuiWidgetTimestamp",
                    System.currentTimeMillis().toString()
                )
                // Options are written before the views are pushed, and the timestamp differs on
                // every update call.
                manager!!.updateAppWidgetOptions(appWidgetId, bundle)
                updateViews(context, views)
                setTalkbackDescription(views)
                // Instruct the widget manager to update the widget
                manager.updateAppWidget(appWidgetId, views)
            }
        }
    }
}
