/*
 * Runs a two-party voice translation screen that mirrors its conversation onto a second display
 * held by the shared PresentationDisplay singleton. Recognition results are stored in the
 * LorleLinMonitor singleton first, then shown on the UI thread in the RecyclerView and pushed to
 * the presentation. Recording is toggled per side, with the active side chosen by the monitor's
 * role-reversal flag and tracked through the main/other recording flags on CurrentParams.INSTANCE.
 * Views must be inflated (onInflateView) before onResume creates and shows the presentation. TTS
 * callbacks mark which list item is playing.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.ai.vision.sdk.model.RecognizeResult;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.picksound.ui.RecordingWaveView;
import com.xiaomi.aiasst.vision.presentation.PresentationDisplay;
import com.xiaomi.aiasst.vision.presentation.VoicePresentationListener;
import com.xiaomi.aiasst.vision.ui.facetranslation.VoiceBaseFragment;
import com.xiaomi.aiasst.vision.ui.facetranslation.controller.TtsCacheUtils;
import com.xiaomi.aiasst.vision.ui.facetranslation.controller.VoiceTransEngineCapability;
import com.xiaomi.aiasst.vision.ui.facetranslation.data.LorleLinBean;
import com.xiaomi.aiasst.vision.ui.facetranslation.impl.CurrentParams;
import com.xiaomi.aiasst.vision.ui.facetranslation.monitor.LorleLinMonitor;
import com.xiaomi.aiasst.vision.ui.facetranslation.view.FaceTransSettingsDialog;
import com.xiaomi.aiasst.vision.ui.facetranslation.view.SafeLinearLayoutManager;
import com.xiaomi.aiasst.vision.utils.DeviceUtil;
import com.xiaomi.aiasst.vision.utils.VoiceMicAnimationUtils;

import java.util.List;

import miuix.animation.Folme;
import miuix.view.HapticCompat;
import miuix.view.HapticFeedbackConstants;

/**
 * 人脸屏语音翻译布局
 */
public class FaceScreenLorleLinFragment extends VoiceBaseFragment implements View.OnClickListener {

    public static final String TAG = "FaceScreenLorleLinFragment";
    private LorleLinAdapter lorleLinAdapter;
    /**
     * Held as one fixed instance so the remove/add pair in addRvConversationFullScreenListener
     * acts on the same object; a fresh method reference per call could never be removed.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener stackFromEndListener = this::setStackFromEnd;
    private ImageView mChangeImg;
    private View mLeftContainer;
    private TextView mLeftText;
    private View mRightContainer;
    private TextView mRightText;
    /**
     * Shared singleton assigned in onInflateView; it owns the translation list and the
     * role-reversal flag that most branches below read.
     */
    private LorleLinMonitor monitor;
    private ImageView mSettingsImg;
    private FrameLayout mRecordFrameLayout;
    private ImageView mRecordImg;
    protected RecordingWaveView mRecordWave;
    private ImageView cancel;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Null until the first onResume runs outScreen, which is why most callers check it before use.
     */
    private PresentationDisplay mPresentation;
    private View mRootView;

    private VoiceMicAnimationUtils mAnimationUtils;

    /**
     * Returns a new fragment on every call, not a cached one.
     */
    public static FaceScreenLorleLinFragment getInstance() {
        return new FaceScreenLorleLinFragment();
    }

    @Override
    public View onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before initRV, which builds the adapter over the monitor's translation list.
        monitor = LorleLinMonitor.getIns();
        mRootView = inflater.inflate(R.layout.fragment_large_screen_voice_translation, container, false);
        mAnimationUtils = new VoiceMicAnimationUtils();
        // The cancel callback re-enables the swap button and shows the record container again (see
        // onAnimationCancel).
        mAnimationUtils.setonViewAnimationCancelListener(this::onAnimationCancel);
        // initView has to run first because initRV uses the RecyclerView it looks up.
        initView();
        initRV();

        if (!monitor.isRoleReversal()) {
            mRecordContainer.setVisibility(View.VISIBLE);
        } else {
            // Hidden only briefly: the posted roleReversal ends with onAnimationCancel, which
            // makes the container visible again.
            mRecordContainer.setVisibility(View.INVISIBLE);
        }
        // Posted to the root view's queue so the initial side layout and its animation run after
        // this view has been returned.
        mRootView.post(this::roleReversal);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the presentation is shown again and its listener is reattached
        // each time the fragment comes back.
        outScreen();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resets the orientation request, puts the monitor back to normal and hides the
        // presentation whenever the fragment leaves the foreground.
        DeviceUtil.enableRequestedOrientation(getActivity(), false);
        if (null != mPresentation) {
            LorleLinMonitor.getIns().normal();
            mPresentation.hide();
        }
    }

    /**
     * Shows the second display for the current activity and seeds it with the newest source/target
     * pair, if there is one. Its listener mirrors recording on this screen: the wave replaces the
     * mic icon while recognition runs with both wave views attached.
     */
    private void outScreen() {

        mPresentation = PresentationDisplay.getInstance();
        mPresentation.show(getActivity());
        List<LorleLinBean> translationBeans = LorleLinMonitor.getIns().getTranslationBeans();
        // With an empty history nothing is seeded and the presentation keeps its own state.
        if (translationBeans.size() > 0) {
            LorleLinBean lorleLinBean = translationBeans.get(translationBeans.size() - 1);
            mPresentation.setPairs(lorleLinBean.getSourceStr(), lorleLinBean.getDestStr(), lorleLinBean.getType());
        }
        mPresentation.setListener(new VoicePresentationListener() {
            @Override
            public void startRecord(RecordingWaveView record) {
                mRecordImg.setVisibility(View.GONE);
                mRecordWave.setVisibility(View.VISIBLE);
                VoiceTransEngineCapability.getInstance().startRecognize(getActivity(), 2, false, mRecordWave, record);

            }

            @Override
            public void stopRecord() {
                mRecordImg.setVisibility(View.VISIBLE);
                mRecordWave.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Looks up every view and wires the click handlers; the list, spinner and record-container
     * fields set here are declared in a superclass. The spinner helpers are called last because
     * they need the spinner views found above.
     */
    private void initView() {
        cancel = mRootView.findViewById(R.id.cancel);
        mSettingsImg = mRootView.findViewById(R.id.settingsImg);
        mRecyclerView = mRootView.findViewById(R.id.recyclerView);
        mChangeImg = mRootView.findViewById(R.id.changeImg);
        mLeftLanguage = mRootView.findViewById(R.id.spinner_select_left);
        mRightLanguage = mRootView.findViewById(R.id.spinner_select_right);
        mRecordFrameLayout = mRootView.findViewById(R.id.recordFrameLayout);
        mRecordWave = mRootView.findViewById(R.id.recordWave);
        mRecordContainer = mRootView.findViewById(R.id.recordContainer);
        mRecordImg = mRootView.findViewById(R.id.recordImg);
        mRightContainer = mRootView.findViewById(R.id.rightContainer);
        mLeftContainer = mRootView.findViewById(R.id.leftContainer);
        mLeftText = mRootView.findViewById(R.id.leftText);
        mRightText = mRootView.findViewById(R.id.rightText);

        Folme.useAt(mChangeImg).touch()
                .setTintMode(3)
                .setTouchRadius(100f)
                .handleTouchOf(mChangeImg);

        mChangeImg.setOnClickListener(this);
        mSettingsImg.setOnClickListener(this);
        mRecordContainer.setOnClickListener(this);
        mRecordFrameLayout.setOnClickListener(this);
        cancel.setOnClickListener(this);
        refreshSpinner();
        setSpinnerItemClickListener();
    }

    /**
     * Undoes the lockout that onClick puts on the swap button and restores the record container
     * once the swap animation finishes or is cancelled.
     */
    private void onAnimationCancel() {
        mChangeImg.setClickable(true);
        mRecordContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFoldStateOpen() {
        // Shows the presentation again when the device unfolds, but only if onResume has already
        // created it.
        super.onFoldStateOpen();
        if (mPresentation != null) {
            mPresentation.show(getActivity());
        }
    }

    /**
     * The result is stored in the monitor before any UI check, so it is kept even when the adapter
     * or activity is not available yet. The list, scroll and presentation updates are then posted
     * to the UI thread, since the callback may arrive on another thread.
     */
    @Override
    protected void onTranslationRecognizeResult(String realDialog, RecognizeResult recognizeResult, boolean isFor) {
        super.onTranslationRecognizeResult(realDialog, recognizeResult, isFor);
        monitor.addRecognizeResult(realDialog, recognizeResult, isFor);
        if (lorleLinAdapter != null && getActivity() != null) {
            getActivity().runOnUiThread(() -> {

                addRvConversationFullScreenListener();
                lorleLinAdapter.setList(monitor.getTranslationBeans());
                lorleLinAdapter.notifyDataSetChanged();
                // Scrolls only once there are at least two entries; a single entry is already at
                // the top.
                scrollToRecyclerViewBottom(monitor.getTranslationBeans().size() > 1);
                if (mPresentation != null) {
                    mPresentation.setTranslationText(monitor.getTranslationBeans(), isFor);
                }
            });
        }
    }

    /**
     * Does nothing on an empty list; otherwise jumps to the last index, e.g. 3 entries scroll to
     * position 2.
     */
    private void scrollToRecyclerViewBottom(boolean isScroll) {
        if (monitor.getTranslationBeans().size() == 0) {
            return;
        }
        if (isScroll) {
            mRecyclerView.scrollToPosition(monitor.getTranslationBeans().size() - 1);
        }
    }

    private void initRV() {

        // The adapter is given the monitor's list, so the monitor and the adapter share the same
        // translation history.
        lorleLinAdapter = new LorleLinAdapter(monitor.getTranslationBeans(), getContext());
        mRecyclerView.setAdapter(lorleLinAdapter);
        linearLayoutManager = new SafeLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setChangeDuration(0);
            itemAnimator.setAddDuration(0);
            itemAnimator.setMoveDuration(0);
            itemAnimator.setRemoveDuration(0);
        }
        // Removing the animator entirely overrides the zero durations set above, so list updates
        // are never animated.
        mRecyclerView.setItemAnimator(null);
        scrollToRecyclerViewBottom(true);
    }

    private void addRvConversationFullScreenListener() {

        // One global-layout listener is kept registered, so setStackFromEnd runs once on every
        // later layout pass of the list.
        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(stackFromEndListener);
        // Removing first keeps repeated results from stacking duplicate registrations of the same
        // listener.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(stackFromEndListener);
    }

    /**
     * Anchors the list to the bottom only when its items overflow the viewport. It returns early
     * while no item is fully visible, such as before the first layout.
     */
    private void setStackFromEnd() {
        int firstAllVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastAllVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        if (firstAllVisibleItem == RecyclerView.NO_POSITION || lastAllVisibleItem == RecyclerView.NO_POSITION) {
            return;
        }
        // Both positions are valid here, so this is always last - first + 1; e.g. first 2, last 6
        // gives 5 visible, and with 8 items in the adapter stack-from-end turns on.
        int visibleCount = lastAllVisibleItem - firstAllVisibleItem + (lastAllVisibleItem >= 0 ? 1 : 0);
        // stack from end only when the list no longer fits on screen
        boolean isStackFromEnd = visibleCount < lorleLinAdapter.getItemCount();
        linearLayoutManager.setStackFromEnd(isStackFromEnd);
    }

    private void showSettingsDialog() {
        // Both choices, turning automatic language detection on or off, stop the engine the same
        // way so the next recording starts with the new setting.
        FaceTransSettingsDialog.showDialog(getActivity(), new FaceTransSettingsDialog.OnConfirmClickListener() {
            @Override
            public void onSelectAutoLang() {
                SmartLog.d(TAG, "onSelectAutoLang");
                stopEngine(false, true);
            }

            @Override
            public void onCancelAutoLang() {
                SmartLog.d(TAG, "onCancelAutoLang");
                stopEngine(false, true);
            }
        });
    }

    @Override
    public void onClick(View v) {

        // The change button swaps roles and stops any recording on both screens. The cancel button
        // stops the engine, returns the shared mode to normal and hides the second display. The
        // record button toggles recording.
        switch (v.getId()) {
            case R.id.changeImg:
                HapticCompat.performHapticFeedbackAsync(mChangeImg, HapticFeedbackConstants.MIUI_TAP_LIGHT);
                // Stays unclickable until onAnimationCancel re-enables it, which blocks repeated
                // swaps while the animation runs.
                mChangeImg.setClickable(false);
                roleReversalRecord();
                // Checked before stopRecordForInsideScreen clears the recording flags further
                // down.
                if (CurrentParams.INSTANCE.isRecording()) {
                    startLastItemTts();
                }
                mPresentation.stopFaceScreenRecord();
                stopRecordForInsideScreen();
                break;
            case R.id.cancel:
                stopEngine(true, false);
                CurrentParams.INSTANCE.setCurrentMode("MODE_NORMAL");
                LorleLinMonitor.getIns().normal();
                DeviceUtil.enableRequestedOrientation(getActivity(), false);
                if (null != mPresentation) {
                    mPresentation.hide();
                }
                break;
            case R.id.settingsImg:
                showSettingsDialog();
                break;
            case R.id.recordFrameLayout:
                clickRecordView();
                break;
            default:
                break;
        }
    }

    /**
     * Marks this side as recording, then picks the engine path. With automatic language detection
     * the presentation drives recording and is given this screen's wave view. Otherwise the
     * presentation's recording is stopped and recognition starts here, with the role flag inverted
     * as its third argument.
     */
    private void startRecordForInsideScreen(boolean roleReversal) {
        mRecordImg.setVisibility(View.GONE);
        mRecordWave.setVisibility(View.VISIBLE);
        setRecordingFor(true);

        if (CurrentParams.INSTANCE.isAutoLang()) {
            mPresentation.startFaceScreenRecord(mRecordWave);
        } else {
            mPresentation.stopFaceScreenRecord();
            VoiceTransEngineCapability.getInstance().startRecognize(getActivity(), 2, !roleReversal, mRecordWave, null);
        }
    }

    /**
     * Sets the side colour from the role. With automatic language detection both recording flags
     * follow isRecord. Otherwise only the active side is flagged, whatever isRecord is; e.g. not
     * reversed gives main true and other false.
     */
    private void setRecordingFor(boolean isRecord) {
        if (!monitor.isRoleReversal()) {
            mRecordFrameLayout.setBackgroundResource(R.drawable.voice_translation_green_side_record);
        } else {
            mRecordFrameLayout.setBackgroundResource(R.drawable.voice_translation_blue_side_record);
        }
        if (CurrentParams.INSTANCE.isAutoLang()) {
            CurrentParams.INSTANCE.setRecordingForMain(isRecord);
            CurrentParams.INSTANCE.setRecordingForOther(isRecord);
        } else {
            if (!monitor.isRoleReversal()) {
                CurrentParams.INSTANCE.setRecordingForMain(true);
                CurrentParams.INSTANCE.setRecordingForOther(false);
            } else {
                CurrentParams.INSTANCE.setRecordingForMain(false);
                CurrentParams.INSTANCE.setRecordingForOther(true);
            }
        }
    }

    /**
     * Clears both recording flags and restores the mic icon; the background colour is left to the
     * caller.
     */
    private void stopRecordForInsideScreen() {
        CurrentParams.INSTANCE.setRecordingForMain(false);
        CurrentParams.INSTANCE.setRecordingForOther(false);
        mRecordImg.setVisibility(View.VISIBLE);
        mRecordWave.setVisibility(View.GONE);
        VoiceTransEngineCapability.getInstance().stopRecognize(false);
    }

    /**
     * Switches to the opposite layout from the current role (checkOther when not reversed), then
     * tells the presentation to swap its roles too.
     */
    private void roleReversalRecord() {
        SmartLog.d("setRoleReversal", "roleReversal :" + monitor.isRoleReversal());
        if (!monitor.isRoleReversal()) {
            checkOther(false);
        } else {
            checkMain();
        }
        SmartLog.d("setRoleReversal", "roleReversal :" + monitor.isRoleReversal());
        mPresentation.roleRecord();
    }

    /**
     * Unlike roleReversalRecord, this applies the layout that matches the current role, for the
     * first display. It passes isInit to checkOther and finishes by re-enabling the controls.
     */
    private void roleReversal() {
        SmartLog.d(TAG, "model.isRoleReversal : " + monitor.isRoleReversal());
        if (monitor.isRoleReversal()) {
            checkOther(true);
        } else {
            checkMain();
        }
        onAnimationCancel();
    }

    /**
     * Toggles recording for the side selected by the role flag. If that side is already recording,
     * it stops (with automatic detection, first setting the play-by-recording flag and stopping
     * the presentation's recording) and then tries to play the newest translation. Otherwise it
     * starts recording for that side.
     */
    private void clickRecordView() {

        HapticCompat.performHapticFeedback(mRecordFrameLayout, HapticFeedbackConstants.MIUI_TAP_NORMAL);
        Folme.useAt(mRecordFrameLayout).touch().handleTouchOf(mRecordFrameLayout);


        boolean roleReversal = monitor.isRoleReversal();
        if (roleReversal) {
            if (CurrentParams.INSTANCE.isRecordingForOther()) {
                if (CurrentParams.INSTANCE.isAutoLang()) {
                    CurrentParams.INSTANCE.setAutoLangPlayByRecording(true);
                    mPresentation.stopFaceScreenRecord();
                    stopRecordForInsideScreen();
                } else {
                    stopRecordForInsideScreen();
                }
                startLastItemTts();
            } else {
                startRecordForInsideScreen(true);
            }
        } else {
            if (!roleReversal) {
                if (CurrentParams.INSTANCE.isRecordingForMain()) {
                    if (CurrentParams.INSTANCE.isAutoLang()) {
                        CurrentParams.INSTANCE.setAutoLangPlayByRecording(true);
                        mPresentation.stopFaceScreenRecord();
                        stopRecordForInsideScreen();
                    } else {
                        stopRecordForInsideScreen();
                    }
                    startLastItemTts();
                } else {
                    startRecordForInsideScreen(false);
                }
            }
        }

    }

    /**
     * Layout for the main side: green record button, containers moved back, and a left-to-right
     * list (LAYOUT_DIRECTION_LTR is 0).
     */
    private void checkMain() {
        mRecordFrameLayout.setBackgroundResource(R.drawable.voice_translation_green_side_record);
        mAnimationUtils.changeLanguagePlace2(mLeftContainer, mRightContainer);
        mLeftText.setText(R.string.face_trans_layout_external_screen);

        mRightText.setText(R.string.face_trans_layout_inner_screen);

        mRecyclerView.setLayoutDirection(0);
    }

    /**
     * Layout for the other side: blue record button, swapped labels, and a list mirrored
     * right-to-left (LAYOUT_DIRECTION_RTL is 1).
     */
    private void checkOther(boolean isInit) {
        mRecordFrameLayout.setBackgroundResource(R.drawable.voice_translation_blue_side_record);
        mAnimationUtils.changeLanguagePlace(mLeftContainer, mRightContainer, isInit);

        mLeftText.setText(R.string.face_trans_layout_inner_screen);
        mRightText.setText(R.string.face_trans_layout_external_screen);
        mRecyclerView.setLayoutDirection(1);
    }


    /**
     * Resets the presentation's role before recording starts; the view changes are posted to the
     * UI thread and skipped if the fragment is detached.
     */
    @Override
    protected void startFaceScreenLorleLinRecord() {
        super.startFaceScreenLorleLinRecord();
        if (mPresentation != null) {
            mPresentation.normalRole();
        }
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            startRecordForInsideScreen(monitor.isRoleReversal());
        });
    }

    /**
     * isAutoTrans is read before posting, so the UI update uses the value at call time. With
     * automatic translation the mic icon and wave are both hidden and the second display is told
     * it cannot record. Otherwise the mic icon returns.
     */
    @Override
    protected void setFaceScreenRecordByTtsPlaying() {
        super.setFaceScreenRecordByTtsPlaying();
        if (getActivity() == null) {
            return;
        }
        boolean isAutoTrans = CurrentParams.INSTANCE.isAutoTrans();
        getActivity().runOnUiThread(() -> {
            mRecordImg.setVisibility(isAutoTrans ? View.GONE : View.VISIBLE);
            mRecordWave.setVisibility(View.GONE);
            if (null != mPresentation) {
                if (isAutoTrans) {
                    mPresentation.setCantRecord();
                    mRecordFrameLayout.setBackgroundResource(R.drawable.voice_translation_auto_recording);
                } else {
                    mPresentation.stopCanRecordView();
                }
            }

        });

    }

    /**
     * Marks only the item at position as playing. The guard lets position equal the size through;
     * e.g. with 3 items, position 3 clears every flag, while position 4 returns with the flags
     * unchanged.
     */
    @Override
    protected void onTtsStart(String message, int position) {
        super.onTtsStart(message, position);
        if (lorleLinAdapter == null) {
            return;
        }
        List<LorleLinBean> list = monitor.getTranslationBeans();
        if (list.size() < position) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            LorleLinBean item = list.get(i);
            if (position == i) {
                item.setPlayer(true);
            } else {
                item.setPlayer(false);
            }
        }
        notifyAdapterDataSetChanged();
    }

    /**
     * Posts the refresh to the UI thread, since TTS callbacks may arrive on other threads; it is
     * skipped once the fragment has no activity.
     */
    private void notifyAdapterDataSetChanged() {

        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> lorleLinAdapter.notifyDataSetChanged());
    }

    /**
     * Clears the playing flag on every item, behind the same size guard as onTtsStart.
     */
    @Override
    protected void onTtsStop(String message, int position) {
        super.onTtsStop(message, position);
        if (lorleLinAdapter == null) {
            return;
        }

        List<LorleLinBean> list = monitor.getTranslationBeans();
        if (list.size() < position) {
            return;
        }

        for (LorleLinBean item : list) {
            item.setPlayer(false);
        }
        notifyAdapterDataSetChanged();
    }

    /**
     * Plays the newest item only if several checks pass: auto-play mode is on, the list is
     * non-empty, and the TTS cache has grown since recording started. The newest item must also be
     * the last cached segment of its dialog; e.g. with 3 cached entries it plays only when its
     * segId is 2.
     */
    @Override
    protected void startLastItemTts() {
        super.startLastItemTts();
        if (!CurrentParams.INSTANCE.isAutoPlayMode()) {
            return;
        }
        if (lorleLinAdapter == null) {
            return;
        }

        List<LorleLinBean> translationBeans = monitor.getTranslationBeans();
        if (translationBeans.size() == 0) {
            return;
        }
        if (TtsCacheUtils.ins().getTtsCacheMap().size() == CurrentParams.INSTANCE.getStartRecordTtsCounts()) {
            SmartLog.d(TAG, "new tts data is null");
            return;
        }
        if ((LorleLinAdapter.getCacheList(translationBeans.get(translationBeans.size() - 1).getRealDialogId()).size() - 1) != translationBeans.get(translationBeans.size() - 1).getSegId()) {
            SmartLog.d(TAG, "last tts data is already played");
            return;
        }
        lorleLinAdapter.playTts(monitor.getTranslationBeans().size() - 1);
    }

    /**
     * Stops recording on both screens and restores the side colour, which
     * stopRecordForInsideScreen leaves alone and which may still show the auto-recording
     * background. It then plays the newest item only when the dialog id is non-empty and its TTS
     * is ready.
     */
    @Override
    protected void onStopEngineAndView(String realDialog) {
        super.onStopEngineAndView(realDialog);

        if (null != mPresentation) {
            mPresentation.stopFaceScreenRecord();
        }

        stopRecordForInsideScreen();
        if (!monitor.isRoleReversal()) {
            mRecordFrameLayout.setBackgroundResource(R.drawable.voice_translation_green_side_record);
        } else {
            mRecordFrameLayout.setBackgroundResource(R.drawable.voice_translation_blue_side_record);
        }

        if (!TextUtils.isEmpty(realDialog) && CurrentParams.INSTANCE.isTtsReady(realDialog, true)) {
            startLastItemTts();
        } else {
            SmartLog.e(TAG, "autoLang onStopActively tts play fail");
        }

    }

    /**
     * CurrentParams outlives this fragment, so both recording flags are cleared here. The
     * animation listener is detached so late callbacks no longer reach the destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CurrentParams.INSTANCE.setRecordingForOther(false);
        CurrentParams.INSTANCE.setRecordingForMain(false);

        if (null != mPresentation) {
            mPresentation.hide();
        }
        if (mAnimationUtils != null) {
            mAnimationUtils.setonViewAnimationCancelListener(null);
        }
    }
}
