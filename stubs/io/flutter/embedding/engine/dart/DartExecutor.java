// Stand-in for io.flutter.embedding.engine.dart.DartExecutor. No Dart VM: it remembers the
// entrypoint it was asked to run and is the engine's BinaryMessenger, keeping the Android-side
// handlers per channel and a log of what Android sent to the Dart side.
package io.flutter.embedding.engine.dart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> flutterSideHandlers = new HashMap<>();
    private final Map<String, List<MethodCall>> sentToFlutter = new HashMap<>();
    private DartEntrypoint entrypoint;

    /**
     * Only records the entrypoint, whereas the real executor starts running that Dart function
     * from the bundle.
     */
    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (entrypoint != null) {
            // the real executor logs and ignores a second run as well
            return;
        }
        entrypoint = dartEntrypoint;
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public synchronized void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public synchronized boolean hasMethodCallHandler(String channel) {
        return handlers.containsKey(channel);
    }

    @Override
    public boolean callFromFlutter(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        MethodChannel.Result reply = result != null ? result : IGNORE;
        if (handler == null) {
            reply.notImplemented();
            return false;
        }
        // The real error reply also carries the exception's stack trace as its details, which stay
        // null here.
        try {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (RuntimeException e) {
            // the real embedding answers an uncaught handler exception with an "error" reply
            reply.error("error", e.getMessage(), null);
        }
        return true;
    }

    @Override
    public void sendToFlutter(String channel, String method, Object arguments, MethodChannel.Result callback) {
        MethodCall call = new MethodCall(method, arguments);
        MethodChannel.MethodCallHandler handler;
        synchronized (this) {
            List<MethodCall> log = sentToFlutter.get(channel);
            if (log == null) {
                log = new ArrayList<>();
                sentToFlutter.put(channel, log);
            }
            log.add(call);
            handler = flutterSideHandlers.get(channel);
        }
        MethodChannel.Result reply = callback != null ? callback : IGNORE;
        if (handler == null) {
            reply.notImplemented();
        } else {
            // The flutter-side handler replies synchronously, before sendToFlutter returns, while
            // the real messenger hands the call to the Dart isolate and the reply arrives later.
            handler.onMethodCall(call, reply);
        }
    }

    @Override
    public synchronized void setFlutterSideHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            flutterSideHandlers.remove(channel);
        } else {
            flutterSideHandlers.put(channel, handler);
        }
    }

    /** The channels that Android has sent calls to. */
    public synchronized List<String> getSentChannels() {
        return new ArrayList<>(sentToFlutter.keySet());
    }

    /** The calls Android has sent to the Dart side of channel, oldest first. */
    public synchronized List<MethodCall> getSentToFlutter(String channel) {
        List<MethodCall> log = sentToFlutter.get(channel);
        return log == null ? Collections.<MethodCall>emptyList() : new ArrayList<>(log);
    }

    synchronized void clear() {
        handlers.clear();
        flutterSideHandlers.clear();
    }

    /** Called by the engine when it is destroyed: nothing is delivered afterwards. */
    public void onDetachedFromJNI() {
        clear();
    }

    private static final MethodChannel.Result IGNORE = new MethodChannel.Result() {
        @Override
        public void success(Object result) {
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    };

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        @Override
        public String toString() {
            return "DartEntrypoint( bundle path: " + pathToBundle + ", function: " + dartEntrypointFunctionName + " )";
        }
    }
}
