// Stands in for the common SDK's log levels.
package com.mapbox.common;

public enum LoggingLevel { DEBUG, INFO, WARNING, ERROR }
