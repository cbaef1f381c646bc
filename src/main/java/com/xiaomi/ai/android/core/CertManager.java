/*
 * Keeps a directory of certificate files in step with a remote certificate service, doing all its
 * work on a dedicated HandlerThread. start loads the persisted schedule, builds a TLS client that
 * trusts the embedded root certificate, and queues periodicCheck, which first runs after 30
 * seconds and then daily. When the stored next-refresh time has passed, requestCertRefresh sends
 * the name and MD5 of every local file and receives "updated" and "invalid" entries. Verified
 * updates are written into certDir, verified invalid files are deleted, and the next refresh is
 * randomised around refreshInterval days. A failed request is retried every 30 minutes, up to
 * three times, and every stage reports a CertStatus to the registered listeners.
 */
package com.xiaomi.ai.android.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.ai.android.utils.HashUtils;
import com.xiaomi.ai.android.utils.SharedPreferencesUtils;
import com.xiaomi.ai.android.utils.VersionUtils;
import com.xiaomi.ai.core.CertUrlProvider;
import com.xiaomi.ai.log.Logger;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kb.MediaType;
import kb.OkHttpClient;
import kb.Request;
import kb.RequestBody;
import kb.Response;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * A process-wide singleton whose schedule fields are read and written only by tasks on the worker
 * handler, apart from start, which runs updateParams on the caller's thread before any task is
 * posted.
 */
public class CertManager {
    public static final String TAG = "certManager";
    /**
     * The only ignoreCondition that registerCertListener acts on; any other value is logged and
     * nothing is registered.
     */
    public static final int IGNORE_IF_TOKEN_EXISTS = 1;
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object.
     */
    private static volatile CertManager instance;
    /**
     * Guards start and stop; stop resets it so that a later start builds a new worker thread and
     * handler.
     */
    private boolean started = false;
    private HandlerThread workThread;
    /**
     * Bound to workThread's looper, so checks, requests, retries and listener dispatches run one
     * at a time, in the order they were posted.
     */
    private Handler handler;
    private String appId;
    private String deviceId;
    private int env;
    private String certDir;
    private Context context;
    /**
     * Copy-on-write, so dispatchStatus can iterate on the worker thread while other threads
     * register or cancel listeners.
     */
    private List<CertMngListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Taken from VersionUtils and placed in both the User-Agent header and the signed string of
     * each request.
     */
    private int clientVersion;
    /**
     * Epoch milliseconds of the last successful refresh, or of the attempt that used up the
     * retries; persisted as cert_last_refresh_time.
     */
    private long lastRefreshTime;
    /**
     * Days between refreshes; defaults to 30 and is replaced when the server sends an interval
     * field.
     */
    private int refreshInterval;
    /**
     * Epoch milliseconds after which checkCertRefresh requests; a value of 0 means a request on
     * the next check.
     */
    private long nextRefreshTime;
    /**
     * Consecutive failed requests, persisted as cert_failure_time so the count survives a restart.
     */
    private int failureCount = 0;
    private OkHttpClient httpClient;
    private final MediaType jsonMediaType = MediaType.d("application/json; charset=utf-8");

    public void cancelCertListener(CertMngListener listener) {
        listeners.remove(listener);
    }

    /**
     * Null or empty tokens are rejected before the condition is examined, so every listener added
     * here has a non-empty token.
     */
    public void registerCertListener(CertMngListener listener, int ignoreCondition) {
        if (listener.getToken() == null || listener.getToken().isEmpty()) {
            Logger.error(TAG, "listener token invalid, ignore.");
            return;
        }
        switch (ignoreCondition) {
            case IGNORE_IF_TOKEN_EXISTS:
                // A token identifies a listener: a second listener with the same token is dropped
                // even if it is a different object.
                if (!hasListenerWithToken(listener.getToken())) {
                    Logger.debug(TAG, "register certlistener:" + listener + ",token:" + listener.getToken());
                    listeners.add(listener);
                }
                break;
            default:
                Logger.warn(TAG, "undefined type, ignore.");
                break;
        }
    }

    private boolean hasListenerWithToken(String token) {
        for (CertMngListener l : listeners) {
            if (l.getToken().equals(token)) {
                return true;
            }
        }
        return false;
    }

    private CertManager() {
    }

    public static CertManager getInstance() {
        if (instance == null) {
            synchronized (CertManager.class) {
                if (instance == null) {
                    instance = new CertManager();
                }
            }
        }
        return instance;
    }


    /**
     * Synchronized so that concurrent callers cannot both create a worker thread; a call made
     * while already started keeps the first parameters, even if the new ones differ.
     */
    public synchronized void start(Context context, String appId, String deviceId, int env, String certDir) {
        Logger.warn(TAG, "start: start called!");
        if (started) {
            Logger.info(TAG, "already started, ignore.");
            return;
        }
        workThread = new HandlerThread("CertMngThread");
        workThread.start();
        handler = new Handler(workThread.getLooper());
        // Runs before the first post, so periodicCheck always sees the loaded schedule and the
        // http client.
        updateParams(context, appId, deviceId, env, certDir);
        // The first check runs 30 seconds after start; after that, periodicCheck re-posts itself
        // every 24 hours.
        handler.postDelayed(periodicCheck, 30 * 1000L);
        started = true;
    }

    /**
     * Drops every queued check, retry and status dispatch, then quits the looper; a later start
     * creates a fresh thread and rereads all stored settings.
     */
    public void stop() {
        Logger.warn(TAG, "stop CertMng called.");
        if (!started) {
            Logger.warn(TAG, "not started yet.");
            return;
        }
        Logger.info(TAG, "stop CertMng.");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (workThread != null) {
            workThread.quit();
        }
        started = false;
    }

    private void updateParams(Context context, String appId, String deviceId, int env, String certDir) {
        Logger.info(TAG, "updateParams....");
        Logger.debug(TAG, "appid=" + appId + ",\n deviceid=" + deviceId + ",\n env=" + env + ",\n path=" + certDir);
        // The context must be assigned first, because the read*Setting calls below read through
        // it.
        this.context = context;
        this.clientVersion = VersionUtils.getVersionCode();
        this.deviceId = deviceId;
        this.env = env;
        // A missing key is written back with its default, so the first start stores interval 30,
        // both times 0 and failure count 0.
        this.refreshInterval = readIntSetting("cert_refresh_interval", 30);
        this.lastRefreshTime = readLongSetting("cert_last_refresh_time", 0);
        this.nextRefreshTime = readLongSetting("cert_next_refresh_time", 0);
        this.failureCount = readIntSetting("cert_failure_time", 0);
        Logger.debug(TAG, "interval=" + refreshInterval + ", lastrefresh=" + lastRefreshTime + ", nextrefresh=" + nextRefreshTime);
        // Both values must be non-zero: after a first start they are 0, so the window check is
        // skipped and the first periodic check finds the current time greater than 0 and requests.
        // One day is 86,400,000 ms and 365 days is 31,536,000,000 ms.
        if (lastRefreshTime != 0 && nextRefreshTime != 0) {
            // a stored window outside one day to one year is treated as corrupt
            if (nextRefreshTime - lastRefreshTime > 365 * 24 * 3600 * 1000L || nextRefreshTime - lastRefreshTime < 24 * 3600 * 1000L) {
                // The persisted values are reset as well as the fields, so an out-of-range window
                // also triggers a request at the next check after a restart.
                SharedPreferencesUtils.writeKeyValue(this.context, "aivs_user_data.xml", "cert_last_refresh_time", String.valueOf(0));
                SharedPreferencesUtils.writeKeyValue(this.context, "aivs_user_data.xml", "cert_next_refresh_time", String.valueOf(0));
                this.lastRefreshTime = 0;
                this.nextRefreshTime = 0;
                Logger.info(TAG, "Abnormal refresh time, reset last to" + lastRefreshTime + ", reset next to " + nextRefreshTime);
            }
        }
        this.appId = appId;
        // The client is rebuilt on every updateParams call; if it cannot be built,
        // createCustomClient returns a default client instead.
        this.httpClient = createCustomClient("-----BEGIN CERTIFICATE-----\nMIIEOzCCAyOgAwIBAgIUDpzWS1+Eon+FkScClA5JTNeklBgwDQYJKoZIhvcNAQEL\nBQAwdDELMAkGA1UEBhMCQ04xEDAOBgNVBAgTB0JlaWppbmcxEDAOBgNVBAcTB0Jl\naWppbmcxFDASBgNVBAoTC1hpYW9taSBJbmMuMRIwEAYDVQQLEwlYaWFvbWkgQ0Ex\nFzAVBgNVBAMTDlhpYW9taSBSb290IENBMCAXDTIzMTIwNDA0MjIwMFoYDzIxMjMx\nMjA0MTAyMjAwWjB0MQswCQYDVQQGEwJDTjEQMA4GA1UECBMHQmVpamluZzEQMA4G\nA1UEBxMHQmVpamluZzEUMBIGA1UEChMLWGlhb21pIEluYy4xEjAQBgNVBAsTCVhp\nYW9taSBDQTEXMBUGA1UEAxMOWGlhb21pIFJvb3QgQ0EwggEiMA0GCSqGSIb3DQEB\nAQUAA4IBDwAwggEKAoIBAQCn+Fi8SAEZGqNOVfCipWP37lwgypHizyUWOQlLyCjz\nkAzP1bGmSokoozLhTqC96Yc2fzHRAuZG0Mn0bTA9kubH2hRRmcsCVnCCjyD393P1\n+XPigc3CRohxN3ZdwgnCPBEbvAHvAbdADT+9Cj3NB6Zj8PCJOUNStP6qcJUefpcK\nHbNP5/xmQr5jMAuuRbmR4Xwz5ltKmBtvNHSvBv0DtqVtKK5PUOGt/edoaK/6OY1E\nx6ibita7rLZcKxyXZTixPcVKFcQCVp1cvjro72b5RUwxdlFUTv22K82pNHrBne+l\nXhA8qSSmWspCxugrMaHfATuBOxyvGFvz3pKFgoxcg9J5AgMBAAGjgcIwgb8wDgYD\nVR0PAQH/BAQDAgGmMA8GA1UdEwEB/wQFMAMBAf8wHQYDVR0OBBYEFJYWOOzp2HMH\ncMTzNzSQt6YIf2aBMEMGCCsGAQUFBwEBBDcwNTAzBggrBgEFBQcwAoYnaHR0cDov\nL2NhLm1pb2ZmaWNlLmNuL2NhZGF0YS9yb290LXAucGVtMDgGA1UdHwQxMC8wLaAr\noCmGJ2h0dHA6Ly9jYS5taW9mZmljZS5jbi9jYWRhdGEvcm9vdC1wLmNybDANBgkq\nhkiG9w0BAQsFAAOCAQEAIjAUT6S6mtw+aoK0J6OO6TUnmfvcE3k6j7VuwSFBZI9f\npz2C38V11Eb1oaFjR1y7XABP3ORLvvUKaupf25EpW1gO1lcWotl0VCcpk0GyRtd9\nMsIWFVDlkjA+Y85Yk/0B9OokVjfVShkTL5CywMMkjt7HProBMYTXYUY55REe8duG\ntPpnTKyn4F6rN3Zzu7spxkppTOX8/XLZxCqONGSuAUIw8jbSPAx0Ff6ppkqhFm0q\nta3dcyInS3nlu6jdMoqzDuIYrKbfY1vQj8M090EoGNNC2ktyNTGaB36WXzj9wyp9\nhPiasykgfmee29EhlOgYJiGJpulWv0Fkd3AgUht4OQ==\n-----END CERTIFICATE-----");
        this.certDir = certDir;
        Logger.debug(TAG, "mcertdir: " + this.certDir);
    }

    /**
     * Builds a trust store that holds only the given root and wires it into a TLS SSLContext, so
     * the returned client accepts server chains leading to that root.
     */
    private static OkHttpClient createCustomClient(String rootCertificatePem) {
        try {
            X509Certificate rootCertificate = parseCertificate(rootCertificatePem);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null arguments initialises an empty store, which leaves "miroot" as its
            // only entry.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("miroot", rootCertificate);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            // The first trust manager from the same factory is passed alongside the socket
            // factory, matching what the SSLContext was initialised with.
            return new OkHttpClient.Builder().sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagerFactory.getTrustManagers()[0]).b();
        } catch (Exception e) {
            // Any exception, including PEM text that cannot be parsed, yields a client with the
            // platform's default trust.
            Logger.warn(TAG, "createCustomRootCertificateClient: Failed to create OkHttpClient with custom root certificate, use default." + Logger.throwableToString(e));
            return new OkHttpClient.Builder().b();
        }
    }

    private static X509Certificate parseCertificate(String pemCert) throws CertificateException {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        // Reads a single certificate from the PEM text and throws CertificateException if it
        // cannot be parsed.
        return (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(pemCert.getBytes()));
    }

    private Runnable periodicCheck = new Runnable() {
        @Override
        public void run() {
            checkCertRefresh();
            Logger.info(TAG, "periodicCheck done, next check time:" + nextRefreshTime);
            // Re-posted after every run; handleRequestFailure removes this pending post when it
            // substitutes a 30-minute retry.
            handler.postDelayed(periodicCheck, 24 * 3600 * 1000L);
        }
    };


    private void checkCertRefresh() {
        // nextRefreshTime is -1 if the stored value could not be parsed, which makes the check due
        // at once.
        if (System.currentTimeMillis() > nextRefreshTime) {
            Logger.info(TAG, "checkCertRefresh: need refresh. ts: " + System.currentTimeMillis());
            notifyStatus(CertMngListener.CertStatus.CHECK_DONE_NEED_REQUEST);
            // Posted rather than called directly, so the CHECK_DONE_NEED_REQUEST dispatch queued
            // just before reaches listeners first, and periodicCheck re-posts itself before the
            // network call starts.
            handler.post(() -> requestCertRefresh());
        } else {
            notifyStatus(CertMngListener.CertStatus.CHECK_DONE_NO_REQUEST);
            Logger.info(TAG, "checkCertRefresh: not time to refresh, skip. ts: " + System.currentTimeMillis());
        }
    }

    /**
     * Maps each status to its constant name for logging; values not listed give "INVALID".
     */
    String statusToString(CertMngListener.CertStatus status) {
        switch (status) {
            case CHECK_DONE_NEED_REQUEST:
                return "CHECK_DONE_NEED_REQUEST";
            case CHECK_DONE_NO_REQUEST:
                return "CHECK_DONE_NO_REQUEST";
            case REQUEST_FAIL:
                return "REQUEST_FAIL";
            case REQUEST_DONE_NEED_UPDATE:
                return "REQUEST_DONE_NEED_UPDATE";
            case REQUEST_DONE_NO_UPDATE:
                return "REQUEST_DONE_NO_UPDATE";
            default:
                return "INVALID";
        }
    }

    private void requestCertRefresh() {
        Logger.info(TAG, "requestCertRefresh: start to request.");
        // With clientVersion 100, appId "a" and deviceId "d", agent is "aivs/100(aid:a; did:d)".
        String agent = "aivs/" + clientVersion + "(aid:" + appId + "; did:" + deviceId + ")";
        String expires = String.valueOf(System.currentTimeMillis());
        // Continuing that example with expires "12345", sign is "sdk=aivs100ad:expires=12345"; the
        // Authorization header is the HashUtils "MD5" hash of those bytes.
        String sign = "sdk=aivs" + clientVersion + appId + deviceId + ":expires=" + expires;
        String auth = HashUtils.hash("MD5", sign.getBytes());
        RequestBody body;
        try {
            // A serialisation failure abandons this attempt without counting it as a failure; the
            // daily check stays queued.
            body = RequestBody.create(jsonMediaType, buildCertListJson());
        } catch (JsonProcessingException e) {
            Logger.error(TAG, Logger.throwableToString(e));
            return;

        }
        Logger.debug(TAG, "User-Agent:" + agent);
        Logger.debug(TAG, "Expires:" + expires);
        Logger.debug(TAG, "Authorization:" + auth);
        Logger.debug(TAG, "env:" + env);
        Logger.debug(TAG, "url:" + CertUrlProvider.getUrl(env));
        Request request = new Request.Builder().j(CertUrlProvider.getUrl(env))
                .a("User-Agent", agent)
                .a("Expires", expires)
                .a("Authorization", auth)
                .g(body).b();

        // try-with-resources closes the response after parseResponse has read its body.
        try (Response response = httpClient.newCall(request).execute()) {
            if (response != null) {
                if (response.w()) {
                    Logger.info(TAG, "requestCertRefresh: get response.");
                    // An IOException thrown by parseResponse, including unparseable JSON from
                    // readTree, reaches the catch below and counts as a failure.
                    parseResponse(response);
                } else {
                    Logger.warn(TAG, "requestCertRefresh: Unsuccessful response: " + response.e());
                    handleRequestFailure();
                }
            } else {
                // This branch posts no status and schedules no retry; the daily check already
                // queued remains in place.
                Logger.warn(TAG, "requestCertRefresh: response is null.");
            }

        } catch (IOException e) {
            Logger.error(TAG, "requestCertRefresh: network connect failed.\n" + Logger.throwableToString(e));
            handleRequestFailure();
        }
    }

    /**
     * Trace from a count of 0: failures one, two and three raise the count to 1, 2 and 3 and each
     * schedule a retry in 30 minutes. The fourth failure takes the else branch, pushes
     * nextRefreshTime out by about a full interval, and stores 0 again.
     */
    private void handleRequestFailure() {
        notifyStatus(CertMngListener.CertStatus.REQUEST_FAIL);
        if (failureCount < 3) {
            failureCount++;
            SharedPreferencesUtils.writeKeyValue(context, "aivs_user_data.xml", "cert_failure_time", Integer.toString(failureCount));
            // The pending daily re-post is removed first, so only the 30-minute retry remains
            // queued.
            handler.removeCallbacks(periodicCheck);
            handler.postDelayed(periodicCheck, 30 * 60 * 1000L);
        } else {
            Logger.warn(TAG, "has failed too many times, check " + refreshInterval + " days later.");
            // Treated like a completed refresh, so checks skip until the randomised next time
            // instead of retrying every day.
            updateRefreshTime();
            failureCount = 0;
            SharedPreferencesUtils.writeKeyValue(context, "aivs_user_data.xml", "cert_failure_time", Integer.toString(failureCount));
        }
    }

    private void parseResponse(Response response) throws IOException {
        String respBody = response.a().y();
        Logger.debug(TAG, "parseResponse: Response: " + respBody);
        ObjectMapper m = new ObjectMapper();
        JsonNode res = m.readTree(respBody);
        // An error body carrying "code", or a body that lacks either list, is handled like a
        // network failure, including the retry counting.
        if (res.has("code") || !res.has("updated") || !res.has("invalid")) {
            Logger.warn(TAG, "parseResponse: unsuccessful. code: " + res.path("code").asText() +
                    ", has updated: " + res.has("updated") +
                    ", has invalid: " + res.has("invalid"));
            handleRequestFailure();
            return;
        }
        // Any well-formed response clears the retry count, even if every entry in it then fails
        // verification.
        failureCount = 0;
        SharedPreferencesUtils.writeKeyValue(context, "aivs_user_data.xml", "cert_failure_time", Integer.toString(failureCount));
        // Applied before updateRefreshTime below, so the new interval already governs the next
        // scheduled refresh.
        if (res.has("interval")) {
            updateInterval(res.get("interval").asInt());
        }
        List<CertUpdate> updateList = new ArrayList<>();
        // Entries are kept only if verifyUpdatedCert passes; rejected entries are logged and
        // skipped without failing the whole response.
        for (JsonNode u : res.get("updated")) {
            if (verifyUpdatedCert(u)) {
                updateList.add(new CertUpdate(u.get("name").asText(), u.get("summary").asText(), u.get("content").asText()));
            } else {
                Logger.warn(TAG, "parseResponse: update cert verification failed:" + u.get("name").asText());
            }
        }
        // Called even with an empty list, which can create certDir without writing any file.
        saveCerts(updateList);
        List<CertSummary> invalidList = new ArrayList<>();
        for (JsonNode d : res.get("invalid")) {
            // An entry passes only if the local file's MD5 equals the server's summary, so a file
            // that changed locally is not deleted.
            if (verifyInvalidCert(d)) {
                invalidList.add(new CertSummary(d.get("name").asText(), d.get("summary").asText()));
            } else {
                Logger.warn(TAG, "parseResponse: invalid cert verification failed:" + d.get("name").asText());
            }
        }
        deleteInvalidCerts(invalidList);
        updateRefreshTime();
        // The outcome reflects only verified entries: a response whose entries all fail
        // verification reports REQUEST_DONE_NO_UPDATE.
        if (updateList.isEmpty() && invalidList.isEmpty()) {
            notifyStatus(CertMngListener.CertStatus.REQUEST_DONE_NO_UPDATE);
        } else {
            notifyStatus(CertMngListener.CertStatus.REQUEST_DONE_NEED_UPDATE);
        }
    }

    private void updateRefreshTime() {
        long current = System.currentTimeMillis();
        SharedPreferencesUtils.writeKeyValue(context, "aivs_user_data.xml", "cert_last_refresh_time", String.valueOf(current));
        lastRefreshTime = current;
        Logger.debug(TAG, "last refresh time updated to " + lastRefreshTime);
        // next refresh falls randomly between 5/6 and 7/6 of the interval
        nextRefreshTime = (long) (
                lastRefreshTime
                        + (refreshInterval * 86400000L) - (refreshInterval * 86400000L) / 6L
                        + new Random().nextFloat() * refreshInterval * 86400000F / 3);
        // With refreshInterval 30: 30 days is 2,592,000,000 ms; subtracting a sixth (432,000,000)
        // leaves 25 days, and a random share of 864,000,000 ms (ten days) is added, so the next
        // refresh lands 25 to 35 days after the last.
        SharedPreferencesUtils.writeKeyValue(context, "aivs_user_data.xml", "cert_next_refresh_time", String.valueOf(nextRefreshTime));
        Logger.debug(TAG, "next refresh time updated to " + nextRefreshTime);
    }

    /**
     * If certDir cannot be created, no file in the list is written, yet parseResponse still
     * advances the refresh time.
     */
    private void saveCerts(List<CertUpdate> updateList) {
        Logger.info(TAG, "save certs.");
        File targetDir = new File(certDir);
        if (!targetDir.exists()) {
            if (targetDir.mkdirs()) {
                Logger.info(TAG, "saveCerts: Directory created: " + targetDir);
            } else {
                Logger.info(TAG, "saveCerts: Failed to create directory: " + targetDir);
                return;
            }
        }
        for (CertUpdate cert : updateList) {
            String fileName = cert.getName();
            String content = cert.getContent();
            // The server-supplied name is used as the file name, so an existing file with that
            // name is overwritten with the new content.
            writeFile(targetDir + File.separator + fileName, content);
        }
    }

    /**
     * Writes with FileWriter's default charset; an I/O error is logged and the caller's loop moves
     * on to the next file.
     */
    private static void writeFile(String filePath, String content) {
        try (FileWriter writer = new FileWriter(filePath)) {
            writer.write(content);
            Logger.info(TAG, "File saved successfully: " + filePath);
        } catch (IOException e) {
            Logger.info(TAG, "Error saving file: " + filePath);
            e.printStackTrace();
        }
    }

    private void deleteInvalidCerts(List<CertSummary> invalidList) {
        Logger.info(TAG, "delete invalid certs.");
        File targetDir = new File(certDir);
        // A missing directory is only logged; each delete is still attempted and simply finds no
        // file.
        if (!targetDir.exists()) {
            Logger.warn(TAG, "no such directory: " + targetDir + ", ignore.");
        }
        for (CertSummary cert : invalidList) {
            deleteFile(certDir + File.separator + cert.getName());
        }
    }

    private void deleteFile(String filePath) {
        Logger.debug(TAG, "delete file: " + filePath);
        File file = new File(filePath);
        // The boolean result is ignored, so a file that cannot be deleted goes unreported.
        file.delete();
    }

    /**
     * Produces a JSON array such as [{"name":"a.pem","summary":"<md5 of file>"}] covering every
     * entry in certDir, or "[]" when the directory is absent or cannot be listed.
     */
    private String buildCertListJson() throws JsonProcessingException {
        File dir = new File(certDir);
        ObjectMapper mm = new ObjectMapper();
        JsonNodeFactory factory = mm.getNodeFactory();
        ArrayNode arryN = factory.arrayNode();
        if (dir.exists() && dir.isDirectory()) {
            // File.list returns null on an I/O error; subdirectories appear in the list as well.
            String[] certArray = dir.list();
            if (certArray != null) {
                for (String c : certArray) {
                    Logger.debug(TAG, "file:" + c + ", md5:" + computeFileMd5(dir.getAbsolutePath() + File.separator + c));
                    CertSummary localCert = new CertSummary(c, computeFileMd5(dir.getAbsolutePath() + File.separator + c));
                    ObjectNode localCertNode = factory.objectNode();
                    localCertNode.put("name", localCert.getName());
                    localCertNode.put("summary", localCert.getSummary());
                    arryN.add(localCertNode);
                }
            } else {
                Logger.info(TAG, "no local cert file.");
                return "[]";
            }

        } else {
            return "[]";
        }
        return mm.writeValueAsString(arryN);
    }

    /**
     * Returns the HashUtils "MD5" hash of the whole file, or an empty string when the file cannot
     * be read.
     */
    private String computeFileMd5(String filePath) {
        try {

            byte[] fileBytes = readFileBytes(filePath);

            return HashUtils.hash("MD5", fileBytes);
        } catch (IOException e) {
            Logger.error(TAG, Logger.throwableToString(e));
        }
        return "";
    }

    private static byte[] readFileBytes(String filePath) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(filePath);
             ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
            // Reads in 1024-byte chunks until read returns -1, accumulating the whole file in
            // memory.
            byte[] data = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(data)) != -1) {
                buffer.write(data, 0, bytesRead);
            }
            return buffer.toByteArray();
        }
    }

    private boolean verifyUpdatedCert(JsonNode updatedNode) {
        // True when the name is empty, so the return expression requires it to be false.
        boolean hasName = updatedNode.get("name").asText().isEmpty();

        // The summary must equal the MD5 of the content sent in the same entry, so the content is
        // checked against its own digest before being written.
        boolean updateSerial = updatedNode.get("summary").asText().
                equals(HashUtils.hash("MD5",
                        updatedNode.get("content").asText().getBytes()));
        return !hasName && updateSerial && isPlainFileName(updatedNode.get("name").asText());
    }

    /**
     * Accepts only a single path component: it rejects null, empty, "." and "..", separators of
     * either kind and NUL, and any name that File.getName would shorten. This keeps writes and
     * deletes inside certDir.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0
                && name.equals(new File(name).getName());
    }

    private boolean verifyInvalidCert(JsonNode invalidNode) {
        boolean hasName = invalidNode.get("name").asText().isEmpty();
        // The name is checked before it is used to build a path for hashing.
        if (!isPlainFileName(invalidNode.get("name").asText())) {
            return false;
        }
        boolean updateSerial = invalidNode.get("summary").asText().
                equals(computeFileMd5(certDir + File.separator + invalidNode.get("name").asText()));
        return !hasName && updateSerial;
    }

    /**
     * The value is persisted, so updateParams restores it on the next start, and it is read by the
     * following updateRefreshTime call.
     */
    private void updateInterval(int newInterval) {
        Logger.info(TAG, "updateInterval: get interval:" + newInterval);
        if (newInterval > 365 || newInterval < 1) {
            Logger.warn(TAG, "invalid interval value:" + newInterval);
        }
        refreshInterval = newInterval;
        SharedPreferencesUtils.writeKeyValue(context, "aivs_user_data.xml", "cert_refresh_interval", Integer.toString(refreshInterval));
    }

    /**
     * Posting instead of calling makes listener callbacks run on the worker thread, after the task
     * that is currently running.
     */
    private void notifyStatus(CertMngListener.CertStatus status) {
        Logger.info(TAG, "notifyStatus:" + statusToString(status));
        handler.post(() -> dispatchStatus(status));
    }

    /**
     * The try wraps the whole loop, so an exception from one listener stops delivery of this
     * status to the listeners after it.
     */
    private void dispatchStatus(CertMngListener.CertStatus status) {
        try {
            Logger.info(TAG, "send certmng status: " + statusToString(status));
            for (CertMngListener l : listeners) {
                if (l != null) {
                    l.onStatusNotified(status);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, Logger.throwableToString(e));
        }
    }


    /**
     * A missing or empty value writes and returns defVal; a value that cannot be parsed returns -1
     * and leaves the stored text unchanged.
     */
    private long readLongSetting(String key, long defVal) {
        String val_s;
        long val;
        val_s = SharedPreferencesUtils.readKeyValue(context, "aivs_user_data.xml", key);
        if (!TextUtils.isEmpty(val_s)) {
            try {
                val = Long.parseLong(val_s);
            } catch (Exception e) {
                Logger.error(TAG, Logger.throwableToString(e));
                val = -1;
            }
        } else {
            val = defVal;
            SharedPreferencesUtils.writeKeyValue(context, "aivs_user_data.xml", key, String.valueOf(defVal));
        }
        return val;
    }

    /**
     * Same rules as readLongSetting for int values: a missing value stores and returns the
     * default, and text that cannot be parsed gives -1.
     */
    private int readIntSetting(String key, int defVal) {
        String val_s;
        int val;
        val_s = SharedPreferencesUtils.readKeyValue(context, "aivs_user_data.xml", key);
        if (!TextUtils.isEmpty(val_s)) {
            try {
                val = Integer.parseInt(val_s);
            } catch (Exception e) {
                Logger.error(TAG, Logger.throwableToString(e));
                val = -1;
            }
        } else {
            val = defVal;
            SharedPreferencesUtils.writeKeyValue(context, "aivs_user_data.xml", key, Integer.toString(defVal));
        }
        return val;
    }

    /**
     * A name and its MD5 summary, used both for the local file listing and for invalid entries in
     * a response.
     */
    static class CertSummary {

        private String name;
        private String summary;

        public CertSummary() {
        }

        @JsonCreator
        public CertSummary(@JsonProperty("name") String name, @JsonProperty("summary") String summary) {
            this.name = name;
            this.summary = summary;
        }

        public String getName() {
            return name;
        }

        public String getSummary() {
            return summary;
        }
    }

    static class CertUpdate {
        private String name;
        private String content;

        /**
         * The summary argument is not stored; verifyUpdatedCert has already compared it with the
         * content's MD5 before construction.
         */
        @JsonCreator
        public CertUpdate(@JsonProperty("name") String name, @JsonProperty("summary") String summary, @JsonProperty("content") String content) {
            this.name = name;
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Receives status updates on the worker thread; getToken must return a non-empty value that is
     * unique per listener, or registration drops it.
     */
    public interface CertMngListener {
        void onStatusNotified(CertStatus status);

        String getToken();

        /**
         * Each check ends in one of the two CHECK_DONE values; a request that follows ends in
         * REQUEST_FAIL or in one of the REQUEST_DONE values.
         */
        enum CertStatus {
            CHECK_DONE_NO_REQUEST,
            CHECK_DONE_NEED_REQUEST,
            REQUEST_FAIL,
            REQUEST_DONE_NEED_UPDATE,
            REQUEST_DONE_NO_UPDATE
        }
    }
}
