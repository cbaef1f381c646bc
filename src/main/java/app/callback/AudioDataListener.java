/*
 * Callback contract that hands implementers a byte buffer, count and session id.
 */
package app.callback;

public interface AudioDataListener {
    public void onAudioData(byte[] buffer, int count, String sessionId);
}
