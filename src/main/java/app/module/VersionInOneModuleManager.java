/*
 * Loads one AbsModule implementation through ServiceLoader and shares it statically. init runs the
 * lookup once and then releases a latch, and getModule waits on that latch while no module is set,
 * so callers on other threads wait for the first init to finish.
 */
package app.module;

import com.xiaomi.aiasst.vision.support.AbsModule;

import java.util.Iterator;
import java.util.ServiceLoader;
import java.util.concurrent.CountDownLatch;

import app.vision.log.Logger;

public abstract class VersionInOneModuleManager {

    private static final String TAG_MODULE = "VersionInOneModuleManager";

    private static volatile boolean sInit = false;
    private static volatile AbsModule sModule;
    private static final CountDownLatch sInitLatch = new CountDownLatch(1);

    public static AbsModule getModule() {
        if (sModule == null) {
            try {
                sInitLatch.await();
            } catch (InterruptedException e) {
                Logger.error(TAG_MODULE, "waiting error:", e);
            }
        }

        return sModule;
    }

    public static void init(String tag) {
        Logger.debug(TAG_MODULE, "VersionInOneModuleManager init module, from " + tag + ", sInit " + sInit);

        if (sInit) return;
        sInit = true;

        ServiceLoader<AbsModule> loader = ServiceLoader.load(AbsModule.class,
                AbsModule.class.getClassLoader());

        Iterator<AbsModule> iterator = loader.iterator();
        while (iterator.hasNext()) {
            // Each provider found overwrites the previous one, so the last one wins. If there are
            // none, sModule stays null, and later getModule calls return null without waiting.
            sModule = iterator.next();
        }

        Logger.debug(TAG_MODULE, "VersionInOneModuleManager init done");

        sInitLatch.countDown();
    }
}
