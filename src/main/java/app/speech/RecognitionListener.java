/*
 * Recognition callbacks; XiaoaiSpeechEngine's implementation forwards results to listeners and
 * stops audio on end or error.
 */
package app.speech;

import com.xiaomi.ai.error.AivsError;

public interface RecognitionListener {

    void onRecognitionEnd();

    void onNlpResult(String result, String requestID);

    void onRecognitionFinish(String result, String requestID, String background, String iat);

    void onError(AivsError error);

}
