package com.is.android.domain.network;

import java.util.HashMap;
import java.util.Map;

/**
 * The public transport lines of the network known so far, by id, with their colour.
 */
public class LineManager {

    private final Map<String, Integer> colors = new HashMap<>();

    public void putColor(String lineId, int color) {
        colors.put(lineId, color);
    }

    /** The line's colour, or [defaultColor] for a line not known. */
    public int getColor(String lineId, int defaultColor) {
        Integer color = lineId == null ? null : colors.get(lineId);
        return color == null ? defaultColor : color;
    }
}
