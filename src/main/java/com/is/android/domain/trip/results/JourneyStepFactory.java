package com.is.android.domain.trip.results;

import com.is.android.domain.network.LineManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the legs the server sends into the steps a map draws.
 */
public class JourneyStepFactory {

    /** The legs that have a shape to draw, in order. */
    public static List<Path> buildStep(List<Path> paths, LineManager lineManager) {
        List<Path> steps = new ArrayList<>();
        if (paths != null) {
            for (Path path : paths) {
                if (path.getShape() != null && !path.getShape().isEmpty()) steps.add(path);
            }
        }
        return steps;
    }
}
