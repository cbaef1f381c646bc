/*
 * Floating card that drives one round of speech recognition: the start button begins listening
 * through a SpeechRecognitionController, the wave view and hint text follow its callbacks, and the
 * complete button hands the recognized text to the card callback. The hint text's tag stores the
 * latest non-empty result, and hasHintText both tests it and forwards it, so complete, end and
 * no-speech handling all go through that tag. The header shows the current source and target
 * language names; picking or exchanging a language rebinds the labels, saves them to preferences
 * and restarts listening. Errors, lost network and a true value on the card_voice_start bus
 * channel return the card to its start state.
 */
package app.speech2;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LanguageResourcesBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.voive.VoiceWaveView;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.viewcontrol.AiTranslateCardViewShowControlWindow;
import com.xiaomi.aiasst.vision.ui.wordstrans.LifecycleConstraintLayout;
import com.xiaomi.aiasst.vision.ui.wordstrans.WordsHelper;
import com.xiaomi.aiasst.vision.utils.LiveDataBus;

import app.base.Callback;
import app.card.BaseFloatingCard;
import app.guard.ActionGuard;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.Action;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager;
import app.report.EventReporter;
import app.util.AccessibilityUtils;
import app.util.AiPrefs;
import app.util.NetworkTypeUtil;
import app.floatwindow.AiTranslateFloatWindow;
import subtitle.dialog.LanguageSwitcher;

import miuix.animation.Folme;

public class SpeechRecognitionCardView extends BaseFloatingCard implements SpeechRecognitionController.RecognitionCallback, View.OnClickListener {
   private TextView hintText;
   private ImageButton startButton;
   private TextView completeButton;
   private VoiceWaveView waveView;
   private ImageView backButton;
   private ImageView closeButton;
   private TextView sourceLangView;
   private TextView destLangView;
   private ImageView exchangeLangButton;
   private LanguageSwitcher languagePicker;
   private LifecycleConstraintLayout container;
   /**
    * Close runs the same completion callback as the complete path, then reports an event through
    * EventReporter.
    */
   private final Callback closeAction = new Callback() {
      @Override
      public void run() {
         completeAction.run();
         EventReporter.getInstance(getContext()).report(5, 4, null);
      }
   };
   private final Callback backAction;
   private final Callback cardAction;
   private final Callback completeAction;
   /**
    * Receives the recognized text each time hasHintText finds a non-empty tag.
    */
   private final BlurLayoutBase cardCallback;
   /**
    * Simple class name of the window that opened the card, compared in the back branch of onClick.
    */
   private String sourceTag;
   /**
    * Replaced by a fresh instance in startListening when the shared recognizer reports ready, so
    * code must read this field rather than keep an earlier reference.
    */
   private SpeechRecognitionController recognitionController;

   public SpeechRecognitionCardView(Context context, Callback back, Callback inner, Callback complete, BlurLayoutBase callback) {
      super(context);
      backAction = back;
      cardAction = inner;
      completeAction = complete;
      cardCallback = callback;
      // Touch feedback: the exchange icon grows to 1.2 while pressed, and the scale 1.0 on the two
      // buttons keeps their size.
      Folme.useAt(exchangeLangButton).touch().setScale(1.2F).handleTouchOf(exchangeLangButton);
      Folme.useAt(completeButton).touch().setScale(1.0F).handleTouchOf(completeButton);
      Folme.useAt(startButton).touch().setScale(1.0F).handleTouchOf(startButton);
      startButton.setOnClickListener(this);
      completeButton.setOnClickListener(this);
      backButton.setOnClickListener(this);
      closeButton.setOnClickListener(this);
      sourceLangView.setOnClickListener(this);
      destLangView.setOnClickListener(this);
      exchangeLangButton.setOnClickListener(this);
      recognitionController = new SpeechRecognitionController(getContext(), this);
      // When language resources are not set up yet, attaching the engine and binding labels wait
      // for that setup; when they are already set up, onResume attaches the engine later by
      // simulating a start click.
      if (!LanguageResourcesManager.isInitialize()) {
         LanguageResourcesManager.getInstance(getContext()).setCurrentLanguage(getContext(), null, new Action() {
            @Override
            public void run() {
               recognitionController.attachEngine();
               SpeechRecognitionCardView.this.bindLanguageLabels();
            }
         });
      }

      // The observer is tied to the container's lifecycle; a true value shows the no-speech state
      // and detaches the engine, and false is ignored.
      LiveDataBus.get().with("card_voice_start", Boolean.class).observe(container, (value) -> {
         onVoiceStart((Boolean) value);
      });
   }

   /**
    * Reloads drawables and colors from resources on each call and rebuilds the prompt from the
    * current source language.
    */
   public void applyTheme() {
      backButton.setImageDrawable(getContext().getDrawable(R.drawable.ic_back));
      closeButton.setImageDrawable(getContext().getDrawable(R.drawable.ic_close_new));
      exchangeLangButton.setImageDrawable(getContext().getDrawable(R.drawable.ic_exchange_lang));
      sourceLangView.setTextColor(getContext().getColor(R.color.switch_lang_text_view_color));
      Drawable startDrawable = getContext().getDrawable(R.drawable.ic_switch_lang_arrow);
      // setCompoundDrawablesRelative uses the drawable's own bounds, so they are set to its
      // intrinsic size before it is placed at the end side.
      startDrawable.setBounds(0, 0, startDrawable.getIntrinsicWidth(), startDrawable.getIntrinsicHeight());
      sourceLangView.setCompoundDrawablesRelative(null, null, startDrawable, null);
      destLangView.setTextColor(getContext().getColor(R.color.switch_lang_text_view_color));
      Drawable endDrawable = getContext().getDrawable(R.drawable.ic_switch_lang_arrow);
      endDrawable.setBounds(0, 0, endDrawable.getIntrinsicWidth(), endDrawable.getIntrinsicHeight());
      destLangView.setCompoundDrawablesRelative(null, null, endDrawable, null);
      completeButton.setTextColor(getContext().getColor(R.color.complete_speech_button_text_color));
      completeButton.setBackgroundResource(R.drawable.complete_voice_button_bg);
      hintText.setTextColor(getContext().getColor(R.color.translation_details_category_text_color));
      hintText.setText(this.buildPromptText());
   }

   private Spanned buildPromptText() {
      String prompt = getContext().getString(R.string.speech_recognition_please_say_text);
      String lang = LanguageResourcesManager.getInstance(getContext()).getCurrentFromLanguage().getLanguageName();
      SpannableStringBuilder spannable = new SpannableStringBuilder();
      spannable.append(prompt);
      spannable.append(lang);
      // Only the language name after the
      // prompt is styled, e.g. prompt length 5 and name length 7 styles 5 to 12.
      spannable.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.speech_recognition_hint_text_color)), prompt.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannable.setSpan(new StyleSpan(Typeface.BOLD), prompt.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return spannable;
   }

   /**
    * Styles the whole recognized text with the same color and bold as the language name in the
    * prompt; an empty text gets zero-length spans.
    */
   private Spanned buildHintText(String text) {
      SpannableString hint = new SpannableString(text);
      hint.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.speech_recognition_hint_text_color)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      hint.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return hint;
   }

   /**
    * The reset runs only while the card is shown, and is posted to the hint view so it runs on the
    * UI thread after the current event.
    */
   public void resetOnHide() {
      if (getContentView() != null && getContentView().isShown() && hintText != null) {
         hintText.post(() -> resetToStart());
      }

   }

   /**
    * The engine is detached before stopping, and the stored result is cleared, so a later complete
    * click finds no text and shows the no-speech state.
    */
   private void resetToStart() {
      if (recognitionController != null) {
         recognitionController.detachEngine();
      }

      stopListening();
      if (hintText != null) {
         hintText.setTag(null);
         hintText.setText(R.string.speech_recognition_card_no_speech_text);
      }

      if (completeButton != null) {
         // The start and complete buttons are always
         // shown one at a time.
         completeButton.setVisibility(View.INVISIBLE);
      }

      if (startButton != null) {
         startButton.setVisibility(View.VISIBLE);
      }

   }

   /**
    * A label is set only when its name differs from what is shown, and only when the manager
    * returns a language.
    */
   public void onResume() {
      LanguageResourcesBean source = LanguageResourcesManager.getInstance(getContext()).getCurrentFromLanguage();
      if (source != null && !source.getLanguageName().contentEquals(sourceLangView.getText())) {
         sourceLangView.setText(source.getLanguageName());
      }

      LanguageResourcesBean dest = LanguageResourcesManager.getInstance(getContext()).getCurrentToLanguage();
      if (dest != null && !dest.getLanguageName().contentEquals(destLangView.getText())) {
         destLangView.setText(dest.getLanguageName());
      }

      // Clearing the stored result before the simulated start click keeps an earlier result from
      // being forwarded by a later complete click.
      hintText.setTag(null);
      if (LanguageResourcesManager.isInitialize()) {
         this.onClick(startButton);
      }

   }

   public void setSourceTag(String sourceTag) {
      this.sourceTag = sourceTag;
   }

   /**
    * Called on the main thread through the controller's handler for every stop; the wave stops at
    * once, and the no-speech check is posted after queued view updates.
    */
   @Override
   public void onEnd() {
      waveView.setWaveViewState(4);
      hintText.post(() -> this.handleNoSpeech());
   }

   /**
    * With a stored result, hasHintText has already forwarded it and nothing else happens;
    * otherwise, with network the no-speech state is shown and the engine detached, and without
    * network the engine stays attached, so a later network change still reaches the controller.
    */
   private void handleNoSpeech() {
      if (!this.hasHintText()) {
         if (NetworkTypeUtil.isNetworkAvailable(getContext())) {
            this.showErrorHint(R.string.speech_recognition_card_no_speech_text, "no_sound");
            recognitionController.detachEngine();
         } else {
            this.showErrorHint(R.string.speech_recognition_card_not_network_text, "no_internet");
         }
      }

   }

   /**
    * Starts listening only when the complete button is INVISIBLE (View.INVISIBLE is 4), meaning
    * the card shows its start state; while listening the call does nothing.
    */
   @Override
   public void onStart3() {
      if (completeButton.getVisibility() == 4) {
         this.startListening();
      }

   }

   @Override
   public void onResult(String result) {
      // Empty results and results arriving while the hint is off screen are dropped; otherwise the
      // text is stored and shown on a later UI pass through post.
      if (result != null && result.length() > 0 && hintText.isShown()) {
         waveView.setWaveViewState(2);
         hintText.post(() -> showRecognizedText(result));
      }

   }

   /**
    * Shows the no-speech state unless the wave is already in state 4, the state that stopListening
    * and onEnd set; e.g. after onEnd has run this does nothing.
    */
   public void checkNoSound() {
      if (waveView.getWaveViewState() != 4) {
         showErrorHint(R.string.speech_recognition_card_no_speech_text, "no_sound");
      }

   }

   /**
    * The language views come from the header view, and all other views from the content view.
    */
   @Override
   protected void findViews() {
      hintText = (TextView)getContentView().findViewById(R.id.speech_recognition_hint_text);
      startButton = (ImageButton)getContentView().findViewById(R.id.start_speech_button);
      completeButton = (TextView)getContentView().findViewById(R.id.complete_speech_button);
      waveView = (VoiceWaveView)getContentView().findViewById(R.id.voice_wave_view);
      backButton = (ImageView)getContentView().findViewById(R.id.back_button);
      closeButton = (ImageView)getContentView().findViewById(R.id.close_button);
      sourceLangView = (TextView)getHeaderView().findViewById(R.id.source_lang);
      destLangView = (TextView)getHeaderView().findViewById(R.id.dest_lang);
      exchangeLangButton = (ImageView)getHeaderView().findViewById(R.id.exchange_lang);
      container = (LifecycleConstraintLayout)getContentView().findViewById(R.id.constraint);
   }

   @Override
   public int getLayoutId() {
      return R.layout.speech_recognition_view_layout;
   }

   // While listening, the container's children are hidden from touch exploration.
   private void startContainerAnim() {
      if (AccessibilityUtils.isTouchExplorationActive(getContext())) {
         AccessibilityUtils.hideChildrenFromAccessibility(container);
      }

   }

   /**
    * Undoes startContainerAnim when touch exploration is on; showErrorHint calls it when the card
    * returns to its start state.
    */
   private void stopContainerAnim() {
      if (AccessibilityUtils.isTouchExplorationActive(getContext())) {
         AccessibilityUtils.showChildrenToAccessibility(container);
      }

   }

   @Override
   public void onClick(View v) {
      switch(v.getId()) {
      case R.id.back_button:
         // Back resets the card, then runs the back callback or the card callback by comparing
         // sourceTag with two window class names; a null or unmatched tag gives only the reset.
         this.resetOnHide();
         if (sourceTag != null) {
            if (sourceTag.equals(AiTranslateCardViewShowControlWindow.class.getSimpleName())) {
               backAction.run();
            } else if (sourceTag.equals(AiTranslateFloatWindow.class.getSimpleName())) {
               cardAction.run();
            }
         }
         break;
      case R.id.close_button:
         this.resetOnHide();
         // Close runs only when ActionGuard allows this callback.
         if (closeAction != null && ActionGuard.getInstance().check(getContext(), closeAction)) {
            closeAction.run();
         }
         break;
      case R.id.complete_speech_button:
         // With a stored result, hasHintText has already sent it to cardCallback and listening
         // only stops; otherwise the no-speech state is shown and the engine detached.
         if (this.hasHintText()) {
            this.stopListening();
         } else {
            this.showErrorHint(R.string.speech_recognition_card_no_speech_text, "no_sound");
            if (recognitionController != null) {
               recognitionController.detachEngine();
            }
         }
         break;
      case R.id.dest_lang:
      case R.id.source_lang:
         this.showLanguagePicker(v.getId());
         return;
      case R.id.exchange_lang:
         // The swap reports back through the action, which rebinds the labels, restarting
         // listening, and saves both translation languages.
         LanguageResourcesManager.getInstance(getContext()).exchangeLanguageResources(new Action() {
            @Override
            public void run() {
               bindLanguageLabels();
               AiPrefs.setFromLang(LanguageResourcesManager.getInstance(getContext()).getCurrentFromLanguage().getTranslationLang());
               AiPrefs.setToLang(LanguageResourcesManager.getInstance(getContext()).getCurrentToLanguage().getTranslationLang());
            }
         });
         return;
      case R.id.start_speech_button:
         // Attaching first makes this controller the manager's callback, so a posted engine start
         // can reach it before listening begins.
         if (recognitionController != null) {
            recognitionController.attachEngine();
         }

         this.startListening();
      }

   }

   // Hands a non-empty recognized text on to the card callback.
   private Boolean hasHintText() {
      // The tag is set only by showRecognizedText and cleared on reset, on error and on resume;
      // each call with a stored tag forwards the text again, e.g. two calls send it twice.
      Object tag = hintText.getTag();
      if (tag instanceof String && ((String)tag).length() > 0) {
         cardCallback.onRecognized((String)tag);
         return true;
      } else {
         return false;
      }
   }

   /**
    * When the shared recognizer reports ready, the old controller is detached and replaced by a
    * fresh one bound to this card before recognition starts.
    */
   private void startListening() {
      this.startContainerAnim();
      if (WordsHelper.getInstance().getRecognizerReady()) {
         recognitionController.detachEngine();
         WordsHelper.getInstance().resetRecognition();
         recognitionController = new SpeechRecognitionController(getContext(), this);
         recognitionController.attachEngine();
      }

      // The shared recognizer is cleared on every start, whether or not it was ready.
      WordsHelper.getInstance().setRecognizer(null);
      // Without network only the no-network state is shown. With network the buttons swap to the
      // listening state even if startRecognition's guard posts no request because the engine has
      // not started.
      if (NetworkTypeUtil.isNetworkAvailable(getContext())) {
         recognitionController.startRecognition();
         waveView.setWaveViewState(1);
         hintText.setText(this.buildPromptText());
         hintText.setMovementMethod(LinkMovementMethod.getInstance());
         startButton.setVisibility(View.INVISIBLE);
         completeButton.setVisibility(View.VISIBLE);
      } else {
         this.showErrorHint(R.string.speech_recognition_card_not_network_text, "no_internet");
      }

   }

   /**
    * Stops capture and interrupts the engine through the controller, then sets the wave to state
    * 4; button visibility is left to the callers.
    */
   private void stopListening() {
      if (recognitionController != null) {
         recognitionController.stopRecognition();
      }

      if (waveView != null) {
         waveView.setWaveViewState(4);
      }

   }

   /**
    * Returns the card to its start state: stops listening, drops any stored result, shows the
    * message and swaps the buttons back.
    */
   private void showErrorHint(int resId, String from) {
      this.stopListening();
      hintText.setTag(null);
      hintText.setText(resId);
      completeButton.setVisibility(View.INVISIBLE);
      startButton.setVisibility(View.VISIBLE);
      this.stopContainerAnim();
   }

   /**
    * The picker is created once and reused; its callback clears the controller's recognizing flag
    * so that startRecognition's guard does not skip the restart that bindLanguageLabels triggers.
    */
   private void showLanguagePicker(int viewId) {
      if (languagePicker == null) {
         languagePicker = new LanguageSwitcher(getContext(), new Callback() {
            @Override
            public void run() {
               recognitionController.setRecognizing(false);
               bindLanguageLabels();
               AiPrefs.setFromLang(LanguageResourcesManager.getInstance(getContext()).getCurrentFromLanguage().getTranslationLang());
               AiPrefs.setToLang(LanguageResourcesManager.getInstance(getContext()).getCurrentToLanguage().getTranslationLang());
            }
         });
      }

      if (viewId == R.id.source_lang) {
         languagePicker.show(1);
      } else {
         languagePicker.show(2);
      }

   }

   /**
    * Reads both names fresh from LanguageResourcesManager and then restarts listening, so each
    * language change starts a new recognition.
    */
   private void bindLanguageLabels() {
      this.sourceLangView.setText(LanguageResourcesManager.getInstance(getContext()).getCurrentFromLanguage().getLanguageName());
      this.destLangView.setText(LanguageResourcesManager.getInstance(getContext()).getCurrentToLanguage().getLanguageName());
      this.startListening();
   }

   /**
    * Every engine or recorder error shows the same generic message; the error text itself is not
    * displayed.
    */
   @Override
   public void onError(String error) {
      this.showErrorHint(R.string.recognition_error_text, null);
   }

   private void onVoiceStart(Boolean start) {
      if (start) {
         this.showErrorHint(R.string.speech_recognition_card_no_speech_text, "no_sound");
         recognitionController.detachEngine();
      }

   }

   /**
    * The raw text goes into the tag for hasHintText, and the styled copy is only for display; each
    * result replaces the previous one, so the last result is the one forwarded.
    */
   private void showRecognizedText(String recognizedText) {
      Spanned hint = this.buildHintText(recognizedText);
      hintText.setTag(recognizedText);
      hintText.setText(hint);
   }
}
