/*
 * Keeps a client heartbeat with the server: each ping is a Sys.ClientPing event posted through the
 * engine, and its event id is kept so that a reply can be matched. Sending a ping arms a timeout.
 * An instruction whose dialog id equals that id disarms the timeout and schedules the next ping
 * after the configured interval, so the cycle runs ping, reply, wait, ping. If no matching reply
 * arrives in time, the connection capability is told. Both pending tasks share one single-thread
 * scheduler and are swapped under the object's lock.
 */
package com.xiaomi.ai.android.core;

import com.xiaomi.ai.android.capability.ConnectionCapability;
import com.xiaomi.ai.api.Sys;
import com.xiaomi.ai.api.common.APIUtils;
import com.xiaomi.ai.api.common.Event;
import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.ai.log.Logger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ClientPingManager {
    private EngineImpl core;
    private int pingIntervalSeconds;
    /**
     * Seconds to wait for a reply after each ping; read once from config and never changed
     * afterwards.
     */
    private final int pingTimeoutSeconds;
    /**
     * Volatile because it is written by whichever thread sends the ping (the start caller or the
     * scheduler thread) and is read in updateStatus.
     */
    private volatile String currentPingId;
    /**
     * A single worker thread, so a timeout task and an interval task never run at the same time.
     */
    private ScheduledExecutorService scheduler;
    /**
     * At most one of each future is held; every replacement cancels the old one first, under the
     * lock.
     */
    private ScheduledFuture<?> pingIntervalFuture;
    private ScheduledFuture<?> pingTimeoutFuture;

    public ClientPingManager(EngineImpl core) {
        this.core = core;
        this.pingTimeoutSeconds = core.getConfig().getInt("connection.client_ping_timeout");
        this.pingIntervalSeconds = this.core.getConfig().getInt("connection.client_ping_interval");
        this.scheduler = Executors.newScheduledThreadPool(1);
    }

    /**
     * Sends the first ping unless a registered ConnectionCapability refuses CTA; with no
     * capability registered the ping still goes out. Later pings come only from PingIntervalTask,
     * which updateStatus schedules.
     */
    public void start() {
        ConnectionCapability cta = (ConnectionCapability)this.core.getCapability(ConnectionCapability.class);
        if (cta != null && !cta.isAllowCTA()) {
            Logger.info("ClientPingManager", "startPingTask: CTA is not allow");
        } else {
            Logger.debug("ClientPingManager", "startPingTask");
            this.sendPing();
        }
    }

    private void sendPing() {
        Event e = APIUtils.buildEvent(new Sys.ClientPing());
        // The id is stored before posting, so a reply that arrives quickly can already be matched
        // in updateStatus.
        this.currentPingId = e.getId();
        Logger.debug("ClientPingManager", "send client ping: " + this.currentPingId);
        this.core.postEvent(e);
        this.updatePingTimeoutTask();
    }

    private void updatePingTimeoutTask() {
        Logger.debug("ClientPingManager", "updatePingTimeoutTask");
        synchronized(this) {
            // Cancelling both pending tasks leaves only the new timeout armed, so a ping sent
            // early, for example by a second start call, leaves no stale timeout or extra interval
            // ping behind.
            if (this.pingTimeoutFuture != null) {
                Logger.debug("ClientPingManager", "updatePingTimeoutTask: PingTimeoutTask cancel");
                this.pingTimeoutFuture.cancel(true);
                this.pingTimeoutFuture = null;
            }

            if (this.pingIntervalFuture != null) {
                Logger.debug("ClientPingManager", "updatePingTimeoutTask: PingIntervalTask cancel");
                this.pingIntervalFuture.cancel(true);
                this.pingIntervalFuture = null;
            }

            this.pingTimeoutFuture = this.scheduler.schedule(new PingTimeoutTask(), (long)this.pingTimeoutSeconds, TimeUnit.SECONDS);
        }
    }

    /**
     * Stops the cycle by cancelling whichever task is pending; because cancel is called with true,
     * a task that is already running may be interrupted.
     */
    public void release() {
        Logger.info("ClientPingManager", "release");
        synchronized(this) {
            if (this.pingIntervalFuture != null) {
                this.pingIntervalFuture.cancel(true);
                this.pingIntervalFuture = null;
            }
        }

        synchronized(this) {
            if (this.pingTimeoutFuture != null) {
                this.pingTimeoutFuture.cancel(true);
                this.pingTimeoutFuture = null;
            }

        }
    }

    private class PingIntervalTask implements Runnable {
        private PingIntervalTask() {
        }

        @Override
        public void run() {
            ClientPingManager.this.sendPing();
            Logger.debug("ClientPingManager", "PingIntervalRunnable Ping id = " + ClientPingManager.this.currentPingId);
        }
    }

    private class PingTimeoutTask implements Runnable {
        private PingTimeoutTask() {
        }

        @Override
        public void run() {
            // No new ping is scheduled here; the cycle resumes only if start is called again or a
            // late reply carrying the current ping id reaches updateStatus.
            Logger.info("ClientPingManager", "PingTimeoutRunnable: timeout");
            ConnectionCapability cta = (ConnectionCapability)ClientPingManager.this.core.getCapability(ConnectionCapability.class);
            if (cta != null) {
                cta.onPingTimeout();
            }
        }
    }

    /**
     * Only an instruction whose dialog id equals the last ping's event id counts as the reply.
     * Example: with a 10 s timeout and a 30 s interval, a reply 4 s after sending cancels the
     * timeout, and the next ping goes out about 34 s after the first.
     */
    public synchronized void updateStatus(Instruction ins) {
        if (!ins.getDialogId().isPresent()) {
            Logger.info("ClientPingManager", "updateStatus: dialog is null");
        } else {
            String insID = (String)ins.getDialogId().get();
            Logger.debug("ClientPingManager", "updateStatus: CurrentId= " + this.currentPingId + ", instructionId= " + insID);
            if (insID.equals(this.currentPingId)) {
                if (this.pingTimeoutFuture != null) {
                    Logger.debug("ClientPingManager", "updateStatus: PingTimeoutTask cancel");
                    this.pingTimeoutFuture.cancel(true);
                    this.pingTimeoutFuture = null;
                }

                if (this.pingIntervalFuture != null) {
                    Logger.debug("ClientPingManager", "updateStatus: PingIntervalTask cancel");
                    this.pingIntervalFuture.cancel(true);
                    this.pingIntervalFuture = null;
                }

                this.pingIntervalFuture = this.scheduler.schedule(new PingIntervalTask(), (long)this.pingIntervalSeconds, TimeUnit.SECONDS);
            } else {
                // Replies to older pings, or unrelated instructions, leave the armed timeout in
                // place.
                Logger.info("ClientPingManager", "updateStatus: fail. instruction Id=" + insID + " , currPingId=" + this.currentPingId);
            }

        }
    }
}
