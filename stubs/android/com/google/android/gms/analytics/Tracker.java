// Stand-in for Google Analytics' Tracker (no analytics service here): records the hits it is sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final List<Map<String, String>> hits = new ArrayList<>();

    public void send(Map<String, String> params) {
        // The hit is only kept in a list here; the real Tracker sends it to Google Analytics.
        hits.add(params);
    }
}
