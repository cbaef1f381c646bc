/*
 * Runs a two-sided speech translation screen: it inflates its layout, binds the record buttons,
 * language spinners and a RecyclerView that shows the dialog list held by the AsrManager
 * singleton, and turns clicks and base-page callbacks into recording state. Record starts and
 * stops are published as (recording, button style) pairs into a subject whose 300 ms debounced
 * main-thread subscriber starts or stops recognition on VoiceTransEngineCapability. Shared state
 * lives in the global CurrentParams.instance: the internal and external screen flags, the auto
 * play flag (saved as "isRoleReversal") and the current mode. Callbacks for subtitles, TTS and
 * auto targets hand their view work to runOnUiThread. onInflateView must set the manager, inflate
 * the root view and subscribe before bindViews and setupRecyclerView run.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.ui;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.picksound.ui.RecordingWaveView;
import com.xiaomi.aiasst.vision.ui.facetranslation.view.SafeLinearLayoutManager;
import com.xiaomi.aiasst.vision.ui.facetranslation.view.SpinnerChooseItemView;
import com.xiaomi.aiasst.vision.ui.setting.facetranslation.DialogueTranslationSettingActivity;

import app.voice.result.AsrManager;

import audio.AudioRecordUtils;

import app.view.styleable.AppContextHolder;

import dialogue.DialogueManager;

import app.tts.VoiceTransEngineCapability;

import app.vision.log.Logger;

import translation.model.TranslationBean;

import io.reactivex.observers.DisposableObserver;

import app.callback.CurrentParams;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.subjects.PublishSubject;

import app.track2.PageState;
import app.track2.TrackingEvent;
import app.track2.TranslateFeature;

import app.track.TrackEvents;

import app.translation.BaseTranslationActivity;
import app.translation.LorleLinViewModel;

import app.util.AccessibilityUtils;
import app.util.FeatureSwitch;
import app.util.DeviceUtils;
import app.util.ToastUtils;
import app.util.ViewUtils;
import app.util.VoiceMicAnimationUtils;

import miuix.animation.Folme;
import miuix.appcompat.widget.PopupMenu;
import miuix.view.HapticCompat;
import miuix.view.HapticFeedbackConstants;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NormalLorleLinFragment extends BaseTranslationActivity implements View.OnClickListener {
    private static final String TAG = "NormalLorleLinFragment";
    private TranslationAdapter chatAdapter;
    protected FrameLayout autoLangRecordButton;
    protected ImageView autoLangRecordImage;
    protected RecordingWaveView autoLangRecordWave;
    /**
     * Only the last pair of a burst reaches the engine, because subscribeButtonStates debounces
     * the stream by 300 ms. Rapid toggles therefore collapse into one start or stop.
     */
    private final PublishSubject<Pair<Boolean, BaseTranslationActivity.ButtonStyle>> eventSubject = PublishSubject.create();
    private ImageButton backButton;
    private View changeImage;
    /**
     * Kept as a field so that updateStackFromEnd can query the fully visible positions and flip
     * stackFromEnd.
     */
    private LinearLayoutManager layoutManager;
    private ImageButton modeButton;
    private TextView titleText;
    /**
     * Animates the swap and reset of the record buttons and spinners. Its done callback, set in
     * onInflateView, calls showRecordContainer.
     */
    private VoiceMicAnimationUtils transitionController;
    /**
     * Holds the dialog list that the adapter shows, that the subtitle callback appends to, and
     * whose items the TTS callbacks mark as playing.
     */
    private AsrManager translationManager;
    private View rootView;
    private ImageView settingsImage;
    private FrameLayout blueSideRecord;
    private FrameLayout greenSideRecord;
    private RecordingWaveView blueRecordWave;
    private RecordingWaveView greenRecordWave;
    private ImageView blueRecordImage;
    private ImageView greenRecordImage;
    private View recordContainer;
    /**
     * Kept as one instance so registerLayoutListener can remove exactly this listener before
     * adding it again. A fresh lambda on each call could not be removed.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener stackFromEndListener = () -> updateStackFromEnd();

    /**
     * Called from onResume on every resume. The event of raw type 128 is sent to the mode button
     * 200 ms later, through the button's own message queue.
     */
    private void announceAccessibilityFocus() {
        this.modeButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                NormalLorleLinFragment.this.modeButton.sendAccessibilityEvent(128);
            }
        }, 200L);
    }

    /**
     * Applies the swapped side layout at once, passing true to animateLanguageSwap, and mirrors
     * the list to RTL. It runs from showBottomHintsAfterLayout when the restored auto play flag is
     * on, and matches the changeImg click path, which passes false.
     */
    private void applyDirectionLayout() {
        this.transitionController.animateLanguageSwap(this.blueSideRecord, this.greenSideRecord, true);
        this.transitionController.animateLanguageSwap(this.leftSpinner, this.rightSpinner, true);
        this.recyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * Needs rootView to be inflated already. It fills the recyclerView, spinner and left/right
     * container, icon and wave fields that this class uses but does not declare, so it must run
     * before setupRecyclerView or any code that touches them.
     */
    private void bindViews() {
        this.titleText = (TextView) this.rootView.findViewById(R.id.title_text);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerView);
        this.modeButton = (ImageButton) this.rootView.findViewById(R.id.changeModeSpring);
        this.settingsImage = (ImageView) this.rootView.findViewById(R.id.settingsImg);
        this.backButton = (ImageButton) this.rootView.findViewById(R.id.backButton);
        this.leftSpinner = (SpinnerChooseItemView) this.rootView.findViewById(R.id.spinner_select_left);
        this.rightSpinner = (SpinnerChooseItemView) this.rootView.findViewById(R.id.spinner_select_right);
        this.blueSideRecord = (FrameLayout) this.rootView.findViewById(R.id.blueSideRecord);
        this.greenSideRecord = (FrameLayout) this.rootView.findViewById(R.id.greenSideRecord);
        this.autoLangRecordButton = (FrameLayout) this.rootView.findViewById(R.id.btn_auto_lang_record);
        this.autoLangRecordWave = (RecordingWaveView) this.rootView.findViewById(R.id.wave_auto_lang_record);
        this.autoLangRecordImage = (ImageView) this.rootView.findViewById(R.id.img_auto_lang_record);
        this.blueRecordWave = (RecordingWaveView) this.rootView.findViewById(R.id.recordWaveBlue);
        this.blueRecordImage = (ImageView) this.rootView.findViewById(R.id.blueRecord);
        this.greenRecordWave = (RecordingWaveView) this.rootView.findViewById(R.id.recordWaveGreen);
        this.greenRecordImage = (ImageView) this.rootView.findViewById(R.id.greenRecord);
        this.changeImage = this.rootView.findViewById(R.id.changeImg);
        this.recordContainer = this.rootView.findViewById(R.id.recordContainer);
        // The base page's sides: left is the green side, right the blue one.
        this.leftContainer = this.greenSideRecord;
        this.rightContainer = this.blueSideRecord;
        this.leftIcon = this.greenRecordImage;
        this.rightIcon = this.blueRecordImage;
        this.leftWave = this.greenRecordWave;
        this.rightWave = this.blueRecordWave;

        // The recycler's bottom margin grows by the device bottom inset with +=. Calling this
        // method again on the same view would add the inset a second time.
        ViewUtils.applyImePadding(rootView.findViewById(R.id.bottomBar));
        ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams()).bottomMargin += DeviceUtils.getBottomInset(recyclerView.getContext());

        // The swap image gets touch feedback with tint mode 3 and a touch radius of 100. The auto
        // and back buttons get default feedback.
        Folme.useAt(this.changeImage).touch().setTintMode(3).setTouchRadius(100.0f).handleTouchOf(this.changeImage);
        Folme.useAt(this.autoLangRecordButton).touch().handleTouchOf(this.autoLangRecordButton);
        Folme.useAt(this.backButton).touch().handleTouchOf(this.backButton);

        this.titleText.setText(getString(R.string.voice_char_translation));
        // All these clicks go through onClick, which dispatches by view id. The mode button is not
        // among them, because setupModeMenu gives it its own listener.
        this.changeImage.setOnClickListener(this);
        this.settingsImage.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.blueSideRecord.setOnClickListener(this);
        this.greenSideRecord.setOnClickListener(this);
        this.autoLangRecordButton.setOnClickListener(this);

        // These base-page calls run only after both spinners have been found above.
        refreshSpinner();
        bindSpinnerListeners();
        setTalkbackDescriptions();
    }

    /**
     * Runs inside the UI-thread Runnable posted by onStopAutoTarget. Any exception is logged here
     * instead of escaping that Runnable.
     */
    private void stopNormalModeRecord() {
        try {
            resetAutoLangButton();
            stopAutoMode();
        } catch (Exception e) {
            Logger.error(TAG, "stopNormalModeLorleLinRecord", e);
        }
    }

    /**
     * Rebinds every row. It is reached through postNotifyAdapter after TTS play flags or the list
     * content change.
     */
    private void notifyAdapterChanged() {
        this.chatAdapter.notifyDataSetChanged();
    }

    private void onAutoLangButtonClick() {
        // A visible image (0 is View.VISIBLE) means auto recording is off, so the click starts it.
        // Otherwise the wave is showing: the click marks TTS as speaking, stops auto mode, then
        // plays the latest line.
        if (this.autoLangRecordImage.getVisibility() == 0) {
            startAutoMode("clickAutoLangBtnRecord");
            return;
        }
        CurrentParams.instance.setTtsSpeaking(true);
        stopAutoMode();
        onAutoLangPlayNext();
    }

    /**
     * The engine is stopped before any mode change. menu1 and menu2 record a tracking event and
     * menu0 does not. An unknown id only stops the engine. The method always returns true, so the
     * click counts as handled.
     */
    private boolean onModeMenuItemClick(MenuItem menuItem) {
        stopEngine(true, false);
        if (menuItem.getItemId() == R.id.menu1) {
            CurrentParams.instance.setMode("MODE_FACE_PORT");
            AsrManager.getInstance().switchToFacePortMode();
            TrackEvents.clickContent(TrackingEvent.TIP_DIALOGUE_TRANSLATION_PAGE_CONTENT_CLICK, TranslateFeature.FACE_TO_FACE, PageState.FULL, AudioRecordUtils.hasBluetoothDevice());
            return true;
        }
        if (menuItem.getItemId() == R.id.menu0) {
            CurrentParams.instance.setMode("MODE_NORMAL");
            AsrManager.getInstance().switchToNormalMode();
        } else if (menuItem.getItemId() == R.id.menu2) {
            CurrentParams.instance.setMode("MODE_OTHER");
            AsrManager.getInstance().switchToOtherMode();
            TrackEvents.clickContent(TrackingEvent.TIP_DIALOGUE_TRANSLATION_PAGE_CONTENT_CLICK, TranslateFeature.INTERNAL_AND_EXTERNAL_SCREENS, PageState.FULL, AudioRecordUtils.hasBluetoothDevice());
        }
        return true;
    }

    private void refreshAdapterData() {
        // Each call makes sure a single global layout listener is registered, so listeners do not
        // pile up with each appended subtitle.
        registerLayoutListener();
        // Replaces the adapter's items with the manager's current list. This runs on the UI thread
        // after the subtitle has already been appended.
        this.chatAdapter.setItems(this.translationManager.getDialogList());
    }

    /**
     * Undoes updateAutoLangViews, which disables the button and sets a recording background when
     * voice output is allowed.
     */
    private void resetAutoLangButton() {
        this.autoLangRecordButton.setEnabled(true);
        this.autoLangRecordButton.setBackgroundResource(CurrentParams.instance.getAutoLangRecordIcon());
    }

    private void scrollToLatest(boolean scroll) {
        // Does nothing on an empty list or when scroll is false. With 5 items it scrolls to
        // position 4.
        if (this.translationManager.getDialogList().size() != 0 && scroll) {
            this.recyclerView.scrollToPosition(this.translationManager.getDialogList().size() - 1);
        }
    }

    /**
     * TalkBack announces each frame as a button, starting as unselected. startAutoMode,
     * switchRecordView and the stop paths switch the state description between selected and
     * unselected.
     */
    private void setTalkbackDescriptions() {
        AccessibilityUtils.setClassNameForAccessibility(this.blueSideRecord, Button.class);
        AccessibilityUtils.setClassNameForAccessibility(this.greenSideRecord, Button.class);
        AccessibilityUtils.setClassNameForAccessibility(this.autoLangRecordButton, Button.class);
        this.blueSideRecord.setStateDescription(AppContextHolder.getContext().getString(R.string.voice_translation_talkback_switch_unselect));
        this.greenSideRecord.setStateDescription(AppContextHolder.getContext().getString(R.string.voice_translation_talkback_switch_unselect));
        this.autoLangRecordButton.setStateDescription(AppContextHolder.getContext().getString(R.string.voice_translation_talkback_switch_unselect));
    }

    /**
     * Called on every onResume, so each resume builds a new PopupMenu and replaces the mode
     * button's click listener. The menu resource comes from the DialogueManager provider only when
     * a custom menu is enabled.
     */
    private void setupModeMenu() {
        int menuRes;
        DialogueManager.Companion companion = DialogueManager.Companion;
        if (companion.isCustomMenuEnabled()) {
            menuRes = companion.getMenuProvider().getMenuRes();
        } else {
            menuRes = R.menu.popup_menu_voice_transtltion_mode;
        }

        final PopupMenu modeMenu = new PopupMenu(requireContext(), this.modeButton);
        modeMenu.inflate(menuRes);
        modeMenu.setOnMenuItemClickListener(menuItem -> onModeMenuItemClick(menuItem));
        this.modeButton.setOnClickListener(view -> {
            modeMenu.show();
            TrackEvents.clickContent(TrackingEvent.TIP_DIALOGUE_TRANSLATION_PAGE_CONTENT_CLICK, TranslateFeature.VIEW_MODEL, PageState.FULL, AudioRecordUtils.hasBluetoothDevice());
        });
    }

    private void setupRecyclerView() {
        // The adapter is built on the manager's dialog list, so translationManager must be set
        // first; onInflateView does this.
        this.chatAdapter = new TranslationAdapter(this.translationManager.getDialogList(), getContext());

        this.layoutManager = new SafeLinearLayoutManager(getContext());
        this.recyclerView.setAdapter(this.chatAdapter);
        this.recyclerView.setLayoutManager(this.layoutManager);

        RecyclerView.ItemAnimator itemAnimator = this.recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setChangeDuration(0L);
            itemAnimator.setAddDuration(0L);
            itemAnimator.setMoveDuration(0L);
            itemAnimator.setRemoveDuration(0L);
        }
        // With the item animator set to null, list changes appear without any animation.
        this.recyclerView.setItemAnimator(null);
        // Opens the list at the newest line.
        scrollToLatest(true);
    }

    /**
     * Posted from onInflateView, so it runs after the views are attached. With auto play off, the
     * record container shows at once. With auto play on, it stays invisible and the swapped layout
     * is applied in a further post. After that, only showRecordContainer, which is hooked to the
     * controller's onAnimationDone, makes the container visible again.
     */
    private void showBottomHintsAfterLayout() {
        if (!CurrentParams.instance.isAutoPlayOn()) {
            this.recordContainer.setVisibility(View.VISIBLE);
        } else {
            this.recordContainer.setVisibility(View.INVISIBLE);
            this.rootView.post(new Runnable() {
                @Override
                public final void run() {
                    NormalLorleLinFragment.this.applyDirectionLayout();
                }
            });
        }
    }

    private void showRecordContainer() {
        this.recordContainer.setVisibility(View.VISIBLE);
        // Recomputes the TalkBack order, since the side positions may have just changed.
        updateSpinnerLayout();
    }

    private void startNormalModeRecord() {
        resetAutoLangButton();
        // Reached on the UI thread from onAutoLangTargetStart. The button is re-enabled before
        // auto recording starts.
        startAutoMode("startNormalModeLorleLinRecord");
    }

    /**
     * The mode argument is only logged. Both screen flags are set true, and the published (true,
     * BUTTON_AUTO) pair makes the debounced subscriber start recognition with the auto wave view
     * and a false green flag.
     */
    private void startAutoMode(String mode) {
        Logger.debug(TAG, "startAutoModeView, from: " + mode);
        HapticCompat.performHapticFeedback(this.autoLangRecordButton, HapticFeedbackConstants.MIUI_TAP_NORMAL);

        CurrentParams params = CurrentParams.instance;
        params.setInternalScreen(true);
        params.setExternalScreen(true);

        this.autoLangRecordImage.setVisibility(View.GONE);
        this.autoLangRecordWave.setVisibility(View.VISIBLE);
        this.eventSubject.onNext(new Pair<>(true, BaseTranslationActivity.ButtonStyle.BUTTON_AUTO));
        this.autoLangRecordButton.setStateDescription(AppContextHolder.getContext().getString(R.string.voice_translation_talkback_switch_select));
    }

    /**
     * The reverse of startAutoMode, without haptic feedback. The published (false, BUTTON_NULL)
     * pair leads to stopRecognize(false) after the debounce.
     */
    private void stopAutoMode() {
        CurrentParams params = CurrentParams.instance;
        params.setInternalScreen(false);
        params.setExternalScreen(false);

        this.autoLangRecordImage.setVisibility(View.VISIBLE);
        this.autoLangRecordWave.setVisibility(View.GONE);
        this.eventSubject.onNext(new Pair<>(false, BaseTranslationActivity.ButtonStyle.BUTTON_NULL));
        this.autoLangRecordButton.setStateDescription(AppContextHolder.getContext().getString(R.string.voice_translation_talkback_switch_unselect));
    }

    // Debounces record button state changes before starting or stopping recognition.
    private void subscribeButtonStates() {
        // Events are observed on the main thread. For example, a start at 0 ms followed by a stop
        // at 100 ms sends only the stop, at about 400 ms, so recognition never starts.
        this.eventSubject.debounce(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Pair<Boolean, BaseTranslationActivity.ButtonStyle>>() {
            public void handleRecordState(Pair<Boolean, BaseTranslationActivity.ButtonStyle> pair) {
                if (pair.first) {
                    // Only BUTTON_GREEN passes true as the green flag. BUTTON_BLUE and BUTTON_AUTO
                    // both pass false and differ only in the wave view chosen below.
                    VoiceTransEngineCapability.getInstance().startRecognize(2, isGreenStyle(pair.second), getWaveView(pair.second), null);
                } else {
                    VoiceTransEngineCapability.getInstance().stopRecognize(false);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                // The error is only printed. Under RxJava rules the subscription ends after
                // onError, so later pairs no longer reach the engine.
                e.printStackTrace();
            }

            private boolean isGreenStyle(BaseTranslationActivity.ButtonStyle buttonStyle) {
                return buttonStyle == BaseTranslationActivity.ButtonStyle.BUTTON_GREEN;
            }

            // Picks the wave that animates while recognising. Any style other than blue, green or
            // auto falls back to the green wave.
            private RecordingWaveView getWaveView(BaseTranslationActivity.ButtonStyle buttonStyle) {
                if (buttonStyle == BaseTranslationActivity.ButtonStyle.BUTTON_BLUE) {
                    return NormalLorleLinFragment.this.blueRecordWave;
                }
                if (buttonStyle == BaseTranslationActivity.ButtonStyle.BUTTON_GREEN) {
                    return NormalLorleLinFragment.this.greenRecordWave;
                }
                if (buttonStyle == BaseTranslationActivity.ButtonStyle.BUTTON_AUTO) {
                    return NormalLorleLinFragment.this.autoLangRecordWave;
                }
                return NormalLorleLinFragment.this.greenRecordWave;
            }

            @Override
            public void onNext(Pair<Boolean, BaseTranslationActivity.ButtonStyle> pair) {
                handleRecordState(pair);
            }
        });
    }

    /**
     * When voice output is allowed, both image and wave are hidden and the button is disabled with
     * a recording background. Otherwise the image shows and the background and enabled state are
     * left as they are.
     */
    private void updateAutoLangViews() {
        boolean voiceOutputAllowed = CurrentParams.instance.isVoiceOutputAllowed();
        this.autoLangRecordImage.setVisibility(voiceOutputAllowed ? View.GONE : View.VISIBLE);
        this.autoLangRecordWave.setVisibility(View.GONE);
        if (voiceOutputAllowed) {
            this.autoLangRecordButton.setBackgroundResource(R.drawable.voice_translation_auto_recording);
            this.autoLangRecordButton.setEnabled(false);
        }
    }

    private void updateRecordButtonsVisibility() {
        // When recording is allowed, only the auto button shows. INVISIBLE keeps the hidden side
        // buttons' space in the layout.
        if (CurrentParams.instance.isRecordAllowed()) {
            this.greenSideRecord.setVisibility(View.INVISIBLE);
            this.blueSideRecord.setVisibility(View.INVISIBLE);
            this.autoLangRecordButton.setVisibility(View.VISIBLE);
            return;
        }
        this.greenSideRecord.setVisibility(View.VISIBLE);
        this.blueSideRecord.setVisibility(View.VISIBLE);
        this.autoLangRecordButton.setVisibility(View.INVISIBLE);
        // Leaving the auto button also stops auto mode, which publishes a stop pair to the engine.
        stopAutoMode();
    }

    private void updateSpinnerLayout() {
        // Traversal order is changed only while touch exploration is active; otherwise the method
        // returns without touching the views.
        if (!AccessibilityUtils.isTouchExplorationActive(AppContextHolder.getContext())) {
            return;
        }
        if (!CurrentParams.instance.isAutoPlayOn()) {
            AccessibilityUtils.resetAccessibilityTraversal(this.leftSpinner);
            AccessibilityUtils.resetAccessibilityTraversal(this.changeImage);
            AccessibilityUtils.resetAccessibilityTraversal(this.rightSpinner);
            AccessibilityUtils.resetAccessibilityTraversal(this.blueSideRecord);
            AccessibilityUtils.resetAccessibilityTraversal(this.greenSideRecord);
            return;
        }
        // With sides swapped, the views are chained by id in this order: right spinner, swap
        // image, left spinner, green side, blue side.
        AccessibilityUtils.setTraversalBefore(this.rightSpinner, this.changeImage.getId());
        AccessibilityUtils.setTraversalBefore(this.changeImage, this.leftSpinner.getId());
        AccessibilityUtils.setTraversalBefore(this.leftSpinner, this.greenSideRecord.getId());
        AccessibilityUtils.setTraversalBefore(this.greenSideRecord, this.blueSideRecord.getId());
    }

    /**
     * Anchors the list to its bottom only when it overflows. For example, first 2 and last 6 give
     * 5 fully visible items; with 10 items the flag is true. With 3 items, first 0 and last 2 give
     * 3 visible, so it is false and the list starts at the top. If no item is fully visible, -1 is
     * returned and the flag is left unchanged.
     */
    private void updateStackFromEnd() {
        int firstItem = this.layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastItem = this.layoutManager.findLastCompletelyVisibleItemPosition();
        if (firstItem == -1 || lastItem == -1) {
            return;
        }
        this.layoutManager.setStackFromEnd((lastItem - firstItem) + (lastItem >= 0 ? 1 : 0) < this.chatAdapter.getItemCount());
    }

    public static NormalLorleLinFragment newInstance() {
        return new NormalLorleLinFragment();
    }

    private void registerLayoutListener() {
        ViewTreeObserver observer = this.recyclerView.getViewTreeObserver();
        // Removing a listener that is not registered does nothing, so the first call needs no
        // special case.
        observer.removeOnGlobalLayoutListener(this.stackFromEndListener);
        observer.addOnGlobalLayoutListener(this.stackFromEndListener);
    }

    private void postNotifyAdapter() {
        // Skips the update when the page has no activity.
        if (getActivity() == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                NormalLorleLinFragment.this.notifyAdapterChanged();
            }
        });
    }

    /**
     * Turns off the spinner images, stops all view refreshing when either screen flag is on, then
     * reapplies the record button visibility.
     */
    @Override
    public void disableAutoLangWithToast() {
        super.disableAutoLangWithToast();
        this.leftSpinner.setEnableImage(false);
        this.rightSpinner.setEnableImage(false);
        if (CurrentParams.instance.isAnyScreenEnabled()) {
            stopRefreshAllView();
        }
        updateRecordButtonsVisibility();
    }

    /**
     * Same steps as disableAutoLangWithToast, with the spinner images turned on. The headset toast
     * is shown only when showToast is true.
     */
    @Override
    public void enableAutoLang(boolean showToast) {
        super.enableAutoLang(showToast);
        this.leftSpinner.setEnableImage(true);
        this.rightSpinner.setEnableImage(true);
        if (CurrentParams.instance.isAnyScreenEnabled()) {
            stopRefreshAllView();
        }
        updateRecordButtonsVisibility();
        if (showToast) {
            ToastUtils.show(R.string.headset_mode_toast, 0);
        }
    }

    /**
     * Does nothing before the adapter exists or when the list is empty. With 4 lines it checks the
     * line at index 3 by its real dialog id and plays its TTS only if shouldAutoPlay agrees.
     */
    @Override
    protected void onAutoLangPlayNext() {
        super.onAutoLangPlayNext();
        if (this.chatAdapter != null) {
            List<TranslationBean> translations = this.translationManager.getDialogList();
            if (translations.size() == 0) {
                return;
            }
            TranslationBean translationBean = translations.get(translations.size() - 1);
            if (CurrentParams.instance.shouldAutoPlay(translationBean.getRealDialogId(), false)) {
                this.chatAdapter.playTts(this.translationManager.getDialogList().size() - 1, Boolean.TRUE, translationBean.getType());
            }
        }
    }

    @Override
    protected void onAutoLangTargetStart() {
        super.onAutoLangTargetStart();
        // Hands the view changes to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                NormalLorleLinFragment.this.startNormalModeRecord();
            }
        });
    }

    @Override
    protected void onStopAutoTarget() {
        super.onStopAutoTarget();
        // Hands the stop to the UI thread, where stopNormalModeRecord catches and logs any
        // failure.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                NormalLorleLinFragment.this.stopNormalModeRecord();
            }
        });
    }

    @Override
    protected void onStopAutoTargetLang() {
        super.onStopAutoTargetLang();
        // Hands the auto button update to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                NormalLorleLinFragment.this.updateAutoLangViews();
            }
        });
    }

    @Override
    protected void onSubtitleAppended(String subtitle, TranslationBean currentLine) {
        super.onSubtitleAppended(subtitle, currentLine);
        // The manager list is appended even before the adapter exists. setupRecyclerView later
        // builds the adapter on that same list.
        this.translationManager.appendSubtitle(subtitle, currentLine);
        if (this.chatAdapter != null) {
            // Both steps go through runOnUiThread: the full notify is queued first, then the item
            // refresh and listener re-registration.
            postNotifyAdapter();
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    NormalLorleLinFragment.this.refreshAdapterData();
                }
            });
        }
    }

    @Override
    protected void onTtsStart(String utteranceId, int index) {
        super.onTtsStart(utteranceId, index);
        if (this.chatAdapter != null) {
            List<TranslationBean> translations = this.translationManager.getDialogList();
            // Marks only the line at index as playing. For example, size 3 and index 1 set only
            // item 1. Index 3 passes the check, matches no item and clears every flag. Index 5
            // changes nothing and sends no notify.
            if (translations.size() >= index) {
                for (int i = 0; i < translations.size(); i++) {
                    translations.get(i).setPlayer(index == i);
                }
                postNotifyAdapter();
            }
        }
    }

    @Override
    protected void onTtsStop(String utteranceId, int index) {
        super.onTtsStop(utteranceId, index);
        if (this.chatAdapter != null) {
            List<TranslationBean> translations = this.translationManager.getDialogList();
            // Uses index only for the same bounds check as onTtsStart. Every line's play flag is
            // then cleared.
            if (translations.size() >= index) {
                Iterator<TranslationBean> it = translations.iterator();
                while (it.hasNext()) {
                    it.next().setPlayer(false);
                }
                postNotifyAdapter();
            }
        }
    }

    @Override
    protected void stopManualView(boolean isStopEngine, boolean isMain) {
        Logger.debug(TAG, "  stopManualView  isStopEngine : " + isStopEngine + "  isMain : " + isMain);
        FrameLayout frameLayout = this.blueSideRecord;
        if (isMain) {
            frameLayout = this.greenSideRecord;
        }
        Folme.useAt(frameLayout).touch().handleTouchOf(frameLayout);
        if (isMain) {
            CurrentParams.instance.setInternalScreen(false);
        } else {
            CurrentParams.instance.setExternalScreen(false);
        }
        this.blueRecordImage.setVisibility(View.VISIBLE);
        this.blueRecordWave.setVisibility(View.GONE);
        this.greenRecordImage.setVisibility(View.VISIBLE);
        this.greenRecordWave.setVisibility(View.GONE);
        // The stop reaches the engine only when isStopEngine is true. Otherwise recognition is
        // left running while the views go idle.
        if (isStopEngine) {
            this.eventSubject.onNext(new Pair<>(false, BaseTranslationActivity.ButtonStyle.BUTTON_NULL));
        }
        frameLayout.setStateDescription(AppContextHolder.getContext().getString(R.string.voice_translation_talkback_switch_unselect));
    }

    @Override
    protected void switchRecordView(boolean greenSide) {
        FrameLayout frameLayout = this.blueSideRecord;
        if (greenSide) {
            frameLayout = this.greenSideRecord;
        }
        HapticCompat.performHapticFeedback(frameLayout, HapticFeedbackConstants.MIUI_TAP_NORMAL);
        Folme.useAt(frameLayout).touch().handleTouchOf(frameLayout);
        CurrentParams params = CurrentParams.instance;
        params.setInternalScreen(greenSide);
        params.setExternalScreen(!greenSide);

        this.blueRecordImage.setVisibility(greenSide ? 0 : 8);
        this.blueRecordWave.setVisibility(greenSide ? 8 : 0);
        this.greenRecordImage.setVisibility(greenSide ? 8 : 0);
        this.greenRecordWave.setVisibility(greenSide ? 0 : 8);
        this.eventSubject.onNext(new Pair<>(true, greenSide ? BaseTranslationActivity.ButtonStyle.BUTTON_GREEN : BaseTranslationActivity.ButtonStyle.BUTTON_BLUE));
        frameLayout.setStateDescription(AppContextHolder.getContext().getString(R.string.voice_translation_talkback_switch_select));
    }

    @Override
    public void onClick(View view) {
        // The auto play flag is read before toggleAutoPlayOn, so off leads to a swap and RTL and
        // on leads to a reset and LTR. The latest line is replayed only if a screen flag is on.
        // Recognition is then stopped directly, bypassing the debounced subject.
        if (view.getId() == R.id.changeImg) {
            HapticCompat.performHapticFeedbackAsync(this.blueSideRecord, HapticFeedbackConstants.MIUI_TAP_LIGHT);
            CurrentParams params = CurrentParams.instance;
            if (!params.isAutoPlayOn()) {
                this.transitionController.animateLanguageSwap(this.blueSideRecord, this.greenSideRecord, false);
                this.transitionController.animateLanguageSwap(this.leftSpinner, this.rightSpinner, false);
                this.recyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                this.transitionController.animateLanguageReset(this.blueSideRecord, this.greenSideRecord);
                this.transitionController.animateLanguageReset(this.leftSpinner, this.rightSpinner);
                this.recyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            params.toggleAutoPlayOn();
            if (params.isAnyScreenEnabled()) {
                onAutoLangPlayNext();
            }
            VoiceTransEngineCapability.getInstance().stopRecognize(true);
            return;
        }
        if (view.getId() == R.id.settingsImg) {
            DialogueTranslationSettingActivity.start(getActivity());
            TrackEvents.clickContent(TrackingEvent.TIP_DIALOGUE_TRANSLATION_PAGE_CONTENT_CLICK, TranslateFeature.SETTING, PageState.FULL, AudioRecordUtils.hasBluetoothDevice());
            return;
        }
        // The blue side starts target recording and the green side starts source recording through
        // the base page. The back button acts only while an activity is attached.
        if (view.getId() == R.id.blueSideRecord) {
            startTargetRecord();
            TrackEvents.clickContent(TrackingEvent.TIP_DIALOGUE_TRANSLATION_PAGE_CONTENT_CLICK, TranslateFeature.VOICE_BUTTON, PageState.FULL, AudioRecordUtils.hasBluetoothDevice());
        } else if (view.getId() == R.id.greenSideRecord) {
            startFromRecord();
            TrackEvents.clickContent(TrackingEvent.TIP_DIALOGUE_TRANSLATION_PAGE_CONTENT_CLICK, TranslateFeature.VOICE_BUTTON, PageState.FULL, AudioRecordUtils.hasBluetoothDevice());
        } else if (view.getId() == R.id.btn_auto_lang_record) {
            onAutoLangButtonClick();
            TrackEvents.clickContent(TrackingEvent.TIP_DIALOGUE_TRANSLATION_PAGE_CONTENT_CLICK, TranslateFeature.VOICE_BUTTON, PageState.FULL, AudioRecordUtils.hasBluetoothDevice());
        } else if (view.getId() == R.id.backButton && getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme resource is set right after the base onCreate.
        setThemeRes(R.style.NoTitle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The waves exist only after onInflateView has run, hence the null checks.
        RecordingWaveView recordingWaveView = this.greenRecordWave;
        if (recordingWaveView != null) {
            recordingWaveView.stop();
        }
        RecordingWaveView recordingWaveView2 = this.blueRecordWave;
        if (recordingWaveView2 != null) {
            recordingWaveView2.stop();
        }
        VoiceMicAnimationUtils voiceMicAnimationUtils = this.transitionController;
        if (voiceMicAnimationUtils != null) {
            // Clearing the callback stops a late animation from calling showRecordContainer after
            // destroy.
            voiceMicAnimationUtils.setCallback(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Buttons and the menu are refreshed on every resume, since settings may have changed the
        // global params.
        updateRecordButtonsVisibility();
        setupModeMenu();
        announceAccessibilityFocus();
        // When the AI translation feature is supported and enabled, this page hands off to
        // AiLorleLinActivity, and the tip toast is not shown.
        if (getActivity() != null && FeatureSwitch.isSupportHeadphoneMode() && CurrentParams.instance.isEnabled()) {
            AiLorleLinActivity.Companion.start(getActivity(), null);
        } else if (this.viewModel.isShowingTip()) {
            this.viewModel.setShowingTip(false);
            if (CurrentParams.instance.isEnabled()) {
                ToastUtils.show(R.string.headset_mode_toast, 0);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saved here and read back in onInflateView, which restores the auto play flag, a global value, when
        // the page is recreated.
        bundle.putBoolean("isRoleReversal", CurrentParams.instance.isAutoPlayOn());
    }

    @Override
    public View onInflateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.translationManager = AsrManager.getInstance();
        if (bundle != null) {
            boolean roleReversal = bundle.getBoolean("isRoleReversal");
            // Restores the global auto play flag before the layout, so that the posted
            // showBottomHintsAfterLayout sees the saved side arrangement.
            CurrentParams.instance.setAutoPlayOn(roleReversal);
        }
        this.rootView = layoutInflater.inflate(R.layout.fragment_voice_translation_normal, viewGroup, false);
        this.transitionController = new VoiceMicAnimationUtils();
        this.transitionController.setCallback(new VoiceMicAnimationUtils.AnimationCallback() {
            @Override
            public void onAnimationDone() {
                NormalLorleLinFragment.this.showRecordContainer();
            }
        });
        // Subscribing before bindViews and setupRecyclerView ensures the subscriber exists before
        // any view code can publish a pair.
        subscribeButtonStates();
        bindViews();
        setupRecyclerView();
        // Posted so the hint logic runs after this inflate returns and the view is attached.
        this.rootView.post(new Runnable() {
            @Override
            public final void run() {
                NormalLorleLinFragment.this.showBottomHintsAfterLayout();
            }
        });
        return this.rootView;
    }
}
