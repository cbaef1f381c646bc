package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the speech and translation servers behind the code's ".example" hosts, which
 * can't be had. Runs on this machine (tests start it; `main` starts it by hand) and speaks the
 * speech engine's protocol on /speech/...: JSON events and binary audio up, JSON instructions
 * and binary speech down. Recognition hears the ToneCodec's tones in the audio (ending at the
 * stream's end, or at half a second of silence after speech as a server-side VAD; without VAD that
 * silence ends a sentence and the recognition goes on), translation is
 * WordTranslator's, and speech output is ToneCodec PCM of the text.
 * The app finds it through the system property "connection.external_connect_url" (see
 * speechUrl()), and the request servers through "capability.request.url" (httpUrl()).
 */
public class StandinServer {
    private static final ObjectMapper JSON = new ObjectMapper();

    private final MiniHttpServer mServer;
    private final WordTranslator mTranslator = new WordTranslator();

    private StandinServer(int port) throws IOException {
        mServer = new MiniHttpServer(port, this::http, path -> path.startsWith("/speech/") ? new SpeechSession()
                : path.startsWith("/tts/stream?text=") ? new TtsStream(path) : null);
    }

    public static StandinServer start(int port) throws IOException {
        return new StandinServer(port);
    }

    public String speechUrl() {
        return "ws://127.0.0.1:" + mServer.getPort() + "/speech/v1.0/longaccess";
    }

    public String httpUrl() {
        return "http://127.0.0.1:" + mServer.getPort() + "/";
    }

    public void stop() {
        mServer.stop();
    }

    /** Where a streamed speech of the text is to be fetched (TtsWssHelper's kind of url). */
    public String ttsStreamUrl(String text) {
        return "ws://127.0.0.1:" + mServer.getPort() + "/tts/stream?text="
                + java.net.URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    /** A streamed speech: START, the PCM in binary frames, END. */
    private static class TtsStream implements MiniHttpServer.WebSocketHandler {
        private final String mText;

        TtsStream(String path) {
            mText = java.net.URLDecoder.decode(path.substring(path.indexOf('=') + 1), StandardCharsets.UTF_8);
        }

        @Override
        public void onOpen(MiniHttpServer.WebSocket ws) {
            ws.sendText("{\"type\":\"START\"}");
            byte[] pcm = ToneCodec.speak(mText);
            for (int i = 0; i < pcm.length; i += 3200) {
                ws.sendBinary(java.util.Arrays.copyOfRange(pcm, i, Math.min(pcm.length, i + 3200)));
            }
            ws.sendText("{\"type\":\"END\"}");
        }

        @Override
        public void onText(MiniHttpServer.WebSocket ws, String text) {
        }

        @Override
        public void onBinary(MiniHttpServer.WebSocket ws, byte[] data) {
        }
    }

    /**
     * Stand-in of the request servers: text check, polish, share and file transcription; the
     * card's word look-up, sentence translation, suggestions and speech files; screen translation.
     */
    private MiniHttpServer.Reply http(String method, String path, byte[] body) throws IOException {
        String route = path.contains("?") ? path.substring(0, path.indexOf('?')) : path;
        Map<String, String> query = queryOf(path);
        switch (route) {
            case "/api/profile/getProfile.do": {
                // the cloud config: profile.json beside words.txt under the id "1"; a client that
                // already has that id gets "no update"
                ObjectNode res = JSON.createObjectNode().put("upid", "1");
                if ("1".equals(query.get("upid"))) {
                    res.put("msgCode", 203);
                } else {
                    Path words = Paths.get(System.getProperty("standin.words", "stubs/standin/server/words.txt"));
                    res.put("msgCode", 200).put("profile", new String(Files.readAllBytes(words.resolveSibling("profile.json")), StandardCharsets.UTF_8));
                }
                return new MiniHttpServer.Reply(200, res.toString());
            }
            case "/api/appCheckFiles":
                // the cloud config's query: the whitelist, as the file server answers it
                return new MiniHttpServer.Reply(200, FileServer.addWhitelist(JSON.createObjectNode().put("code", 200), JSON.readTree(body)).toString());
            case "/api/access/antitrash/checkTextInput": {
                JsonNode req = JSON.readTree(body);
                String blocked = mTexts.blockedWordIn(req.path("query").asText() + " " + req.path("toSpeak").asText());
                ObjectNode res = JSON.createObjectNode().put("requestId", req.path("requestId").asText()).put("code", 200).put("msg", "");
                res.putObject("data").put("code", 0).put("isBlock", blocked != null).put("sensiWord", blocked == null ? "" : blocked)
                        .put("sensiWordType", blocked == null ? "" : "blocked").put("sensiType", blocked == null ? "" : "text");
                return new MiniHttpServer.Reply(200, res.toString());
            }
            case "/api/rpcproxy/llmPolish": {
                JsonNode req = JSON.readTree(body);
                String taskId = newTask(mTexts.polish(req.path("result").asText()));
                return new MiniHttpServer.Reply(200, JSON.createObjectNode().put("request_id", req.path("request_id").asText())
                        .put("code", 200).put("status", "POLISHING").put("task_id", taskId).toString());
            }
            case "/api/rpcproxy/asrPolishResult":
                return taskResult(query, "POLISH");
            case "/api/rpcproxy/fetchtranscriberesult":
                return taskResult(query, "RESULT");
            case "/api/rpcproxy/fasttranscribe":
            case "/api/rpcproxy/fasttranscribeV2": {
                Map<String, byte[]> form = MiniHttpServer.multipart(body);
                byte[] audio = form.getOrDefault("file", new byte[0]);
                if (audio.length > 44 && new String(audio, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")) {
                    audio = java.util.Arrays.copyOfRange(audio, 44, audio.length);
                }
                String taskId = newTask(ToneCodec.hear(audio));
                String requestId = new String(form.getOrDefault("request_id", new byte[0]), StandardCharsets.UTF_8);
                return new MiniHttpServer.Reply(200, JSON.createObjectNode().put("request_id", requestId).put("task_id", taskId)
                        .put("file_id", taskId).put("code", 200).put("message", "").toString());
            }
            case "/api/rpcproxy/shareLink": {
                JsonNode req = JSON.readTree(body);
                String id = newTask(req.path("transcribe_text").asText());
                return new MiniHttpServer.Reply(200, JSON.createObjectNode().put("requestId", req.path("request_id").asText())
                        .put("code", 200).put("message", "").put("result", httpUrl() + "share/" + id).toString());
            }
            case "/nlp/translate/v1/general":
            case "/external/nlp/translate/v1/trans-dict": {
                JsonNode req = JSON.readTree(body);
                return new MiniHttpServer.Reply(200, wrap(mTexts.lookUp(mTranslator, req.path("text").asText(),
                        req.path("from").asText(), req.path("to").asText(), route.endsWith("trans-dict"))));
            }
            case "/visiontranslation": {
                // Screen translation. Reading text out of a picture is more than a stand-in does: the
                // picture comes back as sent, in the language asked for, with no text regions.
                JsonNode req = JSON.readTree(body);
                ObjectNode result = JSON.createObjectNode().put("lang_from", query.getOrDefault("language", ""))
                        .put("lang_to", query.getOrDefault("to", "")).put("final_image", req.path("imageData").asText())
                        .put("requestTime", Long.parseLong(query.getOrDefault("requestTime", "0")));
                result.putArray("res_regions");
                return new MiniHttpServer.Reply(200, JSON.createObjectNode().put("body", result.toString()).toString());
            }
            case "/external/nlp/translate/v1/suggest": {
                JsonNode req = JSON.readTree(body);
                ObjectNode data = JSON.createObjectNode();
                data.putArray("result");
                mTranslator.suggest(req.path("text").asText(), 5).forEach((word, exp) ->
                        data.withArray("result").addObject().put("word", word).put("exp", exp));
                return new MiniHttpServer.Reply(200, wrap(data));
            }
            case "/speech/v1.0/tts/translation": {
                JsonNode req = JSON.readTree(body);
                return new MiniHttpServer.Reply(200, JSON.createObjectNode().put("fileUrl", httpUrl() + "tts/audio?text="
                        + java.net.URLEncoder.encode(req.path("to_speak").asText(), StandardCharsets.UTF_8)).toString());
            }
            case "/tts/audio":
                return new MiniHttpServer.Reply(200, "audio/wav", ToneCodec.wav(query.getOrDefault("text", "")));
            default:
                if (route.startsWith("/share/") && mTasks.containsKey(route.substring(7))) {
                    return new MiniHttpServer.Reply(200, JSON.createObjectNode().put("text", mTasks.get(route.substring(7))).toString());
                }
                return new MiniHttpServer.Reply(404, "{}");
        }
    }

    /** The card's and words' answers: {"status":{"code":0},"data":...}. */
    private static String wrap(JsonNode data) {
        ObjectNode res = JSON.createObjectNode();
        res.putObject("status").put("code", 0);
        res.set("data", data);
        return res.toString();
    }

    private final Map<String, String> mTasks = new java.util.concurrent.ConcurrentHashMap<>();
    private final TextRules mTexts = new TextRules();

    private String newTask(String text) {
        String taskId = UUID.randomUUID().toString();
        mTasks.put(taskId, text);
        return taskId;
    }

    /** The text of a task as one phrase, with the given status; an unknown task is code 414. */
    private MiniHttpServer.Reply taskResult(Map<String, String> query, String status) {
        String taskId = query.getOrDefault("task_id", "");
        ObjectNode res = JSON.createObjectNode().put("request_id", query.getOrDefault("request_id", "")).put("task_id", taskId);
        String text = mTasks.get(taskId);
        if (text == null) {
            return new MiniHttpServer.Reply(200, res.put("code", 414).put("message", "task not found").toString());
        }
        res.put("file_id", taskId).put("code", 200).put("status", status).put("message", "");
        ObjectNode result = res.putObject("result").put("durationMilliseconds", 0);
        result.putArray("phrases").addObject().put("speaker", 0).put("speakerName", "").put("offsetMilliseconds", 0)
                .put("durationMilliseconds", 0).put("text", text);
        return new MiniHttpServer.Reply(200, res.toString());
    }

    private static Map<String, String> queryOf(String path) {
        Map<String, String> query = new HashMap<>();
        if (path.contains("?")) {
            for (String pair : path.substring(path.indexOf('?') + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    /** One connection of the speech engine: audio of the open recognition is gathered here. */
    private class SpeechSession implements MiniHttpServer.WebSocketHandler {
        private final Map<String, ByteArrayOutputStream> mAudio = new HashMap<>();
        private final Map<String, JsonNode> mRecognize = new HashMap<>();
        private final Map<String, Long> mBegin = new HashMap<>();
        private final Map<String, Integer> mSegment = new HashMap<>();
        private String mRecognizing;

        @Override
        public synchronized void onBinary(MiniHttpServer.WebSocket ws, byte[] bytes) {
            if (mRecognizing != null) {
                ByteArrayOutputStream audio = mAudio.get(mRecognizing);
                audio.write(bytes, 0, bytes.length);
                if (!ToneCodec.endsInSilenceAfterSpeech(audio.toByteArray())) {
                    return;
                }
                // A recognition that asks for no VAD (asr.vad false) goes on: silence ends one sentence.
                if (mRecognize.get(mRecognizing).path("asr").path("vad").asBoolean(true)) {
                    finishRecognize(ws, mRecognizing);
                } else {
                    sentence(ws, mRecognizing, ToneCodec.hear(audio.toByteArray()), true, false);
                    audio.reset();
                    mSegment.merge(mRecognizing, 1, Integer::sum);
                    mBegin.put(mRecognizing, System.currentTimeMillis());
                }
            }
        }

        @Override
        public synchronized void onText(MiniHttpServer.WebSocket ws, String text) {
            try {
                JsonNode event = JSON.readTree(text);
                JsonNode header = event.path("header");
                String id = header.path("id").asText();
                JsonNode payload = event.path("payload");
                switch (header.path("namespace").asText() + "." + header.path("name").asText()) {
                    case "SpeechRecognizer.Recognize":
                        mRecognizing = id;
                        mAudio.put(id, new ByteArrayOutputStream());
                        mRecognize.put(id, payload);
                        mBegin.put(id, System.currentTimeMillis());
                        break;
                    case "SpeechRecognizer.RecognizeStreamFinished":
                        finishRecognize(ws, id);
                        break;
                    case "General.ThirdPartyRequest":
                        thirdParty(ws, id, payload);
                        break;
                    case "SpeechSynthesizer.Synthesize":
                        speak(ws, id, payload.path("text").asText(), JSON.createObjectNode());
                        send(ws, instruction("Dialog", "Finish", id, JSON.createObjectNode()));
                        break;
                    case "Nlp.RequestLargeLanguageModelContent":
                    case "Nlp.SummaryText": {
                        StringBuilder answer = new StringBuilder(payload.path("query").asText());
                        payload.path("texts").forEach(t -> answer.append(answer.length() > 0 ? " " : "").append(t.asText()));
                        send(ws, instruction("Nlp", "StartStream", id, JSON.createObjectNode()));
                        send(ws, instruction("Template", "ToastStream", id,
                                JSON.createObjectNode().put("markdown_text", mTexts.polish(answer.toString()))));
                        send(ws, instruction("Nlp", "FinishStream", id, JSON.createObjectNode()));
                        send(ws, instruction("Dialog", "Finish", id, JSON.createObjectNode()));
                        break;
                    }
                    case "Nlp.Request":
                        send(ws, instruction("Nlp", "StartAnswer", id, JSON.createObjectNode()));
                        send(ws, instruction("Dialog", "Finish", id, JSON.createObjectNode()));
                        break;
                    default:
                        break;
                }
            } catch (IOException e) {
                send(ws, instruction("System", "Exception", null,
                        JSON.createObjectNode().put("code", 400).put("message", "bad event: " + e.getMessage())));
            }
        }

        private void finishRecognize(MiniHttpServer.WebSocket ws, String id) {
            ByteArrayOutputStream audio = mAudio.remove(id);
            if (id.equals(mRecognizing)) {
                mRecognizing = null;
            }
            if (audio == null) {
                return;
            }
            String text = ToneCodec.hear(audio.toByteArray());
            // As a real server, the text heard is sent as an in-progress result before the final one.
            if (!text.isEmpty()) {
                sentence(ws, id, text, false, false);
            }
            sentence(ws, id, text, true, true);
            mRecognize.remove(id);
            mBegin.remove(id);
            mSegment.remove(id);
            send(ws, instruction("Dialog", "Finish", id, JSON.createObjectNode()));
        }

        /**
         * A RecognizeResult of one sentence (its segment's seg_id) and its translation, the last parts
         * only when the sentence is done; with enable_tts the translation's speech follows on the
         * recognition's own dialog.
         */
        private void sentence(MiniHttpServer.WebSocket ws, String id, String text, boolean isLast, boolean isFinal) {
            JsonNode recognize = mRecognize.get(id);
            String srcLang = recognize.path("asr").path("lang").asText("en");
            String destLang = recognize.path("scenario").path("translation_param").path("dest_lang").asText(srcLang);
            String destText = mTranslator.translate(text, srcLang, destLang);
            ObjectNode item = JSON.createObjectNode().put("text", text).put("origin_lang", srcLang).put("asr_begin_timestamp", mBegin.get(id));
            item.putArray("translation").addObject()
                    .put("dest_text", destText)
                    .put("dest_lang", destLang).put("seg_id", mSegment.getOrDefault(id, 0))
                    .put("is_asr_last", isLast).put("is_translation_last", isLast);
            ObjectNode result = JSON.createObjectNode().put("is_final", isFinal);
            result.putArray("results").add(item);
            send(ws, instruction("SpeechRecognizer", "RecognizeResult", id, result));
            if (isLast && !text.isEmpty() && recognize.path("scenario").path("translation_param").path("enable_tts").asBoolean()) {
                speak(ws, id, destText, recognize.path("tts"));
            }
        }

        private void thirdParty(MiniHttpServer.WebSocket ws, String id, JsonNode payload) {
            String type = payload.path("type").asText();
            if ("TRANSLATE".equals(type)) {
                JsonNode param = payload.path("translate_param");
                String text = param.path("text").asText();
                String src = param.path("src_lang").asText();
                String dest = param.path("target_lang").asText();
                send(ws, instruction("FullScreenTemplate", "TranslationDialog", id, JSON.createObjectNode()
                        .put("src_text", text).put("dest_text", mTranslator.translate(text, src, dest))
                        .put("src_language", src).put("dest_language", dest)));
            } else if ("TTS".equals(type)) {
                JsonNode param = payload.path("tts_param");
                speak(ws, id, param.path("text").asText(), param.path("tts"));
            } else {
                send(ws, instruction("System", "Exception", id,
                        JSON.createObjectNode().put("code", 400).put("message", "unknown request " + type)));
            }
            send(ws, instruction("Dialog", "Finish", id, JSON.createObjectNode()));
        }

        /** The text's speech: Speak, StartSpeakStream, the PCM in binary frames, FinishSpeakStream. */
        private void speak(MiniHttpServer.WebSocket ws, String id, String text, JsonNode ttsConfig) {
            ObjectNode speak = JSON.createObjectNode().put("text", text);
            speak.set("tts_config", ttsConfig.deepCopy());
            send(ws, instruction("SpeechSynthesizer", "Speak", id, speak));
            send(ws, instruction("SpeechSynthesizer", "StartSpeakStream", id,
                    JSON.createObjectNode().put("sample_rate", ToneCodec.SAMPLE_RATE)));
            byte[] pcm = ToneCodec.speak(text);
            for (int i = 0; i < pcm.length; i += 3200) {
                ws.sendBinary(java.util.Arrays.copyOfRange(pcm, i, Math.min(pcm.length, i + 3200)));
            }
            send(ws, instruction("SpeechSynthesizer", "FinishSpeakStream", id, JSON.createObjectNode()));
        }

        private ObjectNode instruction(String namespace, String name, String dialogId, JsonNode payload) {
            ObjectNode instruction = JSON.createObjectNode();
            ObjectNode header = instruction.putObject("header").put("namespace", namespace).put("name", name)
                    .put("id", UUID.randomUUID().toString());
            if (dialogId != null) {
                header.put("dialog_id", dialogId);
            }
            instruction.set("payload", payload);
            return instruction;
        }

        private void send(MiniHttpServer.WebSocket ws, JsonNode instruction) {
            ws.sendText(instruction.toString());
        }
    }

    /** Starts the stand-in by hand: `StandinServer [port]`, and prints the setting to give. */
    public static void main(String[] args) throws Exception {
        StandinServer standin = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("-Dconnection.external_connect_url=" + standin.speechUrl()
                + " -Dcapability.request.url=" + standin.httpUrl());
        Thread.currentThread().join();
    }
}
