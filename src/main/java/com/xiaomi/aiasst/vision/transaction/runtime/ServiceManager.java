package com.xiaomi.aiasst.vision.transaction.runtime;

import com.xiaomi.aiasst.vision.engine.offline.download.util.AuthenticationUtils;
import com.xiaomi.aiasst.vision.transaction.Interface.IAuthorizationService;
import com.xiaomi.aiasst.vision.transaction.Interface.IFillSpeakerService;
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the app's service for an interface: each interface has a creator, run on the first ask.
 */
public final class ServiceManager {
    private static final Map<Class<?>, ServiceCreator<?>> CREATORS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    static {
        register(IAuthorizationService.class, AuthenticationUtils::getInstance);
        register(IFillSpeakerService.class, () -> AiTranslateService::fillSpeaker);
    }

    private ServiceManager() {
    }

    public static <T> void register(Class<T> clazz, ServiceCreator<? extends T> creator) {
        CREATORS.put(clazz, creator);
        SERVICES.remove(clazz);
    }

    /**
     * @return the service, or null when none is registered for the interface
     */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        ServiceCreator<?> creator = CREATORS.get(clazz);
        if (creator == null) {
            return null;
        }
        return (T) SERVICES.computeIfAbsent(clazz, c -> creator.create());
    }
}
