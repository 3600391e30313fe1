// Stands in for the native navigator's electronic-horizon gate.
package com.mapbox.navigator;

public final class Gate {
    private final long id;
    private final Position position;
    private final double probability;
    private final double distance;

    public Gate(long id, Position position, double probability, double distance) {
        this.id = id;
        this.position = position;
        this.probability = probability;
        this.distance = distance;
    }

    public long getId() { return id; }

    public Position getPosition() { return position; }

    public double getProbability() { return probability; }

    public double getDistance() { return distance; }
}
