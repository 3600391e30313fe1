package model;

/** A route refresh's leg (read by ContainerAdapter). */
public interface ItemType {}
