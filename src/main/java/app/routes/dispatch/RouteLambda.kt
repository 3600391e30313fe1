/*
 * A single zero-argument function object runs one of seventeen unrelated computations, picked by
 * the integer kind and applied to the untyped payload it was built with. Kinds 0 to 15 each cast
 * the payload to the type they expect, and every other kind converts a road object's native
 * location into a typed location. Several branches convert route or navigation data, others read
 * certificates or service and progress holders. The largest builds a list of classpath roots,
 * opening each jar as a read-only zip archive by parsing its end of central directory record and
 * central directory. A payload of the wrong type fails with ClassCastException only when invoke
 * runs, not at construction.
 */
package app.routes.dispatch

import androidx.lifecycle.coroutineScope
import app.messaging.AssetLoader
import app.assets.model.AssetHandle
import app.assets.model.AssetListener
import nav.ui.DataSource
import app.dropin.NavigationContext
import nav.ui.NavigationViewModel
import app.graph.EdgePath
import app.horizon.GraphPositionWrapper
import app.http.CertificateHolder
import app.io.ZipPaths
import app.keys.TripleKey
import app.map.route.CallbackAdapter
import app.navigation.route.ExpectedUtils
import app.navigation.route.NavRoute
import app.navigation2.NavUtils
import app.progress.ProgressHolder
import app.results.ResultHolder
import road.BaseRoadObject
import app.roadobject.location.GantryLocation
import app.roadobject.location.OpenLRLineLocation
import app.roadobject.location.OpenLRPointLocation
import app.roadobject.location.PointLocation
import app.roadobject.location.PolygonLocation
import app.roadobject.location.PolylineLocation
import app.roadobject.location.RoadObjectLocation
import app.roadobject.location.RouteAlertLocation
import app.roadobject.location.SubgraphEdgeInfo
import app.roadobject.location.SubgraphLocation
import app.routeline.RouteLineData
import app.routeline.ErrorInfo
import app.services.ServiceHolder
import app.services.model.ServiceInstance
import app.ui.LayoutComponent
import app.zipfs.ZipArchive
import app.zipfs.ZipFileSystems
import app.zipfs.internal.ZipConstants
import app.zipfs.internal.ZipEntries
import app.zipfs.internal.ZipUtils
import app.zipformat.ZipEocd
import okio.buffer
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.navigation.dropin.NavigationView
import com.mapbox.navigation.route.internal.RouterWrapper
import com.mapbox.navigator.match.openlr.Orientation
import com.mapbox.navigator.match.openlr.SideOfRoad
import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.net.URI
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda

// Shared no-argument function; [kind] selects which computation runs on [payload].
class RouteLambda(
    val kind: Int,
    val payload: Any?
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Wraps an arbitrary block as kind 7, so invoking it runs the block and swallows
     * SSLPeerUnverifiedException; the cast to Lambda throws ClassCastException for a function
     * value that is not a Lambda subclass.
     */
    constructor(block: () -> Any?) : this(7, block as Lambda<*>)

    /**
     * Each call recomputes its result from the payload; nothing is cached between calls, so
     * repeated invocation repeats any side effects such as callbacks, logging or file reads.
     */
    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Converts each route in list order with a null second argument; an empty list
                // gives an empty list, and any element that is not a NavRoute throws
                // ClassCastException.
                val routeLines = (payload as ArrayList<*>).map {
                    RouteServices.converter.convert(it as NavRoute, null) as RouteLineData
                }
                routeLines
            }
            1 -> {
                val source = payload as DataSource
                val store = source.store()
                val holders = source.stateHolders()
                // The scope comes from the lifecycle owner's lifecycle, so coroutines launched in
                // the resulting context are tied to that lifecycle.
                val registeredScope = source.lifecycleOwner.lifecycle.coroutineScope
                NavigationContext(
                    store,
                    holders,
                    registeredScope,
                )
            }
            // Reports the skip to the callback as an error result first, then logs the same
            // message, and returns Unit rather than a value.
            2 -> {
                (payload as CallbackAdapter).accept(
                    ExpectedFactory.createError<ErrorInfo, Any>(
                        ErrorInfo(
                            "Skipping #updateWithRouteProgress because a newer one is available."
                        )
                    )
                )
                NavUtils.logDebug("Skipping #updateWithRouteProgress because a newer one is available.", "MapboxRouteLineApi")
                Unit
            }
            3 -> ExpectedUtils.wrap((payload as ResultHolder).value)
            4 -> (payload as RouterWrapper).threadController.a()
            // Returns the root view's left edge, which Android measures in pixels relative to the
            // view's parent.
            5 -> (payload as LayoutComponent).binding.root.left
            6 -> {
                val key = payload as TripleKey
                // Packs three parts into one unsigned-style number by shifting left 32 bits
                // between ORs; for high 1, middle 2, low 3 the value is 2^64 + 2·2^32 + 3 =
                // 18446744082299486211.
                BigInteger.valueOf(key.high.toLong())
                    .shiftLeft(32)
                    .or(BigInteger.valueOf(key.middle.toLong()))
                    .shiftLeft(32)
                    .or(BigInteger.valueOf(key.low.toLong()))
            }
            // The block's result must be a List or a ClassCastException escapes; only an
            // unverified SSL peer is turned into an empty list.
            7 -> try {
                (payload as () -> Any?).invoke() as List<*>
            } catch (e: SSLPeerUnverifiedException) {
                emptyList<Any?>()
            }
            8 -> {
                // The non-null assertion throws NullPointerException when no handshake is present,
                // and any peer certificate that is not X.509 makes the cast throw.
                val handshake = (payload as CertificateHolder).handshake!!
                val certificates = handshake.peerCertificates().map {
                    it as X509Certificate
                }
                certificates
            }
            9 -> (payload as ServiceHolder).provider.get() as ServiceInstance
            10 -> {
                val file = (payload as () -> Any?).invoke() as File
                // check throws IllegalStateException naming the file when its extension differs,
                // so no path is built for a wrongly named file.
                check(file.extension == "preferences_pb") {
                    "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
                }
                ZipPaths.fromFile(file.absoluteFile)
            }
            11 -> {
                // Produces pairs of a file system and a root path: plain classpath directories
                // come first, then one entry per jar that carries a manifest.
                val loader = payload as ClassLoader
                // Plain directories on the classpath.
                val fileRoots = loader.getResources("").toList()
                    .mapNotNull { url ->
                        if (url.protocol != "file") {
                            null
                        } else {
                            val fileSystem = ZipFileSystems.SYSTEM
                            Pair(fileSystem, ZipPaths.fromFile(File(url.toURI())))
                        }
                    }
                // Jar files on the classpath, opened as zip archives.
                val jarRoots = loader.getResources("META-INF/MANIFEST.MF").toList()
                    .mapNotNull { url ->
                        val urlString = url.toString()
                        // Only jar URLs that wrap a local file are opened; manifests from other
                        // jar sources are skipped.
                        if (!urlString.startsWith("jar:file:")) {
                            return@mapNotNull null
                        }
                        val lastIndexOf = urlString.lastIndexOf("!")
                        if (lastIndexOf == -1) {
                            return@mapNotNull null
                        }
                        // substring(4, lastIndexOf) strips the leading "jar:" and everything from
                        // "!", so "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" becomes the URI
                        // "file:/a/b.jar".
                        val zipPath = ZipPaths.fromFile(File(URI.create(urlString.substring(4, lastIndexOf))))
                        val fileSystem = ZipFileSystems.SYSTEM
                        // use closes the file handle once the archive index is built, on success
                        // or failure.
                        val zipArchive = fileSystem.openReadOnly(zipPath).use { handle ->
                            var scanOffset = handle.size() - 22
                            // The record fields read below take 4+2+2+2+2+4+4+2 = 22 bytes, so a
                            // file shorter than that cannot hold one and is rejected.
                            if (scanOffset < 0L) {
                                throw IOException("not a zip: size=" + handle.size())
                            }
                            // The comment length is an unsigned 16-bit field, so the scan goes
                            // back at most 65536 bytes from the last possible start and stops at
                            // zero for small files.
                            val minPos = maxOf(scanOffset - 65536L, 0L)
                            var zipEocd: ZipEocd
                            var commentLen: Int
                            // Scan backwards for the end of central directory record.
                            while (true) {
                                // A fresh buffered source is opened at each candidate offset and
                                // closed in finally, so a failed match leaks no source before
                                // moving one byte back.
                                val source = handle.source(scanOffset).buffer()
                                try {
                                    if (source.readIntLe() == 101010256) {
                                        // Masking with 0xffff reads each little-endian short as
                                        // unsigned, so a stored value of -1 becomes 65535.
                                        val diskNumber = source.readShortLe().toInt() and 0xffff
                                        val diskWithCentralDirStart = source.readShortLe().toInt() and 0xffff
                                        val numEntriesThisDisk = (source.readShortLe().toInt() and 0xffff).toLong()
                                        val numEntries = (source.readShortLe().toInt() and 0xffff).toLong()
                                        // Any archive spread over several disks, or whose per-disk
                                        // and total entry counts differ, is rejected instead of
                                        // read.
                                        if (numEntriesThisDisk != numEntries || diskNumber != 0 || diskWithCentralDirStart != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        source.skip(4L)
                                        // Masking with 0xffffffffL keeps a 32-bit offset at or
                                        // above 2^31 positive instead of sign-extending it.
                                        val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                        commentLen = source.readShortLe().toInt() and 0xffff
                                        zipEocd = ZipEocd(commentLen, numEntriesThisDisk, centralDirectoryOffset)
                                        source.skip(commentLen.toLong())
                                        // On a match scanOffset stays at the record's start, which
                                        // the zip64 locator lookup below depends on.
                                        break
                                    }
                                } finally {
                                    source.close()
                                }
                                // Without a match the scan moves back one byte at a time until it
                                // passes minPos.
                                scanOffset--
                                if (scanOffset < minPos) {
                                    throw IOException("not a zip: end of central directory signature not found")
                                }
                            }
                            // A zip64 locator, if present, points to the zip64 end of central directory record.
                            val eocd64LocatorPos = scanOffset - 20
                            // The locator occupies the 4+4+8+4 = 20 bytes read below, so it is
                            // only looked for when those bytes fit before the record.
                            if (eocd64LocatorPos > 0L) {
                                handle.source(eocd64LocatorPos).buffer().use { locator ->
                                    if (locator.readIntLe() == 117853008) {
                                        val diskWithCentralDir = locator.readIntLe()
                                        val eocd64Pos = locator.readLongLe()
                                        // The last locator field must equal 1 and the disk number
                                        // 0; anything else is treated as a spanned archive.
                                        if (locator.readIntLe() != 1 || diskWithCentralDir != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        handle.source(eocd64Pos).buffer().use { eocd64 ->
                                            val eocd64Sig = eocd64.readIntLe()
                                            if (eocd64Sig != 101075792) {
                                                throw IOException(
                                                    "bad zip: expected " + ZipUtils.hex(101075792) + " but was " + ZipUtils.hex(eocd64Sig)
                                                )
                                            }
                                            // Skips 12 bytes between the signature and the disk
                                            // number fields, which this code does not need.
                                            eocd64.skip(12L)
                                            val diskNumber = eocd64.readIntLe()
                                            val diskWithCentralDirStart = eocd64.readIntLe()
                                            val numEntriesThisDisk = eocd64.readLongLe()
                                            if (numEntriesThisDisk != eocd64.readLongLe() || diskNumber != 0 || diskWithCentralDirStart != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            eocd64.skip(8L)
                                            val centralDirectoryOffset = eocd64.readLongLe()
                                            // Replaces the 32-bit values with the 64-bit entry
                                            // count and offset but keeps the comment length read
                                            // from the earlier record.
                                            zipEocd = ZipEocd(commentLen, numEntriesThisDisk, centralDirectoryOffset)
                                        }
                                    }
                                }
                            }
                            // When no zip64 locator matched, zipEocd still holds the values read
                            // from the regular record.
                            val centralDirectoryOffset = zipEocd.offset
                            val entries = ArrayList<Any?>()
                            handle.source(centralDirectoryOffset).buffer().use { source ->
                                for (i in 0L until zipEocd.entryCount) {
                                    val zipEntryHeader = ZipUtils.readEntry(source)
                                    // Every entry's local header must lie before the central
                                    // directory; an entry pointing at or past it makes the whole
                                    // archive fail with IOException.
                                    if (zipEntryHeader.offset >= centralDirectoryOffset) {
                                        throw IOException("bad zip: local file header offset >= central directory offset")
                                    }
                                    // Entries are read for the full count but only those whose
                                    // canonical path passes keepPath are indexed.
                                    if (ZipEntries.keepPath(zipEntryHeader.canonicalPath)) {
                                        entries.add(zipEntryHeader)
                                    }
                                }
                            }
                            val headers = ZipUtils.buildIndex(entries)
                            ZipArchive(zipPath, fileSystem, headers)
                        }
                        // Each jar is exposed by its archive together with the archive's root
                        // path, matching the pair shape of the directory roots.
                        Pair(zipArchive, ZipConstants.ROOT)
                    }
                // Directory roots precede jar roots; an IOException from any jar propagates and
                // yields no list at all.
                fileRoots + jarRoots
            }
            12 -> (payload as ProgressHolder).source.get()
            13 -> {
                val route = payload as NavRoute
                // Comparing with true treats a null setting the same as false.
                val waypointsPerRoute = route.routeOptions.waypointsPerRoute() == true
                val response = route.directionsResponse
                if (waypointsPerRoute) {
                    // With per-route waypoints the route's own list is used, falling back to the
                    // response's list when the route has none.
                    route.directionsRoute.waypoints() ?: response.waypoints()
                } else {
                    response.waypoints()
                }
            }
            14 -> {
                val loader = payload as AssetLoader
                (loader.mostRecentHandler as (AssetListener) -> Any?).invoke(
                    (loader.helpersForReporting as Lazy<*>).value as AssetListener
                ) as AssetHandle
            }
            15 -> NavigationView.a(payload as NavigationView).a(NavigationViewModel::class.java)
            else -> {
                // Reached for every kind outside 0 to 15, including negative ones.
                val roadObjectLocation: RoadObjectLocation
                val location = (payload as BaseRoadObject).nativeRoadObject.location
                // The variant checks run in this fixed order and the first true flag decides the
                // type, so a location reporting several flags is converted as the earliest one.
                roadObjectLocation = if (location.isMatchedGantryLocation) {
                    val positions = NavUtils.convertPositions(location.matchedGantryLocation.positions)
                    val shape = location.matchedGantryLocation.shape
                    GantryLocation(positions, shape)
                } else if (location.isMatchedPointLocation) {
                    val position = NavUtils.convertPosition(location.matchedPointLocation.position)
                    // The point location stores the converted position together with that
                    // position's own coordinate.
                    PointLocation(position, position.coordinate)
                } else if (location.isMatchedPolygonLocation) {
                    val entries = NavUtils.convertPositions(location.matchedPolygonLocation.entries)
                    val exits = NavUtils.convertPositions(location.matchedPolygonLocation.exits)
                    val shape = location.matchedPolygonLocation.shape
                    PolygonLocation(entries, exits, shape)
                } else if (location.isMatchedPolylineLocation) {
                    val path = location.matchedPolylineLocation.path
                    // Polyline and OpenLR line locations copy the same four path fields into an
                    // EdgePath, so both share one path representation.
                    val edgePath = EdgePath(path.edges, path.percentAlongBegin, path.percentAlongEnd, path.length)
                    val shape = location.matchedPolylineLocation.shape
                    PolylineLocation(edgePath, shape)
                } else if (location.isOpenLRLineLocation) {
                    val path = location.openLRLineLocation.path
                    val edgePath = EdgePath(path.edges, path.percentAlongBegin, path.percentAlongEnd, path.length)
                    val shape = location.openLRLineLocation.shape
                    OpenLRLineLocation(edgePath, shape)
                } else if (location.isOpenLRPointAlongLineLocation) {
                    val position = location.openLRPointAlongLineLocation.position
                    val graphPos = GraphPositionWrapper(position.edgeId, position.percentAlong)
                    val coordinate = location.openLRPointAlongLineLocation.coordinate
                    // Maps each native side-of-road value to a fixed integer; a value not listed
                    // throws NoWhenBranchMatchedException.
                    val sideOfRoad =
                        when (location.openLRPointAlongLineLocation.sideOfRoad) {
                            SideOfRoad.LEFT -> 3
                            SideOfRoad.RIGHT -> 2
                            SideOfRoad.BOTH -> 1
                            SideOfRoad.NONE -> 0
                            else -> throw NoWhenBranchMatchedException()
                        }
                    val orientation = location.openLRPointAlongLineLocation.orientation
                    // Orientation is mapped the same way, with no orientation becoming 3 and both
                    // becoming 0.
                    OpenLRPointLocation(graphPos, coordinate, sideOfRoad, when (orientation) {
                        Orientation.NO_ORIENTATION -> 3
                        Orientation.BOTH -> 0
                        Orientation.ALONG_LINE -> 1
                        Orientation.AGAINST_LINE -> 2
                        else -> throw NoWhenBranchMatchedException()
                    })
                } else if (location.isRouteAlertLocation) {
                    val shape = location.routeAlertLocation.shape
                    // Route alert locations carry only a shape plus the constant 6 passed to the
                    // constructor.
                    RouteAlertLocation(6, shape)
                } else if (location.isMatchedSubgraphLocation) {
                    val enters = NavUtils.convertPositions(location.matchedSubgraphLocation.enters)
                    val exits = NavUtils.convertPositions(location.matchedSubgraphLocation.exits)
                    val edges = location.matchedSubgraphLocation.edges
                    // LinkedHashMap keeps the native edges' iteration order, so callers iterating
                    // the map see edges in that order.
                    val map = LinkedHashMap<Long, SubgraphEdgeInfo>()
                    for ((key, edge) in edges) {
                        map[key] = SubgraphEdgeInfo(
                            id = edge.id,
                            innerEdgeIds = edge.innerEdgeIds,
                            outerEdgeIds = edge.outerEdgeIds,
                            shape = edge.shape,
                            length = edge.length,
                        )
                    }
                    val shape = location.matchedSubgraphLocation.shape
                    SubgraphLocation(enters, exits, map, shape)
                } else {
                    // Raised when none of the eight variant flags is set, so new native location
                    // types surface as this exception rather than a null.
                    throw IllegalArgumentException("Unsupported object location type.")
                }
                roadObjectLocation
            }
        }
    }
}
