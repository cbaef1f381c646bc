package com.xiaomi.aiasst.vision.ui.wordstrans

/**
 * The view that [WordsHelper] tells about spoken input: recording state, recognised text, errors
 * and the stored associated words.
 */
interface AssociationalWordView {
    fun setRecordingState(recording: Boolean)

    fun onVoiceInputFinished()

    fun showRecognitionText(text: String?)

    fun showErrorMessage(message: String)

    fun showAssociationWords(words: MutableList<*>)
}
