// Stands in for the navigation SDK's navigation instance.
package com.mapbox.navigation.core

open class MapboxNavigation
