/*
 * Names three recognition states: idle, recognizing and paused; no transitions defined.
 */
package app.translate.dialog2;

public enum RecognitionState {
   IDLE,
   RECOGNIZING,
   PAUSED;
}
