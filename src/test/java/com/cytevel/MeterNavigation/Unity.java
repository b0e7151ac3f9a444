package com.cytevel.MeterNavigation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Plays Unity, which doesn't run here: it calls com.sdk.API and lets the main looper run, and what
 * reaches it is what its stand-in, UnityPlayer, logs.
 */
public final class Unity {

    private Unity() {
    }

    public static void call(Runnable api) {
        api.run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each message as "GameObject.Method(message)". */
    public static List<String> received() {
        return ShadowLog.getLogsForTag("Unity").stream()
                .map(log -> log.msg)
                .filter(msg -> msg.startsWith("UnitySendMessage "))
                .map(msg -> msg.substring("UnitySendMessage ".length()))
                .collect(Collectors.toList());
    }
}
