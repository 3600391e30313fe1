// Stands in for the native navigator's history record type.
package com.mapbox.navigator;

public enum HistoryRecordType { UPDATE_LOCATION, GET_STATUS, SET_ROUTE, PUSH_HISTORY }
