// Stands in for the Mapbox common logging level.
package com.mapbox.common;

public enum LoggingLevel { DEBUG, INFO, WARNING, ERROR }
