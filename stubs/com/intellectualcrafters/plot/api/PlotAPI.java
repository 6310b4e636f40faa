// Stand-in for PlotSquared (com.intellectualcrafters.plot.api.PlotAPI), written from this plug-in's calls.
package com.intellectualcrafters.plot.api;

import com.intellectualcrafters.plot.object.Plot;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class PlotAPI {
    private static final List<Plot> plots = new ArrayList<>();

    // null outside every plot, as in PlotSquared.
    public Plot getPlot(Location location) {
        for (Plot plot : plots) {
            if (plot.contains(location)) return plot;
        }
        // No plot is ever added, so this is always null, unlike PlotSquared.
        return null;
    }
}
