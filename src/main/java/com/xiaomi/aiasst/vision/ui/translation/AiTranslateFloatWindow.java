/*
 * Runs the floating live-subtitle overlay. It builds a WindowManager window from an inflated
 * layout, sizes it in whole text lines and places it, then switches between the subtitle lists,
 * placeholder texts, prompts, error notes and model-download notes. Settings changes, translation
 * events and LiveDataBus download events arrive through listener callbacks. Most visible changes
 * are routed as messages through a main-looper MessageHandler, which checks the shared
 * TranslateStatus and the menu-bar flags before acting. A show method (showTranslateWindow,
 * showDownloadWindow or showFloatWindow) must run before layout updates take effect.
 * closeWindowInner or internalCloseWindow remove the window and unregister listeners, and
 * releaseWindow finally drops the LiveData observers and the view.
 */
package com.xiaomi.aiasst.vision.ui.translation;

import com.xiaomi.aiasst.vision.engine.offline.download.util.ModelUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.translate.ui.TranslateSettingPopup;

import app.subtitle.DisplayState;
import app.subtitle.SubtitleStateRecorder;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;
import com.xiaomi.aiasst.vision.control.translation.TranslateStateProvider;
import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.control.translation.module.OneTrackRecord;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.DecompressionCompleteData;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.DownloadError;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.DownloadModelStateData;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.DownloadProgress;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.ModelSizeData;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.ModelUpdateData;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.bean.ModelInitCompleteData;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.service.TranslateService;
import com.xiaomi.aiasst.vision.picksound.MessageActivity;
import com.xiaomi.aiasst.vision.ui.translation.bean.AccessibilityFocusData;
import com.xiaomi.aiasst.vision.ui.translation.bean.ModelDownloadDisplayDate;
import com.xiaomi.aiasst.vision.utils.LiveDataBus;
import com.xiaomi.aiasst.vision.view.DownloadButton;

import app.floatwindow.NetworkObserver;
import app.floatwindow.SyncScrollController;

import f4.SelectSubtitleLanguagesDialog;
import subtitle.dialog.VoiceDialog;

import app.export.ExportListener;

import app.device2.FeatureCheck;

import app.vision.log.Logger;

import java.util.concurrent.TimeUnit;

import com.xiaomi.aiasst.vision.control.translation.TranslationRecordDataAdapter;
import app.translation2.TranslationRecordRepository;

import miuix.animation.Folme;

import app.util.FeatureSwitch;
import app.util.AccessibilityUtils;
import app.util.DownloadTextUtils;
import app.util.SubtitleLanguageUtils;
import app.util.WindowUtils;
import app.util.MultiDisplayUtil;
import app.util.NotesUtil;
import app.util.ToastUtils;
import com.xiaomi.aiasst.vision.utils.UiUtils;
import app.util.BlurRegionHelper;
import app.util.DeviceUtils;
import com.xiaomi.aiasst.vision.utils.SplitScreenUtils;

import app.track.TrackEvents;

import app.track2.FailureReporter;
import app.track2.RecognizeTracker;
import app.track2.PageState;
import app.track2.TranslateFeature;
import app.track2.TrackingEvent;

import app.view.styleable.AppContextHolder;

import app.capture.ScreenCaptureHelper;

import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

import com.xiaomi.aiasst.vision.control.translation.handle.AiTranslateHandleControl;

import com.xiaomi.aiasst.vision.control.translation.event.AiTranslateEventManager;

import com.xiaomi.aiasst.vision.ui.translation.view.ITranslateFloatWindowView;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import app.engine.ModelDownloadHelper;

import com.xiaomi.aiasst.vision.ui.translation.presenter.TranslateFloatWindowPresenter;

import androidx.core.content.ContextCompat;

/**
 * Acts as the settings-change listener, the translation event listener and the
 * configuration-change listener of the inflated view, and implements the view interface its
 * TranslateFloatWindowPresenter drives.
 */
public class AiTranslateFloatWindow implements AiTranslateSettingRecord.ISettingChangeListener,
    AiTranslateEventManager.IEventMassageListener, AiTranslateFlowWindowView.OnConfigurationChangedListener,
    ITranslateFloatWindowView {
    /**
     * Message codes handled by MessageHandler. handleMessage also acts on the unnamed codes 8, 10,
     * 11 and 12, which are posted by onContinueClick, showWaitingMessage, showErrorMessage and
     * showDownloadMessage respectively.
     */
    public static final int MSG_SHOW_AITALK_STATUS_TEXT = 9;
    private static final int MSG_HIDE_TOOL_BAR_ONLY = 2;
    private static final int MSG_DELAY_SHOW_TOOL_BAR = 3;
    private static final int MSG_UPDATE_LAYOUT = 4;
    private static final int MSG_DRAG_CHANGED = 5;
    private static final int MSG_UPDATE_DISPLAY_ALPHA = 6;
    private static final int MSG_SHOW_NO_SOUND_TEXT = 7;
    private static final int ANIMATION_DURATION = 300;
    private static final String TAG = "AiTranslateFloatWindow";

    /**
     * 10 * 60 * 1000 = 600000 ms. startNoSoundTimer waits this long before posting
     * MSG_SHOW_NO_SOUND_TEXT, and each new call restarts the wait.
     */
    private static final long NO_SOUND_DELAY_OFFLINE = 10 * 60 * 1000; // 10 min

    /**
     * Upper bound for the line-growing loop in calcWindowHeight, so a very tall requested height
     * yields at most 40 lines.
     */
    private static final int MAX_LINE_COUNT_RANGE = 40;
    /**
     * Left/right, top and bottom margins in pixels that showTranslateWindow and showDownloadWindow
     * apply to promptText when its parent is a LinearLayout.
     */
    private static final int MARGIN_OFFSET = 50;
    private static final int BOTTOM_MARGIN = 44;
    private static final int TOP_MARGIN = 40;
    private static final int RECOMMEND_HEIGHT_DENSITY = 95;
    /**
     * Delay before the settings button gets a hover-enter accessibility event after the window is
     * added, so the screen reader has a focus target once the window is on screen.
     */
    private static final int ANIMATION_DELAY_MS = 300;
    /**
     * Helper whose confirmStop dialog is shown before exporting while translating, and before
     * closing in meeting-sound mode when records exist.
     */
    private final ScreenCaptureHelper modelController;
    private final AiTranslateSettingRecord settingRecord;
    /**
     * Reusable buffer that calculateWidth fills with getRealSize on every call. It must be created
     * before the first calculateWidth call in the constructor.
     */
    private final Point screenSize;
    TranslationRecordRepository translateController;
    TranslateCallback callback;
    private Context context;
    private AiTranslateEventManager listenerRegistry;
    private AiSubtitleViewGroup subtitleView;
    private TranslationRecordDataAdapter sourceAdapter;
    private TranslationRecordDataAdapter destAdapter;
    private View soundSourceButton;
    private View exportButton;
    private View closeButton;
    private View settingButton;
    private View fullScreenButton;
    private View downButton;
    private ImageButton resizeButton;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager.LayoutParams savedLayoutParams;
    private int lastOrientation;
    /**
     * Tap detector shared by both recyclers and translateLayout. A short press with little
     * movement toggles the menu bar, and a larger movement counts as a scroll.
     */
    private final View.OnTouchListener tapListener = new View.OnTouchListener() {
        private float downX;
        private float downY;
        private float lastX;
        private float lastY;
        private float touchSlop = 8.0F;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every touch event first drops a pending MSG_DRAG_CHANGED. Lifting the finger posts a
            // new one two seconds later, so a series of gestures leaves only one message pending.
            handler.removeMessages(MSG_DRAG_CHANGED);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    handler.sendEmptyMessageDelayed(MSG_DRAG_CHANGED, 2000);

                    // lastX/lastY change only on ACTION_MOVE, so a press with no move compares the
                    // down point with itself (distance 0) and counts as a tap. A 12 px drag on
                    // either axis is not a tap.
                    float dx = lastX > downX ? lastX - downX : downX - lastX;
                    float dy = lastY > downY ? lastY - downY : downY - lastY;
                    if (dx < touchSlop && dy < touchSlop) {
                        // With the bar hidden this requests a show. With the bar visible it
                        // requests an immediate hide, which MSG_HIDE_TOOL_BAR_ONLY may still
                        // postpone.
                        showBar(menuBarHidden, 0);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
            }
            // Returning false leaves the event to the view, so the recyclers keep scrolling while
            // taps are detected.
            return false;
        }
    };

    /**
     * Set when the no-sound timer fires. While true, the menu bar is not hidden and alpha updates
     * are ignored. markTranslating and the restart message (code 8) clear it.
     */
    private boolean noSoundDetected;
    /**
     * Created lazily by triggerNoSoundFlow and kept for the object's lifetime, so later triggers
     * reuse one throttled stream.
     */
    private PublishSubject<Boolean> timerSubscription;
    private TranslateSettingPopup settingsDialog = null;
    private SelectSubtitleLanguagesDialog languageDialog = null;
    private VoiceDialog voiceDialog = null;
    /**
     * Last applied animation value, 0 to 100. menuBarDisplayAnimator uses it to drop frames that
     * would move the bar the wrong way.
     */
    private int currentProcess;// 动画进度
    /**
     * True once the hide message has collapsed the menu bar. Tap handlers pass it to showBar so a
     * tap flips the bar.
     */
    private boolean menuBarHidden;
    private TranslateStatus status;
    private String source;
    /**
     * Set by internalCloseWindow so that the next showTranslateWindow goes through showFloatWindow
     * and keeps the existing layout params. Cleared by closeWindowInner.
     */
    private boolean suspended;
    /**
     * Number of text lines the window height is sized for. calcWindowHeight rewrites it, and
     * checkOrientationChange forces it to 1 in landscape with system sound and restores it
     * afterwards.
     */
    private int lineCount;
    private int screenLayoutSize;
    /**
     * Keeps the export button's visibility in step with the repository's export state.
     * addWindowToScreen registers it and removeWindow unregisters it, so it only acts while the
     * window is attached.
     */
    private final ExportListener toggleListener = new ExportListener() {
        @Override
        public void onExportStateChanged(boolean allowSave) {
            Logger.d(TAG, "AiTranslateFloatWindow: toggleBtn Window");
            setExportVisibility(allowSave);
        }
    };
    private FrameLayout translateTypeGroup;
    private LinearLayout translateTypeLayout;
    private TextView translateFromText;
    private TextView translateToText;
    private View horizontalLine;
    private View langLine;
    private CustomScrollRecyclerView sourceRecycler;
    private CustomScrollRecyclerView destRecycler;
    private TextView downloadText;
    private ViewGroup downloadNote;
    private DownloadButton downloadButton;
    private TextView errorText;
    private TextView promptText;
    private TextView continueText;
    private TextView singleSourceText;
    private TextView singleDestText;
    private WindowManager windowManager;
    private LinearLayout playViewGroup;
    /**
     * Presenter asked to apply a stored size (setWindowSize) and position (setWindowPosition), and
     * told to persist new ones. A false result from either method makes the caller compute its own
     * values.
     */
    private final TranslateFloatWindowPresenter windowPositioner;
    private LinearLayout soundNote;
    private LinearLayout menuBar;
    private AiTranslateSettingRecord.TranslateTextSize textSize;
    private OnTouchLinearLayout translateLayout;
    private Handler handler;
    private AiTranslateSettingRecord.TranslateShowType showType;
    private int measuredWidth;
    private AiTranslateModule translateModule;
    private AiTranslateHandleControl translateManager;
    /**
     * Background opacity setting. At 0 the panel background fades with the menu-bar animation and
     * the adapters switch to bullet mode. Any other value keeps the background opaque and lets
     * open dialogs or a resize drag postpone hiding the bar.
     */
    private int displayAlpha;
    /**
     * -1 means no portrait state is saved. checkOrientationChange stores lineCount here on the
     * first switch to landscape and resets it to -1 after restoring.
     */
    private int savedLineCount = -1;
    private AiTranslateSettingRecord.TranslateShowType savedShowType;
    /**
     * True between ACTION_DOWN and ACTION_UP/CANCEL on the resize button. MessageHandler.isBusy
     * treats it as busy so the bar stays up during a resize.
     */
    private boolean touchActive = false;
    private int lastWindowHeight = 0;
    private TouchEventListener touchEventListener;
    private NoSoundListener noSoundListener;
    /**
     * Set from model decompression until download completion or error. While set, onDownloadStart
     * shows no new "downloading" text.
     */
    private boolean modelBusy = false;
    /**
     * Vertical text padding per side in pixels. calcContentHeight doubles it, for 64 px, in
     * double-line mode.
     */
    private int textPadding = 32;
    private final SyncScrollController dropDownHelper;

    /**
     * Order matters in this constructor. windowManager and screenSize must exist before
     * calculateWidth, the view must be inflated before registerLiveDataObservers (it is their
     * lifecycle owner), and the handler must exist before anything posts messages.
     */
    public AiTranslateFloatWindow(Context context, TranslationRecordRepository translateController,
            TranslateCallback callback) {
        this.context = context;
        // Marks the subtitle view as not showing and clears the bar and no-sound flags before any
        // UI is built.
        initState();
        this.callback = callback;
        windowPositioner = new TranslateFloatWindowPresenter(context, this);
        this.modelController = new ScreenCaptureHelper(context);
        this.translateController = translateController;
        lineCount = 2;
        setStatus(TranslateStatus.TRANSLATE_STATUS_IDLE);

        translateManager = AiTranslateHandleControl.getInstance(this.context);
        displayAlpha = translateManager.getModule().getSettingRecord().getDisplayAlpha();
        settingRecord = translateManager.getModule().getSettingRecord();
        listenerRegistry = translateManager.getEventManager();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.setTitle("TranslationSubtitlesFloatingWindow");
        layoutParams.type = WindowUtils.getWindowType();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // The window never takes key focus, lets touches outside its bounds reach other windows,
        // and may extend into screen decor areas. setupAccessibility removes NOT_FOCUSABLE when
        // touch exploration is on.
        layoutParams.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        // Only microphone input keeps the screen awake. onSoundTypeChanged adds or removes this
        // flag as the sound type changes.
        if (settingRecord.getSoundType() == AiTranslateSettingRecord.SoundType.SOUND_TYPE_MIC) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        }

        // Must be allocated here because calculateWidth writes the real display size into it on
        // the next line.
        screenSize = new Point();
        int w = calculateWidth(context.getResources().getConfiguration());
        int h = context.getResources().getDimensionPixelSize(R.dimen.control_flow_height);
        layoutParams.width = w;
        // The initial height comes from a fixed dimension rather than calcWindowHeight. The show
        // methods recompute it in line units before the window is added.
        setHeight(h);
        lastWindowHeight = h;
        layoutParams.windowAnimations = R.style.ai_subtitles_window_anim;
        layoutParams.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_SEAMLESS;

        // Inflated without a parent because the root becomes the overlay window's view. The view
        // also serves as the LifecycleOwner for the LiveData observers.
        subtitleView =
            (AiSubtitleViewGroup) LayoutInflater.from(context).inflate(R.layout.floatwindow_translation, null);
        subtitleView.setOnTouchListener(new DragTouchListener());
        playViewGroup = (LinearLayout) subtitleView.findViewById(R.id.play_view_group);

        closeButton = subtitleView.findViewById(R.id.close);
        closeButton.setOnClickListener(v -> onCloseClick(v));

        settingButton = subtitleView.findViewById(R.id.ai_translate_setting);
        settingButton.setOnClickListener(v -> onSettingsClick(v));

        fullScreenButton = subtitleView.findViewById(R.id.full_screen);
        fullScreenButton.setVisibility(View.GONE);
        fullScreenButton.setOnClickListener(v -> onFullScreenClick(v));

        // Baseline screen-size class. On dual-screen devices, onConfigurationChanged compares it
        // with the new value to detect a fold or unfold.
        screenLayoutSize = this.context.getResources().getConfiguration().screenLayout
            & Configuration.SCREENLAYOUT_SIZE_MASK;

        sourceRecycler = (CustomScrollRecyclerView) subtitleView.findViewById(R.id.recyclerView_source);
        destRecycler = (CustomScrollRecyclerView) subtitleView.findViewById(R.id.recyclerView_dest);

        sourceRecycler.setOnTouchListener(tapListener);
        destRecycler.setOnTouchListener(tapListener);

        sourceRecycler.setLayoutManager(new ScrollSpeedLinearLayoutManger(this.context));
        destRecycler.setLayoutManager(new ScrollSpeedLinearLayoutManger(this.context));

        translateFromText = subtitleView.findViewById(R.id.translate_from_type_text);
        translateToText = subtitleView.findViewById(R.id.translate_to_type_text);
        horizontalLine = subtitleView.findViewById(R.id.horizontal_line); // 中间横线
        langLine = subtitleView.findViewById(R.id.lang_line); // 语种行竖线
        singleSourceText = subtitleView.findViewById(R.id.single_source_display);
        singleDestText = subtitleView.findViewById(R.id.single_dest_display);
        soundNote = subtitleView.findViewById(R.id.sound_note);
        downloadNote = subtitleView.findViewById(R.id.download_note);
        downloadButton = subtitleView.findViewById(R.id.btn_download);
        // Stays INVISIBLE, keeping its layout space, until a download message (code 12) enables
        // it.
        downloadButton.setVisibility(View.INVISIBLE);
        downloadText = subtitleView.findViewById(R.id.download_text);
        errorText = subtitleView.findViewById(R.id.error_text);
        promptText = subtitleView.findViewById(R.id.text_prompt);
        continueText = subtitleView.findViewById(R.id.translate_continue);
        continueText.setOnClickListener(v -> onContinueClick(v));
        // With no adapters set yet, this shows the placeholder texts instead of the lists.
        updateDisplayTip();
        updateLanguageSwitchingVisibility();
        resizeButton = subtitleView.findViewById(R.id.resize_btn_id);
        resizeButton.getDrawable().setAutoMirrored(true);
        resizeButton.setOnTouchListener((v, event) -> onResizeTouch(v, event));

        textSize = settingRecord.getTranslateTextSize(); // 字体大小
        showType = settingRecord.getTranslateShowType(); // 字幕显示模式

        updateViewsTextSize(singleSourceText, singleDestText, errorText, continueText, promptText);

        menuBar = subtitleView.findViewById(R.id.menu_bar_view_group);// 菜单栏（拖动条）
        translateLayout = subtitleView.findViewById(R.id.translate_view_layout); // 翻译layout
        translateLayout.setOnTouchListener(tapListener);
        // Bound to the main looper so every message-driven UI change runs on the UI thread,
        // whatever thread posted it.
        handler = new MessageHandler(Looper.getMainLooper());
        registerLiveDataObservers();
        soundSourceButton = subtitleView.findViewById(R.id.sound_source_btn);
        soundSourceButton.setOnClickListener(v -> onVoiceChannelClick(context, v));

        translateTypeGroup = subtitleView.findViewById(R.id.translate_type_group);
        translateTypeLayout = subtitleView.findViewById(R.id.translate_type);
        translateTypeLayout.setOnClickListener(v -> onLanguageClick(context, v));

        exportButton = subtitleView.findViewById(R.id.export_btn);
        setExportVisibility(this.translateController.canExport());
        exportButton.setOnClickListener(v -> onExportClick(v));

        downButton = subtitleView.findViewById(R.id.btn_down);

        // The click handler reads dropDownHelper when clicked, after it has been assigned below,
        // so assigning it after the listener is fine.
        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDownHelper.hideDownButton();
                TrackEvents.clickTipFull(TrackingEvent.TIP_LIVE_SUBTITLE_WINDOW_BUTTON_CLICK, null,
                    TranslateFeature.DROP_DOWN, PageState.HALF, isMiuiHomeWidget());
            }
        });
        // Binds the down button to both recyclers. MSG_HIDE_TOOL_BAR_ONLY keeps the bar up while
        // this button is visible.
        dropDownHelper = new SyncScrollController(downButton, sourceRecycler, destRecycler);
        setupAccessibility();
        setupTouchEffects();
        BlurRegionHelper.setDefaultBlurRegion(playViewGroup);
    }

    /**
     * Runs only when touch exploration is active. It makes the window focusable and exposes the
     * icon views as buttons to the screen reader.
     */
    private void setupAccessibility() {
        if (!AccessibilityUtils.isTouchExplorationActive(AppContextHolder.getContext())) {
            return;
        }

        // Lets accessibility focus enter the window. The accessibility_flag_focusable observer can
        // add the flag back or remove it again later.
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        AccessibilityUtils.setClassNameForAccessibility(fullScreenButton, Button.class);
        AccessibilityUtils.setClassNameForAccessibility(exportButton, Button.class);
        AccessibilityUtils.setClassNameForAccessibility(soundSourceButton, Button.class);
        AccessibilityUtils.setClassNameForAccessibility(translateTypeLayout, Button.class);
        AccessibilityUtils.setClassNameForAccessibility(closeButton, Button.class);
        AccessibilityUtils.setClassNameForAccessibility(settingButton, Button.class);

        // The subtitle area is announced as not clickable, even though tapListener handles taps on
        // it, so the screen reader does not offer a click action there.
        translateLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClickable(false);
                info.removeAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, ""));
            }
        });
    }

    /**
     * Its value serves as the menu-bar height, both in the show/hide animation and in
     * calcContentHeight.
     */
    private int getSubtitleMarginWidth() {
        return AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.px_143);
    }

    /**
     * Gives each toolbar control the same pressed tint. The language selector uses the no-scale
     * variant, and the down button explicitly enables scaling with a factor of 1.
     */
    private void setupTouchEffects() {
        Folme.use(settingButton).touch().setTint(context.getColor(R.color.white_15_transparent))
            .handleTouchOf(settingButton);
        Folme.use(soundSourceButton).touch().setTint(context.getColor(R.color.white_15_transparent))
            .handleTouchOf(soundSourceButton);
        Folme.use(translateTypeLayout).touch().setTint(context.getColor(R.color.white_15_transparent))
            .handleNoScaleTouchOf(translateTypeLayout);
        Folme.use(exportButton).touch().setTint(context.getColor(R.color.white_15_transparent))
            .handleTouchOf(exportButton);
        Folme.use(fullScreenButton).touch().setTint(context.getColor(R.color.white_15_transparent))
            .handleTouchOf(fullScreenButton);
        Folme.use(closeButton).touch().setTint(context.getColor(R.color.white_15_transparent))
            .handleTouchOf(closeButton);
        Folme.use(downButton).touch().setScale(1f).setNoScale(false).setTint(context.getColor(R.color.white_15_transparent))
            .handleTouchOf(downButton);
    }

    /**
     * Height of a one-line window. It is the lower bound in calcWindowHeight and the height used
     * by showInRecommendPosition.
     */
    public int getMinHeight() {
        return calcContentHeight(1);
    }

    private void setHeight(int h) {
        layoutParams.height = h;
        Logger.i(TAG, "setHeight:" + "layoutParams.height：" + h);
    }

    public int getMinWindowWidth() {
        return context.getResources().getDimensionPixelSize(R.dimen.px_899_25);
    }

    /**
     * Skipped while a model is downloading so the download note is not replaced. Otherwise it
     * passes the recognition and target languages and the sound type to the presenter, which
     * supplies the placeholder text.
     */
    private void updateDisplayTip() {
        if (!isDownloadingModel()) {
            AiTranslateHandleControl translateManager = this.translateManager;
            if (translateManager != null && translateManager.getModule() != null) {
                AiTranslateSettingRecord settingRecord = this.translateManager.getModule().getSettingRecord();
                AiTranslateSettingRecord.SoundType soundType = settingRecord.getSoundType();
                SubtitleLanguage recognitionLanguage = settingRecord.getRecognitionLanguage();
                SubtitleLanguage translateLanguage = settingRecord.getTranslateLanguage();
                windowPositioner.requestLangText(recognitionLanguage, translateLanguage, soundType);
            }
        }
    }

    private void initState() {
        TranslateStateProvider.setSubtitleViewShowing(false);
        menuBarHidden = false;
        noSoundDetected = false;
    }

    private int getBottomBarHeight() {
        return AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.px_44);
    }

    private int getTitleBarHeight() {
        return AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.px_44);
    }

    private LifecycleOwner getLifecycleOwner() {
        return subtitleView;
    }

    /**
     * Returns MATCH_PARENT for a null configuration. In portrait on a normal screen, with screen
     * 1080, control width 1000 and margin 66, both tests pass and the result is 1000. With screen
     * 1000 the first test fails and the result is 1000 - 66 = 934.
     */
    private int calculateWidth(Configuration configuration) {
        if (configuration == null) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        windowManager.getDefaultDisplay().getRealSize(screenSize);
        if (!MultiDisplayUtil.isLargeScreenOnMultiDisplay() && !MultiDisplayUtil.isLargeScreenLayout()
            && configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            int controlWidth = context.getResources().getDimensionPixelSize(R.dimen.control_flow_width);
            int defaultMargin = context.getResources().getDimensionPixelSize(R.dimen.px_66);
            int width = screenSize.x;
            if (width > controlWidth && width - defaultMargin >= controlWidth) {
                return controlWidth;
            }
            return width - defaultMargin;
        }
        // Landscape or large layouts use 68 percent of the real width, with the division done
        // first: 2400/100*68 = 1632, and 2399 gives 23*68 = 1564.
        return screenSize.x / 100 * 68;
    }

    /**
     * Every value pushed into the subject closes the window if it is still attached. throttleFirst
     * passes only the first value in each one-second window, so repeated triggers do not close
     * twice.
     */
    private void startTimer() {
        timerSubscription = PublishSubject.create();
        timerSubscription.throttleFirst(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new io.reactivex.Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {}

                @Override
                public void onNext(Boolean boo) {
                    if (subtitleView != null && subtitleView.isAttachedToWindow()) {
                        closeWindow();
                    }
                }

                @Override
                public void onComplete() {}

                @Override
                public void onError(Throwable e) {}
            });
    }

    /**
     * Aligns the stored sound type with the running service for meeting or system audio. For any
     * other source the stored value is left unchanged.
     */
    private void applyTranslateModuleSound() {
        if (AiTranslateService.isMeetingSound()) {
            translateModule.getSettingRecord().setSoundType(AiTranslateSettingRecord.SoundType.SOUND_TYPE_MEETING);
        } else if (AiTranslateService.isSystemSound()) {
            translateModule.getSettingRecord().setSoundType(AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM);
        }
    }

    /**
     * measuredWidth 0 means the language row has not been measured since the last reset. Measuring
     * is then deferred to after the next layout pass, which also applies the texts.
     */
    private void setTranslateTypeText(String fromText, String toText) {
        if (measuredWidth == 0) {
            translateTypeGroup.post(() -> measureTranslateTypeWidth(fromText, toText));
            return;
        }
        applyTranslateTypeText(fromText, toText);
    }

    private void refreshTextSize() {
        onTranslateTextSizeChanged(textSize);
    }

    /**
     * Ignored for a null type or while decompression is in progress. Type 8 uses the English
     * strings and type 9 the Chinese ones. enableButton false hides the download button during
     * this phase.
     */
    private void onDownloadStart(LanguageModelType type) {
        if (type != null && !modelBusy) {
            int modelType = type.getModelType();
            if (modelType != 8) {
                if (modelType == 9) {
                    Logger.d(TAG, "\u4e2d\u6587\u5f00\u59cb\u4e0b\u8f7d");
                    showDownloadMessage(DownloadTextUtils.getDownloadingText(context, R.string.chinese,
                        R.string.model_download_show_text_downloading_cn, ""), null, 0, null, false);
                    return;
                }
            } else {
                Logger.d(TAG, "\u82f1\u6587\u5f00\u59cb\u4e0b\u8f7d");
                showDownloadMessage(DownloadTextUtils.getDownloadingText(context, R.string.english,
                    R.string.model_download_show_text_downloading_en, ""), null, 0, null, false);
            }
        }
    }

    /**
     * Progress is shown only in the download state. In offline mode, type 8 progress is dropped
     * when the language type is MODEL_CN and type 9 progress when it is MODEL_EN. Otherwise type 8
     * or 9 updates the bar without changing text or button.
     */
    private void onDownloadProgress(DownloadProgress progress) {
        if (!isDownloadingModel()) {
            Logger.d(TAG, "progress return");
            return;
        }
        int downloadProgress = progress.getDownload_progress();
        new StyleSpan(1);
        int modelResourcesType = progress.getModelResourcesType();
        if ((!FeatureCheck.isOfflineMode() || !ModelUtils.getLanguageType().equals(LanguageModelType.MODEL_CN)
            || modelResourcesType != 8)
            && (!FeatureCheck.isOfflineMode() || !ModelUtils.getLanguageType().equals(LanguageModelType.MODEL_EN)
            || modelResourcesType != 9)) {
            if (modelResourcesType == 8) {
                Logger.d(TAG, "\u82f1\u6587\u4e0b\u8f7d\u8fdb\u5ea6 " + downloadProgress);
                showDownloadNote(null, null, downloadProgress, null);
                return;
            }
            if (modelResourcesType == 9) {
                Logger.d(TAG, "\u4e2d\u6587\u4e0b\u8f7d\u8fdb\u5ea6 " + downloadProgress);
                showDownloadNote(null, null, downloadProgress, null);
                return;
            }
        }
    }

    /**
     * Every completed type clears modelBusy and leaves the download state. The status has to
     * change first because onTranslateShowTypeChanged returns early while downloading. The layout
     * is then reapplied and the callback restarts translation.
     */
    private void onDownloadComplete(Integer type) {
        int modelType = type;
        if (modelType != 8) {
            if (modelType == 9) {
                Logger.d(TAG, "\u4e2d\u6587\u4e0b\u8f7d\u5b8c\u6210");
            }
        } else {
            Logger.d(TAG, "\u82f1\u6587\u4e0b\u8f7d\u5b8c\u6210");
        }
        modelBusy = false;
        setStatus(TranslateStatus.TRANSLATE_STATUS_WAITING_SOUND);
        onTranslateShowTypeChanged(settingRecord.getTranslateShowType());
        callback.restartTranslate();
    }

    /**
     * The retry listener is picked by type: 8 gets the English retry and any other type the
     * Chinese one. Error code 3 shows nothing, 1 shows the no-network text, 2 the no-storage text,
     * and any other code the generic failure text.
     */
    private void onDownloadError(View.OnClickListener englishRetryListener,
        View.OnClickListener chineseRetryListener, DownloadError error) {
        modelBusy = false;
        int errorCode = error.getErrorCode();
        int modelResourcesType = error.getModelResourcesType();
        View.OnClickListener listener = englishRetryListener;
        if (modelResourcesType != 8) {
            listener = chineseRetryListener;
        }
        Logger.d(TAG, "processingErrorCode errorCode = " + errorCode + " type = " + modelResourcesType);
        if (errorCode == 3) {
            return;
        }
        if (errorCode == 1) {
            showDownloadFailure(context.getResources().getString(R.string.model_download_show_text_fail_no_net),
                context.getResources().getString(R.string.retry_download_model_hint), listener);
            return;
        }
        if (errorCode == 2) {
            showDownloadFailure(context.getResources().getString(R.string.model_download_show_text_fail_no_storage),
                context.getResources().getString(R.string.retry_download_model_hint), listener);
            return;
        }
        showDownloadFailure(context.getResources().getString(R.string.model_download_show_text_fail_other),
            context.getResources().getString(R.string.retry_download_model_hint), listener);
    }

    /**
     * removeWindow(false) skips the DISMISS state because FULL_SCREEN is recorded right after. The
     * current list scroll position is passed to the activity, either through SplitScreenUtils or
     * through a new-task start.
     */
    private void openFullScreen() {
        if (context == null) {
            return;
        }
        removeWindow(false);
        SubtitleStateRecorder.getInstance().updateState(DisplayState.FULL_SCREEN);
        if (FeatureSwitch.isFeatureEnabled() && SplitScreenUtils.useCustomLaunch()) {
            Intent intent = new Intent();
            intent.putExtra("from", "live_subtitle_float_window");
            SyncScrollController dropDownHelper = this.dropDownHelper;
            if (dropDownHelper != null) {
                intent.putExtra("position", dropDownHelper.getPosition());
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            SplitScreenUtils.startActivity(AiVisionApplication.getAppContext(), MessageActivity.class, intent);
            return;
        }
        Intent intent = new Intent(AiVisionApplication.getAppContext(), MessageActivity.class);
        intent.putExtra("from", "live_subtitle_float_window");
        SyncScrollController dropDownHelper = this.dropDownHelper;
        if (dropDownHelper != null) {
            intent.putExtra("position", dropDownHelper.getPosition());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Only logs the init result for model types 8 and 9, and only while downloading. No view
     * changes here.
     */
    private void onModelInitComplete(ModelInitCompleteData data) {
        if (isDownloadingModel()) {
            LanguageModelType languageModelType = data.getLanguageModelType();
            if (languageModelType != null) {
                int modelType = languageModelType.getModelType();
                if (modelType != 8) {
                    if (modelType == 9) {
                        Logger.d(TAG, "\u4e2d\u6587\u521d\u59cb\u5316\u5b8c\u6210 " + data.isCompleteModelInit());
                        return;
                    }
                } else {
                    Logger.d(TAG,
                        "\u82f1\u6587\u521d\u59cb\u5316\u5b8c\u6210\u72b6\u6001 " + data.isCompleteModelInit());
                }
            }
        }
    }

    /**
     * Marks the model busy even when the event data is null, so a later start event cannot
     * overwrite the decompression note until completion or error.
     */
    private void onDecompression(DecompressionCompleteData data) {
        modelBusy = true;
        if (data != null && data.getLanguageModelType() != null) {
            int modelType = data.getLanguageModelType().getModelType();
            if (modelType != 8) {
                if (modelType == 9) {
                    Logger.d(TAG, "\u4e2d\u6587\u89e3\u538b\u4e2d");
                    showUnzipNote(DownloadTextUtils.getUnzipText(context, R.string.chinese,
                        R.string.model_download_show_text_unzip_cn), null, null, false);
                    return;
                }
            } else {
                Logger.d(TAG, "\u82f1\u6587\u89e3\u538b\u4e2d");
                showUnzipNote(DownloadTextUtils.getUnzipText(context, R.string.english,
                    R.string.model_download_show_text_unzip_en), null, null, false);
            }
        }
    }

    /**
     * Closing may first show a confirmation (see closeWindow), and the close is tracked right
     * after the request.
     */
    private void onCloseClick(View v) {
        closeWindow();
        TrackEvents.clickTipFull(TrackingEvent.TIP_LIVE_SUBTITLE_WINDOW_BUTTON_CLICK, null,
            TranslateFeature.EXIT, PageState.HALF, isMiuiHomeWidget());
    }

    /**
     * Asks TranslateService to handle engine event 2 through a start intent. Does nothing once the
     * context is gone.
     */
    private void stopTranslateService() {
        if (context != null) {
            Intent intent = new Intent(context, TranslateService.class);
            intent.putExtra("notify_translate_engine_event", 2);
            context.startService(intent);
        }
    }

    /**
     * Clearing the field lets the next settings click build a new popup and keeps isBusy from
     * seeing a dismissed one.
     */
    private void onSettingsDismiss(DialogInterface dialog) {
        settingsDialog = null;
    }

    /**
     * Double mode shows both lists unless both adapters are empty and not translating, in which
     * case both placeholders appear. Single modes show one list or its placeholder, and a
     * TRANSLATING status forces the list even when it is empty.
     */
    private void updateLanguageSwitchingVisibility() {
        AiTranslateHandleControl translateManager = this.translateManager;
        if (translateManager != null && translateManager.getModule() != null
            && this.translateManager.getModule().getSettingRecord() != null) {
            AiTranslateSettingRecord.TranslateShowType type =
                this.translateManager.getModule().getSettingRecord().getTranslateShowType();
            if (type == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_DOUBLE) {
                langLine.setVisibility(View.VISIBLE);
                if ((sourceAdapter == null || sourceAdapter.getItemCount() == 0) && (destAdapter == null
                    || destAdapter.getItemCount() == 0) && status != TranslateStatus.TRANSLATE_STATUS_TRANSLATING) {
                    sourceRecycler.setVisibility(View.GONE);
                    destRecycler.setVisibility(View.GONE);
                    singleSourceText.setVisibility(View.VISIBLE);
                    singleDestText.setVisibility(View.VISIBLE);
                } else {
                    Logger.d(TAG, "show list");
                    sourceRecycler.setVisibility(View.VISIBLE);
                    destRecycler.setVisibility(View.VISIBLE);
                    singleSourceText.setVisibility(View.GONE);
                    singleDestText.setVisibility(View.GONE);
                }
            } else {
                langLine.setVisibility(View.GONE);
                if (type == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_SRC) {
                    if ((sourceAdapter != null && sourceAdapter.getItemCount() > 0)
                        || status == TranslateStatus.TRANSLATE_STATUS_TRANSLATING) {
                        sourceRecycler.setVisibility(View.VISIBLE);
                        singleSourceText.setVisibility(View.GONE);
                    } else {
                        sourceRecycler.setVisibility(View.GONE);
                        singleSourceText.setVisibility(View.VISIBLE);
                    }
                    destRecycler.setVisibility(View.GONE);
                    singleDestText.setVisibility(View.GONE);
                } else if (type == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST) {
                    sourceRecycler.setVisibility(View.GONE);
                    singleSourceText.setVisibility(View.GONE);
                    if ((destAdapter != null && destAdapter.getItemCount() > 0)
                        || status == TranslateStatus.TRANSLATE_STATUS_TRANSLATING) {
                        destRecycler.setVisibility(View.VISIBLE);
                        singleDestText.setVisibility(View.GONE);
                    } else {
                        destRecycler.setVisibility(View.GONE);
                        singleDestText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Any open popup is dismissed and replaced, so at most one settings popup exists at a time.
     */
    private void onSettingsClick(View v) {
        TranslateSettingPopup settingsDialog = this.settingsDialog;
        if (settingsDialog != null) {
            settingsDialog.dismiss();
            this.settingsDialog = null;
        }
        this.settingsDialog = new TranslateSettingPopup(context);
        this.settingsDialog.setOnDismissListener(dialog -> onSettingsDismiss(dialog));
        this.settingsDialog.showDialog();
        TrackEvents.clickTipFull(TrackingEvent.TIP_LIVE_SUBTITLE_WINDOW_BUTTON_CLICK, null,
            TranslateFeature.SETTINGS, PageState.HALF, isMiuiHomeWidget());
    }

    /**
     * No-op when export is disabled or the view is released. INVISIBLE keeps the toolbar layout
     * from shifting.
     */
    private void setExportVisibility(boolean allowSave) {
        if (FeatureCheck.isExportEnabled() && subtitleView != null) {
            View exportButton = this.exportButton;
            if (exportButton != null) {
                exportButton.setVisibility(allowSave ? View.VISIBLE : View.INVISIBLE);
                return;
            }
        }
    }

    private void onFullScreenClick(View v) {
        openFullScreen();
        TrackEvents.clickTipFull(TrackingEvent.TIP_LIVE_SUBTITLE_WINDOW_BUTTON_CLICK, null,
            TranslateFeature.ENLARGE, PageState.HALF, isMiuiHomeWidget());
    }

    /**
     * Bullet mode is switched on when the bar finishes hiding with display alpha 0, and off when
     * the bar is shown again. Both adapters refresh right away.
     */
    private void updateRecordAdapter(Boolean bulletMode) {
        Logger.d(TAG, "updateRecordAdapter: bulletMode=" + bulletMode);
        if (sourceAdapter != null) {
            sourceAdapter.setBulletMode(bulletMode);
            sourceAdapter.refresh();
        }
        if (destAdapter != null) {
            destAdapter.setBulletMode(bulletMode);
            destAdapter.refresh();
        }
    }

    /**
     * Assumes the source recycler holds a TranslationRecordDataAdapter from setAdapters. Message 8
     * then resets records and restarts translation on the main thread.
     */
    private void onContinueClick(View v) {
        ((TranslationRecordDataAdapter) sourceRecycler.getAdapter()).refresh();
        Message message = new Message();
        message.what = 8;
        handler.sendMessage(message);
    }

    /**
     * Resets measuredWidth so setTranslateTypeText measures the language row again for the new
     * geometry. Failures are only logged.
     */
    private void updateTranslateType() {
        measuredWidth = 0;
        try {
            AiTranslateSettingRecord settingRecord = translateManager.getModule().getSettingRecord();
            updateSubtitleText(settingRecord.getRecognitionLanguage(), settingRecord.getTranslateLanguage());
        } catch (Exception e) {
            Logger.d(TAG, "  updateTranslateType : " + Log.getStackTraceString(e));
        }
    }

    /**
     * The voice dialog is built once and reused. onConfigurationChanged clears it so it is rebuilt
     * with the new configuration.
     */
    private void onVoiceChannelClick(Context context, View v) {
        if (voiceDialog == null) {
            voiceDialog = new VoiceDialog(context);
        }
        if (!voiceDialog.isShowing()) {
            voiceDialog.show();
        }
        TrackEvents.clickTipFull(TrackingEvent.TIP_LIVE_SUBTITLE_WINDOW_BUTTON_CLICK, null,
            TranslateFeature.VOICE_CHANNEL, PageState.HALF, isMiuiHomeWidget());
    }

    /**
     * With a target language that differs from the default recognition language, double and
     * single-target modes show "source / target" and single-source mode shows the target name
     * alone. With no such target, only the recognition language is shown, or an error is logged if
     * that is also null.
     */
    private void updateSubtitleText(SubtitleLanguage recognitionLanguage, SubtitleLanguage translateLanguage) {
        AiTranslateHandleControl translateManager = this.translateManager;
        if (translateManager != null && translateManager.getModule() != null) {
            AiTranslateSettingRecord.TranslateShowType type =
                this.translateManager.getModule().getSettingRecord().getTranslateShowType();
            if (translateLanguage != null && !translateLanguage.equals(SubtitleLanguageUtils.getDefaultRecognitionLanguage())) {
                if (type == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_DOUBLE
                    || type == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST) {
                    setTranslateTypeText(recognitionLanguage.getDisplayText(), translateLanguage.getDisplayText());
                    return;
                }
                if (type == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_SRC) {
                    setTranslateTypeText(translateLanguage.getDisplayText(), "");
                    return;
                }
            } else {
                if (recognitionLanguage != null) {
                    setTranslateTypeText(recognitionLanguage.getDisplayText(), "");
                    return;
                }
                Logger.e(TAG, "the translate display error!");
            }
        }
    }

    /**
     * Reused like the voice dialog and cleared on configuration changes.
     */
    private void onLanguageClick(Context context, View v) {
        if (languageDialog == null) {
            languageDialog = new SelectSubtitleLanguagesDialog(context);
        }
        if (!languageDialog.isShowing()) {
            languageDialog.show();
        }
        TrackEvents.clickTipFull(TrackingEvent.TIP_LIVE_SUBTITLE_WINDOW_BUTTON_CLICK, null,
            TranslateFeature.LANGUAGE, PageState.HALF, isMiuiHomeWidget());
    }

    /**
     * Runs directly on the UI thread, or posts there otherwise. Note the callee takes (toText,
     * fromText).
     */
    private void applyTranslateTypeText(String fromText, String toText) {
        ThreadUtils.checkAndRunOnUiThread(() -> showTranslateTypeText(toText, fromText));
    }

    /**
     * An empty repository only shows a toast. While translating outside international builds, a
     * stop confirmation comes first. Otherwise records are exported as text immediately.
     */
    private void onExportClick(View v) {
        TrackEvents.clickTipFull(TrackingEvent.TIP_LIVE_SUBTITLE_WINDOW_BUTTON_CLICK, null,
            TranslateFeature.DOWNLOAD, PageState.HALF, isMiuiHomeWidget());
        TranslationRecordRepository translateController = this.translateController;
        if (translateController != null && translateController.size2() != 0) {
            if (AiTranslateService.isTranslating() && !FeatureCheck.isInternational()) {
                modelController.confirmStop(false, false, new ToggleListener(this));
                return;
            }
            NotesUtil.exportNotesAsText(context, this.translateController.getRecordsForExport(), false);
            return;
        }
        ToastUtils.show(R.string.export_note_toast_save_abnormal_empty_string, 0);
    }

    /**
     * Small uses font_px_44 text on font_px_65 lines, standard uses font_px_50 on font_px_75, and
     * any other size uses font_px_60 on font_px_85. Buttons get font_px_40, font_px_48 or
     * font_px_56. Views of other types are only logged.
     */
    private void updateViewsTextSize(View... views) {
        for (View view : views) {
            // Read inside the loop from the field that onTranslateTextSizeChanged updates before
            // calling this method.
            AiTranslateSettingRecord.TranslateTextSize textSize = this.textSize;
            if (textSize == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL) {
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.font_px_44));
                    textView.setLineHeight((int) context.getResources().getDimension(R.dimen.font_px_65));
                } else if (view instanceof Button) {
                    Button button = (Button) view;
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.font_px_40));
                    button.setLineHeight((int) context.getResources().getDimension(R.dimen.font_px_65));
                } else {
                    Logger.e(TAG, "updateViewTextSize not support view: " + view.getClass().getSimpleName());
                }
            } else if (textSize == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD) {
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.font_px_50));
                    textView.setLineHeight((int) context.getResources().getDimension(R.dimen.font_px_75));
                } else if (view instanceof Button) {
                    Button button = (Button) view;
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.font_px_48));
                    button.setLineHeight((int) context.getResources().getDimension(R.dimen.font_px_75));
                } else {
                    Logger.e(TAG, "updateViewTextSize not support view: " + view.getClass().getSimpleName());
                }
            } else if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.font_px_60));
                textView.setLineHeight((int) context.getResources().getDimension(R.dimen.font_px_85));
            } else if (view instanceof Button) {
                Button button = (Button) view;
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.font_px_56));
                button.setLineHeight((int) context.getResources().getDimension(R.dimen.font_px_85));
            } else {
                Logger.e(TAG, "updateViewTextSize not support view: " + view.getClass().getSimpleName());
            }
        }
    }

    /**
     * Runs after layout. The label budget is the group width minus the px_124 inset. Skipped when
     * the view has been released.
     */
    private void measureTranslateTypeWidth(String fromText, String toText) {
        if (subtitleView == null) {
            return;
        }
        measuredWidth = translateTypeGroup.getWidth()
            - AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.px_124);
        applyTranslateTypeText(fromText, toText);
    }

    /**
     * Without a target text, the divider and target label hide and the source label may use the
     * whole width. With one, each label gets half, for example 800 px becomes 400 px each.
     */
    private void showTranslateTypeText(String toText, String fromText) {
        if (TextUtils.isEmpty(toText)) {
            horizontalLine.setVisibility(View.GONE);
            translateToText.setVisibility(View.GONE);
            translateFromText.setMaxWidth(measuredWidth);
        } else {
            horizontalLine.setVisibility(View.VISIBLE);
            translateToText.setVisibility(View.VISIBLE);
            translateFromText.setMaxWidth(measuredWidth / 2);
            translateToText.setMaxWidth(measuredWidth / 2);
            translateToText.setText(toText);
        }
        translateFromText.setText(fromText);
    }

    /**
     * Every observer is tied to subtitleView's lifecycle and removed together in releaseWindow.
     * The two retry listeners are created once here and handed to onDownloadError.
     */
    private void registerLiveDataObservers() {
        View.OnClickListener chineseRetryListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too close together are ignored. A retry cancels any running
                // download before requesting model 9 again.
                if (windowPositioner.isClickToFast()) {
                    return;
                }
                cancelDownloadModel();
                startDownloadModel(9);
                TrackEvents.clickTipFull(TrackingEvent.TIP_LIVE_SUBTITLE_WINDOW_BUTTON_CLICK, null,
                    TranslateFeature.DOWNLOAD, PageState.HALF, isMiuiHomeWidget());
            }
        };
        View.OnClickListener englishRetryListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same retry flow for model 8.
                if (windowPositioner.isClickToFast()) {
                    return;
                }
                cancelDownloadModel();
                startDownloadModel(8);
                TrackEvents.clickTipFull(TrackingEvent.TIP_LIVE_SUBTITLE_WINDOW_BUTTON_CLICK, null,
                    TranslateFeature.DOWNLOAD, PageState.HALF, isMiuiHomeWidget());
            }
        };
        // The download-state, model-update and suspend observers only log. They do not change the
        // window.
        LiveDataBus.getInstance().with("model_download_state_event", DownloadModelStateData.class)
            .observe(getLifecycleOwner(), data -> {
                LanguageModelType languageModelType = data.getLanguageModelType();
                if (languageModelType != null) {
                    int modelType = languageModelType.getModelType();
                    if (modelType != 8) {
                        if (modelType == 9) {
                            Logger.d(TAG, "\u6b63\u5728\u4e0b\u8f7d\u4e2d\u6587");
                        }
                    } else {
                        Logger.d(TAG, "\u6b63\u5728\u4e0b\u8f7d\u82f1\u6587");
                    }
                }
            });
        LiveDataBus.getInstance().with("model_update_event", ModelUpdateData.class)
            .observe(getLifecycleOwner(), new Observer<ModelUpdateData>() {
                @Override
                public void onChanged(ModelUpdateData data) {
                    Logger.d(TAG, "  modelUpdateEvent : " + data.toString());
                    int languageModelType = data.getLanguageModelType();
                    if (languageModelType != 8) {
                        if (languageModelType != 9) {
                            return;
                        }
                        Logger.d(TAG, "\u4e2d\u6587\u9700\u8981\u66f4\u65b0 " + data.isUpdateModel());
                        return;
                    }
                    Logger.d(TAG, "\u82f1\u6587\u9700\u8981\u66f4\u65b0 " + data.isUpdateModel());
                }
            });
        LiveDataBus.getInstance().with("download_start_event", LanguageModelType.class)
            .observe(getLifecycleOwner(), type -> onDownloadStart(type));
        LiveDataBus.getInstance().with("download_progress_event", DownloadProgress.class)
            .observe(getLifecycleOwner(), progress -> onDownloadProgress(progress));
        LiveDataBus.getInstance().with("download_suspend_event", LanguageModelType.class)
            .observe(getLifecycleOwner(), type -> {
                if (type != null) {
                    int modelType = type.getModelType();
                    if (modelType == 8) {
                        Logger.d(TAG, "\u82f1\u6587\u6a21\u578b\u6682\u505c");
                        return;
                    }
                    if (modelType == 9) {
                        Logger.d(TAG, "\u4e2d\u6587\u6a21\u578b\u6682\u505c");
                    }
                }
            });
        LiveDataBus.getInstance().with("download_complete_event", Integer.class)
            .observe(getLifecycleOwner(), type -> onDownloadComplete(type));
        LiveDataBus.getInstance().with("download_error_event", DownloadError.class)
            .observe(getLifecycleOwner(), error -> onDownloadError(englishRetryListener, chineseRetryListener, error));
        LiveDataBus.getInstance().with("init_complete_event", ModelInitCompleteData.class)
            .observe(getLifecycleOwner(), data -> onModelInitComplete(data));
        LiveDataBus.getInstance().with("model_decompression_event", DecompressionCompleteData.class)
            .observe(getLifecycleOwner(), data -> onDecompression(data));
        // Only a positive size for a visible download note replaces its text with the
        // mobile-network tip. Type 9 gets the Chinese wording and any other type the English one.
        LiveDataBus.getInstance().with("obtain_model_size_event", ModelSizeData.class)
            .observe(getLifecycleOwner(), new Observer<ModelSizeData>() {
                @Override
                public void onChanged(ModelSizeData data) {
                    if (data != null && data.getLanguageType() != null) {
                        long modelSize = data.getModelSize();
                        Logger.d(TAG, "\u5c3a\u5bf8 " + modelSize);
                        if (modelSize > 0L) {
                            int modelType = data.getLanguageType().getModelType();
                            if (modelType != 8) {
                                if (modelType == 9) {
                                    Logger.d(TAG, "\u4e2d\u6587\u5c3a\u5bf8 " + modelSize);
                                }
                            } else {
                                Logger.d(TAG, "\u82f1\u6587\u5c3a\u5bf8 " + modelSize);
                            }
                            if (isDownloadingModel() && downloadNote.getVisibility() == View.VISIBLE
                                && downloadText.getVisibility() == View.VISIBLE) {
                                if (modelType == 9) {
                                    CharSequence sequence = DownloadTextUtils.getMobileNetTipText(context,
                                        R.string.chinese, R.string.model_download_show_text_mobile_net_tip_cn,
                                        modelSize);
                                    downloadText.setText(sequence);
                                    return;
                                }
                                CharSequence sequence = DownloadTextUtils.getMobileNetTipText(context,
                                    R.string.english, R.string.model_download_show_text_mobile_net_tip_en,
                                    modelSize);
                                downloadText.setText(sequence);
                            }
                        }
                    }
                }
            });
        // On a server interruption, shows the no-sound note unless the sound note is already
        // visible, so the current text is not reset.
        LiveDataBus.getInstance().with("online_subtitle_server_interrupt", Boolean.class)
            .observe(getLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean interrupted) {
                    if (interrupted && soundNote.getVisibility() == View.GONE) {
                        showViews(soundNote, downloadNote, translateLayout);
                        errorText.setText(R.string.translate_no_detected_sound);
                    }
                }
            });
        // Focus type 1 makes the window non-focusable and any other type makes it focusable. The
        // change is applied right away if the window is attached.
        LiveDataBus.getInstance().with("accessibility_flag_focusable", AccessibilityFocusData.class)
            .observe(getLifecycleOwner(), new Observer<AccessibilityFocusData>() {
                @Override
                public void onChanged(AccessibilityFocusData data) {
                    if (data.getFocusType() == 1) {
                        layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    } else {
                        layoutParams.flags = layoutParams.flags & ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    }
                    if (subtitleView.isAttachedToWindow()) {
                        windowManager.updateViewLayout(subtitleView, layoutParams);
                    }
                }
            });
    }

    /**
     * Does nothing if the manager, view or params are missing. Registers the export listener
     * before adding the view, so export changes while attached reach the button.
     */
    private void addWindowToScreen() {
        if (windowManager == null || subtitleView == null || layoutParams == null) {
            return;
        }
        boolean canSave = TranslationRecordRepository.getInstance().canExport();
        Logger.d(TAG, "addFloatWindowToScreen: " + canSave);
        if (translateController != null) {
            translateController.addExportListener(toggleListener);
        }
        setExportVisibility(canSave);
        windowManager.addView(subtitleView, layoutParams);
        SubtitleStateRecorder.getInstance().updateState(DisplayState.FLOATING_WINDOW);
        showFullScreenButton();
        // Posted because onTranslateTextSizeChanged only acts once the view is attached. After
        // attachment it resizes the text and the window height.
        subtitleView.post(() -> refreshTextSize());
        settingButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                settingButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            }
        }, ANIMATION_DELAY_MS);
    }

    /**
     * Animates a 0–100 value. The menu bar height grows as the play area's top margin shrinks:
     * with a 143 px bar at value 50, the height is 71 and the margin 72, so their sum stays 143.
     */
    private void menuBarDisplayAnimator(boolean show) {
        int menuBarHeight = getSubtitleMarginWidth();
        ValueAnimator animator;
        if (show) {
            animator = ValueAnimator.ofInt(0, 100);
            animator.setInterpolator(new PathInterpolator(0.25F, 0.1F, 0.25F, 1.0F));
            currentProcess = 0;
        } else {
            animator = ValueAnimator.ofInt(100, 0);
            animator.setInterpolator(new PathInterpolator(0.42F, 0.0F, 1.0F, 1.0F));
            currentProcess = 100;
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // After the bar collapses, the lists have more room, so they refresh and
                    // scroll to the bottom.
                    refreshSubtitleLists();
                }
            });
        }
        RelativeLayout.LayoutParams playParams = (RelativeLayout.LayoutParams) playViewGroup.getLayoutParams();
        ViewGroup.LayoutParams menuParams = menuBar.getLayoutParams();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // While hidden, only falling values apply, and while shown only rising ones.
                // Frames from an animation that no longer matches the flag are skipped.
                if (menuBarHidden) {
                    if (value > currentProcess) {
                        Logger.d(TAG, "The point ignore, height > mCurrentProcess");
                        return;
                    }
                } else if (value < currentProcess) {
                    Logger.d(TAG, "The point ignore, height < mCurrentProcess");
                    return;
                }
                currentProcess = value;
                // Sizes change only until the bar reaches its target height, so a bar already at 0
                // (hiding) or full height (showing) is not resized again.
                if (!show && menuParams.height != 0 || show && menuParams.height != menuBarHeight) {
                    menuParams.height = menuBarHeight * value / 100;
                    playParams.topMargin = menuBarHeight - menuBarHeight * value / 100;
                }
                // With alpha 0 the background fades with the bar, value 50 giving 127. Otherwise
                // it stays at 255.
                if (displayAlpha == 0) {
                    playViewGroup.getBackground().setAlpha(value * 255 / 100);
                } else {
                    playViewGroup.getBackground().setAlpha(255);
                }
                playViewGroup.requestLayout();
                // At the fully hidden end, the text area takes touches and bullet mode follows the
                // alpha setting. At the fully shown end, the text area stops taking touches.
                if (value == 0 && menuBarHidden) {
                    translateLayout.setTouchable(true);
                    updateRecordAdapter(displayAlpha == 0);
                    return;
                }
                if (value == 100 && !menuBarHidden) {
                    translateLayout.setTouchable(false);
                }
            }
        });
        if (show) {
            animator.setDuration(ANIMATION_DURATION);
        } else {
            animator.setDuration(ANIMATION_DURATION);
        }
        animator.start();
    }

    /**
     * Snaps a requested height to whole lines. In download mode the fixed download height is
     * returned. Otherwise the height is clamped between one line and the screen minus the status
     * and navigation bars, then lines are added while they fit. With one line at 300 px and 75 px
     * per extra line, 500 gives 375 and then 450 (3 lines); 525 is too tall, so lineCount becomes
     * 3 and the result is 450.
     */
    private int calcWindowHeight(int height) {
        if (isDownloadingModel()) {
            return context.getResources().getDimensionPixelSize(R.dimen.subtitle_height_when_download);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int statusBarHeight = DeviceUtils.getStatusBarHeight(AppContextHolder.getContext());
        int navigationBarHeight = DeviceUtils.getNavigationBarHeight(AppContextHolder.getContext());
        int heightPixels = displayMetrics.heightPixels;
        int reservedHeight = statusBarHeight + navigationBarHeight;
        if (height > heightPixels - reservedHeight) {
            height = heightPixels - reservedHeight;
        }
        int minHeight = getMinHeight();
        if (height < minHeight) {
            height = minHeight;
        }
        int contentHeight = calcContentHeight(1);
        int[] lines = new int[2];
        lines[0] = 1;
        if (contentHeight >= height) {
            lineCount = 1;
            return contentHeight;
        }
        // grow the line count until the content no longer fits
        int count = 1;
        while (count < MAX_LINE_COUNT_RANGE) {
            count++;
            lines[1] = count;
            int nextHeight = calcContentHeight(count);
            if (nextHeight > height) {
                break;
            }
            lines[0] = lines[1];
            contentHeight = nextHeight;
        }
        lineCount = lines[0];
        return contentHeight;
    }

    /**
     * Portrait on a normal screen keeps the window centered horizontally with x = 0. Landscape and
     * large layouts switch to start gravity so x is an absolute left edge. y always takes
     * rect.top.
     */
    private void updateWindowGravity(Rect rect) {
        if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
            && !MultiDisplayUtil.isLargeScreenLayout() && !MultiDisplayUtil.isLargeScreenOnMultiDisplay()) {
            layoutParams.x = 0;
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else {
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            layoutParams.x = rect.left;
        }
        layoutParams.y = rect.top;
    }

    /**
     * Applies only with system sound. Other sound types return false and do not record the
     * orientation. Returns true only when the window should take the compact one-line landscape
     * layout.
     */
    private boolean checkOrientationChange(int orientation, String from) {
        Logger.d(TAG, "changeLineCheck from " + from);
        AiTranslateHandleControl translateManager = this.translateManager;
        if (translateManager != null && translateManager.getModule() != null
            && this.translateManager.getModule().getSettingRecord() != null) {
            AiTranslateSettingRecord.SoundType soundType =
                this.translateManager.getModule().getSettingRecord().getSoundType();
            Logger.d(TAG, "changeLineCheck soundType = " + soundType);
            if (soundType != AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM) {
                return false;
            }
            int preOrientation = lastOrientation;
            lastOrientation = orientation;
            Logger.d(TAG, "changeLineCheck orientation=" + orientation + ", preOrientation=" + preOrientation);
            // The same orientation counts as no change, except for calls from
            // onTranslateShowTypeChanged, which need the landscape layout reapplied.
            if (orientation == preOrientation && !from.equals("onTranslateShowTypeChanged")) {
                return false;
            }
            // The portrait line count, show type and layout params are saved only once, the -1
            // sentinel and the null check preventing overwrites. The bar is then hidden at once.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (savedLineCount == -1) {
                    savedShowType = showType;
                    savedLineCount = lineCount;
                }
                lineCount = 1;
                if (savedLayoutParams == null) {
                    savedLayoutParams = new WindowManager.LayoutParams();
                    savedLayoutParams.copyFrom(layoutParams);
                }
                showBar(false, 0);
                return true;
            }
            // Restores the portrait state. If the show type changed in landscape, the line count
            // is converted: 2 lines saved in double mode become 4 in single mode, and 4 saved in
            // single mode become 2 in double mode. Returns false so callers size normally.
            int savedCount = savedLineCount;
            if (savedCount != -1) {
                lineCount = savedCount;
                AiTranslateSettingRecord.TranslateShowType previousShowType = savedShowType;
                if (previousShowType != showType) {
                    lineCount = previousShowType == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_DOUBLE
                        ? savedCount * 2 : savedCount >> 1;
                }
                savedLineCount = -1;
                layoutParams.copyFrom(savedLayoutParams);
                savedLayoutParams = null;
            }
        }
        return false;
    }

    /**
     * Only one bar request stays pending: both directions first remove the other message type. A
     * hide carries arg1 = 1 and goes to the front of the queue when the delay is 0. A show always
     * goes to the front.
     */
    private void showBar(boolean show, int delay) {
        Logger.i(TAG, "show bar: " + show + ", delay: " + delay);
        if (!show) {
            handler.removeMessages(MSG_DELAY_SHOW_TOOL_BAR);
            handler.removeMessages(MSG_HIDE_TOOL_BAR_ONLY);
            Message message = new Message();
            message.what = MSG_HIDE_TOOL_BAR_ONLY;
            message.arg1 = 1;
            if (delay == 0) {
                handler.sendMessageAtFrontOfQueue(message);
                return;
            }
            handler.sendMessageDelayed(message, delay);
            return;
        }
        handler.removeMessages(MSG_HIDE_TOOL_BAR_ONLY);
        handler.removeMessages(MSG_DELAY_SHOW_TOOL_BAR);
        Message message = new Message();
        message.what = MSG_DELAY_SHOW_TOOL_BAR;
        handler.sendMessageAtFrontOfQueue(message);
    }

    /**
     * While the bar is hidden, new resize gestures are ignored, but a gesture that started with
     * the bar visible continues. Events go to touchEventListener, and touchActive keeps the bar
     * from hiding mid-drag.
     */
    private boolean onResizeTouch(View v, MotionEvent event) {
        if (menuBarHidden && !touchActive) {
            return false;
        }
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchActive = false;
            }
        } else {
            touchActive = true;
        }
        TouchEventListener touchEventListener = this.touchEventListener;
        if (touchEventListener != null) {
            touchEventListener.onTouch(event);
        }
        return true;
    }

    /**
     * Null-safe throughout. Callers use it after any size or mode change so content reflows and
     * the newest line stays in view.
     */
    private void refreshSubtitleLists() {
        if (sourceAdapter != null) {
            sourceAdapter.refresh();
        }
        if (destAdapter != null) {
            destAdapter.refresh();
        }
        if (sourceRecycler != null) {
            sourceRecycler.scrollToBottomIfNeeded();
        }
        if (destRecycler != null) {
            destRecycler.scrollToBottomIfNeeded();
        }
    }

    /**
     * The settings listener is registered only once per module instance, keyed by the class's
     * simple name, which closeWindowInner and releaseWindow use to unregister. Cached text size
     * and alpha are refreshed from the stored settings.
     */
    private void initializeTranslateWindow() {
        if (translateModule == null) {
            translateModule = AiTranslateModule.getInstance(this.context);
            translateModule.addSettingChangedNotify(AiTranslateFloatWindow.class.getSimpleName(), this);
        }
        AiTranslateHandleControl translateManager = this.translateManager;
        if (translateManager != null && translateManager.getModule() != null) {
            setExportVisibility(TranslationRecordRepository.getInstance().canExport());
            AiTranslateSettingRecord settingRecord = this.translateManager.getModule().getSettingRecord();
            SubtitleLanguage recognitionLanguage = settingRecord.getRecognitionLanguage();
            SubtitleLanguage translateLanguage = settingRecord.getTranslateLanguage();
            textSize = settingRecord.getTranslateTextSize();
            displayAlpha = settingRecord.getDisplayAlpha();
            applyTranslateModuleSound();
            updateSubtitleText(recognitionLanguage, translateLanguage);
        }
    }

    /**
     * If neither language is set, the default recognition language is stored before the label is
     * drawn, so the download window always has a label.
     */
    private void prepareDownloadWindow() {
        if (translateModule == null) {
            translateModule = AiTranslateModule.getInstance(this.context);
            translateModule.addSettingChangedNotify(AiTranslateFloatWindow.class.getSimpleName(), this);
        }
        AiTranslateHandleControl translateManager = this.translateManager;
        if (translateManager != null && translateManager.getModule() != null) {
            applyTranslateModuleSound();
            AiTranslateSettingRecord settingRecord = this.translateManager.getModule().getSettingRecord();
            SubtitleLanguage recognitionLanguage = settingRecord.getRecognitionLanguage();
            SubtitleLanguage translateLanguage = settingRecord.getTranslateLanguage();
            if (recognitionLanguage == null && translateLanguage == null) {
                settingRecord.setRecognitionLanguage(SubtitleLanguageUtils.getDefaultRecognitionLanguage());
                recognitionLanguage = settingRecord.getRecognitionLanguage();
            }
            updateSubtitleText(recognitionLanguage, settingRecord.getTranslateLanguage());
        }
    }

    /**
     * Fixed parts are the menu bar (px_143) and two 44 px bars. Double mode adds 64 px of padding
     * plus 2 and counts each line twice. With a 75 px line height, 2 lines cost 300 px in double
     * mode and 150 px in single mode. In download mode, the fixed download height is returned.
     */
    private int calcContentHeight(int lines) {
        if (isDownloadingModel()) {
            return context.getResources().getDimensionPixelSize(R.dimen.subtitle_height_when_download);
        }
        int menuBarHeight = getSubtitleMarginWidth();
        int padding = textPadding * 2;
        int height = menuBarHeight + getBottomBarHeight() + getTitleBarHeight();
        AiTranslateHandleControl translateManager = this.translateManager;
        int textHeight;
        if (translateManager != null && translateManager.getModule() != null
            && this.translateManager.getModule().getSettingRecord() != null
            && this.translateManager.getModule().getSettingRecord().getTranslateShowType()
            == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_DOUBLE) {
            height = height + padding + 2;
            AiTranslateSettingRecord.TranslateTextSize textSize = this.textSize;
            textHeight = (int) (textSize == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL
                ? context.getResources().getDimension(R.dimen.font_px_65)
                : textSize == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_BIG
                ? context.getResources().getDimension(R.dimen.font_px_85)
                : context.getResources().getDimension(R.dimen.font_px_75)) * lines * 2;
        } else {
            AiTranslateSettingRecord.TranslateTextSize textSize = this.textSize;
            textHeight = (int) (textSize == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL
                ? context.getResources().getDimension(R.dimen.font_px_65)
                : textSize == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_BIG
                ? context.getResources().getDimension(R.dimen.font_px_85)
                : context.getResources().getDimension(R.dimen.font_px_75)) * lines;
        }
        return height + textHeight;
    }

    public int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Both adapters are kept, for the visibility and bullet-mode logic, and attached to their
     * recyclers.
     */
    public void setAdapters(TranslationRecordDataAdapter sourceAdapter, TranslationRecordDataAdapter destAdapter) {
        this.sourceAdapter = sourceAdapter;
        this.destAdapter = destAdapter;
        sourceRecycler.setAdapter(sourceAdapter);
        destRecycler.setAdapter(this.destAdapter);
    }

    /**
     * Routed through message 11, so the error shows on the main thread and is dropped while a
     * model is downloading.
     */
    public void showErrorMessage(String text) {
        Message message = Message.obtain();
        message.what = 11;
        message.obj = text;
        handler.sendMessage(message);
    }

    public int getShortAnimDuration() {
        return 200;
    }

    public int getLongAnimDuration() {
        return ANIMATION_DURATION;
    }

    /**
     * The same source string becomes the session id for failure reports and the tracking id for
     * recognition. It is also compared with the home-widget source by isMiuiHomeWidget.
     */
    public void setCurrentSource(String source) {
        this.source = source;
        FailureReporter.INSTANCE.setSessionId(source);
        RecognizeTracker.INSTANCE.setTrackingId(source);
    }

    /**
     * Offsets the visible rect by the view's on-screen location. Returns null once the view has
     * been released.
     */
    public Rect getGlobalRect() {
        if (subtitleView != null) {
            Rect frame = new Rect();
            subtitleView.getGlobalVisibleRect(frame);
            int[] location = new int[2];
            subtitleView.getLocationOnScreen(location);
            frame.offset(location[0], location[1]);
            return frame;
        }
        return null;
    }

    /**
     * All download-note variants post message 12. A progress of -1 (failure, unzip) leaves the
     * progress bar as it is. A null text or button keeps the current one.
     */
    public void showDownloadNote(CharSequence showText, String buttonText, int progress,
        View.OnClickListener buttonClickAction) {
        showDownloadMessage(showText, buttonText, progress, buttonClickAction, true);
    }

    public void showDownloadMessage(CharSequence showText, String buttonText, int progress,
        View.OnClickListener buttonClickAction, boolean enableButton) {
        Message message = Message.obtain();
        message.what = 12;
        message.obj = new ModelDownloadDisplayDate(showText, buttonText, progress, buttonClickAction, enableButton);
        handler.sendMessage(message);
    }

    public void showDownloadFailure(CharSequence showText, String buttonText,
        View.OnClickListener buttonClickAction) {
        showDownloadMessage(showText, buttonText, -1, buttonClickAction, true);
    }

    public int getWindowHeight() {
        return layoutParams.height;
    }

    public void showUnzipNote(CharSequence showText, String str, View.OnClickListener buttonClickAction,
        boolean enableButton) {
        showDownloadMessage(showText, str, -1, buttonClickAction, enableButton);
    }

    public int getWindowWidth() {
        return layoutParams.width;
    }

    public void setShowStateListener(AiTranslateFlowWindowView.onSubtitleShownStateChangeListener showStateListener) {
        subtitleView.setOnShowStateChangeListener(showStateListener);
    }

    public void showStatusText(String status) {
        Message message = Message.obtain();
        message.what = MSG_SHOW_AITALK_STATUS_TEXT;
        message.obj = status;
        handler.sendMessage(message);
    }

    /**
     * Skipped while downloading. Switches to the subtitle area and schedules the bar to hide after
     * 10 s.
     */
    public void goneStartNote() {
        Logger.d(TAG, "goneStartNote");
        if (isDownloadingModel()) {
            return;
        }
        updateLanguageSwitchingVisibility();
        showBar(false, 10000);
        showViews(translateLayout, soundNote, downloadNote);
        translateLayout.setFocusable(true);
    }

    /**
     * Message 10 switches to the subtitle area in the waiting state and refreshes the
     * placeholders, unless a model is downloading.
     */
    public void showWaitingMessage() {
        Message message = Message.obtain();
        message.what = 10;
        handler.sendMessage(message);
    }

    public void setTouchEventListener(TouchEventListener touchEventListener) {
        this.touchEventListener = touchEventListener;
    }

    /**
     * Same teardown as closeWindowInner except that the manager is not notified and network
     * observing and the settings listener stay on. suspended is set so showTranslateWindow later
     * reopens through showFloatWindow.
     */
    public void internalCloseWindow() {
        FeatureSwitch.setGlobalOverride(false);
        Logger.d(TAG, "suspendTranslate from : internalCloseAiTranslateFloatWindow ");
        stopTranslateService();
        listenerRegistry.removeEventListener(this);
        if (subtitleView != null) {
            subtitleView.setOnConfigurationChangedListener(null);
        }
        handler.removeCallbacksAndMessages(null);
        removeWindow(true);
        setStatus(TranslateStatus.TRANSLATE_STATUS_IDLE);
        suspended = true;
    }

    /**
     * Reopens with the existing layout params, without resizing or repositioning. Only acts when
     * the view is not shown.
     */
    public void showFloatWindow() {
        if (!subtitleView.isShown()) {
            initializeTranslateWindow();
            FeatureSwitch.setGlobalOverride(true);
            setStatus(TranslateStatus.TRANSLATE_STATUS_WAITING_SOUND);
            listenerRegistry.addEventListener(this);
            addWindowToScreen();
            subtitleView.setOnConfigurationChangedListener(this);
        }
    }

    public void setNoSoundListener(NoSoundListener noSoundListener) {
        this.noSoundListener = noSoundListener;
    }

    public boolean isDownloadingModel() {
        return status == TranslateStatus.TRANSLATE_STATUS_DOWNLOAD_MODEL;
    }

    /**
     * The single writer of status, which the handler cases and most layout methods check.
     */
    public void setStatus(AiTranslateFloatWindow.TranslateStatus status) {
        Logger.d(TAG, "setStatus " + status);
        this.status = status;
    }

    public boolean isMiuiHomeWidget() {
        return "miui_home_appWidget".equals(source);
    }

    /**
     * Either resumes a suspended window, or sizes and places a new one before adding it.
     * Split-screen placement applies on every call, even when the window is already visible.
     */
    public void showTranslateWindow() {
        Logger.d(TAG, "show translate float windows: " + !subtitleView.isShown());
        if (suspended) {
            showFloatWindow();
            return;
        }
        if (!subtitleView.isShown()) {
            FeatureSwitch.setGlobalOverride(true);
            initializeTranslateWindow();
            setStatus(TranslateStatus.TRANSLATE_STATUS_WAITING_SOUND);
            listenerRegistry.addEventListener(this);
            int width = calculateWidth(context.getResources().getConfiguration());
            ViewGroup.LayoutParams params = promptText.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams paramsLl = (LinearLayout.LayoutParams) params;
                paramsLl.setMargins(MARGIN_OFFSET, TOP_MARGIN, MARGIN_OFFSET, BOTTOM_MARGIN);
                promptText.setLayoutParams(paramsLl);
            }
            updateDisplayTip();
            updateLanguageSwitchingVisibility();
            int orientation = context.getResources().getConfiguration().orientation;
            // Landscape with system sound: one-line height, bottom-centered with the landscape
            // bottom margin.
            if (checkOrientationChange(orientation, "showAiTranslateFloatWindowIfNeeded")) {
                int contentHeight = calcContentHeight(lineCount);
                setHeight(calcWindowHeight(contentHeight));
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                layoutParams.x = 0;
                layoutParams.y =
                    (int) context.getResources().getDimension(R.dimen.voice_translation_land_bottom_margin);
                lastWindowHeight = layoutParams.height;
            } else {
                // Otherwise a stored size is used if the presenter applies one. If not, the
                // computed width and line-snapped height are applied and saved. The window is then
                // placed with its bottom at the screen bottom.
                int contentHeight = calcContentHeight(lineCount);
                boolean sizeChanged = !windowPositioner.setWindowSize(layoutParams, windowManager, width);
                if (sizeChanged) {
                    layoutParams.width = width;
                    setHeight(calcWindowHeight(contentHeight));
                    windowPositioner.saveWindowSize(width, layoutParams.height);
                } else {
                    // Called only to update lineCount to the stored height. The return value is
                    // ignored.
                    calcWindowHeight(layoutParams.height);
                }
                lastWindowHeight = layoutParams.height;
                windowPositioner.setWindowPosition(layoutParams, 0, getScreenHeight() - lastWindowHeight);
            }
            addWindowToScreen();
            subtitleView.setOnConfigurationChangedListener(this);
            NetworkObserver.getInstance().startObserving();
        }
        if (SplitScreenUtils.isInSplitScreen()) {
            showInRecommendPosition();
        }
    }

    /**
     * Download mode uses the fixed download height instead of line units. The status is set first
     * so the layout helpers take their download branches.
     */
    public void showDownloadWindow() {
        Logger.d(TAG, "show translate float windows: " + !subtitleView.isShown());
        if (!subtitleView.isShown()) {
            FeatureSwitch.setGlobalOverride(true);
            setStatus(TranslateStatus.TRANSLATE_STATUS_DOWNLOAD_MODEL);
            prepareDownloadWindow();
            listenerRegistry.addEventListener(this);
            int width = calculateWidth(context.getResources().getConfiguration());
            ViewGroup.LayoutParams params = promptText.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams paramsLl = (LinearLayout.LayoutParams) params;
                paramsLl.setMargins(MARGIN_OFFSET, TOP_MARGIN, MARGIN_OFFSET, BOTTOM_MARGIN);
                promptText.setLayoutParams(paramsLl);
            }
            updateDisplayTip();
            updateLanguageSwitchingVisibility();
            if (!windowPositioner.setWindowSize(layoutParams, windowManager, width)) {
                layoutParams.width = width;
                setHeight(context.getResources().getDimensionPixelSize(R.dimen.subtitle_height_when_download));
                windowPositioner.saveWindowSize(width, layoutParams.height);
            }
            lastWindowHeight = layoutParams.height;
            windowPositioner.setWindowPosition(layoutParams, 0, getScreenHeight() - lastWindowHeight);
            addWindowToScreen();
            subtitleView.setOnConfigurationChangedListener(this);
        }
    }

    /**
     * Shows one view and sets each of the others to GONE.
     */
    public void showViews(View showView, View... goneViews) {
        Logger.d(TAG, "showView = " + showView.getClass().getSimpleName());
        showView.setVisibility(View.VISIBLE);
        for (View view : goneViews) {
            Logger.d(TAG, "goneView = " + view.getClass().getSimpleName());
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Centers a one-line, px_990-wide window inside the split-screen rect, 95 dp above its bottom.
     * For a rect spanning 0–1200, x = 600 - 495 = 105.
     */
    public void showInRecommendPosition() {
        Logger.d(TAG, "showInRecommendPositionWhenInCyraRex");
        Rect globalRect = SplitScreenUtils.getCyraRexRect();
        layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.px_990);
        layoutParams.height = getMinHeight();
        layoutParams.x = (globalRect.left + globalRect.right) / 2 - layoutParams.width / 2;
        layoutParams.y =
            globalRect.bottom - getMinHeight() - UiUtils.dp2px(AiVisionApplication.getAppContext(),
                RECOMMEND_HEIGHT_DENSITY);
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        lastWindowHeight = layoutParams.height;
        windowManager.updateViewLayout(subtitleView, layoutParams);
        refreshSubtitleLists();
    }

    /**
     * Download start and cancel are sent as events through ModelDownloadHelper. Progress and
     * results come back through the LiveDataBus observers.
     */
    public void startDownloadModel(int modelType) {
        ModelDownloadHelper.sendModelDownloadEvent(context, modelType);
    }

    public void cancelDownloadModel() {
        ModelDownloadHelper.sendDownloadCancelEvent(context);
    }

    /**
     * State 1 brings the bar back. Other states are ignored.
     */
    @Override
    public void onScreenStateChanged(int state) {
        if (state == 1) {
            showBar(true, 0);
        }
    }

    @Override
    public void updateNoteText(String sourceText, String destText) {
        singleSourceText.setText(sourceText);
        singleDestText.setText(destText);
    }

    /**
     * Cancels the pending no-sound message because speech has arrived.
     */
    public void onTranslating() {
        markTranslating();
        handler.removeMessages(MSG_SHOW_NO_SOUND_TEXT);
    }

    /**
     * Always returns true. On special devices the window closes instead of adapting.
     * checkOrientationChange runs first because it can change lineCount, which the heights
     * computed right after depend on.
     */
    @Override
    public boolean onConfigurationChanged(Configuration configuration) {
        Logger.d(TAG, "onConfigurationChanged");
        if (WindowUtils.isSpecialDevice()) {
            try {
                closeWindow();
            } catch (Exception e) {
                Logger.d(TAG,
                    "   onConfigurationChanged  closeAiTranslateFloatWindow : " + Log.getStackTraceString(e));
            }
            return true;
        }
        AiTranslateHandleControl translateManager = this.translateManager;
        if (translateManager == null || translateManager.getModule() == null) {
            return true;
        }
        boolean orientationChange =
            checkOrientationChange(configuration.orientation, "onConfigurationChanged");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = calculateWidth(configuration);
        int h = calcContentHeight(lineCount);
        int h1 = calcWindowHeight(h);
        int currentLayoutSize = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // On dual-screen devices, a change in the screen-size class means a fold switch. The
        // presenter is told, and the computed size is forced even when a stored one exists.
        boolean split = MultiDisplayUtil.isDualScreenDevice() && screenLayoutSize != currentLayoutSize;
        if (split) {
            screenLayoutSize = currentLayoutSize;
            windowPositioner.setIsSwitchFoldScreen(true);
        } else {
            windowPositioner.setIsSwitchFoldScreen(false);
        }
        if (orientationChange) {
            layoutParams.width = width;
            setHeight(h1);
            layoutParams.x = 0;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.y =
                (int) context.getResources().getDimension(R.dimen.voice_translation_land_bottom_margin);
        } else {
            boolean sizeChanged = !windowPositioner.setWindowSize(layoutParams, windowManager, width);
            if (sizeChanged || split) {
                layoutParams.width = width;
                setHeight(h1);
                windowPositioner.saveWindowSize(width, h1);
            }
            // If the presenter does not restore a position, the window is centered and its bottom
            // edge placed at the screen bottom, plus the status-bar height, except on
            // multi-display setups.
            boolean reset = !windowPositioner.setWindowPosition(layoutParams, 0, layoutParams.y);
            if (reset) {
                layoutParams.x = 0;
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                if (!MultiDisplayUtil.isMultiDisplay) {
                    layoutParams.y =
                        displayMetrics.heightPixels - layoutParams.height + DeviceUtils.getStatusBarHeight(context);
                }
            }
        }
        windowManager.updateViewLayout(subtitleView, layoutParams);
        lastWindowHeight = layoutParams.height;
        this.translateManager.notifyATWindsStatusChanged(2, 3, null);
        refreshSubtitleLists();
        this.translateManager.getModule().getOneTrackRecord().updateRecord(OneTrackRecord.STETTING.TYPE_WINDOW_SIZE,
            lastWindowHeight, layoutParams.width);
        updateTranslateType();
        // Recomputes lineCount for the height actually applied. The return value is ignored.
        calcWindowHeight(layoutParams.height);
        onTranslateTextSizeChanged(textSize);
        // Open dialogs are dismissed and the references dropped, so they are rebuilt for the new
        // configuration when opened again.
        if (voiceDialog != null && voiceDialog.isShowing()) {
            voiceDialog.dismiss();
        }
        voiceDialog = null;
        if (languageDialog != null && languageDialog.isShowing()) {
            languageDialog.dismiss();
        }
        languageDialog = null;
        return true;
    }

    /**
     * Stored right away so the animator and handler see the new value. The bar change is posted: a
     * nonzero alpha shows the bar, 0 requests a hide.
     */
    @Override
    public void onDisplayAlpha(int alpha, String from) {
        Logger.d(TAG, "onDisplayAlpha alpha " + alpha);
        this.displayAlpha = alpha;
        Message message = new Message();
        message.what = MSG_UPDATE_DISPLAY_ALPHA;
        message.arg1 = alpha;
        message.obj = from;
        handler.sendMessage(message);
    }

    @Override
    public void onRecognitionLanguageChanged(SubtitleLanguage language) {
        Logger.d(TAG, "onRecognitionLanguageChanged lang " + language);
        AiTranslateHandleControl translateManager = this.translateManager;
        if (translateManager != null && translateManager.getModule() != null) {
            updateDisplayTip();
            updateLanguageSwitchingVisibility();
            updateSubtitleText(language, this.translateManager.getModule().getSettingRecord().getTranslateLanguage());
            if (subtitleView.isShown()) {
                windowManager.updateViewLayout(subtitleView, layoutParams);
            }
            refreshSubtitleLists();
        }
    }

    /**
     * A new target language resets the drop-down scroll state before the labels and lists are
     * redrawn.
     */
    @Override
    public void onRecognitionTranslateChanged(SubtitleLanguage language) {
        Logger.d(TAG, "onRecognitionTranslateChanged lang " + language);
        AiTranslateHandleControl translateManager = this.translateManager;
        if (translateManager != null && translateManager.getModule() != null) {
            SyncScrollController dropDownHelper = this.dropDownHelper;
            if (dropDownHelper != null) {
                dropDownHelper.reset();
            }
            updateDisplayTip();
            updateLanguageSwitchingVisibility();
            updateSubtitleText(this.translateManager.getModule().getSettingRecord().getRecognitionLanguage(), language);
            if (subtitleView.isShown()) {
                windowManager.updateViewLayout(subtitleView, layoutParams);
            }
            refreshSubtitleLists();
        }
    }

    /**
     * The keep-screen-on flag follows the sound type, present only for microphone input. It is
     * re-applied only if the window is showing.
     */
    @Override
    public void onSoundTypeChanged(AiTranslateSettingRecord.SoundType type) {
        Logger.d(TAG, "onSoundTypeChanged type is " + type);
        AiTranslateSettingRecord.SoundType micType = AiTranslateSettingRecord.SoundType.SOUND_TYPE_MIC;
        if (type == micType && (layoutParams.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        } else if (type != micType && (layoutParams.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0) {
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        }
        updateDisplayTip();
        updateLanguageSwitchingVisibility();
        if (subtitleView.isShown()) {
            windowManager.updateViewLayout(subtitleView, layoutParams);
        }
    }

    /**
     * Ignored during downloads. Otherwise labels and visibility are redrawn and the height is
     * re-snapped. showType is assigned last so checkOrientationChange compares against the
     * previous mode.
     */
    @Override
    public void onTranslateShowTypeChanged(AiTranslateSettingRecord.TranslateShowType type) {
        Logger.d(TAG, "onTranslateShowTypeChanged type " + type);
        if (!isDownloadingModel()) {
            AiTranslateHandleControl translateManager = this.translateManager;
            if (translateManager != null && translateManager.getModule() != null) {
                AiTranslateSettingRecord settingRecord = this.translateManager.getModule().getSettingRecord();
                updateSubtitleText(settingRecord.getRecognitionLanguage(), settingRecord.getTranslateLanguage());
                updateDisplayTip();
                updateLanguageSwitchingVisibility();
                if (checkOrientationChange(context.getResources().getConfiguration().orientation,
                    "onTranslateShowTypeChanged")) {
                    setHeight(calcWindowHeight(calcContentHeight(lineCount)));
                } else {
                    setHeight(calcWindowHeight(layoutParams.height));
                    // Keeps the window bottom on screen after a height change: screen 2400, height
                    // 600 and y 1900 give y 1800.
                    int maxY = getScreenHeight() - layoutParams.height;
                    if (layoutParams.y > maxY) {
                        layoutParams.y = maxY;
                    }
                }
                lastWindowHeight = layoutParams.height;
                if (subtitleView.isShown()) {
                    windowPositioner.saveWindowPosition(windowManager, subtitleView, layoutParams.x, layoutParams.y);
                    windowManager.updateViewLayout(subtitleView, layoutParams);
                }
                // Posted so the lists refresh after the new layout is applied.
                subtitleView.post(() -> refreshSubtitleLists());
                this.showType = type;
            }
        }
    }

    /**
     * The size is always stored, but views and height change only when the window is attached.
     * addWindowToScreen re-runs this after attaching.
     */
    @Override
    public void onTranslateTextSizeChanged(AiTranslateSettingRecord.TranslateTextSize textSize) {
        this.textSize = textSize;
        Logger.d(TAG, "text size changed");
        View view = subtitleView;
        if (view != null && view.isAttachedToWindow()) {
            updateViewsTextSize(singleSourceText, singleDestText, errorText, continueText, promptText);
            setHeight(calcWindowHeight(calcContentHeight(lineCount)));
            windowManager.updateViewLayout(subtitleView, layoutParams);
            refreshSubtitleLists();
        }
    }

    /**
     * Final cleanup. Removes all LiveData observers, pending messages and the settings listener,
     * then drops the view reference, after which methods that use subtitleView directly cannot be
     * called.
     */
    public void releaseWindow() {
        LiveDataBus.getInstance().removeObservers(getLifecycleOwner());
        handler.removeCallbacksAndMessages(null);
        if (translateModule != null) {
            translateModule.removeSettingChangedNotify(AiTranslateFloatWindow.class.getSimpleName());
            translateModule = null;
        }
        subtitleView = null;
    }

    public void onScreenRotationChanged() {
        Logger.d(TAG,
            "onSreenOrientationConfigChange getRotation = " + windowManager.getDefaultDisplay().getRotation());
    }

    /**
     * Leaves the download state alone. From any other non-translating state it clears the no-sound
     * flag and becomes TRANSLATING.
     */
    public void markTranslating() {
        if (status != TranslateStatus.TRANSLATE_STATUS_TRANSLATING
            && status != TranslateStatus.TRANSLATE_STATUS_DOWNLOAD_MODEL) {
            noSoundDetected = false;
            setStatus(TranslateStatus.TRANSLATE_STATUS_TRANSLATING);
        }
    }

    /**
     * In meeting-sound mode with records, a confirmation comes first. If the result is saved, only
     * the dialog closes. Otherwise records are exported as text, the helper is released and the
     * window closes.
     */
    public void closeWindow() {
        Logger.d(TAG, "closeAiTranslateFloatWindow");
        if (AiTranslateService.isMeetingSound() && translateController.size2() != 0) {
            modelController.confirmStop(true, false, new ScreenCaptureHelper.StateListener() {
                @Override
                public void onAccept() {
                    closeWindowInner();
                }

                @Override
                public void onResult(boolean saved) {
                    super.onResult(saved);
                    if (saved) {
                        modelController.dismissDialog(false);
                    } else {
                        NotesUtil.exportNotesAsText(context,
                            translateController.getRecordsForExport(), false);
                        modelController.release();
                        onAccept();
                    }
                }
            });
        } else {
            closeWindowInner();
        }
    }

    /**
     * Full teardown: stops the service, unregisters events and config changes, clears messages,
     * removes the window as DISMISS, notifies the manager, stops network observing and unregisters
     * settings. Both suspended and modelBusy are reset.
     */
    public void closeWindowInner() {
        FeatureSwitch.setGlobalOverride(false);
        Logger.d(TAG, "closeAiTranslateFloatWindowInner");
        stopTranslateService();
        listenerRegistry.removeEventListener(this);
        if (subtitleView != null) {
            subtitleView.setOnConfigurationChangedListener(null);
        }
        handler.removeCallbacksAndMessages(null);
        removeWindow(true);
        setStatus(TranslateStatus.TRANSLATE_STATUS_IDLE);
        translateManager.notifyATWindsStatusChanged(2, 4, null);
        suspended = false;
        modelBusy = false;
        NetworkObserver.getInstance().stopObserving();
        if (translateModule != null) {
            translateModule.removeSettingChangedNotify(AiTranslateFloatWindow.class.getSimpleName());
            translateModule = null;
        }
    }

    public void showFullScreenButton() {
        fullScreenButton.setVisibility(View.VISIBLE);
    }

    public void cancelNoSoundTimer() {
        handler.removeMessages(MSG_SHOW_NO_SOUND_TEXT);
    }

    /**
     * No-op when the view is not shown. removeViewImmediate detaches synchronously, so isShown is
     * false for code that runs right after.
     */
    public void removeWindow(boolean updateState) {
        if (windowManager == null || !subtitleView.isShown()) {
            return;
        }
        if (translateController != null) {
            translateController.removeExportListener(toggleListener);
        }
        windowManager.removeViewImmediate(subtitleView);
        if (updateState) {
            SubtitleStateRecorder.getInstance().updateState(DisplayState.DISMISS);
        }
    }

    /**
     * Routes the close through the one-second throttle set up in startTimer.
     */
    public void triggerNoSoundFlow() {
        if (timerSubscription == null) {
            startTimer();
        }
        timerSubscription.onNext(Boolean.TRUE);
    }

    /**
     * Ignores empty or degenerate rects. Width is at least getMinWindowWidth, and height is
     * snapped to whole lines by calcWindowHeight. The layout updates only when the view has a
     * window token.
     */
    public void updateWindowByRect(Rect rect) {
        AiTranslateHandleControl translateManager = this.translateManager;
        if (translateManager != null && translateManager.getModule() != null && rect != null
            && rect.width() > 0 && rect.height() > 0) {
            int rectWidth = Math.max(rect.width(), getMinWindowWidth());
            layoutParams.width = rectWidth;
            setHeight(calcWindowHeight(rect.height()));
            windowPositioner.saveWindowSize(rectWidth, layoutParams.height);
            updateWindowGravity(rect);
            if (subtitleView.getWindowToken() != null) {
                windowManager.updateViewLayout(subtitleView, layoutParams);
            }
            lastWindowHeight = layoutParams.height;
            subtitleView.post(() -> refreshSubtitleLists());
            this.translateManager.getModule().getOneTrackRecord().updateRecord(OneTrackRecord.STETTING.TYPE_WINDOW_SIZE,
                layoutParams.height, layoutParams.width);
        }
    }

    public boolean isWindowShowing() {
        return subtitleView.isShown();
    }

    /**
     * Replaces any pending no-sound message with one firing in 10 minutes.
     */
    public void startNoSoundTimer() {
        Message message = new Message();
        message.what = MSG_SHOW_NO_SOUND_TEXT;
        handler.removeMessages(MSG_SHOW_NO_SOUND_TEXT);
        handler.sendMessageDelayed(message, NO_SOUND_DELAY_OFFLINE);
    }

    /**
     * Shared state checked by the handler and layout code. DOWNLOAD_MODEL blocks most message
     * cases and fixes the window height.
     */
    public enum TranslateStatus {
        TRANSLATE_STATUS_DOWNLOAD_MODEL,
        TRANSLATE_STATUS_IDLE,
        TRANSLATE_STATUS_WAITING_SOUND,
        TRANSLATE_STATUS_TRANSLATING,
        TRANSLATE_STATUS_NO_DETECTED_SOUND,
    }

    /**
     * Package-level accessors for the helper and context fields.
     */
    static ScreenCaptureHelper getModelController(AiTranslateFloatWindow window) {
        return window.modelController;
    }

    static Context getContext(AiTranslateFloatWindow window) {
        return window.context;
    }

    /**
     * resetRecords and restartTranslate are called in that order by the continue flow (message 8).
     * Download completion calls restartTranslate alone.
     */
    public interface TranslateCallback {
        void resetRecords();

        void restartTranslate();
    }

    /**
     * Drags the window by its root view. Horizontal movement only applies in landscape or large
     * layouts, and y never goes below subtitle_min_y_position.
     */
    private class DragTouchListener implements View.OnTouchListener {
        private int lastRawX;
        private int lastRawY;
        private float downX;
        private float downY;
        private float moveX;
        private float moveY;
        private float touchSlop = 8.0F;
        private int minY = 0;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        // In portrait on a normal screen the window stays horizontally centered,
                        // so x is changed only where updateWindowGravity has switched to start
                        // gravity.
                        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                            || MultiDisplayUtil.isLargeScreenLayout() || MultiDisplayUtil.isLargeScreenOnMultiDisplay()) {
                            int rawX = (int) event.getRawX();
                            int deltaX = rawX - lastRawX;
                            lastRawX = rawX;
                            layoutParams.x = layoutParams.x + deltaX;
                        }
                        int rawY = (int) event.getRawY();
                        int deltaY = rawY - lastRawY;
                        lastRawY = rawY;
                        int newY = layoutParams.y + deltaY;
                        int minY = this.minY;
                        // Clamps at minY: with minY 100, y 120 and a 50 px drag upward, the result
                        // is 100 instead of 70.
                        layoutParams.y = newY < minY ? minY : newY;
                        windowManager.updateViewLayout(view, layoutParams);
                        moveX = event.getRawX();
                        moveY = event.getRawY();
                    }
                } else {
                    // Uses the last move point. With no move it equals the down point, so a plain
                    // tap toggles the bar. The final position is saved either way.
                    float dx = moveX > downX ? moveX - downX : downX - moveX;
                    float dy = moveY > downY ? moveY - downY : downY - moveY;
                    if (dx < touchSlop && dy < touchSlop) {
                        showBar(menuBarHidden, 0);
                    }
                    windowPositioner.saveWindowPosition(windowManager, subtitleView, layoutParams.x, layoutParams.y);
                }
            } else {
                // On press, minY is re-read and all reference points reset. Gravity is switched to
                // match the current on-screen rect, so following deltas apply to absolute
                // coordinates.
                minY = context.getResources().getDimensionPixelSize(R.dimen.subtitle_min_y_position);
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                downX = event.getRawX();
                downY = event.getRawY();
                moveX = event.getRawX();
                moveY = event.getRawY();
                updateWindowGravity(getGlobalRect());
            }
            return false;
        }
    }

    /**
     * Runs on the main looper and holds the message-driven UI state changes described in the cases
     * below.
     */
    class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        /**
         * Any open dialog, or a resize drag in progress, counts as busy and postpones an auto-hide
         * when display alpha is nonzero.
         */
        public boolean isBusy() {
            return (settingsDialog != null && settingsDialog.isShowing())
                || (languageDialog != null && languageDialog.isShowing())
                || (voiceDialog != null && voiceDialog.isShowing()) || touchActive;
        }

        @Override
        public void handleMessage(Message message) {
            Logger.d(TAG, "AiTranslateFloatWindow handle message what = " + message.what);
            switch (message.what) {
                // The hide is postponed by 10 s while the down button is visible, while busy with
                // nonzero alpha, or while not translating. Otherwise the bar collapses only for
                // arg1 1 and no current no-sound state.
                case MSG_HIDE_TOOL_BAR_ONLY:
                    if (downButton.getVisibility() == View.VISIBLE) {
                        showBar(false, 10000);
                        return;
                    }
                    if (translateManager != null && translateManager.getModule() != null
                        && translateManager.getModule().getSettingRecord().getDisplayAlpha() != 0 && isBusy()) {
                        showBar(false, 10000);
                        return;
                    }
                    if (status != TranslateStatus.TRANSLATE_STATUS_TRANSLATING) {
                        showBar(false, 10000);
                        return;
                    }
                    if (message.arg1 == 1 && !noSoundDetected) {
                        menuBarHidden = true;
                        resizeButton.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.ic_float_window_drag_inactive));
                        Logger.d(TAG, "menuBarDisplayAnimator false");
                        menuBarDisplayAnimator(false);
                    }
                    break;
                // Turns off bullet mode, expands the bar if collapsed, and always schedules the
                // next auto-hide 10 s later.
                case MSG_DELAY_SHOW_TOOL_BAR:
                    updateRecordAdapter(Boolean.FALSE);
                    if (menuBarHidden) {
                        menuBarHidden = false;
                        resizeButton.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.ic_float_window_drag_activated));
                        Logger.d(TAG, "menuBarDisplayAnimator true");
                        menuBarDisplayAnimator(true);
                    }
                    showBar(false, 10000);
                    return;
                case MSG_UPDATE_LAYOUT:
                    onScreenRotationChanged();
                    return;
                // Ignored while the no-sound note is up, so it cannot hide the bar over the note.
                case MSG_UPDATE_DISPLAY_ALPHA:
                    if (noSoundDetected) {
                        Logger.d(TAG, "noSoundDetected is true ,ignore update alpha");
                        return;
                    }
                    showBar(displayAlpha != 0, 0);
                    return;
                // After 10 minutes without speech outside downloads, the status becomes
                // NO_DETECTED_SOUND, the sound note replaces the text area unless a prompt is
                // showing, and pending bar messages are replaced by a show.
                case MSG_SHOW_NO_SOUND_TEXT:
                    if (isDownloadingModel()) {
                        break;
                    }
                    noSoundDetected = true;
                    setStatus(TranslateStatus.TRANSLATE_STATUS_NO_DETECTED_SOUND);
                    if (promptText.getVisibility() == View.GONE) {
                        showViews(soundNote, downloadNote, translateLayout);
                    }
                    updateLanguageSwitchingVisibility();
                    handler.removeMessages(MSG_HIDE_TOOL_BAR_ONLY);
                    handler.removeMessages(MSG_DELAY_SHOW_TOOL_BAR);
                    showBar(true, 0);
                    return;
                // Posted by onContinueClick. Records are cleared and translation restarted, the
                // waiting state returns, and the no-sound timer is re-armed.
                case 8:
                    if (isDownloadingModel()) {
                        break;
                    }
                    callback.resetRecords();
                    callback.restartTranslate();
                    noSoundDetected = false;
                    setStatus(TranslateStatus.TRANSLATE_STATUS_WAITING_SOUND);
                    updateLanguageSwitchingVisibility();
                    if (promptText.getVisibility() == View.GONE) {
                        showViews(translateLayout, soundNote, downloadNote);
                    }
                    // The text and the noSoundListener notification change only when the note does
                    // not already show the no-sound text.
                    if (!errorText.getText().equals(context.getString(R.string.translate_no_detected_sound))) {
                        errorText.setText(R.string.translate_no_detected_sound);
                        if (noSoundListener != null) {
                            noSoundListener.onNoSound();
                        }
                    }
                    startNoSoundTimer();
                    return;
                // Shows the status text as a prompt in place of the other areas and resets the
                // status to IDLE.
                case MSG_SHOW_AITALK_STATUS_TEXT: {
                    if (isDownloadingModel()) {
                        break;
                    }
                    String statusText = message.obj.toString();
                    setStatus(TranslateStatus.TRANSLATE_STATUS_IDLE);
                    showViews(promptText, soundNote, translateLayout, downloadNote);
                    promptText.setText(statusText);
                    return;
                }
                // Back to the subtitle area in the waiting state, with placeholders refreshed.
                case 10:
                    if (isDownloadingModel()) {
                        break;
                    }
                    showViews(translateLayout, soundNote, downloadNote, promptText);
                    setStatus(TranslateStatus.TRANSLATE_STATUS_WAITING_SOUND);
                    updateDisplayTip();
                    updateLanguageSwitchingVisibility();
                    return;
                // Shows the error text in the sound-note area and resets the status to IDLE.
                case 11: {
                    if (isDownloadingModel()) {
                        break;
                    }
                    String errorMessage = (String) message.obj;
                    showViews(soundNote, downloadNote, translateLayout);
                    setStatus(TranslateStatus.TRANSLATE_STATUS_IDLE);
                    errorText.setText(errorMessage);
                    return;
                }
                // Applies only in the download state. Null text or a missing button pair keeps the
                // current values, and a negative progress leaves the bar unchanged.
                case 12:
                    if (isDownloadingModel()) {
                        showViews(downloadNote, promptText, soundNote);
                        ModelDownloadDisplayDate data = (ModelDownloadDisplayDate) message.obj;
                        CharSequence showTexts = data.showText;
                        CharSequence buttonText = data.buttonText;
                        View.OnClickListener buttonClickAction = data.buttonClickAction;
                        boolean enableButton = data.enableButton;
                        if (buttonText != null && buttonClickAction != null) {
                            downloadButton.setButton(buttonText, buttonClickAction);
                        }
                        if (!TextUtils.isEmpty(showTexts)) {
                            downloadText.setText(showTexts);
                        }
                        if (data.progress >= 0) {
                            downloadButton.setProgress(data.progress);
                        }
                        downloadButton.setVisibility(enableButton ? View.VISIBLE : View.INVISIBLE);
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives every resize-button event that onResizeTouch accepts.
     */
    public interface TouchEventListener {
        void onTouch(MotionEvent event);
    }

    /**
     * Notified from message 8 when the no-sound text is set.
     */
    public interface NoSoundListener {
        void onNoSound();
    }
}
