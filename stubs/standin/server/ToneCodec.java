package standin.server;

/**
 * Stand-in for speech synthesis and recognition, which no served package does: text becomes
 * 16 kHz mono 16-bit PCM in which each letter (a-z, space, apostrophe) is one tone of 60 ms, and
 * such PCM becomes text again by counting the zero crossings of each 60 ms frame. Quiet frames
 * are skipped, and so is the silence before the first tone; other characters have no tone.
 */
public final class ToneCodec {
    public static final int SAMPLE_RATE = 16000;
    static final String ALPHABET = "abcdefghijklmnopqrstuvwxyz '";
    private static final int FRAME = SAMPLE_RATE * 60 / 1000;
    private static final int BASE_HZ = 400;
    private static final int STEP_HZ = 50;
    private static final int QUIET = 1000;

    private ToneCodec() {
    }

    public static byte[] speak(String text) {
        String lower = text.toLowerCase();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int i = 0; i < lower.length(); i++) {
            int k = ALPHABET.indexOf(lower.charAt(i));
            if (k < 0) {
                continue;
            }
            double hz = BASE_HZ + STEP_HZ * k;
            for (int n = 0; n < FRAME; n++) {
                short s = (short) (12000 * Math.sin(2 * Math.PI * hz * (n + 0.5) / SAMPLE_RATE));
                out.write(s & 0xff);
                out.write((s >> 8) & 0xff);
            }
        }
        return out.toByteArray();
    }

    /** The text's speech as a WAV file (RIFF header, then the PCM). */
    public static byte[] wav(String text) {
        byte[] pcm = speak(text);
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + pcm.length).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).putInt(36 + pcm.length)
                .put("WAVEfmt ".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).putInt(pcm.length).put(pcm);
        return wav.array();
    }

    public static String hear(byte[] pcm) {
        int samples = pcm.length / 2;
        int start = 0;
        while (start < samples && sample(pcm, start) == 0) {
            start++;
        }
        StringBuilder text = new StringBuilder();
        for (int f = start; f + FRAME <= samples; f += FRAME) {
            int crossings = 0;
            int peak = 0;
            for (int n = f; n < f + FRAME; n++) {
                peak = Math.max(peak, Math.abs(sample(pcm, n)));
                if (n > f && (sample(pcm, n - 1) < 0) != (sample(pcm, n) < 0)) {
                    crossings++;
                }
            }
            if (peak < QUIET) {
                continue;
            }
            double hz = crossings * SAMPLE_RATE / (2.0 * FRAME);
            int k = (int) Math.round((hz - BASE_HZ) / STEP_HZ);
            if (k >= 0 && k < ALPHABET.length()) {
                text.append(ALPHABET.charAt(k));
            }
        }
        return text.toString().trim();
    }

    /** True when the audio holds a tone and then at least half a second of quiet. */
    public static boolean endsInSilenceAfterSpeech(byte[] pcm) {
        int samples = pcm.length / 2;
        int quiet = SAMPLE_RATE / 2;
        if (samples <= quiet) {
            return false;
        }
        for (int n = samples - quiet; n < samples; n++) {
            if (Math.abs(sample(pcm, n)) >= QUIET) {
                return false;
            }
        }
        for (int n = 0; n < samples - quiet; n++) {
            if (Math.abs(sample(pcm, n)) >= QUIET) {
                return true;
            }
        }
        return false;
    }

    private static int sample(byte[] pcm, int i) {
        return (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
    }
}
