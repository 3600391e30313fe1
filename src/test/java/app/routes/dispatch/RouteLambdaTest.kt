/*
 * RouteLambda(n, arg).invoke() runs a different operation on its argument for each integer
 * selector n. The tests feed real or minimal inputs for selectors 0, 1, 2, 5, 6, 8, 9, 10, 11, 12,
 * 13, 15 and 16. They cover route line data and waypoints, a skipped progress update, key packing,
 * context and view-model lookup, supplier providers, peer certificates, the data store path,
 * classpath roots read as zips, and converting road object locations.
 */
package app.routes.dispatch

import android.view.View
import androidx.lifecycle.*
import androidx.viewbinding.ViewBinding
import app.dropin.NavigationContext
import app.http.*
import app.map.route.*
import app.navigation.route.NavRoute
import app.roadobject.location.*
import app.routeline.RouteLineData
import app.services.ServiceHolder
import app.services.model.ServiceInstance
import app.ui.LayoutComponent
import app.zipfs.*
import app.zipfs.internal.ZipConstants
import com.mapbox.api.directions.v5.models.*
import com.mapbox.geojson.*
import com.mapbox.maps.*
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate
import com.mapbox.navigation.dropin.NavigationView
import com.mapbox.navigator.*
import com.mapbox.navigator.match.openlr.*
import java.io.*
import java.lang.reflect.Proxy
import java.math.BigInteger
import java.net.URLClassLoader
import java.nio.*
import java.nio.file.Files
import java.security.KeyStore
import java.security.cert.Certificate
import java.util.zip.*
import javax.net.ssl.*
import nav.ui.*
import okio.Path.Companion.toOkioPath
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLog
import road.BaseRoadObject

@RunWith(RobolectricTestRunner::class)
class RouteLambdaTest {
    private val points = listOf(Point.fromLngLat(13.4, 52.5), Point.fromLngLat(13.5, 52.6))

    /**
     * The route's geometry is the two points encoded as polyline6. The response-level waypoint is
     * "b", and the route can carry its own waypoints, while waypointsPerRoute in the options
     * decides which list selector 13 returns.
     */
    private fun route(perRoute: Boolean?, routeWaypoints: String) = NavRoute(
        DirectionsResponse.fromJson(
            """{"routes":[{"geometry":"${LineString.fromLngLats(points).toPolyline(6)}"$routeWaypoints}],"waypoints":[{"name":"b"}]}"""
        ),
        0, RouteOptions.builder().geometries("polyline6").waypointsPerRoute(perRoute).build()
    )

    private fun names(waypoints: Any?) = (waypoints as List<*>).map { (it as DirectionsWaypoint).name() }

    @Test
    fun routesGiveLineDataAndWaypointsPerOptions() {
        val own = route(true, ""","waypoints":[{"name":"a"}]""")
        // Selector 0 with a list of routes gives one RouteLineData per route, whose line holds the
        // decoded coordinates.
        val lines = RouteLambda(0, arrayListOf(own)).invoke() as List<*>
        assertEquals(points, (lines.single() as RouteLineData).line.coordinates())

        // With waypointsPerRoute true the route's own "a" is returned. With false the
        // response-level "b" is returned even though the route has "a".
        assertEquals(listOf("a"), names(RouteLambda(13, own).invoke()))
        assertEquals(listOf("b"), names(RouteLambda(13, route(false, ""","waypoints":[{"name":"a"}]""")).invoke()))
    }

    @Test
    fun staleProgressUpdateIsReportedToTheCallbackAndLogged() {
        val controller = MapRouteController(MapboxMap(), MapPluginProviderDelegate(), P7.RouteLineOptions(), B6.StoreAccessProvider(C6.StoreAccess(C6.StoreAccess.Store(C6.StoreAccess.State(M9.StateHolder(null))))))
        val skipped = "Skipping #updateWithRouteProgress because a newer one is available."
        // Selector 2 returns Unit and logs the skip twice: plainly under tag "J" and with a
        // "[MapboxRouteLineApi] " prefix under nav-sdk.
        assertEquals(Unit, RouteLambda(2, CallbackAdapter(0, controller, Style())).invoke())
        assertEquals(skipped, ShadowLog.getLogsForTag("J").single().msg)
        assertEquals("[MapboxRouteLineApi] $skipped", ShadowLog.getLogsForTag("nav-sdk").single().msg)
    }

    @Test
    fun threePartKeyIsPackedHighFirst() = assertEquals(BigInteger("18446744073709551618"), RouteLambda(6, app.keys.TripleKey(1, 0, 2)).invoke())

    @Test
    fun dropInContextLeftEdgeAndViewModel() {
        // The registry makes the lifecycle's coroutineScope available for the context's scope.
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        val n = M9.StateSource(null)
        val source = DataSource(DataSource.Config(n, n, n, n, n))
        source.lifecycleOwner = owner
        // Selector 1 builds a NavigationContext from the data source's store and the scope of its
        // lifecycle owner.
        val context = RouteLambda(1, source).invoke() as NavigationContext
        assertEquals(listOf(source.store(), owner.lifecycle.coroutineScope), listOf(context.store, context.scope))

        val app = RuntimeEnvironment.getApplication()
        // The root is laid out from left 12, and selector 5 reads that left edge.
        val root = View(app).apply { layout(12, 0, 40, 10) }
        assertEquals(12, RouteLambda(5, LayoutComponent(ViewBinding { root })).invoke())
        val view = NavigationView(app)
        val model = RouteLambda(15, view).invoke() as NavigationViewModel
        // Selector 15 returns the same view model on every call for the same view.
        assertSame(model, RouteLambda(15, view).invoke())
    }

    @Test
    fun providersHandOutWhatTheirSourcesMake() {
        val service = object : ServiceInstance {}
        // Selectors 9 and 12 call their supplier and return what it makes.
        assertSame(service, RouteLambda(9, ServiceHolder { service }).invoke())
        assertEquals(0.5, RouteLambda(12, app.progress.ProgressHolder { 0.5 }).invoke())
    }

    /**
     * The proxy answers getPeerCertificates through the lambda and returns null for every other
     * SSLSession method.
     */
    private fun session(certificates: () -> Array<Certificate>) = Proxy.newProxyInstance(null, arrayOf(SSLSession::class.java)) { _, method, _ ->
        if (method.name == "getPeerCertificates") certificates() else null
    } as SSLSession

    @Test
    fun peerCertificatesAreReadAndNoneForAnUnverifiedPeer() {
        // The default trust manager loads the runtime's default issuers, and the first one serves
        // as a real certificate.
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(null as KeyStore?) }
        val certificate = (trust.trustManagers[0] as X509TrustManager).acceptedIssuers.first()
        assertEquals(listOf(certificate), RouteLambda(8, CertificateHolder(Handshake(session { arrayOf(certificate) }))).invoke())
        // When getPeerCertificates throws SSLPeerUnverifiedException, selector 8 gives an empty
        // list instead of failing.
        assertEquals(emptyList<Any>(), RouteLambda(8, CertificateHolder(Handshake(session { throw SSLPeerUnverifiedException("") }))).invoke())
    }

    @Test
    fun dataStoreFileMustBePreferencesPb() {
        val file = File("settings.preferences_pb")
        // Selector 10 returns the file's absolute okio path only for the preferences_pb extension,
        // and any other name throws IllegalStateException.
        assertEquals(file.absoluteFile.toOkioPath(), RouteLambda(10, { file }).invoke())
        assertThrows(IllegalStateException::class.java) { RouteLambda(10, { File("settings.json") }).invoke() }
    }

    @Test
    fun classpathRootsListDirectoriesThenJarsReadAsZips() {
        val dir = Files.createTempDirectory("roots").toFile()
        val jar = File(dir, "lib.jar")
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { out ->
                for (name in listOf("META-INF/MANIFEST.MF", "a/b/res.txt", "a/C.class")) { out.putNextEntry(ZipEntry(name)); out.write(7) }
                out.setComment("roots")
            }
        }.toByteArray()
        // The end record is 22 bytes, plus the 5-byte comment "roots", which makes 27.
        val eocd = zip.size - 27 // the end record and its comment
        val le = ByteOrder.LITTLE_ENDIAN
        // Read from the end record, eocd+12 holds the central directory's size and eocd+16 holds
        // its offset.
        val given = ByteBuffer.wrap(zip).order(le)
        // In front of the copied end record go a 56-byte zip64 end record and a 20-byte locator
        // pointing at it, which adds 76 bytes. The zip64 record holds 3 entries plus the size and
        // offset read above. The copied end record starts at eocd+76, so its offset field sits at
        // eocd+92, where -1 stores 0xFFFFFFFF.
        val out = ByteBuffer.allocate(zip.size + 76).order(le).put(zip, 0, eocd).putInt(0x06064b50).putLong(44).putInt(0).putLong(0)
            .putLong(3).putLong(3).putLong(given.getInt(eocd + 12).toLong()).putLong(given.getInt(eocd + 16).toLong())
            .putInt(0x07064b50).putInt(0).putLong(eocd.toLong()).putInt(1).put(zip, eocd, 27)
        // Only the zip64 record gives the directory's offset.
        jar.writeBytes(out.putInt(eocd + 92, -1).array())
        // A null parent keeps the loader to the two URLs. Selector 11 pairs the directory with the
        // system file system and the jar with a zip archive at its root.
        val roots = RouteLambda(11, URLClassLoader(arrayOf(dir.toURI().toURL(), jar.toURI().toURL()), null)).invoke() as List<*>
        assertEquals(ZipFileSystems.SYSTEM to dir.toOkioPath(), roots[0])
        val (archive, root) = roots[1] as Pair<*, *>
        assertEquals(listOf(ZipConstants.ROOT, jar.toOkioPath()), listOf(root, (archive as ZipArchive).zipPath))
        // The .class entry is left out, while a directory entry is made for every parent,
        // including "/".
        assertEquals(listOf("/", "/META-INF", "/META-INF/MANIFEST.MF", "/a", "/a/b", "/a/b/res.txt"), archive.entries.keys.map { it.toString() }.sorted())
    }

    /**
     * The value is wrapped as a matched road object location, and selector 16 converts it to the
     * typed location.
     */
    private fun locate(value: Any) = RouteLambda(16, BaseRoadObject("r", 0, null, null, null, RoadObject(MatchedRoadObjectLocation(value)))).invoke()

    @Test
    fun nativeRoadObjectLocationsBecomeTyped() {
        val at = Point.fromLngLat(1.0, 2.0)
        val position = Position(GraphPosition(7, 0.5), at)
        val point = locate(MatchedPointLocation(position)) as PointLocation
        // The edge id comes through as Long 7, and the point kind has type 3.
        assertEquals(listOf<Any>(7L, 3), listOf(point.position.position.edgeId, point.type))
        val openLR = locate(OpenLRPointAlongLineLocation(GraphPosition(7, 0.5), at, SideOfRoad.RIGHT, Orientation.NO_ORIENTATION)) as OpenLRPointLocation
        // RIGHT becomes 2, NO_ORIENTATION becomes 3, and this kind has type 2.
        assertEquals(listOf(2, 3, 2), listOf(openLR.sideOfRoad, openLR.orientation, openLR.type))
        val line = LineString.fromLngLats(points)
        val edges = mapOf(4L to SubgraphEdge(4, listOf(5L), listOf(6L), line, 9.0))
        val subgraph = locate(MatchedSubgraphLocation(listOf(position), listOf(), edges, line)) as SubgraphLocation
        // Subgraph edges stay keyed by id and keep their inner edge ids.
        assertEquals(listOf(5L), subgraph.edges[4L]!!.innerEdgeIds)
        // A value that is not a known location type throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { locate("unsupported") }
    }
}
