/*
 * Shows a sentence translation as a source line and a translated line, with buttons that read
 * either line aloud and copy the translation. The result bean arrives as a Parcelable argument
 * from newInstance, is read in onCreate and rendered in onCreateView. The read-aloud buttons pick
 * a speech language from the bean's language codes, falling back to the currently selected
 * languages. Each click is reported as a full-page event.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.details;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TextToSpeechResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateResultBean;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.speech.SpeechPlayManager;
import app.track2.ButtonClickReporter;
import app.track2.PageState;
import app.track2.TranslateFeature;
import app.util.NetworkTypeUtil;
import app.util.ToastUtils;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager;
import app.util.AiPrefs;

/**
 * 句子翻译详情页。
 * 展示原文/译文文本，支持朗读与复制，并上报用户行为埋点。
 */
public class TranslationResultFragment extends Fragment {
    private TextView fromTextView;
    private ImageView fromTtsButton;
    private TextView toTextView;
    private ImageView copyButton;
    private ImageView toTtsButton;
    /**
     * Read from arguments in onCreate; showTexts assumes it is present, so the fragment must be
     * built with newInstance and a non-null bean.
     */
    private TranslateResultBean translateResult;
    /**
     * Stays null when the fragment has no context during initViews; in that case copying shows
     * nothing but is still reported.
     */
    private ClipboardManager clipboardManager;
    private View rootView;

    /**
     * 检查网络是否可用，不可用时提示。
     */
    private boolean checkOnline() {
        // Read-aloud needs the network; when offline a toast is shown and the caller skips
        // playback.
        boolean available = NetworkTypeUtil.isNetworkAvailable(getContext());
        if (!available) {
            ToastUtils.show(R.string.hint_function_online_available, Toast.LENGTH_SHORT);
        }
        return available;
    }

    /**
     * 原文 TTS 语言：默认用 source 语言；若原文与译文相同且源语言为 zh-chs，改用目标语言。
     */
    private String getFromTtsLang() {
        String fromTtsLang = LanguageResourcesManager.getInstance(getContext())
                .getLanguage(translateResult.getFrom(), LanguageResourcesManager.getInstance(getContext()).getCurrentFromLanguage())
                .getTextToSpeechLang();
        if (TextUtils.equals(translateResult.getMode(), translateResult.getResult()) && TextUtils.equals("zh-chs", translateResult.getFrom())) {
            fromTtsLang = LanguageResourcesManager.getInstance(getContext())
                    .getLanguage(translateResult.getTo(), LanguageResourcesManager.getInstance(getContext()).getCurrentToLanguage())
                    .getTextToSpeechLang();
        }
        return fromTtsLang;
    }

    /**
     * Mirrors getFromTtsLang: normally the target language, but under the same condition it uses
     * the source language, so the two buttons exchange languages.
     */
    private String getToTtsLang() {
        String ttsLang = LanguageResourcesManager.getInstance(getContext())
                .getLanguage(translateResult.getTo(), LanguageResourcesManager.getInstance(getContext()).getCurrentToLanguage())
                .getTextToSpeechLang();
        if (TextUtils.equals(translateResult.getMode(), translateResult.getResult()) && TextUtils.equals("zh-chs", translateResult.getFrom())) {
            ttsLang = LanguageResourcesManager.getInstance(getContext())
                    .getLanguage(translateResult.getFrom(), LanguageResourcesManager.getInstance(getContext()).getCurrentFromLanguage())
                    .getTextToSpeechLang();
        }
        return ttsLang;
    }
    public static TranslationResultFragment newInstance(TranslateResultBean result) {
        TranslationResultFragment fragment = new TranslationResultFragment();
        Bundle args = new Bundle();
        // The key "translation_result" matches the extra the activity reads for local results.
        args.putParcelable("translation_result", result);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            translateResult = args.getParcelable("translation_result");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view.
        rootView = inflater.inflate(R.layout.machine_translation_fragment_layout, container, false);
        initViews();
        showTexts();
        return rootView;

    }

    private void initViews() {
        fromTextView = rootView.findViewById(R.id.from_text);
        fromTtsButton = rootView.findViewById(R.id.from_tts_button);
        toTextView = rootView.findViewById(R.id.to_text);
        copyButton = rootView.findViewById(R.id.copy_button);
        toTtsButton = rootView.findViewById(R.id.to_tts_button);
        if (getContext() != null) {
            clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        }
        fromTtsButton.setOnClickListener(this::onFromTtsClick);
        toTtsButton.setOnClickListener(this::onToTtsClick);
        copyButton.setOnClickListener(this::onCopyClick);
    }

    private void showTexts() {
        // getMode carries the source text here, not a mode name; the activity's network path sets
        // it to the query.
        fromTextView.setText(translateResult.getMode());
        toTextView.setText(translateResult.getResult());
    }

    private void onFromTtsClick(View view) {
        // 业务逻辑：点击播放原文（TTS）
        if (translateResult != null && checkOnline()) {
            // SpeechPlayManager gets the button and its drawable along with the text and language,
            // and hands back a TextToSpeechResultBean that setFromTtsTag stores on the button's
            // tag.
            SpeechPlayManager.getInstance().speechPlay(null, fromTextView.getText(), fromTtsButton.getDrawable(), getFromTtsLang(), fromTtsButton, this::setFromTtsTag);
            ButtonClickReporter.INSTANCE.reportButtonClick(
                    TranslateFeature.PLAY_ORIGIN_SENTENCE, PageState.FULL);
        }
    }

    private void setFromTtsTag(TextToSpeechResultBean bean) {
        fromTtsButton.setTag(bean);
    }

    private void onToTtsClick(View view) {
        // 业务逻辑：点击播放译文（TTS）
        if (translateResult != null && checkOnline()) {
            // Same flow as the source button, with the target-side language and its own tag
            // callback.
            SpeechPlayManager.getInstance().speechPlay(null, toTextView.getText(), toTtsButton.getDrawable(), getToTtsLang(), toTtsButton, this::setToTtsTag);
            ButtonClickReporter.INSTANCE.reportButtonClick(
                    TranslateFeature.PLAY_SENTENCE, PageState.FULL);
        }
    }

    private void setToTtsTag(TextToSpeechResultBean bean) {
        toTtsButton.setTag(bean);
    }

    private void onCopyClick(View view) {
        // 业务逻辑：点击复制译文到剪贴板并提示
        if (clipboardManager != null) {
            // Copies the translation, not the source, labelled with the app name.
            clipboardManager.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), toTextView.getText()));
            ToastUtils.show(R.string.copy_complete, Toast.LENGTH_SHORT);
        }
        // The copy click is reported even when no clipboard was available.
        ButtonClickReporter.INSTANCE.reportButtonClick(
                TranslateFeature.COPY, PageState.FULL);
    }


}
