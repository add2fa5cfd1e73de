/*
 * Stand-in for FlutterBoost (com.idlefish.flutterboost) and the Flutter engine it hosts, which
 * no registry serves and which can't run here. Each Flutter route shows as a plain native
 * page; events go both ways through FlutterBoost. Written from this project's callers.
 */
package com.idlefish.flutterboost;

import android.app.Application;

import com.idlefish.flutterboost.containers.FlutterViewContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The bridge between native and Flutter pages. Events sent to Flutter are recorded by every
 * Flutter page open at the time; events from the Flutter side reach the listeners added here;
 * pages open through the app's {@link FlutterBoostDelegate}. Use it on the main thread.
 */
public class FlutterBoost {

    /** Told when FlutterBoost is ready (there is no engine to start here). */
    public interface Callback {
        /** FlutterBoost is set up. */
        void onStart();
    }

    /** An event sent to the Flutter side. */
    public static final class Event {

        private final String key;
        private final Map<String, Object> args;

        Event(String key, Map<String, Object> args) {
            this.key = key;
            this.args = args;
        }

        /** The event's name. */
        public String getKey() {
            return key;
        }

        /** The event's arguments (never null). */
        public Map<String, Object> getArgs() {
            return args;
        }

        @Override
        public String toString() {
            return key + args;
        }
    }

    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private FlutterBoostDelegate delegate;
    private final Map<String, List<EventListener>> listeners = new HashMap<>();
    private final Map<FlutterViewContainer, List<Event>> pages = new LinkedHashMap<>();

    private FlutterBoost() {
    }

    /** The one FlutterBoost. */
    public static FlutterBoost instance() {
        return INSTANCE;
    }

    /**
     * Sets up FlutterBoost with the app's navigation, then calls {@code callback}. The
     * application would host the engine; there is none here. A new setup is a new engine: the
     * listeners added for the last one hear nothing more.
     */
    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        this.delegate = delegate;
        listeners.clear();
        if (callback != null) {
            callback.onStart();
        }
    }

    /** Opens the Flutter page {@code options} names, through the delegate's pushFlutterRoute. */
    public void open(FlutterBoostRouteOptions options) {
        requireDelegate().pushFlutterRoute(options);
    }

    /** Sends event {@code key} to the Flutter side: every open Flutter page records it. */
    public void sendEventToFlutter(String key, Map<String, Object> args) {
        Event event = new Event(key, args == null ? Collections.emptyMap() : new HashMap<>(args));
        for (List<Event> received : pages.values()) {
            received.add(event);
        }
    }

    /** Adds a listener for event {@code key} from the Flutter side. */
    public ListenerRemover addEventListener(String key, EventListener listener) {
        List<EventListener> forKey = listeners.get(key);
        if (forKey == null) {
            forKey = new ArrayList<>();
            listeners.put(key, forKey);
        }
        forKey.add(listener);
        List<EventListener> list = forKey;
        return () -> list.remove(listener);
    }

    /**
     * Sends event {@code key} to native, as the Dart side does: each listener added for the key
     * gets it now.
     */
    public void sendEventToNative(String key, Map<String, Object> args) {
        List<EventListener> forKey = listeners.get(key);
        if (forKey == null) {
            return;
        }
        Map<String, Object> copy = args == null ? new HashMap<>() : new HashMap<>(args);
        for (EventListener listener : new ArrayList<>(forKey)) {
            listener.onEvent(key, copy);
        }
    }

    /**
     * Opens native page {@code pageName}, as the Dart side does when it pushes a native route:
     * through the delegate's pushNativeRoute.
     */
    public void pushNativeRouteFromFlutter(String pageName, Map<String, Object> arguments, int requestCode) {
        requireDelegate().pushNativeRoute(new FlutterBoostRouteOptions.Builder()
                .pageName(pageName).arguments(arguments).requestCode(requestCode).build());
    }

    /** The Flutter pages open now, oldest first. */
    public List<FlutterViewContainer> getContainers() {
        return new ArrayList<>(pages.keySet());
    }

    /** The events {@code page} has received while open, oldest first. */
    public List<Event> getEventsSentTo(FlutterViewContainer page) {
        List<Event> received = pages.get(page);
        return received == null ? Collections.emptyList() : new ArrayList<>(received);
    }

    /** Called by a Flutter page when it opens. */
    public void addContainer(FlutterViewContainer page) {
        if (!pages.containsKey(page)) {
            pages.put(page, new ArrayList<>());
        }
    }

    /** Called by a Flutter page when it closes. */
    public void removeContainer(FlutterViewContainer page) {
        pages.remove(page);
    }

    private FlutterBoostDelegate requireDelegate() {
        if (delegate == null) {
            throw new IllegalStateException("FlutterBoost.setup has not been called");
        }
        return delegate;
    }
}
