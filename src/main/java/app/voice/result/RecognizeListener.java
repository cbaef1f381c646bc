package app.voice.result;

/**
 * Told by AsrManager each time the dialogue screen's scene ("normal", "face", "face_screen")
 * changes; AiLorleLinActivity switches its fragment on it.
 */
public interface RecognizeListener {
    void onSceneChanged(String scene);
}
