/*
 * Shows translation details once the privacy check passes. Depending on the launch type it fetches
 * a translation over the network, renders a locally supplied sentence result, or hands the
 * launching Intent straight to a word-details fragment. Network results arrive through the
 * OkHttpUtils callback and are moved onto the main thread by a LiveData. handleResult and
 * parseResponse then turn them into a dictionary or sentence fragment in fragment_container. A
 * cancelled request is retried on resume, and a broadcast whose action is the class's simple name
 * closes the page.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.details;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.engine.online.aivs.EngineWrapper;
import com.xiaomi.aiasst.vision.room.AssociationalWordData;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.BaseTranslateResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LookWordResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateWordResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.loading.FullScreenPageLoadingView;
import com.xiaomi.aiasst.vision.ui.wordstrans.LenovoWordRepository;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import miuix.appcompat.app.AppCompatActivity;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.speech.SpeechPlayManager;
import app.track.TrackEvents;
import app.track2.ButtonClickReporter;
import app.track2.InputFailureReporter;
import app.track2.PageState;
import app.privacy.PrivacyManager;
import app.request.RequestParameterManager;
import app.util.DeviceUtils;
import app.util.NetworkTypeUtil;
import com.xiaomi.aiasst.vision.utils.OkHttpUtils;
import app.util.WindowUtils;
import app.vision.log.Logger;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager;
import app.util.AiPrefs;

/**
 * 翻译详情页 Activity。
 * <p>
 * 负责：
 * <ul>
 *     <li>主题/窗口初始化</li>
 *     <li>隐私协议检查后初始化详情内容</li>
 *     <li>调用翻译接口获取翻译结果</li>
 *     <li>根据返回类型切换到单词详情或句子详情页</li>
 * </ul>
 */
public class AITranslateDetailsActivity extends AppCompatActivity
        implements OkHttpUtils.ResultCallback {
    /**
     * Intent extra keys; KEY_TYPE and KEY_RESULT_BEAN are also written back into the Intent that
     * initFragment passes to the word fragments.
     */
    public static String KEY_TYPE = "type";
    public static String KEY_TEXT = "text";
    public static String KEY_RESULT_BEAN = "resultBean";
    public static String KEY_FROM = "from";
    public static String KEY_TO = "to";
    public static String KEY_REQUEST_TYPE = "requestType";
    public static String KEY_UPDATE_DATABASE = "whetherUpdateDataBase";
    public static String KEY_BACK_FLOATING_WINDOW = "whetherBackFloatingWindow";
    private String queryText;
    // 结果类型：-1 与 3 需联网请求，4 为本地翻译结果，其余直接展示详情
    private int resultType;
    private FullScreenPageLoadingView loadingView;
    private CloseReceiver closeReceiver;
    private boolean updateDatabase;
    private boolean backToFloatingWindow;
    /**
     * Set when a cancelled request finishes while the page is not resumed; onResume then retries
     * once, and retryRequest clears it.
     */
    private boolean retryOnResume;
    /**
     * Carries (body, true) on success or (error message, false) on failure from the HTTP callback
     * to handleResult on the main thread.
     */
    private final MutableLiveData<Pair<String, Boolean>> resultLiveData = new MutableLiveData<>();
    private void initData() {
        // Runs only after the privacy check, either directly from onCreate or from
        // onActivityResult with RESULT_OK.
        setContentView(R.layout.translation_details_layout);
        initViews();
        // 注册关闭详情页的广播
        registerCloseReceiver();
        resultType = getIntent().getIntExtra(KEY_TYPE, -1);
        queryText = getIntent().getStringExtra(KEY_TEXT);
        updateDatabase = getIntent().getBooleanExtra(KEY_UPDATE_DATABASE, false);
        // Back navigation returns to the floating window service unless this extra is false or the
        // type is -1.
        backToFloatingWindow = getIntent().getBooleanExtra(KEY_BACK_FLOATING_WINDOW, true);
        if (resultType == -1 || resultType == 3) {
            loadingView.showLoading();
            String from = getIntent().getStringExtra(KEY_FROM);
            String to = getIntent().getStringExtra(KEY_TO);
            boolean isFromOcr = getIntent().getBooleanExtra(KEY_REQUEST_TYPE, false);
            requestWithAuthorization(queryText, from, to, isFromOcr);
            // Observing after the request starts still works because LiveData keeps the latest
            // value and delivers it once the activity is at least STARTED.
            resultLiveData.observe(this, response -> {
                handleResult(response);
            });
        } else if (resultType == 4) {
            // 本地翻译结果：从 Intent 取出 TranslateResultBean，直接渲染句子页，无需走网络。
            TranslateResultBean bean = getIntent().getParcelableExtra("translation_result");
            // The local result arrives under "translation_result", the same key
            // TranslationResultFragment uses for its argument; a missing bean closes the page.
            if (bean == null) {
                Logger.error("AITranslateDetailsActivity", "local translation result is null");
                finish();
                return;
            }
            showSentenceFragment(bean);
        } else {
            initFragment(getIntent());
        }
    }

    private void initFragment(Intent intent) {
        // Type 1 selects LookWordDetailsFragment; any other value, including the 2 written by
        // parseResponse, selects TranslateWordDetailsFragment.
        int type = intent.getIntExtra(KEY_TYPE, -1); // 获取结果类型
        Logger.debug("AITranslateDetailsActivity", "initFragment: type=" + type);
        BaseWordDetailsFragment fragment;
        if (type == 1) {
            fragment = LookWordDetailsFragment.newInstance(intent);
        } else {
            fragment = TranslateWordDetailsFragment.newInstance(intent);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
        updateLanguages();
    }
    private void initViews() {
        loadingView = (FullScreenPageLoadingView) findViewById(R.id.loading_view);
        FrameLayout mainLayout = findViewById(R.id.main_layout);
        FrameLayout fragmentContainer = findViewById(R.id.fragment_container);
        // Top padding keeps content below the status bar, and the container's bottom padding keeps
        // fragments above the navigation bar.
        mainLayout.setPadding(mainLayout.getPaddingLeft(), DeviceUtils.getStatusBarHeight(this),
                mainLayout.getPaddingRight(), mainLayout.getPaddingBottom());
        fragmentContainer.setPadding(fragmentContainer.getPaddingLeft(), fragmentContainer.getPaddingTop(),
                fragmentContainer.getPaddingRight(), DeviceUtils.getNavigationBarHeight(this));
        View backButton = findViewById(R.id.header_button_back);
        TextView headerTitle = ((TextView) findViewById(R.id.header_title_text));
        headerTitle.setText(getString(R.string.app_name));
        backButton.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void requestWithAuthorization(String query, String from, String to, boolean isFromOcr){
        // With no network the no-network view replaces the spinner, and no result reaches
        // resultLiveData for this attempt.
        if (NetworkTypeUtil.isNetworkAvailable(this)) {
            EngineWrapper.getInstance().getAuthorization(authorizationAction -> {
                requestTranslation(from, to, query, isFromOcr, authorizationAction);
            });
        } else {
            loadingView.showNoNetwork();
        }
    }

    private void handleResult(Pair<String, Boolean> response) {
        if (response.second) {
            parseResponse(response.first);
        } else if (!"Canceled".equals(response.first)) {
            loadingView.showError();
            InputFailureReporter.INSTANCE.reportFailureWithPage(false, response.first, ButtonClickReporter.RequestType.WORD, PageState.FULL);
        } else if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            retryRequest();
        } else {
            loadingView.setVisibility(View.GONE);
            retryOnResume = true;
        }
    }

    private void retryRequest() {
        retryOnResume = false;
        loadingView.showLoading();
        requestWithAuthorization(queryText, getIntent().getStringExtra(KEY_FROM),
                getIntent().getStringExtra(KEY_TO), getIntent().getBooleanExtra(KEY_REQUEST_TYPE, false));
    }

    private void requestTranslation(String from, String to, String query, boolean isFromOcr, String authorizationAction) {
        if (authorizationAction != null) {
            String newFrom = from == null ? "en" : from;
            // Missing languages default to English as source and Simplified Chinese as target.
            String newTo = to == null ? "zh-Hans" : to;
            HashMap<String, String> headers = RequestParameterManager.getInstance().getHeaders(authorizationAction);
            HashMap<String, Object> bodyParams = RequestParameterManager.getInstance().getBodyMap(query, newFrom, newTo, isFromOcr, Boolean.FALSE, "text-translate");
            OkHttpUtils.doPost(OkHttpUtils.TRANSLATE_LOOK_WORD_URL, headers, bodyParams, this);
        } else {
            // A null authorization sends no request; only a warning is logged.
            Logger.warn("AITranslateDetailsActivity"," AITranslateDetailsActivity -> requestTranslationResult() ->  authorizationAction null");
        }
    }

    private void parseResponse(String response) {
        Logger.debug("AITranslateDetailsActivity"," onRequest  Response: " + response);
        loadingView.setVisibility(View.GONE);
        // The branch is chosen by substring search on the raw JSON, so it depends on the exact
        // compact spelling. A dictionary response with a symbols array is parsed as
        // TranslateWordResultBean and shown as type 2, and any other dictionary response as
        // LookWordResultBean with type 1.
        if (response.contains("\"mode\":\"dictionary\"")) {
            if (response.contains("\"symbols\":[")) {
                Logger.debug("AITranslateDetailsActivity","onRequestResponse: case--1");
                BaseTranslateResultBean<TranslateWordResultBean> resultBean = OkHttpUtils.getGson()
                        .fromJson(response, new TypeToken<BaseTranslateResultBean<TranslateWordResultBean>>(){}.getType());
                TranslateWordResultBean translateWordResultBean = resultBean.getData();
                saveWordToDatabase(queryText, translateWordResultBean.getMtResult(), null);
                Intent intent = getIntent();
                // The bean and type are written into the activity's own Intent, so getIntent()
                // keeps them afterwards while resultType stays at its launch value.
                intent.putExtra(KEY_RESULT_BEAN, translateWordResultBean);
                intent.putExtra(KEY_TYPE, 2);
                initFragment(intent);
            } else {
                Logger.debug("AITranslateDetailsActivity","onRequestResponse: case--2");
                BaseTranslateResultBean<LookWordResultBean> resultBean = OkHttpUtils.getGson()
                        .fromJson(response, new TypeToken<BaseTranslateResultBean<LookWordResultBean>>(){}.getType());
                LookWordResultBean lookWordResultBean = resultBean.getData();
                // Falls back to the query as the word name when the response leaves it empty and a
                // query exists.
                if (TextUtils.isEmpty(lookWordResultBean.getWord_name()) && !TextUtils.isEmpty(queryText)) {
                    lookWordResultBean.setWord_name(queryText);
                }
                // Parts may be absent, in which case no meanings are passed and the MT result is
                // saved instead.
                List<String> meanStrings = lookWordResultBean.getParts() != null ? lookWordResultBean.getParts().getMean() : null;
                saveWordToDatabase(queryText, lookWordResultBean.getMtResult(), meanStrings);
                Intent intent = getIntent();
                intent.putExtra(KEY_RESULT_BEAN, lookWordResultBean);
                intent.putExtra(KEY_TYPE, 1);
                initFragment(intent);
            }
            ButtonClickReporter.INSTANCE.setRequestType(ButtonClickReporter.RequestType.WORD);
            InputFailureReporter.INSTANCE.reportFailureWithPage(true, "", ButtonClickReporter.RequestType.WORD, PageState.FULL);
        } else {
            Logger.debug("AITranslateDetailsActivity","onRequestResponse: case--3");
            BaseTranslateResultBean<TranslateResultBean> resultBean = OkHttpUtils.getGson()
                    .fromJson(response, new TypeToken<BaseTranslateResultBean<TranslateResultBean>>(){}.getType());
            TranslateResultBean translateResultBean = resultBean.getData();
            // The sentence bean's mode field is overwritten with the query text, which
            // TranslationResultFragment shows as the source line.
            translateResultBean.setMode(queryText);
            saveWordToDatabase(queryText, translateResultBean.getMtResult(), null);
            showSentenceFragment(translateResultBean);
            ButtonClickReporter.INSTANCE.setRequestType(ButtonClickReporter.RequestType.SENTENCE);
            InputFailureReporter.INSTANCE.reportFailureWithPage(true, "", ButtonClickReporter.RequestType.SENTENCE, PageState.FULL);
        }
    }

    private void updateLanguages() {
        TrackEvents.setUserProperty(LanguageResourcesManager.getInstance(this).getCurrentFromLanguage().getTranslationLang(), LanguageResourcesManager.getInstance(this).getCurrentToLanguage().getTranslationLang());
    }

    private void showSentenceFragment(TranslateResultBean result) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment_container, TranslationResultFragment.newInstance(result));
        transaction.commit();
        // Executing pending transactions applies the replacement at once rather than on a later
        // pass of the main loop.
        manager.executePendingTransactions();
    }

    private void registerCloseReceiver() {
        IntentFilter filter = new IntentFilter();
        // The action is the class's simple name; RECEIVER_NOT_EXPORTED keeps broadcasts from other
        // apps from reaching it.
        filter.addAction(getClass().getSimpleName()); // 自定义广播，触发关闭详情页
        closeReceiver = new CloseReceiver();
        ContextCompat.registerReceiver(this, closeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
    // ------- System overrides -------
    @Override
    protected void onResume() {
        super.onResume();
        // Window setup is reapplied on every resume and configuration change, not just in
        // onCreate.
        WindowUtils.initWindow(this);
        if (retryOnResume) {
            retryRequest();
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowUtils.initWindow(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.initWindow(this);
        // A fresh empty Intent is passed, so the privacy dialog extras never carry this activity's
        // launch extras.
        checkPermissionThenInit(new Intent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver exists only if initData ran; a failed unregister is logged and the field is
        // cleared either way.
        if (closeReceiver != null) {
            try {
                unregisterReceiver(closeReceiver);
            } catch (IllegalArgumentException e) {
                Logger.error("AITranslateDetailsActivity", "IllegalArgumentException :" + e);
            } finally {
                closeReceiver = null;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        OkHttpUtils.cancelAllRequest();
        SpeechPlayManager.getInstance().onStopSpeechPlay();
    }

    @Override
    public void onBackPressed() {
        // Type -1 or a false back-to-window flag means an ordinary back. Otherwise
        // AiTranslateService is started with a "from" marker, and the page closes without a
        // transition animation.
        if (resultType == -1 || !backToFloatingWindow) {
            super.onBackPressed();
        } else  {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getPackageName(), "com.xiaomi.aiasst.vision.control.translation.AiTranslateService"));
            Bundle bundle = new Bundle();
            bundle.putString("from", "from_internal_dict_detail_activity");
            intent.putExtras(bundle);
            startService(intent);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any request returning RESULT_OK runs initData and
        // 400 closes the page; other codes do nothing.
        switch (resultCode) {
            case Activity.RESULT_OK -> initData();
            case 400 -> {
                Logger.warn("AITranslateDetailsActivity", "finish in activity result");
                finish();
            }
            default -> {}
        }
    }

    private void checkPermissionThenInit(Intent intent) {
        boolean privacyNotAgreed = PrivacyManager.isPrivacyNotAgreed();
        if (privacyNotAgreed) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                extras = new Bundle();
            }
            // Marks the origin with a fixed class name string for the privacy flow; 100 is passed
            // as its request code.
            extras.putString("from_class_name", "ControlWindowSettingActivity");
            PrivacyManager.showPrivacyDialog(this, this, extras, 100, null);
        } else {
            initData();
        }
    }

    private void saveWordToDatabase(String query, String mode, List<String> meanStrings) {
        // Saving happens only for type 3 launches that asked for a database update, and never for
        // an empty query.
        if (TextUtils.isEmpty(query) || !shouldSaveWord()) {
            return;
        }
        AssociationalWordData wordDatabase = new AssociationalWordData();
        wordDatabase.setWord(query);
        if (meanStrings != null && !meanStrings.isEmpty()) {
            StringBuilder meanSb = new StringBuilder();
            for (String part : meanStrings) {
                // Meanings are joined with no separator, e.g. ["n. dog", "v. follow"] becomes "n.
                // dogv. follow".
                meanSb.append(part);
            }
            wordDatabase.setExp(meanSb.toString());
        } else {
            wordDatabase.setExp(mode);
        }
        LenovoWordRepository.Companion.insertWord(wordDatabase);
    }

    private boolean shouldSaveWord() {
        return resultType == 3 && updateDatabase;
    }

    @Override
    public void onResponse(String text, String query) {
        // setValue is used on the main thread and postValue elsewhere; several posts made before
        // the main thread runs collapse into the last one.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            resultLiveData.setValue(new Pair<>(text, true));
        } else {
            resultLiveData.postValue(new Pair<>(text, true));
        }
    }

    @Override
    public void onFailure(IOException e, String text) {
        Logger.debug("AITranslateDetailsActivity","error: " + e.getMessage());
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // The exception message becomes the failure text that handleResult compares with
            // "Canceled".
            resultLiveData.setValue(new Pair<>(e.getMessage(), false));
        } else {
            resultLiveData.postValue(new Pair<>(e.getMessage(), false));
        }
    }

    /**
     * Any broadcast with the registered action finishes the page; the intent contents are ignored.
     */
    private class CloseReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
    }
}
