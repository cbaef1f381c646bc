package audio;

/**
 * Common surface over the single and dual recorder proxies, so callers drive every capture mode
 * the same way.
 */
public interface AudioRecorder {

  void start();

  void stop();

  void release();

  /**
   * Mirrors AudioRecord.read: fills audioData from offsetInBytes with at most sizeInBytes bytes.
   */
  int read(byte[] audioData, int offsetInBytes, int sizeInBytes);

  int getState();

  int getRecordingState();
}
