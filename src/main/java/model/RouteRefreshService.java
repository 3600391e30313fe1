package model;

/** A route refresh response (read by BundleAdapter). */
public interface RouteRefreshService {}
