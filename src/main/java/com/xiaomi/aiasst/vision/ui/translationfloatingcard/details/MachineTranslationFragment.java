/*
 * Shows one machine translation result: the text from the result's getMode() as the source line
 * and getResult() as the translation. getInstance puts the result into the arguments Bundle,
 * onCreate reads it back, and onCreateView inflates the layout, finds the views in initView and
 * fills them in setData. The two speaker buttons read their text through the shared
 * SpeechPlayManager, using the current source and target languages' speech codes. The copy button
 * puts the translation on the clipboard and shows a toast.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.details;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.speech.SpeechPlayManager;
import com.xiaomi.aiasst.vision.utils.TransNameHelper;

public class MachineTranslationFragment extends Fragment {

    /**
     * Bundle key that getInstance writes the parcelable result under and onCreate reads it from;
     * the two must match.
     */
    public static final String TRANSLATION_RESULT_KEY = "translation_result";
    private TextView fromText;
    /**
     * Stays null when the fragment was created without arguments.
     */
    private TranslateResultBean result;
    private View inflate;
    private ImageView fromTtsButton;
    private TextView toText;
    private ImageView copyButton;
    private ImageView toTtsButton;
    /**
     * Only set when initView finds a Context; while it is null the copy button does nothing.
     */
    private ClipboardManager clipboardManager;

    /**
     * Passing the result through setArguments rather than a field lets the framework restore it
     * when it recreates the fragment, because arguments are kept across recreation.
     */
    public static MachineTranslationFragment getInstance(TranslateResultBean result) {

        MachineTranslationFragment fragment = new MachineTranslationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(TRANSLATION_RESULT_KEY, result);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            result = arguments.getParcelable(TRANSLATION_RESULT_KEY);
        }
    }

    /**
     * initView must run before setData, because setData writes into the TextViews that initView
     * looks up.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.machine_translation_fragment_layout, container, false);
        initView();
        setData();
        return inflate;
    }

    private void setData() {
        fromText.setText(result.getMode());
        toText.setText(result.getResult());
    }

    private void initView() {
        fromText = inflate.findViewById(R.id.from_text);
        fromTtsButton = inflate.findViewById(R.id.from_tts_button);
        toText = inflate.findViewById(R.id.to_text);
        copyButton = inflate.findViewById(R.id.copy_button);
        toTtsButton = inflate.findViewById(R.id.to_tts_button);


        Context context = getContext();
        if (context != null) {
            clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        }

        // The first argument to speechPlay is null and the text goes in second, so playback uses
        // the shown text. The last lambda stores whatever tag speechPlay reports onto the button.
        fromTtsButton.setOnClickListener(view -> {
            // The source text is spoken with the current source language's voice, and the
            // translation below with the target language's voice.
            SpeechPlayManager.getInstance().speechPlay(null, fromText.getText(),
                    fromTtsButton.getDrawable(),
                    LanguageResourcesManager.getInstance(getContext()).getCurrentFromLanguage().getTextToSpeechLang(),
                    fromTtsButton, tag -> fromTtsButton.setTag(tag));
        });

        toTtsButton.setOnClickListener(view -> {
            SpeechPlayManager.getInstance().speechPlay(null, toText.getText(),
                    toTtsButton.getDrawable(),
                    LanguageResourcesManager.getInstance(getContext()).getCurrentToLanguage().getTextToSpeechLang(),
                    toTtsButton, tag -> toTtsButton.setTag(tag));
        });

        copyButton.setOnClickListener(view -> {
            if (clipboardManager != null) {
                // The clip label is the app name after TransNameHelper.trans maps the resource id;
                // the clip holds the translated text as it is shown now.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(getString(TransNameHelper.trans(R.string.app_name)), toText.getText()));
                // Uses the Context captured when initView ran, not one fetched at click time.
                Toast.makeText(context, R.string.copy_complete, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
