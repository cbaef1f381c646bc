/*
 * Shows translated text on a secondary display and lets the user start or stop speech recording by
 * tapping a record button there. The constructor sets up a non-focusable window; onCreate inflates
 * the layout, binds the views and applies role colours through normalRole. Role state is read from
 * and written to the shared LorleLinMonitor, and recording-side flags go into CurrentParams. In
 * auto-language mode recording is handed to the listener; otherwise VoiceTransEngineCapability is
 * called directly. Text reaches the screen through setPairs, which picks the source or destination
 * string from the role and bean type.
 */
package com.xiaomi.aiasst.vision.presentation;

import android.app.Presentation;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.picksound.ui.RecordingWaveView;
import com.xiaomi.aiasst.vision.ui.facetranslation.controller.VoiceTransEngineCapability;
import com.xiaomi.aiasst.vision.ui.facetranslation.data.LorleLinBean;
import com.xiaomi.aiasst.vision.ui.facetranslation.impl.CurrentParams;
import com.xiaomi.aiasst.vision.ui.facetranslation.monitor.LorleLinMonitor;
import com.xiaomi.aiasst.vision.utils.DeviceUtil;

import kotlin.Pair;

import miuix.animation.Folme;
import miuix.view.HapticCompat;
import miuix.view.HapticFeedbackConstants;

public class VoiceTransPresentation extends Presentation {

    private TextView mContent;
    private ScrollView mScrollView;
    private LinearLayout mLayoutContainer;
    private ImageView mRecordImg;
    private RecordingWaveView mRecordWave;
    private FrameLayout mRecordContainer;

    /**
     * Set by the owner and cleared in onDetachedFromWindow, so it can be null after detach.
     */
    private VoicePresentationListener mListener;
    private LorleLinMonitor monitor = LorleLinMonitor.getIns();
    /**
     * Last pair given to setPairs; null until setPairs first runs, and roleRecord then skips
     * re-rendering the text.
     */
    private Pair<String, String> startRecParams;

    public VoiceTransPresentation(@NonNull Context outerContext, @NonNull Display display) {
        super(outerContext, display);
        // The window never takes input focus, so key input stays with the focused window on the
        // main display.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        boolean isLargeScreenDevice = DeviceUtil.isLargeScreen(getContext());
        // Landscape is forced only on large screens; other devices keep the window's existing
        // orientation.
        if (isLargeScreenDevice) {
            attributes.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        getWindow().setAttributes(attributes);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        if (DeviceUtil.isFlipDevice()) {
            WindowManager.LayoutParams flipAttributes = getWindow().getAttributes();
            // On flip devices, content is allowed to draw into the display cutout area.
            flipAttributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            getWindow().setAttributes(flipAttributes);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getDisplay().getMetrics(metrics);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ai_voice_display);
        initView();
        if (DeviceUtil.isFlipDevice()) {
            // Reverses the child order in the container so the layout mirrors on flip devices.
            mLayoutContainer.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        // Must follow initView, because role colouring sets backgrounds on the views bound there.
        normalRole();

    }

    private void initView() {
        mContent = findViewById(R.id.content);
        mScrollView = findViewById(R.id.scroll_view);
        mLayoutContainer = findViewById(R.id.layoutContainer);

        mRecordContainer = findViewById(R.id.recordContainer);
        mRecordImg = findViewById(R.id.recordImg);
        mRecordWave = findViewById(R.id.recordWave);

        if (DeviceUtil.isFlipDevice()) {
            mContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, AiVisionApplication.getContext().
                    getResources().getDimension(R.dimen.font_px_66));
        } else {
            mContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, AiVisionApplication.getContext().
                    getResources().getDimension(R.dimen.font_px_99));
        }

        // A visible mic image means idle, so a tap starts recording; otherwise the wave is showing
        // and a tap stops it.
        mRecordContainer.setOnClickListener(view -> {
            HapticCompat.performHapticFeedback(mRecordContainer, HapticFeedbackConstants.MIUI_TAP_NORMAL);
            Folme.useAt(mRecordContainer).touch().handleTouchOf(mRecordContainer);
            if (mRecordImg.getVisibility() == View.VISIBLE) {
                startRecord();
            } else {
                stopRecord();
            }
        });
    }

    /**
     * Shows the wave in place of the image before recording starts, which lets the next tap stop
     * it.
     */
    private void startRecord() {
        mRecordWave.setVisibility(View.VISIBLE);
        mRecordImg.setVisibility(View.GONE);
        boolean isRoleReversal = monitor.isRoleReversal();
        setRecordingFor(isRoleReversal); // 设置正在录制哪方的语音
        if (CurrentParams.INSTANCE.isAutoLang()) {
            if (mListener != null) {
                mListener.startAutoModeRecord(mRecordWave);
            }
        } else {
            // In manual mode the listener is told to stop its own recording before the engine
            // starts here with this view's wave.
            mListener.stopRecord();
            VoiceTransEngineCapability.getInstance().startRecognize(
                    getOwnerActivity(),
                    2,
                    isRoleReversal,
                    mRecordWave,
                    null);
        }
    }

    /**
     * Example: in manual mode with no role reversal, main becomes false and other becomes true;
     * with reversal the values swap. In auto mode both flags take the role-reversal value.
     */
    private void setRecordingFor(boolean isRoleReversal) {
        if (CurrentParams.INSTANCE.isAutoLang()) {
            CurrentParams.INSTANCE.setRecordingForMain(isRoleReversal);
            CurrentParams.INSTANCE.setRecordingForOther(isRoleReversal);
        } else {
            if (!isRoleReversal) {
                CurrentParams.INSTANCE.setRecordingForMain(false);
                CurrentParams.INSTANCE.setRecordingForOther(true);
            } else {
                CurrentParams.INSTANCE.setRecordingForMain(true);
                CurrentParams.INSTANCE.setRecordingForOther(false);
            }
        }
    }

    private void stopRecord() {
    // Both side flags are cleared before the engine stops, so no side is marked as recording
    // afterwards.
    CurrentParams.INSTANCE.setRecordingForMain(false);
    CurrentParams.INSTANCE.setRecordingForOther(false);
        mRecordWave.setVisibility(View.GONE);
        mRecordImg.setVisibility(View.VISIBLE);
        VoiceTransEngineCapability.getInstance().stopRecognize(false);
        if (CurrentParams.INSTANCE.isAutoLang()) {
            if (mListener != null) {
                // In auto mode, and only when a listener is attached, this flag is set before the
                // listener hears that recording stopped.
                CurrentParams.INSTANCE.setAutoLangPlayByRecording(true);
                mListener.stopAutoModeRecord();
            }
        }
    }

    /**
     * Colours are chosen from the state before the flip: not reversed gives green (master), which
     * is what normalRole would pick once the flag is flipped.
     */
    public void roleRecord() {// 内部切换：设置背景颜色，并反转角色
        if (!monitor.isRoleReversal()) {
            roleMaster();
        } else {
            roleGuest();
        }
        monitor.setRoleReversal(!monitor.isRoleReversal());
        if (startRecParams != null) {
            // Redraws the stored pair so the shown string follows the new role, using the type of
            // the last translation.
            setPairs(startRecParams.component1(), startRecParams.component2(), monitor.getLastTranslationBean().getType());
        }
    }

    /**
     * 正常恢复录制状态
     */
    public void normalRole() {
        // Reversed role maps to the green master style; otherwise the blue guest style is used.
        if (monitor.isRoleReversal()) {
            roleMaster();
        } else {
            roleGuest();
        }
    }

    private void setContent(String str) {
        // Does nothing until onCreate has bound mContent.
        if (mContent != null) {
            setContentVisibility(str);
        }
    }

    private void setContentVisibility(String str) {
        if (TextUtils.isEmpty(str)) {
            mContent.setVisibility(View.GONE);
        } else {
            mContent.setText(str);
            mContent.setVisibility(View.VISIBLE);
            // Posting waits until the new text is laid out, so the scroll reaches the real bottom.
            mScrollView.post(() -> mScrollView.fullScroll(ScrollView.FOCUS_DOWN));
        }
    }

    /**
     * Role reversal is fixed to true, and both the caller's wave and this view's wave go to the
     * engine; CurrentParams flags and the listener are not touched.
     */
    public void startFaceScreenRecord(RecordingWaveView faceTransWave) {
        mRecordWave.setVisibility(View.VISIBLE);
        mRecordImg.setVisibility(View.GONE);
        boolean isRoleReversal = true;
        VoiceTransEngineCapability.getInstance().startRecognize(getOwnerActivity(),
                2,
                isRoleReversal, faceTransWave, mRecordWave);
    }

    public void stopFaceScreenRecord() {
        mRecordWave.setVisibility(View.GONE);
        mRecordImg.setVisibility(View.VISIBLE);
        // Puts back the idle image and reapplies role colours from the monitor.
        normalRole();
    }

    /**
     * 设置内容的背景颜色
     */
    private void setContentBgColor() {
        LorleLinBean lastTranslationBean = monitor.getLastTranslationBean();
        if (lastTranslationBean == null) {
            // Before any translation exists the content background stays as it is.
            return;
        }
        // This local pair comes from CurrentParams and hides the field of the same name.
        Pair<String, String> startRecParams =
                CurrentParams.INSTANCE.getStartRecParams(mContent.getContext());

        String masterWidgetLang = startRecParams.component1();
        // Example: if the pair's first language is "en" and the last bean's source language is
        // "en", the background is green; any other source gives blue.
        if (masterWidgetLang.equals(lastTranslationBean.getSrcLang())) {
            mContent.setBackgroundResource(R.drawable.shape_item_voice_translation_green);
        } else {
            mContent.setBackgroundResource(R.drawable.shape_item_voice_translation_blue);
        }
    }

    public void setCantRecord() {
        // Hiding both the image and the wave leaves the container showing only the auto-recording
        // background.
        mRecordImg.setVisibility(View.GONE);
        mRecordWave.setVisibility(View.GONE);
        mRecordContainer.setBackgroundResource(R.drawable.voice_translation_auto_recording);
    }

    public void stopRecordView() {
        mRecordImg.setVisibility(View.VISIBLE);
        mRecordWave.setVisibility(View.GONE);
    }

    private void roleMaster() {
        setContentBgColor();
        mRecordContainer.setBackgroundResource(R.drawable.voice_translation_green_side_record);
    }

    private void roleGuest() {
        setContentBgColor();
        mRecordContainer.setBackgroundResource(R.drawable.voice_translation_blue_side_record);
    }

    public void release() {
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeListener();
    }

    public void setListener(VoicePresentationListener listener) {
        this.mListener = listener;
    }

    public void setPairs(String lang, String dstLang, int type) {

        this.startRecParams = new Pair<>(lang, dstLang);
        // Example: not reversed with type 0 shows lang, and any other type shows dstLang; reversed
        // swaps the two choices.
        String needShowStr = monitor.isRoleReversal() ? (type == 0 ? startRecParams.component2() : startRecParams.component1()) : (type == 0 ? startRecParams.component1() : startRecParams.component2());
        setContent(needShowStr);
    }

    public void removeListener() {
        mListener = null;
    }

    public void setTranslationText(LorleLinBean bean, boolean isActivity) {
        Log.d("VoiceTransPresentation_", "monitor.isRoleReversal : " + monitor.isRoleReversal());
        // Colours follow the monitor's current role before the bean's text is shown.
        if (monitor.isRoleReversal()) {
            roleMaster();
        } else {
            roleGuest();
        }
        // The bean's source and destination strings become the pair, and its type picks which one
        // appears.
        setPairs(bean.getSourceStr(), bean.getDestStr(), bean.getType());
    }

}
