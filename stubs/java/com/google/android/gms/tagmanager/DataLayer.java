// Stand-in for Google Tag Manager's data layer: pushed events are kept in memory, each as its
// values plus "event" with the event name; nothing is sent.
package com.google.android.gms.tagmanager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DataLayer {

    private final List<Map<String, Object>> mPushed = new ArrayList<>();

    DataLayer() {
    }

    /** Keys and values alternate: mapOf("k1", v1, "k2", v2). */
    public static Map<String, Object> mapOf(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public synchronized void pushEvent(String eventName, Map<String, Object> update) {
        Map<String, Object> pushed = new HashMap<>(update);
        pushed.put("event", eventName);
        mPushed.add(pushed);
    }
}
