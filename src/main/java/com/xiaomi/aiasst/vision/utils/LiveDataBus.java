package com.xiaomi.aiasst.vision.utils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An app-wide event bus: one live data per key, made on first use. A key made sticky (the default)
 * hands its last value to each new observer; a key made not sticky hands on only values set after
 * the observer came.
 */
public final class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();
    private final Map<String, BusLiveData<Object>> bus = new ConcurrentHashMap<>();

    private LiveDataBus() {
    }

    public static LiveDataBus get() {
        return INSTANCE;
    }

    public static LiveDataBus getInstance() {
        return INSTANCE;
    }

    public <T> MutableLiveData<T> with(String key, Class<T> type) {
        return with(key, true, type);
    }

    @SuppressWarnings("unchecked")
    public <T> MutableLiveData<T> with(String key, boolean sticky, Class<T> type) {
        return (MutableLiveData<T>) bus.computeIfAbsent(key, k -> new BusLiveData<>(sticky));
    }

    public <T> MutableLiveData<T> getChannel(String key, Class<T> type) {
        return with(key, type);
    }

    /** Posts the value to the key's observers, from any thread. */
    public void post(String key, Object value) {
        with(key, Object.class).postValue(value);
    }

    public void remove(String... keys) {
        for (String key : keys) {
            bus.remove(key);
        }
    }

    public void removeLiveData(String key) {
        bus.remove(key);
    }

    public void clear() {
        bus.clear();
    }

    public void clearLiveData() {
        bus.clear();
    }

    public void removeObservers(LifecycleOwner owner) {
        for (BusLiveData<Object> liveData : bus.values()) {
            liveData.removeObservers(owner);
        }
    }

    public void removeListDataObservers(LifecycleOwner owner) {
        removeObservers(owner);
    }

    public void unregister(Object owner) {
        if (owner instanceof LifecycleOwner) {
            removeObservers((LifecycleOwner) owner);
        }
    }

    private static final class BusLiveData<T> extends MutableLiveData<T> {
        private final boolean sticky;
        private int setCount;

        BusLiveData(boolean sticky) {
            this.sticky = sticky;
        }

        @Override
        public void setValue(T value) {
            setCount++;
            super.setValue(value);
        }

        @Override
        public void observe(LifecycleOwner owner, Observer<? super T> observer) {
            if (sticky) {
                super.observe(owner, observer);
                return;
            }
            // Values set before the observer came are not handed to it.
            final int start = setCount;
            super.observe(owner, value -> {
                if (setCount > start) {
                    observer.onChanged(value);
                }
            });
        }
    }
}
