// Stands in for the native navigator's electronic-horizon edge with its out-edge tree.
package com.mapbox.navigator;

import java.util.List;

public final class ElectronicHorizonEdge {
    private final long id;
    private final byte level;
    private final double probability;
    private final List<ElectronicHorizonEdge> out;

    public ElectronicHorizonEdge(long id, byte level, double probability, List<ElectronicHorizonEdge> out) {
        this.id = id;
        this.level = level;
        this.probability = probability;
        this.out = out;
    }

    public long getId() { return id; }

    public byte getLevel() { return level; }

    public double getProbability() { return probability; }

    public List<ElectronicHorizonEdge> getOut() { return out; }
}
