// Stands in for the common SDK's resource-loading flags and statuses.
package com.mapbox.common

enum class ResourceLoadFlags { ACCEPT_EXPIRED }

enum class ResourceLoadStatus { AVAILABLE, NOT_FOUND, UNAUTHORIZED }
