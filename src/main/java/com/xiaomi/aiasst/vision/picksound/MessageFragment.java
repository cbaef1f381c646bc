/*
 * Runs the full-screen voice-translation conversation: it binds to AiTranslateService for
 * recording, hosts a MessageContainerView of messages, and shows a compose field and a phrase
 * panel that can take the soft keyboard's place. Recording is driven by the integer state read
 * from AiTranslateModule. toggleListening, edit mode, sends and timeouts switch between start,
 * pause and stop, and updateRecordState with a 166 ms volume loop animates the wave view. Typed or
 * chosen phrase text is stored in TranslationRecordRepository and then spoken through
 * translateSession. The service is bound in onCreate and unbound in onDestroy, and the code casts
 * its activity to MessageActivity throughout.
 */
package com.xiaomi.aiasst.vision.picksound;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArraySet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.bean.RecordStateBean;
import com.xiaomi.aiasst.vision.picksound.ui.BottomPanelView;
import com.xiaomi.aiasst.vision.picksound.ui.MessageContainerView;
import com.xiaomi.aiasst.vision.picksound.ui.PlainTextEditText;
import com.xiaomi.aiasst.vision.picksound.ui.RecordingWaveView;
import com.xiaomi.aiasst.vision.picksound.ui.SizeAwareLinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.xiaomi.aiasst.vision.ui.phrase.PhraseActivity;
import com.xiaomi.aiasst.vision.utils.LiveDataBus;

import audio.AudioSceneObserver;

import app.capture.ScreenCaptureHelper;

import app.device2.FeatureCheck;

import com.xiaomi.aiasst.vision.IAiTranslateCallback;
import com.xiaomi.aiasst.vision.IAiTranslateInterface;
import app.util.AccessibilityUtils;
import app.util.DeviceUtils;
import com.xiaomi.aiasst.vision.utils.UiUtils;
import com.xiaomi.aiasst.vision.utils.InputMethodManagerUtils;
import app.util.InvisibleModeUtil;
import app.util.ManualSwitchUtils;
import app.util.NotesUtil;
import app.util.ToastUtils;
import app.util.ViewUtils;
import app.util.WindowUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.xiaomi.aiasst.vision.picksound.softinput.KeyboardHeightListener;
import com.xiaomi.aiasst.vision.picksound.softinput.KeyboardHelper;

import app.vision.log.Logger;

import miui.os.Build;

import miuix.animation.Folme;

import com.xiaomi.aiasst.vision.ui.phrase.PhraseListAdapter;

import app.translation2.TranslationRecordRepository;

import app.view.styleable.AppContextHolder;

import app.export.ExportListener;
import app.track.TrackEvents;

import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

import com.xiaomi.aiasst.vision.picksound.engine.ITtsHelper;
import com.xiaomi.aiasst.vision.picksound.engine.MiuiXiaoaiSpeechEngineHelper;
import com.xiaomi.aiasst.vision.picksound.tts.ExecutorHelper;
import com.xiaomi.aiasst.vision.picksound.tts.ITtsSpeakHelper;


import app.track2.PageState;
import app.track2.TrackingEvent;
import app.track2.TranslateFeature;

/**
 * The container view's callbacks (edit mode, send, timeout, selection, touch, text-to-speech) are
 * all registered in onCreateView to this one object, so each container event lands in a method
 * below.
 */
public class MessageFragment extends Fragment implements EditModeListener, OnSendMessageListener, OnRecognizeTimeOutListener, IAiTranslateCallback, PhraseListAdapter.IPhraseSelectedListener, MessageContainerView.MessageTouchListener, ITtsSpeakHelper, TextWatcher, ISelectItemChangeListener {
    private static final String TAG_FRAGMENT = "MessageFragment";
    /**
     * One static single-thread executor is shared by all instances, so the binder calls from
     * startRecognizeTask run off the UI thread and one at a time, in the order submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    protected KeyboardHelper keyboardHelper;

    private MessageActivity messageActivity;
    private ImageButton keyboardButton;
    private ImageButton windowButton;
    private ImageButton listenButton;
    private ImageButton phraseKeyboardButton;
    private PlainTextEditText composeEditText;
    private RecordingWaveView recordProgressView;
    private MessageContainerView messageContainer;
    private View sendView;
    private View brandContainer;
    private FrameLayout messageListFrame;
    private boolean gestureNavEnabled;
    private View rootView;
    private AiTranslateSettingRecord settingRecord;

    protected boolean isResumed;

    private PhraseListAdapter phraseAdapter;
    private View attachmentPanel;
    private SizeAwareLinearLayout commonPhraseLayout;

    private boolean inEditMode;
    private boolean stopRecordingForEdit;

    /**
     * Built in onCreate and cancelled in onDestroy; speak and generateSummary both go through this
     * session.
     */
    public MiuiXiaoaiSpeechEngineHelper translateSession;
    protected View fragmentView;

    private IAiTranslateInterface recordService;
    private ServiceConnection serviceConnection;
    /**
     * Becomes true only once onServiceConnected has run, and unbindRecordService checks it before
     * unbinding.
     */
    private boolean serviceBound;
    private ExecutorHelper executorHelper;

    /**
     * Static, so it is shared by every instance; each newInstance call overwrites it.
     */
    public static String sessionId;

    private AiTranslateModule translateModule;
    private ScreenCaptureHelper screenCaptureHelper;
    private LinearLayoutManager layoutManager;
    private RecyclerView phraseList;
    private TextView phraseBottomText;
    private BottomPanelView bottomPanel;
    /**
     * The latest input level, written by the volume observer in onCreate and read by refreshVolume
     * on each tick.
     */
    private volatile double volume = 0d;
    /**
     * Read from the saved-state bundle in onCreate; onResume acts on it once through
     * toggleListening and then clears it.
     */
    private boolean restoreRecording;
    /**
     * pauseRecording returns early while this is true, so repeated pauses do not redo their work;
     * startRecording and resumeRecording set it back to false.
     */
    private boolean isPaused;

    /**
     * Holds boxed positions queued by the phrase button while the soft keyboard closes. Every
     * access synchronizes on the set itself, because ArraySet does not lock on its own.
     */
    private final ArraySet pendingPositions = new ArraySet();
    /**
     * Counts sends that are still in flight. It rises in onSendStarted and falls for every send
     * in onSendMessageEnd. Recording resumes only when it is back at zero.
     */
    private int pendingSendCount = 0;

    /**
     * When this equals 1, a fully granted permission result calls toggleListening.
     */
    private int pendingPermissionAction = 0;
    /**
     * Stays -1 until setPosition runs; onCreateView passes it to the container, so it has to be
     * set before the view is created to take effect.
     */
    private int position = -1;

    public MessageFragment() {
        // The connection is made once per instance. On connect it registers this fragment as the
        // service callback, so recording events arrive through the IAiTranslateCallback methods.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Logger.info(TAG_FRAGMENT, "onServiceConnected: ");
                recordService = IAiTranslateInterface.Stub.asInterface(service);
                try {
                    // A failed registration is only logged; serviceBound still becomes true below.
                    recordService.setCallback(MessageFragment.this);
                } catch (RemoteException e) {
                    Logger.error(TAG_FRAGMENT, "onServiceConnected: error", e);
                }
                serviceBound = true;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Logger.info(TAG_FRAGMENT, "onServiceDisconnected: ");
                // stopRecording runs while recordService still holds the old binder, so its stop
                // call is still tried, and any RemoteException it raises is logged there.
                resetRecordingProgressView();
                stopRecording();
                ToastUtils.show(R.string.audio_toast_network_is_not_available, 0);
                recordService = null;
                serviceBound = false;
            }
        };
    }

    private void addPendingPosition(int position) {
        // Locked because flushPendingPhrases iterates and clears the same set.
        synchronized (pendingPositions) {
            pendingPositions.add(position);
        }
    }

    private void removePendingPosition(int position) {
        synchronized (pendingPositions) {
            pendingPositions.remove(position);
        }
    }

    protected void showPhraseItemAt(int position) {
        // Only position 0 opens anything: the phrase panel, sized to the activity's last keyboard
        // height so it fills the space of the keyboard it replaces. Other queued positions are
        // dropped when the set is flushed.
        if (position == 0) showPhrasePanel(messageActivity.keyboardHeight);
    }

    public void flushPendingPhrases() {
        // Showing and clearing happen under one lock, so each queued position is shown at most
        // once.
        synchronized (pendingPositions) {
            for (Object position : pendingPositions) {
                showPhraseItemAt((int) position);
            }
            pendingPositions.clear();
        }
    }

    public boolean isPhrasePanelVisible() {
        View view = attachmentPanel;
        // Before the stub has been inflated the panel is null, which reads as hidden. INVISIBLE
        // counts as visible here, because only GONE is treated as hidden.
        return view != null && view.getVisibility() != View.GONE;
    }

    public void introduce() {
        Logger.info(TAG_FRAGMENT, "introduce: a method from activity");
    }

    public void resetRecordingProgressView() {
        Logger.debug(TAG_FRAGMENT, "resetRecordingProgressView");
        if (recordProgressView != null) recordProgressView.reset();
    }

    /**
     * Only logs; startRecording calls it last.
     */
    public void restartRecognizing() {
        Logger.debug(TAG_FRAGMENT, "restartRecognizing");
    }

    @Override
    public void enterEditMode() {
        inEditMode = true;
        // State 3 is the same state that toggleListening answers by stopping the recording. The
        // flag stopRecordingForEdit records that the stop came from edit mode, so
        // restoreFromEditMode starts recording again.
        if (getRecordingState() == 3) {
            stopRecordingForEdit = true;
            Logger.debug(TAG_FRAGMENT, "enterEditMode stop recording");
            stopRecording();
        }

        // The bottom panel is hidden for the whole of edit mode. The options menu is invalidated
        // so the activity rebuilds it for edit mode.
        bottomPanel.setVisibility(View.GONE);
        getActivity().invalidateOptionsMenu();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public boolean isEditMode() {
        return inEditMode;
    }

    /**
     * Runs when a message is touched. It differs from exitEditMode: it only closes the quick
     * panel, the phrase row and the phrase panel, and it does not change recording or inEditMode.
     */
    public void onEditModeExit() {
        messageContainer.setQuickPanelShown(false);
        commonPhraseLayout.setVisibility(View.GONE);

        if (isPhraseKeyboardShown()) {
            hidePhrasePanel();
        }

        if (!isEditMode()) {
            // When the root is narrower or wider than the screen in this mode, the panel appears
            // at once; otherwise it appears 250 ms later through showBottomPanel.
            if (ManualSwitchUtils.isDktModeEnabled() && isWidthChanged()) {
                bottomPanel.setVisibility(View.VISIBLE);
            } else {
                // show the bottom panel after a short delay
                ThreadUtils.postDelayedOnUiThread(this::showBottomPanel, 250L);
            }
        }
    }

    @Override
    public void onSelectItemCountChanged(int count) {
        ((MessageActivity) getActivity()).updateSelectAllButton(getMessageContainerView().isSelectionMode());
        ((MessageActivity) getActivity()).getActionBarHelper().setTitle(getResources().getQuantityString(R.plurals.title_select_nums, count > 1 ? 2 : 1, String.valueOf(count)));
    }

    /**
     * Unbinding is skipped when the fragment is detached or when onServiceConnected has not yet
     * run.
     */
    public void unbindRecordService() {
        Logger.debug(TAG_FRAGMENT, "unbindService");
        Context context = getActivity();
        if (context != null && serviceBound) {
            context.unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    @Override
    public boolean onPhraseItemSelected(String text) {
        // Follows the same path as a typed send: scroll to the end, pause if state is 3, store the
        // text with the same "0" marker, then speak it. It always returns false.
        messageContainer.scrollToLatest();
        if (getRecordingState() == 3) pauseRecording();

        TranslationRecordRepository.getInstance().addMessageRecord(text, "0");
        speak(text, messageContainer.getTtsHelperListener());
        return false;
    }

    public void updateWindowButton(boolean isUnInit) {
        if (rootView == null || windowButton == null) return;
        final boolean isDownloadMode = FeatureCheck.isOfflineMode();
        // Visible when the feature is uninitialised or offline mode is off, but always hidden in
        // offline mode with system sound. Traces: online gives visible; offline, true argument,
        // other sound gives visible; offline with system sound gives invisible. INVISIBLE keeps
        // the button's layout space.
        boolean windowButtonVisible = isUnInit || !isDownloadMode;
        boolean isSystemSound = isDownloadMode && (settingRecord.getSoundType() == AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM);
        windowButtonVisible = !(isDownloadMode && isSystemSound) && windowButtonVisible;
        windowButton.setVisibility(windowButtonVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Registered with the repository in onCreateView and removed in onDestroy; each change in
     * export state re-evaluates the window button.
     */
    private final ExportListener switchListener = new ExportListener() {
        @Override
        public void onExportStateChanged(boolean visible) {
            Logger.info(TAG_FRAGMENT, "AiTranslateFloatWindow: toggleBtn Window");
            updateWindowButton(visible);
        }
    };

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void exitEditMode() {

        // Recording restarts only when enterEditMode was the one that stopped it. The flag is
        // cleared first, so a second exit does not start it again.
        if (stopRecordingForEdit) {
            stopRecordingForEdit = false;
            startRecording();
        }
        inEditMode = false;
        bottomPanel.setVisibility(View.VISIBLE);
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onMessageTouched() {
        onEditModeExit();
    }

    public MessageContainerView getMessageContainerView() {
        return messageContainer;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 113 is the request code that the phrase footer uses to open PhraseActivity, so returning
        // from it reloads the phrase list.
        if (requestCode == 113 && phraseAdapter != null) {
            phraseAdapter.load();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context menu choices belong to the message items, so the container handles them whenever
        // it exists.
        if (messageContainer != null) {
            return messageContainer.handleContextItem(item);
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws unless the host activity is a MessageActivity.
        messageActivity = (MessageActivity) getActivity();
        gestureNavEnabled = UiUtils.isGestureNavigation(getContext());
        final Intent intent = new Intent(AiVisionApplication.getAppContext(), AiTranslateService.class);
        // Binding is asynchronous. Until onServiceConnected assigns recordService, the start and
        // stop calls below find it null and skip the service.
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        executorHelper = new ExecutorHelper(getContext().getApplicationContext());
        translateSession = new MiuiXiaoaiSpeechEngineHelper.Builder()
                .setContext(getContext().getApplicationContext())
                .setAppId("YOUR_APP_KEY")
                .setEngineAuth(6)
                .build();

        if (savedInstanceState != null) {
            // Only the key "restore_recoding" is read here; onResume uses the value.
            restoreRecording = savedInstanceState.getBoolean("restore_recoding");
        }

        // The observer is tied to this fragment's lifecycle. For system sound, levels under 100
        // are multiplied by 10: 7 becomes 70 and 99 becomes 990, while 150 stays 150. Other sound
        // types pass through unchanged.
        LiveDataBus.getInstance().with("translate_volume_changed", RecordStateBean.class)
                .observe(this, new Observer<RecordStateBean>() {
                    @Override
                    public void onChanged(RecordStateBean state) {
                        double value = state.getVolume();
                        if (translateModule.getSettingRecord().getSoundType() == AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM && value < 100d) {
                            value *= 10d;
                        }
                        volume = value;
                    }
                });
        // Kept for updateWindowButton, which reads the sound type from it.
        settingRecord = AiTranslateModule.getInstance(getContext()).getSettingRecord();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.message_list_main, container, false);
        messageContainer = rootView.findViewById(R.id.ll_message_container);
        messageContainer.setEditModeListener(this);
        messageContainer.setOnSendMessageListener(this);
        messageContainer.setOnRecognizeTimeOutListener(this);
        messageContainer.setSelectItemChangeListener(this);
        messageContainer.setMessageItemTouchListener(this);
        messageContainer.setTtsSpeakHelper(this);
        messageContainer.setPosition(position);

        windowButton = rootView.findViewById(R.id.img_window);
        // The button starts in a state based on whether the repository can export now; later
        // changes come through switchListener.
        updateWindowButton(TranslationRecordRepository.getInstance().canExport());
        TranslationRecordRepository.getInstance().addExportListener(switchListener);
        windowButton.setOnClickListener(this::onWindowButtonClick);
        windowButton.setOnTouchListener(new UiUtils.TouchFeedbackListener(getContext(), windowButton, 268435456, gestureNavEnabled ? 2 : 0, 0.6f, 1f));

        listenButton = rootView.findViewById(R.id.img_listen);
        //init img_listen description
        listenButton.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                final int state = getRecordingState();
                switch (state) {
                    case 0:
                    case 2:
                    case 4:
                        if (event.getEventType() != AccessibilityEvent.TYPE_VIEW_CLICKED) {
                            host.setContentDescription(MessageFragment.this.getString(R.string.img_listen_start_content_description));
                        }
                        break;
                    case 3:
                        host.setContentDescription(MessageFragment.this.getString(R.string.img_listen_pause_content_description));
                        break;
                    case 1:
                        host.setContentDescription(MessageFragment.this.getString(R.string.img_listen_start_content_description));
                        break;
                }
            }
        });
        listenButton.setOnClickListener(this::onListenButtonClick);
        listenButton.setOnTouchListener(new UiUtils.TouchFeedbackListener(getContext(), listenButton, 268435456, gestureNavEnabled ? 2 : 0, 0.6f, 1f));

        recordProgressView = rootView.findViewById(R.id.record_progress);

        commonPhraseLayout = rootView.findViewById(R.id.common_phrase);
        // The activity is cast here and must implement the measure listener.
        commonPhraseLayout.setOnMeasureListener((SizeAwareLinearLayout.OnMeasureListener) getActivity());
        // The root has only just been inflated and has a measured width of 0, so isWidthChanged
        // returns true here for any nonzero screen width, and the navigation bar height is added
        // to the phrase row's bottom padding.
        if (ManualSwitchUtils.isDktModeEnabled() && isWidthChanged()) {
            commonPhraseLayout.setPadding(commonPhraseLayout.getPaddingLeft(),
                    commonPhraseLayout.getPaddingTop(),
                    commonPhraseLayout.getPaddingRight(),
                    commonPhraseLayout.getPaddingBottom() + DeviceUtils.getNavigationBarHeight(AppContextHolder.get()));
        }

        bottomPanel = rootView.findViewById(R.id.view_bottom_panel);
        ViewUtils.applyImePadding(bottomPanel);
        ViewUtils.applyImePadding(messageContainer);
        messageListFrame = rootView.findViewById(R.id.message_list_main);

        keyboardButton = rootView.findViewById(R.id.img_keyboard);
        final boolean isDownloadMode = FeatureCheck.isOfflineMode();
        // In offline mode the keyboard button is hidden and gets no listeners. Otherwise it shows
        // only when the record scene is supported.
        if (isDownloadMode) {
            keyboardButton.setVisibility(View.GONE);
        } else {
            keyboardButton.setVisibility(AudioSceneObserver.getInstance().isRecordSceneSupported() ? View.VISIBLE : View.GONE);
            keyboardButton.setOnClickListener(this::onKeyboardButtonClick);
            keyboardButton.setOnTouchListener(new UiUtils.TouchFeedbackListener(getContext(), keyboardButton, 268435456, gestureNavEnabled ? 2 : 0, 0.6f, 1f));
        }

        composeEditText = rootView.findViewById(R.id.compose_message_text);
        // A key event before the IME, such as back, closes the phrase keyboard state.
        composeEditText.setDispatchKeyEvenPreImeListener(() -> hidePhraseKeyboard());
        composeEditText.addTextChangedListener(this);
        ViewUtils.applyTextLayout(composeEditText);

        sendView = rootView.findViewById(R.id.tv_send);
        // This is only the starting state; onTextChanged updates it as the text changes.
        sendView.setEnabled(composeEditText.getText().length() > 0);
        sendView.setOnClickListener(this::onSendButtonClick);
        brandContainer = rootView.findViewById(R.id.brand_container);
        brandContainer.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
                return super.onRequestSendAccessibilityEvent(host, child, event);
            }
        });

        phraseKeyboardButton = rootView.findViewById(R.id.img_phrase_keyboard);
        // The click toggles between the phrase panel and the soft keyboard. In the width-changed
        // mode it shows the panel with height 0 or hides it directly. Otherwise opening queues
        // position 0 and hides the IME, and the panel appears either at once or when
        // flushPendingPhrases later runs. Closing drops the queued item and shows the IME.
        phraseKeyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ManualSwitchUtils.isDktModeEnabled() && isWidthChanged()) {
                    if (!isPhraseKeyboardShown()) {
                        // With a height of 0, setAttachmentHeight gives a height of 0 on phones
                        // and four phrase rows on tablets.
                        showPhrasePanel(0);
                    } else {
                        hidePhrasePanel();
                    }
                } else {
                    if (!isPhraseKeyboardShown()) {
                        addPendingPosition(0);
                        if (InputMethodManagerUtils.getInstance(getContext()).isVisibleInputMethodWindow()) {
                            //close IME
                            InputMethodManagerUtils.getInstance(getContext()).hideSoftInputFromWindow(v.getWindowToken(), 0);
                            // The panel is shown now only if this check reports the window still
                            // visible after the hide request; otherwise position 0 stays queued.
                            if (InputMethodManagerUtils.getInstance(getContext()).isInputMethodWindowVisible()) {
                                flushPendingPhrases();
                            }
                        }
                    } else {
                        removePendingPosition(0);

                        // open IME
                        InputMethodManagerUtils.getInstance(getContext()).showSoftInput(composeEditText, 0);
                        if (InputMethodManagerUtils.getInstance(getContext()).isInputMethodWindowVisible()) {
                            hidePhrasePanel();
                        }
                    }
                }
            }
        });

        return rootView;
    }

    private boolean isPhraseKeyboardShown() {
        // The tag mirrors the last icon set: showPhrasePanel sets ic_phrase_keyboard and
        // hidePhrasePanel sets ic_open_phrase. A missing or non-Integer tag counts as not shown.
        return phraseKeyboardButton.getTag() instanceof Integer
                && (int) phraseKeyboardButton.getTag() == R.drawable.ic_phrase_keyboard;
    }

    private int getPhraseItemHeight() {
        // height of four phrase rows
        return (int) this.getContext().getResources().getDimension(R.dimen.phrase_list_item_height) * 4;
    }

    private int getRecordingState() {
        // Read fresh on every call from the module singleton, so checks in one method can see
        // different states.
        return AiTranslateModule.getInstance(AiVisionApplication.getAppContext()).getRecordingState();
    }

    private boolean isWidthChanged() {
        // A missing root counts as changed. Otherwise it compares the real screen width with the
        // root's measured width: a 2560 px screen with a 1280 px root gives true.
        if (rootView == null) return true;
        Point screenSize = WindowUtils.getRealScreenSize(AppContextHolder.get());
        int rootWidth = rootView.getMeasuredWidth();
        return screenSize.x != rootWidth;
    }

    @Override
    public void onDestroy() {
        Logger.debug(TAG_FRAGMENT, "onDestroy");
        // Undoes onCreate's binding first. The helpers built in onCreate are then released, and
        // the export listener added in onCreateView is removed.
        unbindRecordService();
        super.onDestroy();
        if (executorHelper != null) {
            executorHelper.release();
        }

        if (translateSession != null) {
            translateSession.cancel();
        }
        resetRecordingProgressView();

        if (messageContainer != null) {
            messageContainer.unregisterAdapter();
        }
        TranslationRecordRepository.getInstance().removeExportListener(switchListener);
    }

    @Override
    public void onDestroyView() {
        if (keyboardHelper != null) {
            // The helper wraps this view and the activity's decor view, so it is released together
            // with the view.
            keyboardHelper.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Animations are loaded in onStart and cancelled again in onStop.
        bottomPanel.loadAnimations();
    }

    @Override
    public void onStop() {
        Logger.debug(TAG_FRAGMENT, "onStop");

        bottomPanel.cancelAnimations();

        if (messageContainer != null) {
            messageContainer.dismissMenu();
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentView = view;

        // The listener reacts only when the width-changed mode is not in effect. It then reports
        // the IME height to the activity, sets the list frame's bottom margin to that height so
        // the list sits above the keyboard, and resets the phrase state when the keyboard is
        // hidden.
        keyboardHelper = new KeyboardHelper(fragmentView, getActivity().getWindow().getDecorView(), new KeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChangedEnd(View rootView, int height, int maxlimitHeight) {
                if (!ManualSwitchUtils.isDktModeEnabled() || !isWidthChanged()) {
                    boolean isShown = KeyboardHelper.isKeyboardVisibleInMultiWindowMode(messageActivity);
                    Logger.warn(TAG_FRAGMENT, "onKeyboardHeightChangedEnd: " + isShown + "; ImeHeight: " + height + " padding=" + messageListFrame.getPaddingBottom());
                    if (messageActivity != null) {
                        messageActivity.updateKeyboardState(height);
                    }

                    if (messageListFrame.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                        FrameLayout.LayoutParams messageContainerParams = (FrameLayout.LayoutParams) messageListFrame.getLayoutParams();
                        // A height of 0 sets the margin back to 0 when the keyboard closes.
                        messageContainerParams.bottomMargin = height;
                        messageListFrame.setLayoutParams(messageContainerParams);
                    }

                    if (!isShown) {
                        hidePhraseKeyboard();
                    }
                    if (messageContainer != null) {
                        messageContainer.updateDownButtonMargin(height > 0);
                    }
                }
            }

            @Override
            public void onKeyboardHeightChanged(View rootView, int height, int maxlimitHeight) {
            }
        });
        // The helper is created disabled.
        keyboardHelper.setEnable(false);

        // onResume, toggleListening and the volume observer read translateModule, so they rely on
        // this assignment having run.
        translateModule = AiTranslateModule.getInstance(AiVisionApplication.getAppContext());
        screenCaptureHelper = new ScreenCaptureHelper(AiVisionApplication.getAppContext());
    }

    static ScreenCaptureHelper getScreenCaptureHelper(MessageFragment fragment) {
        return fragment.screenCaptureHelper;
    }

    public static MessageFragment newInstance(String sessionId1) {
        // The session id is stored statically before the instance exists, so it is already set
        // during creation.
        sessionId = sessionId1;
        return new MessageFragment();
    }

    private void onWindowButtonClick(View view) {
        // report event
        TrackEvents.clickSimple(TrackingEvent.TIP_LIVE_SUBTITLE_FILL_SCREEN_PAGE_CLICK, TranslateFeature.DOWNLOAD, PageState.FULL);
        // When the feature check passes, all exportable records are written out as text notes.
        // Otherwise the capture helper asks to confirm stopping and reports back to a listener
        // that wraps this fragment.
        if (FeatureCheck.isEnabled()) {
            NotesUtil.exportNotesAsText(AiVisionApplication.getAppContext(), TranslationRecordRepository.getInstance().getRecordsForExport(), false);
        } else {
            screenCaptureHelper.confirmStop(false, false, new SwitchStateListener(this));
        }

    }

    /**
     * The toggle runs first and the tracking event is sent afterwards.
     */
    private void onListenButtonClick(View view) {
        toggleListening();
        // report event
        TrackEvents.clickSimple(TrackingEvent.TIP_LIVE_SUBTITLE_FILL_SCREEN_PAGE_CLICK, TranslateFeature.VOICE_BUTTON, PageState.FULL);
    }

    private void onKeyboardButtonClick(View view) {
        // The list scrolls to the newest message before the keyboard opens.
        if (messageContainer != null) {
            messageContainer.scrollToLatest();
        }
        showKeyboardMode();
        // report event
        TrackEvents.clickSimple(TrackingEvent.TIP_LIVE_SUBTITLE_FILL_SCREEN_PAGE_CLICK, TranslateFeature.KEYBOARD, PageState.FULL);
    }

    private void onSendButtonClick(View view) {
        sendAndInsertMessage();
    }

    private void showBottomPanel() {
        // The panel is null only until onCreateView has run; this guards the delayed call from
        // onEditModeExit.
        if (bottomPanel != null) {
            bottomPanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only text keeps send disabled, even when the field is not empty.
        sendView.setEnabled(!TextUtils.isEmpty(s) && !s.toString().isBlank());
    }

    /**
     * Resetting the tag to ic_open_phrase makes isPhraseKeyboardShown false, and the container's
     * bottom margin drops back to 0.
     */
    protected void hidePhrasePanel() {
        if (attachmentPanel != null) {
            attachmentPanel.setVisibility(View.GONE);
        }

        messageContainer.setBottomMargin(0);
        phraseKeyboardButton.setTag(R.drawable.ic_open_phrase);
        phraseKeyboardButton.setBackgroundResource(R.drawable.ic_open_phrase);
        phraseKeyboardButton.setContentDescription(getString(R.string.add_phrase_content_description));
    }

    @Override
    public void generateSummary(List<String> list, String summary) {
        // The summary request goes straight to the speech session.
        translateSession.generateSummary(list, summary);
    }

    @Override
    public void onSendMessageEnd(boolean isEmotion) {
        // Every send lowers the counter, just as onSendStarted raises it for every send.
        pendingSendCount--;

        if (getRecordingState() == 2) {
            // Resume happens only in state 2 and once no sends are left. Example: two sends start
            // and the count is 2; the first ends and the count is 1, so nothing resumes; the
            // second ends at 0 and resumes. resumeRecording changes only the window flag and the
            // icon.
            if (pendingSendCount == 0) {
                Logger.debug(TAG_FRAGMENT, "onSendMessageEnd: STATE_RECORDING_PAUSED");
                resumeRecording();
            }
        }
    }

    @Override
    public void onSendMessageStart() {
        // The count rises before the pause, and pause errors are printed and ignored, so the count
        // still rises for every start.
        pendingSendCount++;

        try {
            pauseRecording();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRecognizeTimeOut() {
        // A timeout stops recording only in state 3; in any other state it is ignored.
        if (getRecordingState() == 3) {
            Logger.debug(TAG_FRAGMENT, "no sound more than 5 minute");
            stopRecording();
        }
    }

    @Override
    public void speak(String textToSend, ITtsHelper callback) {
        // With no session nothing is spoken. Engine exceptions are logged as warnings and not
        // rethrown, so the caller carries on.
        try {
            if (translateSession != null) {
                translateSession.speak(textToSend, MiuiXiaoaiSpeechEngineHelper.XIAOMI, callback);
            }
        } catch (Exception e) {
            Logger.warn(TAG_FRAGMENT, e.getMessage());
        }
    }

    private void sendAndInsertMessage() {
        messageContainer.scrollToLatest();
        if (getRecordingState() == 3) {
            pauseRecording();
        }
        // The text is read before the field is cleared. Clearing it fires onTextChanged, which
        // disables the send button again.
        String messageToSend = composeEditText.getText().toString();
        Logger.info(TAG_FRAGMENT, "sendAndInsertMessage messageToSend:" + messageToSend);
        TranslationRecordRepository.getInstance().addMessageRecord(messageToSend, "0");
        composeEditText.setText("");
        speak(messageToSend, messageContainer.getTtsHelperListener());
    }


    @Override
    public IBinder asBinder() {
        // Returns null, so this object is passed to the service only through its callback
        // interface methods.
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty permission or result arrays never count as granted. Each result must equal 0,
        // which is PERMISSION_GRANTED, and invisible mode must be off. For example, [0, 0] with
        // invisible mode off passes, while [0, -1] fails.
        boolean allGranted = permissions.length != 0 && grantResults.length != 0;
        for (int grantResult : grantResults) {
            allGranted = allGranted && grantResult == 0;
            if (allGranted && InvisibleModeUtil.isInvisibleModeOn(getContext())) {
                allGranted = false;
            }
        }
        if (allGranted && pendingPermissionAction == 1) {
            toggleListening();
        }
    }

    @Override
    public void onResume() {
        Logger.debug(TAG_FRAGMENT, "onResume");
        super.onResume();
        if (phraseAdapter != null) {
            phraseAdapter.load();
        }

        // The flag is set before updateRecordState, because that method does nothing while not
        // resumed.
        isResumed = true;
        updateRecordState(translateModule.getRecordingState());

        if (messageContainer != null && !isEditMode()) {
            messageContainer.refreshItems();
        }

        // A saved restore request toggles listening once and is then cleared, so later resumes do
        // not repeat it.
        if (restoreRecording) {
            toggleListening();
            restoreRecording = false;
        }

        if (listenButton != null) {
            Object tag = listenButton.getTag();
            // A null tag short-circuits before the cast. With no icon yet, or the pause icon
            // showing, state 1 starts recording again on resume.
            if (tag == null || R.drawable.ic_pause == (int) tag) {
                if (getRecordingState() == 1) startRecording();
            }
        }
    }

    @Override
    public void onPause() {
        Logger.debug(TAG_FRAGMENT, "onPause");
        // Clearing the flag stops refreshVolume from rescheduling itself.
        isResumed = false;
        super.onPause();

        // The soft keyboard is hidden from the compose field's window whenever the fragment
        // pauses.
        if (composeEditText != null) {
            InputMethodManagerUtils.getInstance(getContext()).hideSoftInputFromWindow(composeEditText.getWindowToken(), 0);
        }

    }

    private void pauseRecording() {
        Logger.debug(TAG_FRAGMENT, "pauseRecording");
        // Later calls do nothing until a start or resume clears isPaused. Only local state changes
        // here: the keep-screen-on flag and the partial message; the service is not called.
        if (isPaused) return;
        isPaused = true;

        // isPaused is already set before this detach check, so a pause while detached still
        // counts.
        if (getActivity() == null) return;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        clearPartialMessage();
    }

    private void resumeRecording() {
        isPaused = false;
        Logger.debug(TAG_FRAGMENT, "resumeRecording");

        if (getActivity() == null) return;
        // Only the window flag and the icon change; nothing is sent to the service.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        listenButton.setBackgroundResource(R.drawable.ic_pause);
        listenButton.setTag(R.drawable.ic_pause);
    }

    private void stopRecording() {
        isPaused = true;
        Logger.debug(TAG_FRAGMENT, "stopRecording");

        if (getActivity() == null) return;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The icon and tag change to icon_pause_recording, which the check in onResume does not
        // treat as the pause icon.
        listenButton.setBackgroundResource(R.drawable.icon_pause_recording);
        listenButton.setTag(R.drawable.icon_pause_recording);

        try {
            // With no connected service, only the local UI is stopped.
            if (recordService != null) {
                recordService.stopRecording();
            }
        } catch (RemoteException e) {
            Logger.warn(TAG_FRAGMENT, e.getMessage());
        }

        resetRecordingProgressView();
        clearPartialMessage();
    }

    private void clearPartialMessage() {
        // Passing null removes the in-progress recognition text from the latest message.
        messageContainer.setLatestPartialMessageData(null);
    }

    private void startRecording() {
        isPaused = false;
        // isPaused is cleared before this check, so a call on a detached fragment still clears it.
        if (!isAdded()) return;

        Logger.debug(TAG_FRAGMENT, "startRecognizing");

        if (getActivity() == null) return;

        resetRecordingProgressView();
        // The wave view and volume loop start at once as state 3, without waiting for the service
        // to report its state.
        updateRecordState(3);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        listenButton.setBackgroundResource(R.drawable.ic_pause);
        listenButton.setTag(R.drawable.ic_pause);
        // The binder call runs on the shared executor rather than on the UI thread.
        executor.execute(this::startRecognizeTask);
        restartRecognizing();
    }

    /**
     * The same Runnable instance is always posted, so removeCallbacks in updateRecordState can
     * cancel it.
     */
    private Runnable volumeRefreshTask = () -> {
        refreshVolume();
    };

    private void refreshVolume() {
        recordProgressView.setLevel(volume);
        // The task reposts itself every 166 ms, about six updates a second, until isResumed turns
        // false.
        if (isResumed) ThreadUtils.postDelayedOnUiThread(volumeRefreshTask, 166L);
    }

    public boolean hidePhraseKeyboard() {
        // It only acts while the phrase panel is not open. It resets the quick panel, the phrase
        // row and the list margin, and shows the bottom panel unless edit mode is on. It always
        // returns true.
        if (!isPhraseKeyboardShown()) {
            messageContainer.setQuickPanelShown(false);
            commonPhraseLayout.setVisibility(View.GONE);
            if (messageListFrame.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams messageContainerParams = (FrameLayout.LayoutParams) messageListFrame.getLayoutParams();
                messageContainerParams.bottomMargin = 0;
                messageListFrame.setLayoutParams(messageContainerParams);
            }

            if (!isEditMode()) {
                bottomPanel.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }

    private void updateRecordState(int state) {
        Logger.info(TAG_FRAGMENT, "updateUIByRecordState: " + state + " mIsResume=" + isResumed);
        // Updates that arrive while the fragment is not resumed are dropped, so onResume has to
        // call this again.
        if (!isResumed) return;
        switch (state) {
            case 3:
                recordProgressView.setVisibility(View.VISIBLE);
                // Pending ticks are removed before the loop restarts, so only one volume loop runs
                // at a time.
                ThreadUtils.getUiThreadHandler().removeCallbacks(volumeRefreshTask);
                refreshVolume();
                recordProgressView.start();
                break;
            case 1:
                recordProgressView.setVisibility(View.VISIBLE);
                // The level is reset to 0 so that the next start does not show a stale level.
                volume = 0;
                recordProgressView.stop();
                ThreadUtils.getUiThreadHandler().removeCallbacks(volumeRefreshTask);
                break;
        }
    }

    private void toggleListening() {
        Logger.info(TAG_FRAGMENT, "onBtnListenClick: " + translateModule.getRecordingState());
        if (messageContainer != null) messageContainer.scrollToLatest();

        // Only state 3 stops and only state 1 starts; any other state leaves recording as it is.
        switch (getRecordingState()) {
            case 3:
                AccessibilityUtils.setAccessibilityText(listenButton, AppContextHolder.get().getString(R.string.voice_translation_talkback_record_stop));
                stopRecording();
                break;
            case 1:
                AccessibilityUtils.setAccessibilityText(listenButton, AppContextHolder.get().getString(R.string.voice_translation_talkback_record_start));
                startRecording();
                break;
        }
    }

    private void showKeyboardMode() {
        // The bottom panel gives way to the quick panel and the phrase row while the keyboard is
        // open.
        bottomPanel.setVisibility(View.GONE);
        messageContainer.setQuickPanelShown(true);
        // Open keyboard
        InputMethodManagerUtils.getInstance(getContext()).showSoftInput(composeEditText, 0);
        commonPhraseLayout.setVisibility(View.VISIBLE);
    }

    private void startRecognizeTask() {
        try {
            if (recordService != null) {
                // This runs on the executor; with no service connected yet, the start is skipped.
                recordService.startRecording();
            }
        } catch (RemoteException e) {
            Logger.warn(TAG_FRAGMENT, e.getMessage());
        }
    }

    public void showPhrasePanel(int height) {
        // The stub is inflated on the first call only. Because of that, the navigation bar
        // padding, the list, the adapter and the footer click are all set up just once.
        if (attachmentPanel == null) {
            View stub = rootView.findViewById(R.id.message_edit_attachment_stub);
            if (stub != null) {
                stub.setVisibility(View.VISIBLE);
                attachmentPanel = rootView.findViewById(R.id.attachment_panel);
                attachmentPanel.setPadding(attachmentPanel.getPaddingLeft(), attachmentPanel.getPaddingTop(), attachmentPanel.getPaddingRight(),
                        attachmentPanel.getPaddingBottom() + DeviceUtils.getNavigationBarHeight(stub.getContext()));

                // On the first call the height is set here and again below, with the same value.
                setAttachmentHeight(attachmentPanel, height);

                phraseList = rootView.findViewById(R.id.phrase_list);

                phraseBottomText = rootView.findViewById(R.id.phrase_bottom_body);
                phraseBottomText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UiUtils.isMiuiSdkSupportFolme()) {
                            Folme.useAt(phraseBottomText).touch().handleTouchOf(phraseBottomText);
                        }
                        Intent intent = new Intent(getActivity(), PhraseActivity.class);
                        intent.setAction("android.intent.action.PICK_ACTIVITY");
                        // The activity starts PhraseActivity with request code 113, which
                        // onActivityResult checks before reloading.
                        getActivity().startActivityForResult(intent, 113);
                    }
                });

                layoutManager = new LinearLayoutManager(getContext());
                phraseAdapter = new PhraseListAdapter(getActivity(), R.layout.phrase_list_item_bottom);
                phraseAdapter.setPhraseSelectedListener(this);
                phraseList.setHasFixedSize(true);
                phraseList.setLayoutManager(layoutManager);
                phraseList.setAdapter(phraseAdapter);

                phraseAdapter.load();

                phraseBottomText.setVisibility(View.VISIBLE);
            }
        }

        phraseKeyboardButton.setTag(R.drawable.ic_phrase_keyboard);
        phraseKeyboardButton.setBackgroundResource(R.drawable.ic_phrase_keyboard);
        phraseKeyboardButton.setContentDescription(getString(R.string.img_keyboard_content_description));
        setAttachmentHeight(attachmentPanel, height);
        attachmentPanel.setVisibility(View.VISIBLE);

        // In the width-changed mode the margin is at least four rows: a height of 0 with 56 px
        // rows gives max(0, 224) = 224. Otherwise it follows the activity's keyboard height.
        if (ManualSwitchUtils.isDktModeEnabled() && isWidthChanged()) {
            messageContainer.setBottomMargin(Math.max(height, getPhraseItemHeight()));
        } else {
            messageContainer.setBottomMargin(messageActivity.keyboardHeight);
        }
    }

    private void setAttachmentHeight(View attachmentPanel, int height) {
        // Phones, and calls with no context, use the given height as it is. Tablets use at least
        // four phrase rows: a height of 300 against 224 gives 300, and a height of 0 gives 224.
        if (!Build.IS_TABLET || getContext() == null) {
            attachmentPanel.getLayoutParams().height = height;
        } else {
            // for large screen
            int hPhrase = getPhraseItemHeight();
            attachmentPanel.getLayoutParams().height = Math.max(height, hPhrase);
        }
    }
}
