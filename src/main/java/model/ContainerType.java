package model;

/** A route refresh's route (read by ObjectAdapter). */
public interface ContainerType {}
