/*
 * Runs a two-sided, face-to-face voice translation screen. Both halves show the same transcript
 * from AsrManager: the top list shows source text only and the bottom list shows full entries.
 * Record buttons, role reversal and base-class callbacks each push a (start?, ButtonStyle) pair
 * into a debounced subject, which starts or stops VoiceTransEngineCapability recognition with the
 * matching waveform views. An orientation listener counter-rotates the two halves and swaps the
 * cancel and settings icons when the phone turns sideways. The role-reversal toggle flips the
 * whole layout by 180° and reorders accessibility traversal to match. onInflateView must run
 * before the listener, click and TTS callbacks, because they all use the views and adapters it
 * sets up.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.ui;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.picksound.ui.RecordingWaveView;
import com.xiaomi.aiasst.vision.ui.facetranslation.view.SafeLinearLayoutManager;
import com.xiaomi.aiasst.vision.ui.facetranslation.view.SpinnerChooseItemView;
import com.xiaomi.aiasst.vision.ui.setting.facetranslation.DialogueTranslationSettingActivity;

import app.view.styleable.AppContextHolder;
import app.voice.result.AsrManager;
import app.tts.VoiceTransEngineCapability;
import app.vision.log.Logger;
import translation.model.TranslationBean;
import app.callback.CurrentParams;
import app.translation.BaseTranslationActivity;
import app.util.FeatureSwitch;
import app.util.AccessibilityUtils;
import app.util.DeviceUtils;
import app.util.ToastUtils;

import miuix.animation.Folme;
import miuix.view.HapticCompat;
import miuix.view.HapticFeedbackConstants;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FaceLorleLinFragment extends BaseTranslationActivity implements View.OnClickListener{
    /**
     * Last snapped device orientation: 0, 90 or 270. The listener compares against it so the views
     * are only re-laid-out when the value actually changes.
     */
    private int orientation = 0;

    private RecyclerView topRecyclerView;
    private RecyclerView bottomRecyclerView;
    private LinearLayoutManager topLayoutManager;
    private LinearLayoutManager bottomLayoutManager;

    /**
     * Both adapters are fed from the same translationManager item list. Adding or playing one
     * entry therefore has to refresh both adapters.
     */
    private TranslationAdapter topAdapter;
    private TranslationAdapter bottomAdapter;

    private OrientationEventListener orientationListener;

    /**
     * Set in onInflateView to the AsrManager singleton before setupRecyclerViews reads its items.
     */
    private AsrManager translationManager;

    private View rootView;

    private ImageView cancelImage;
    private ImageView cancelImageAlt;
    private ImageView settingsImage;
    private ImageView settingsImageAlt;
    private View layoutContainer;
    private View topContainer;
    private View bottomContainer2;
    private View roleReversalView;
    /**
     * Carries Pair<Boolean, ButtonStyle> values typed as Object. The Boolean is true to start
     * recognition and false to stop it; the style picks which waveform views are driven. The
     * subscriber set up in subscribeTranslationEvents is the only consumer.
     */
    private final PublishSubject<Object> stateSubject = PublishSubject.create();

    /**
     * Sets FLAG_FULLSCREEN on the host window. onDestroyView clears it again.
     */
    private void enableFullscreen() {
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }

    // Record state changes are debounced, then start or stop recognition on the main thread
    private void subscribeTranslationEvents() {
        // Bursts of record-state events within 300 ms collapse into the last one, so rapid taps
        // only start or stop recognition once; results are then observed on the scheduler from
        // the main thread.
        stateSubject.debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {
                    // Chooses the waveform that receives the main recognition audio. BLUE and
                    // BLUE_AND_GREEN use leftWave; GREEN and any other style, such as BUTTON_NULL,
                    // use rightWave.
                    private RecordingWaveView primaryWave(BaseTranslationActivity.ButtonStyle style) {
                        if (style == BaseTranslationActivity.ButtonStyle.BUTTON_BLUE) {
                            return FaceLorleLinFragment.this.leftWave;
                        }
                        if (style == BaseTranslationActivity.ButtonStyle.BUTTON_GREEN) {
                            return FaceLorleLinFragment.this.rightWave;
                        }
                        if (style == BaseTranslationActivity.ButtonStyle.BUTTON_BLUE_AND_GREEN) {
                            return FaceLorleLinFragment.this.leftWave;
                        }
                        return FaceLorleLinFragment.this.rightWave;
                    }

                    // Only the dual-sided BLUE_AND_GREEN style gets a second waveform; a single
                    // side gets null.
                    private RecordingWaveView secondaryWave(BaseTranslationActivity.ButtonStyle style) {
                        if (style == BaseTranslationActivity.ButtonStyle.BUTTON_BLUE_AND_GREEN) {
                            return FaceLorleLinFragment.this.rightWave;
                        }
                        return null;
                    }

                    private boolean isGreenButton(BaseTranslationActivity.ButtonStyle style) {
                        return style == BaseTranslationActivity.ButtonStyle.BUTTON_GREEN;
                    }

                    // A true flag starts recognition with the first argument fixed at 2 and a
                    // green/not-green flag. A false flag stops recognition, and the style in the
                    // pair is then ignored.
                    public void handleRecordState(Pair<Boolean, BaseTranslationActivity.ButtonStyle> pair) {
                        if (pair.first) {
                            VoiceTransEngineCapability.getInstance().startRecognize(2, isGreenButton(pair.second),
                                    primaryWave(pair.second), secondaryWave(pair.second));
                            return;
                        }
                        VoiceTransEngineCapability.getInstance().stopRecognize(false);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object aBoolean) {
                        // The unchecked cast holds because every onNext call in this class pushes
                        // a Pair<Boolean, ButtonStyle>.
                        handleRecordState((Pair<Boolean, BaseTranslationActivity.ButtonStyle>) aBoolean);
                    }
                });
    }

    /**
     * Large screens and a locked auto-rotate setting leave the layout as it is. Otherwise the raw
     * angle is snapped with dead zones: 81–99 gives 90, 261–279 gives 270, and below 10 or above
     * 350 gives 0. Any other angle in 10–350, e.g. 45, keeps the previous value, so the UI does
     * not flicker between positions.
     */
    private void setupOrientationListener() {
        orientationListener = new OrientationEventListener(getContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                boolean isRotationLocked = isAutoRotateOff();
                boolean isLargeScreen = DeviceUtils.isLargeScreen(getContext());
                if (isLargeScreen) {
                    Logger.debug("FaceLorleLinFragment", "isLargeScreen");
                    return;
                }
                int oldOrientation = orientation;
                if (isRotationLocked) {
                    Logger.info("FaceLorleLinFragment", "isLock");
                    return;
                }
                // OrientationEventListener reports -1 when the device is flat and no angle can be
                // measured.
                if (rotation == -1) {
                    return;
                }
                if (rotation <= 350 && rotation >= 10) {
                    if (rotation > 80 && rotation < 100) {
                        orientation = 90;
                    } else if (rotation > 260 && rotation < 280) {
                        orientation = 270;
                    }
                } else {
                    orientation = 0;
                }

                // Both halves are rotated opposite to the device turn. For example, a device at 90
                // sets the containers to 270, so the text reads upright in landscape. The
                // alternate cancel and settings icons replace the normal ones in landscape, and
                // the spinner lists show 4 items instead of 8.
                if (oldOrientation != orientation) {
                    if (orientation == 90) {
                        topContainer.setRotation(270);
                        bottomContainer2.setRotation(270);
                        cancelImageAlt.setVisibility(View.VISIBLE);
                        cancelImage.setVisibility(View.GONE);
                        cancelImageAlt.setClickable(true);
                        cancelImage.setClickable(false);
                        settingsImage.setVisibility(View.GONE);
                        settingsImageAlt.setVisibility(View.VISIBLE);
                        enableFullscreen();
                        leftSpinner.setListViewOrientation(270);
                        rightSpinner.setListViewOrientation(270);
                        leftSpinner.setMaxItemsShown(4);
                        rightSpinner.setMaxItemsShown(4);
                    } else if (orientation == 270) {
                        topContainer.setRotation(90);
                        bottomContainer2.setRotation(90);
                        cancelImageAlt.setVisibility(View.VISIBLE);
                        cancelImage.setVisibility(View.GONE);
                        cancelImageAlt.setClickable(true);
                        cancelImage.setClickable(false);
                        settingsImage.setVisibility(View.GONE);
                        settingsImageAlt.setVisibility(View.VISIBLE);
                        enableFullscreen();
                        leftSpinner.setListViewOrientation(90);
                        rightSpinner.setListViewOrientation(90);
                        leftSpinner.setMaxItemsShown(4);
                        rightSpinner.setMaxItemsShown(4);
                    } else if (orientation == 0) {
                        topContainer.setRotation(0);
                        bottomContainer2.setRotation(0);
                        cancelImageAlt.setVisibility(View.GONE);
                        cancelImage.setVisibility(View.VISIBLE);
                        cancelImageAlt.setClickable(false);
                        cancelImage.setClickable(true);
                        settingsImage.setVisibility(View.VISIBLE);
                        settingsImageAlt.setVisibility(View.GONE);
                        leftSpinner.setListViewOrientation(orientation);
                        rightSpinner.setListViewOrientation(orientation);
                        leftSpinner.setMaxItemsShown(8);
                        rightSpinner.setMaxItemsShown(8);
                    }
                }
                Logger.debug("FaceLorleLinFragment","mOrientation :" + orientation);
            }
        };
        // On devices without a usable sensor the listener is disabled, so the layout stays in
        // portrait. onResume still calls enable() later.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    /**
     * Each list gets its own layout manager, but both adapters share the manager's item list. The
     * top adapter is switched to source-only display while the bottom shows full entries.
     */
    private void setupRecyclerViews() {
        bottomLayoutManager = new SafeLinearLayoutManager(getContext());
        topLayoutManager = new SafeLinearLayoutManager(getContext());

        topAdapter = new TranslationAdapter(translationManager.getItems(), getContext());
        bottomAdapter = new TranslationAdapter(translationManager.getItems(), getContext());

        topRecyclerView.setAdapter(topAdapter);
        topRecyclerView.setLayoutManager(topLayoutManager);
        topAdapter.enableSourceOnly();

        bottomRecyclerView.setAdapter(bottomAdapter);
        bottomRecyclerView.setLayoutManager(bottomLayoutManager);
        bottomAdapter.disableSourceOnly();

        RecyclerView.ItemAnimator bottomAnimator = bottomRecyclerView.getItemAnimator();
        RecyclerView.ItemAnimator topAnimator = topRecyclerView.getItemAnimator();
        if (bottomAnimator != null && topAnimator != null) {
            topAnimator.setChangeDuration(0);
            bottomAnimator.setChangeDuration(0);
        }

        // Removing the item animator makes notifyDataSetChanged rebind rows in place, without
        // change animations, while subtitles stream in.
        bottomRecyclerView.setItemAnimator(null);
        topRecyclerView.setItemAnimator(null);

        // Jumps both lists to the newest entry when a transcript already exists, for example after
        // returning to this screen.
        scrollToLatest(true);
    }

    /**
     * rootView must already be inflated. Note the ID pairing: rightContainer is the blueSideRecord
     * view and leftContainer the greenSideRecord view, while leftWave/leftIcon are the blue
     * controls and rightWave/rightIcon the green ones.
     */
    private void findViews() {
        layoutContainer = rootView.findViewById(R.id.layoutContainer);
        topRecyclerView = rootView.findViewById(R.id.topRv);
        bottomRecyclerView = rootView.findViewById(R.id.bottomRv);
        cancelImage = rootView.findViewById(R.id.cancel);
        cancelImageAlt = rootView.findViewById(R.id.cancel1);
        settingsImage = rootView.findViewById(R.id.settingsImg);
        settingsImageAlt = rootView.findViewById(R.id.settingsImg1);
        topContainer = rootView.findViewById(R.id.topContainer);
        bottomContainer2 = rootView.findViewById(R.id.bottomContainer);
        roleReversalView = rootView.findViewById(R.id.roleReversal);
        rightContainer = rootView.findViewById(R.id.blueSideRecord);
        leftContainer = rootView.findViewById(R.id.greenSideRecord);

        leftWave = rootView.findViewById(R.id.recordWaveBlue);
        leftIcon = rootView.findViewById(R.id.blueRecord);
        rightWave = rootView.findViewById(R.id.recordWaveGreen);
        rightIcon = rootView.findViewById(R.id.greenRecord);

        leftSpinner = rootView.findViewById(R.id.spinner_select_left);
        rightSpinner = rootView.findViewById(R.id.spinner_select_right);

        roleReversalView.setOnClickListener(this);
        cancelImageAlt.setOnClickListener(this);
        settingsImage.setOnClickListener(this);
        settingsImageAlt.setOnClickListener(this);
        rightContainer.setOnClickListener(this);
        leftContainer.setOnClickListener(this);
        cancelImage.setOnClickListener(this);

        // Button enabling, spinner listeners and accessibility setup run only after every view
        // field above is assigned.
        enableRecordButtons();
        bindSpinnerListeners();
        setupAccessibility();
    }

    /**
     * Restores the saved role-reversal state: with auto-play on, the whole layout is drawn upside
     * down for the person opposite. Spinners start in portrait settings, matching the initial
     * orientation of 0.
     */
    private void applyLayoutOrientation() {
        leftSpinner.setListViewOrientation(orientation);
        rightSpinner.setListViewOrientation(orientation);
        leftSpinner.setMaxItemsShown(8);
        rightSpinner.setMaxItemsShown(8);
        if (!CurrentParams.INSTANCE.isAutoPlayOn()) {
            layoutContainer.setRotation(0);
        } else {
            layoutContainer.setRotation(180);
        }
    }

    /**
     * Auto-rotate counts as off whenever ACCELEROMETER_ROTATION is anything but 1. If the setting
     * is missing, rotation is treated as unlocked.
     */
    private boolean isAutoRotateOff() {
        try {
            return Settings.System.getInt(getContext().getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) != 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void notifyAdaptersChanged() {
        topAdapter.notifyDataSetChanged();
        bottomAdapter.notifyDataSetChanged();
    }

    /**
     * Re-points both adapters at the manager's current list, then posts one redraw of both lists
     * to the UI thread.
     */
    private void refreshAdapters() {
        topAdapter.setItems(translationManager.getItems());
        bottomAdapter.setItems(translationManager.getItems());
        runOnUiThread(() -> notifyAdaptersChanged());
    }

    /**
     * Only posts a redraw of both lists to the UI thread. Used when item flags change but the list
     * itself does not.
     */
    private void scheduleAdapterRefresh() {
        runOnUiThread(() -> notifyAdaptersChanged());
    }


    /**
     * Scrolls only when isSkip is true and the list is non-empty. With 5 items both lists scroll
     * to index 4; with 0 items nothing happens, which avoids scrolling to -1.
     */
    private void scrollToLatest(boolean isSkip) {
        if (translationManager.getItems().size() != 0 && isSkip) {
            topRecyclerView.scrollToPosition(translationManager.getItems().size() - 1);
            bottomRecyclerView.scrollToPosition(translationManager.getItems().size() - 1);
        }
    }

    /**
     * Screen readers announce the two record containers as buttons, starting in the unselected
     * state. switchRecordView and stopManualView update that state later.
     */
    private void setupAccessibility() {
        AccessibilityUtils.setClassNameForAccessibility(rightContainer, Button.class);
        AccessibilityUtils.setClassNameForAccessibility(leftContainer, Button.class);
        rightContainer.setStateDescription(AppContextHolder.get().getString(R.string.voice_translation_talkback_switch_unselect));
        leftContainer.setStateDescription(AppContextHolder.get().getString(R.string.voice_translation_talkback_switch_unselect));
    }

    /**
     * Runs only while touch exploration is active. In reversed mode the views are chained from
     * leftContainer through rightSpinner, bottom list, role reversal, top list and leftSpinner to
     * rightContainer. That reverses the spoken order to match the upside-down layout; normal mode
     * resets each view's traversal.
     */
    private void updateAccessibilityOrder() {
        if (!AccessibilityUtils.isTouchExplorationActive(AppContextHolder.get())) return;
        if (!CurrentParams.INSTANCE.isAutoPlayOn()) {
            AccessibilityUtils.resetAccessibilityTraversal(rightContainer);
            AccessibilityUtils.resetAccessibilityTraversal(leftSpinner);
            AccessibilityUtils.resetAccessibilityTraversal(topRecyclerView);
            AccessibilityUtils.resetAccessibilityTraversal(roleReversalView);
            AccessibilityUtils.resetAccessibilityTraversal(bottomRecyclerView);
            AccessibilityUtils.resetAccessibilityTraversal(rightSpinner);
            AccessibilityUtils.resetAccessibilityTraversal(leftContainer);
        } else {
            AccessibilityUtils.setTraversalBefore(leftContainer, rightSpinner.getId());
            AccessibilityUtils.setTraversalBefore(rightSpinner, bottomRecyclerView.getId());
            AccessibilityUtils.setTraversalBefore(bottomRecyclerView, roleReversalView.getId());
            AccessibilityUtils.setTraversalBefore(roleReversalView, topRecyclerView.getId());
            AccessibilityUtils.setTraversalBefore(topRecyclerView, leftSpinner.getId());
            AccessibilityUtils.setTraversalBefore(leftSpinner, rightContainer.getId());
        }

    }

    /**
     * Pads the root by the top inset and by the bottom inset plus the px_33 dimension, so content
     * clears the system bars. A null context skips padding entirely.
     */
    private void applyWindowInsets(Context ctx) {
        if (ctx == null) return;
        rootView.setPaddingRelative(
                0,
                DeviceUtils.getTopInset(ctx),
                0,
                DeviceUtils.getBottomInset(ctx) + ctx.getResources().getDimensionPixelSize(R.dimen.px_33)
        );
    }

    /**
     * A hidden left icon means recording is in progress. In that case it marks TTS as speaking,
     * stops auto mode and pushes a stop event, then tries to auto-play the newest entry. Otherwise
     * it starts dual-sided recording.
     */
    private void toggleAutoRecord() {
        if (leftIcon.getVisibility() == View.GONE) {
            CurrentParams.INSTANCE.setTtsSpeaking(true);
            onStopAutoModel(true);
            onAutoLangPlayNext();
        } else {
            onAutoLangFromStart();
        }
    }

    public static FaceLorleLinFragment newInstance() {
        return new FaceLorleLinFragment();
    }

    /**
     * Clears the playing flag on every entry, not just the one at position, then posts a redraw.
     * Nothing happens before the adapters exist.
     */
    @Override
    protected void onTtsStop(String text, int position) {
        super.onTtsStop(text, position);
        if (topAdapter != null && bottomAdapter != null) {
            List<TranslationBean> items = translationManager.getItems();
            if (items.size() >= position) {
                for (TranslationBean item : items) {
                    item.setPlayer(false);
                }
                scheduleAdapterRefresh();
            }
        }
    }

    @Override
    protected void onAutoLangFromStart() {
        Logger.debug("FaceLorleLinFragment","startAutoLangRecord");
        HapticCompat.performHapticFeedback(rightContainer, HapticFeedbackConstants.MIUI_TAP_NORMAL);
        Folme.useAt(rightContainer).touch().handleTouchOf(rightContainer);
        CurrentParams.INSTANCE.setInternalScreen(true);
        CurrentParams.INSTANCE.setExternalScreen(true);
        leftIcon.setVisibility(View.GONE);
        leftWave.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.GONE);
        rightWave.setVisibility(View.VISIBLE);
        stateSubject.onNext(new Pair<>(Boolean.TRUE, BaseTranslationActivity.ButtonStyle.BUTTON_BLUE_AND_GREEN));
    }

    /**
     * Considers only the newest entry. If shouldAutoPlay approves its real dialog id, the top
     * adapter plays it at the last index. An empty list or missing adapters do nothing.
     */
    @Override
    protected void onAutoLangPlayNext() {
        super.onAutoLangPlayNext();
        if (topAdapter == null || bottomAdapter == null) {
            return;
        }
        List<TranslationBean> items = translationManager.getItems();
        if (items.size() != 0) {
            TranslationBean item = items.get(items.size() - 1);
            String playedDialogId = item.getRealDialogId();
            boolean shouldAutoPlay = CurrentParams.INSTANCE.shouldAutoPlay(playedDialogId, false);
            if (shouldAutoPlay) {
                topAdapter.playTts(translationManager.getItems().size() - 1, Boolean.TRUE, item.getType());
            }
        }
    }

    /**
     * For the internal side, the green container is activated and the GREEN style is sent; that
     * maps to rightWave, which is the waveform made visible here. For the external side, BLUE is
     * sent and leftWave is shown. Icon and wave visibility are kept opposite so each button shows
     * exactly one of them.
     */
    @Override
    protected void switchRecordView(boolean isInternal) {
        FrameLayout targetContainer = isInternal ? leftContainer : rightContainer;
        HapticCompat.performHapticFeedback(targetContainer, HapticFeedbackConstants.MIUI_TAP_NORMAL);
        Folme.useAt(targetContainer).touch().handleTouchOf(targetContainer);
        CurrentParams.INSTANCE.setInternalScreen(isInternal);
        CurrentParams.INSTANCE.setExternalScreen(!isInternal);
        leftIcon.setVisibility(isInternal ? View.VISIBLE : View.GONE);
        leftWave.setVisibility(isInternal ? View.GONE : View.VISIBLE);
        rightIcon.setVisibility(isInternal ? View.GONE : View.VISIBLE);
        rightWave.setVisibility(isInternal ? View.VISIBLE : View.GONE);
        stateSubject.onNext(new Pair<>(Boolean.TRUE, isInternal
                ? BaseTranslationActivity.ButtonStyle.BUTTON_GREEN
                : BaseTranslationActivity.ButtonStyle.BUTTON_BLUE));
        targetContainer.setStateDescription(AppContextHolder.get().getString(R.string.voice_translation_talkback_switch_select));
    }

    /**
     * While translation has started, a side's idle icon is restored only if the opposite container
     * is still enabled (rightContainer controls the left pair and vice versa). Otherwise icons
     * show when stop is requested, TTS is not speaking, or ASR has not ended. Only stop=true
     * pushes a stop event to the recognizer.
     */
    @Override
    protected void onStopAutoModel(boolean stop) {
        super.onStopAutoModel(stop);
        Folme.useAt(rightContainer).touch().handleTouchOf(rightContainer);
        CurrentParams.INSTANCE.setInternalScreen(false);
        CurrentParams.INSTANCE.setExternalScreen(false);
        if (CurrentParams.INSTANCE.isTranslationStarted()) {
            if (rightContainer.isEnabled()) {
                leftIcon.setVisibility(View.VISIBLE);
                leftWave.setVisibility(View.GONE);
            }
            if (leftContainer.isEnabled()) {
                rightIcon.setVisibility(View.VISIBLE);
                rightWave.setVisibility(View.GONE);
            }
        } else {
            boolean showStopState = stop || !CurrentParams.INSTANCE.isTtsSpeaking() || !CurrentParams.INSTANCE.isAsrEnded();
            leftIcon.setVisibility(showStopState ? View.VISIBLE : View.GONE);
            leftWave.setVisibility(showStopState ? View.GONE : View.VISIBLE);
            rightIcon.setVisibility(showStopState ? View.VISIBLE : View.GONE);
            rightWave.setVisibility(showStopState ? View.GONE : View.VISIBLE);
        }
        if (stop) {
            stateSubject.onNext(new Pair<>(Boolean.FALSE, BaseTranslationActivity.ButtonStyle.BUTTON_NULL));
        }
    }

    /**
     * Clears the screen flag of the given side only, but resets both sides' icons and waves to
     * idle. The recognizer is stopped only when stop is true.
     */
    @Override
    protected void stopManualView(boolean stop, boolean isInternal) {
        View targetContainer = isInternal ? leftContainer : rightContainer;
        Folme.useAt(targetContainer).touch().handleTouchOf(targetContainer);
        if (isInternal) {
            CurrentParams.INSTANCE.setInternalScreen(false);
        } else {
            CurrentParams.INSTANCE.setExternalScreen(false);
        }
        leftIcon.setVisibility(View.VISIBLE);
        leftWave.setVisibility(View.GONE);
        rightIcon.setVisibility(View.VISIBLE);
        rightWave.setVisibility(View.GONE);
        if (stop) {
            stateSubject.onNext(new Pair<>(Boolean.FALSE, BaseTranslationActivity.ButtonStyle.BUTTON_NULL));
        }
        targetContainer.setStateDescription(AppContextHolder.get().getString(
                R.string.voice_translation_talkback_switch_unselect));
    }

    /**
     * Locks both record buttons with the auto-recording background and hides all icons and
     * waveforms. Later visibility restores in onStopAutoModel check isEnabled against this state.
     */
    @Override
    protected void onStopAutoPhone() {
        super.onStopAutoPhone();
        leftContainer.setBackground(getActivity().getDrawable(R.drawable.voice_translation_auto_recording));
        rightContainer.setBackground(getActivity().getDrawable(R.drawable.voice_translation_auto_recording));
        leftContainer.setEnabled(false);
        rightContainer.setEnabled(false);
        leftIcon.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        leftWave.setVisibility(View.GONE);
        rightWave.setVisibility(View.GONE);
    }

    @Override
    public void onViewInflated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewInflated(view, savedInstanceState);
        Logger.debug("FaceLorleLinFragment", "onViewInflated");
        applyLayoutOrientation();
    }

    /**
     * Re-enables the spinner images. If any screen is still active, all views are refreshed to
     * their stopped state; headset mode also shows a short toast.
     */
    @Override
    public void enableAutoLang(boolean headsetMode){
        super.enableAutoLang(headsetMode);
        leftSpinner.setEnableImage(true);
        rightSpinner.setEnableImage(true);
        if(CurrentParams.INSTANCE.isAnyScreenEnabled()) stopRefreshAllView();
        if(headsetMode){
            ToastUtils.show(R.string.headset_mode_toast, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void disableAutoLangWithToast() {
        super.disableAutoLangWithToast();
        leftSpinner.setEnableImage(false);
        rightSpinner.setEnableImage(false);
        if(CurrentParams.INSTANCE.isAnyScreenEnabled()) stopRefreshAllView();
    }

    /**
     * Record taps toggle auto mode when recording is allowed. Otherwise the blue side starts
     * target-language recording and the green side source-language recording. Both cancel IDs
     * fully stop the engine and return to MODE_NORMAL.
     */
    @Override
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.blueSideRecord:
                if (CurrentParams.INSTANCE.isRecordAllowed()) {
                    toggleAutoRecord();
                } else {
                    startTargetRecord();
                }
                break;
            case R.id.greenSideRecord:
                if (CurrentParams.INSTANCE.isRecordAllowed()) {
                    toggleAutoRecord();
                } else {
                    startFromRecord();
                }
                break;
            case R.id.cancel:
            case R.id.cancel1:
                HapticCompat.performHapticFeedbackAsync(cancelImage, HapticFeedbackConstants.MIUI_TAP_LIGHT);
                stopEngine(true, false);
                CurrentParams.INSTANCE.setMode("MODE_NORMAL");
                AsrManager.getInstance().stop();
                break;
            case R.id.roleReversal:
                HapticCompat.performHapticFeedback(rightContainer, HapticFeedbackConstants.MIUI_TAP_LIGHT);
                // Rotation is chosen from the flag before it is toggled. Turning auto-play on
                // therefore gives 180°, the same mapping applyLayoutOrientation uses.
                if (!CurrentParams.INSTANCE.isAutoPlayOn()) {
                    layoutContainer.setRotation(180);
                } else {
                    layoutContainer.setRotation(0);
                }
                CurrentParams.INSTANCE.toggleAutoPlayOn();
                updateAccessibilityOrder();
                if (CurrentParams.INSTANCE.isAnyScreenEnabled()) {
                    onAutoLangPlayNext();
                }
                // Any running recognition is stopped after the roles swap, whatever the previous
                // state was.
                VoiceTransEngineCapability.getInstance().stopRecognize(true);
                break;


            case R.id.settingsImg:
            case R.id.settingsImg1:
                DialogueTranslationSettingActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeRes(R.style.NoTitle);
        AsrManager.getInstance().init();
        setupOrientationListener();
        boolean isLargeScreen = DeviceUtils.isLargeScreen(getContext());
        if (isLargeScreen) {
            enableFullscreen();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both waveform views so their drawing ends with the screen. They may be null if
        // inflation never happened.
        if(orientationListener != null) orientationListener.disable();
        if(rightWave!=null) rightWave.stop();
        if(leftWave!=null) leftWave.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with enableFullscreen, so the host window leaves fullscreen when this view tree
        // goes away.
        getActivity().getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enabled on each resume because onStop disables it.
        if(orientationListener != null) orientationListener.enable();
        if (getActivity() != null) {
            // When the feature switch and CurrentParams both allow it, this screen hands off to
            // AiLorleLinActivity on every resume.
            if (FeatureSwitch.isSupportHeadphoneMode()
                    && CurrentParams.INSTANCE.isEnabled()) {
                // Hands the user off to AiLorleLinActivity; no argument is passed.
                AiLorleLinActivity.Companion.start(getActivity(), null);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops sensor callbacks while the screen is not visible.
        if(orientationListener != null) orientationListener.disable();
    }

    @Override
    protected void onSubtitleAppended(String text, TranslationBean item) {
        super.onSubtitleAppended(text, item);
        // The entry is stored even before the adapters exist. Refreshing both lists is posted to
        // the UI thread because this callback may arrive off it.
        translationManager.addItem(text, item);
        if (topAdapter != null && bottomAdapter != null) {
            runOnUiThread(()->refreshAdapters());
        }
    }

    @Override
    public View onInflateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // The order matters: translationManager must be set before setupRecyclerViews reads its
        // items. rootView must exist before the insets and findViews use it. The record-state
        // subscriber is in place before any click can push an event.
        this.translationManager = AsrManager.getInstance();
        rootView = inflater.inflate(R.layout.fragment_face_voice_translation, container, false);
        applyWindowInsets(getContext());
        subscribeTranslationEvents();
        findViews();
        setupRecyclerViews();
        return rootView;
    }

    @Override
    protected void onTtsStart(String text, int position) {
        super.onTtsStart(text, position);
        if (topAdapter != null && bottomAdapter != null) {
            List<TranslationBean> items = translationManager.getItems();
            if (items.size() >= position) {
                for (int i = 0; i < items.size(); i++) {
                    TranslationBean item = items.get(i);
                    item.setPlayer(position == i);
                }
                scheduleAdapterRefresh();
            }
        }
    }
}
