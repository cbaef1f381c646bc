package app.aivs;

import com.xiaomi.ai.api.Settings;
import com.xiaomi.ai.core.AivsConfig;

/**
 * The app's settings for the speech engine. The type tells the callers' two uses apart: 1 a
 * speech engine of its own, 2 the long connection shared by translation, TTS and recognition;
 * both have the same settings here.
 */
public class EngineConfig {

    public AivsConfig createConfig(int type) {
        AivsConfig config = new AivsConfig();
        config.putInt("aivs.env", 0);
        config.putInt("connection.keep_alive_type", 1);
        config.putInt("connection.ping_interval", 5);
        config.putString("asr.codec", "PCM");
        config.putBoolean("tts.enable_internal_player", false);
        config.putString("locale.location", "CN");
        config.putString("auth.client_id", "YOUR_CLIENT_ID");
        config.putString("auth.anonymous.api_key", "YOUR_API_KEY");
        return config;
    }

    /**
     * The auth type goes to Engine.create with the config; the settings are those of the type.
     */
    public AivsConfig buildConfig(int type, int authType) {
        return createConfig(type);
    }

    public AivsConfig getConfig(int type) {
        return createConfig(type);
    }

    public Settings.ClientInfo createClientInfo() {
        return new Settings.ClientInfo();
    }

    public Settings.ClientInfo getClientInfo() {
        return createClientInfo();
    }
}
