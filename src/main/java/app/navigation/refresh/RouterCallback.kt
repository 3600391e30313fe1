/*
 * Implements three callback interfaces in one class. Each constructor fills the untyped fields
 * differently, and every use casts them back. invoke() branches on kind, and the two run()
 * overloads forward route and route refresh results to RouterWrapper. An instance must only reach
 * the member its constructor prepared it for, or a ClassCastException follows.
 */
package app.navigation.refresh

import com.google.android.gms.internal.measurement.B1_2
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.api.directions.v5.models.ShieldSprite
import com.mapbox.api.directions.v5.models.ShieldSvg
import com.mapbox.bindgen.DataRef
import com.mapbox.bindgen.Expected
import com.mapbox.navigation.route.internal.RouterWrapper
import com.mapbox.navigator.RouteRefreshOptions
import com.mapbox.navigator.RouterDataRefCallback
import com.mapbox.navigator.RouterError
import com.mapbox.navigator.RouterOrigin
import com.mapbox.navigator.RouterRefreshCallback
import java.io.Serializable
import java.net.URL
import java.util.HashMap
import routerefresh.RouteRefreshCache
import routing.ExpectedHandler
import routing.RouteFailure
import routing.RouteRefreshCallback
import routing.RouteResultCallback
import shieldloader.ShieldDownloader
import shieldrequest.ShieldRequest
import shieldresult.ShieldResult

// kind selects the work of invoke(): 1 route error, 3 response parsing failure, 4 shield rendering.
class RouterCallback private constructor(
    private val kind: Int,
    private val baseUrl: Any?,
    private val owner: Any?,
    private val options: Any?,
    private val extra: Any?,
    private val callback: Any?
) : RouterDataRefCallback, Expected.Transformer<Any, Any>, RouterRefreshCallback {

    /**
     * The fields follow the casts in invoke()'s rendering branch: the request goes in owner, the
     * sprite attributes in options, the shield URL in extra and the sprite in callback.
     */
    constructor(
        downloader: ShieldDownloader,
        toDownload: ShieldRequest,
        spriteAttributes: List<*>,
        mapboxShieldUrl: String,
        sprite: ShieldSprite
    ) : this(4, downloader, toDownload, spriteAttributes, mapboxShieldUrl, sprite)

    constructor(
        wrapper: RouterWrapper,
        options: RouteOptions,
        routerOrigin: RouterOrigin,
        callback: RouteResultCallback,
        baseURL: URL
    ) : this(1, baseURL, wrapper, options, routerOrigin, callback)

    /**
     * Used for the run() callbacks. The caller picks kind, and the argument types must match the
     * casts in the run overload that receives the results.
     */
    constructor(
        baseUrl: Any?,
        wrapper: RouterWrapper,
        options: Any?,
        callback: Any?,
        extra: Serializable,
        kind: Int
    ) : this(kind, baseUrl, wrapper, options, extra, callback)

    /**
     * Unlike the kind 1 constructor, this one puts the router origin into owner and the DataRef
     * into extra, as the kind 3 branch expects.
     */
    constructor(
        callback: RouteResultCallback,
        baseURL: URL,
        routerOrigin: RouterOrigin,
        dataRef: DataRef,
        options: RouteOptions
    ) : this(3, baseURL, routerOrigin, options, dataRef, callback)

    override fun invoke(input: Any): Any {
        return when (kind) {
            1 -> RouterWrapper.b(
                owner as RouterWrapper,
                options as RouteOptions,
                extra as RouterOrigin,
                callback as RouteResultCallback,
                baseUrl as URL,
                input as RouterError
            )
            // The throwable becomes the failure's cause and the code argument is null. The message
            // embeds the DataRef's string form.
            3 -> {
                val failure = input as Throwable
                val reasons = listOf(
                    RouteFailure(
                        baseUrl as URL,
                        B1_2.m(owner as RouterOrigin),
                        "failed for response: ${extra as DataRef}",
                        null,
                        failure
                    )
                )
                (callback as RouteResultCallback).onFailure(reasons, options as RouteOptions)
                Unit
            }
            else -> {
                // Any kind other than 1 and 3 lands here and expects shield bytes.
                val shieldByteArray = input as ByteArray
                val toDownload = owner as ShieldRequest
                val mapboxShieldUrl = extra as String
                val sprite = callback as ShieldSprite
                // The bytes are read as UTF-8 JSON, and ShieldSvg.fromJson yields the SVG markup
                // that the text is added to.
                val svgJson = String(shieldByteArray, Charsets.UTF_8)
                val mapboxShield = toDownload.mapboxShield
                val shieldText = mapboxShield.displayRef()
                val svg = ShieldSvg.fromJson(svgJson).svg()
                val textColor = mapboxShield.textColor()
                val spriteAttributes = options as List<*>
                // The sprite attributes must hold at least four Number entries. With [10, 2, 40,
                // 20], the text is centred at x = 40 / 2 + 10 = 30.0, sits at y = 20.0 and uses
                // font size 20 - 2 + 3 = 21.0.
                val x = (spriteAttributes[0] as Number).toDouble()
                val textElement = "\t<text x=\"" +
                        ((spriteAttributes[2] as Number).toDouble() / 2 + x) + "\" y=\"" +
                        (spriteAttributes[3] as Number).toDouble() +
                        "\" font-family=\"Arial, Helvetica, sans-serif\" font-weight=\"bold\" text-anchor=\"middle\" font-size=\"" +
                        ((spriteAttributes[3] as Number).toDouble() - (spriteAttributes[1] as Number).toDouble() + 3) +
                        "\" fill=\"" + textColor + "\">" + shieldText + "</text>"
                // replace inserts the text element before every closing svg tag, so the text is
                // drawn last, over the shield. An SVG without that tag comes back unchanged.
                val bytes = svg.replace("</svg>", "$textElement</svg>").toByteArray(Charsets.UTF_8)
                ShieldResult(mapboxShieldUrl, bytes, mapboxShield, sprite)
            }
        }
    }

    /**
     * Route responses need a String in extra, unlike the refresh overload.
     */
    override fun run(result: Expected<RouterError, DataRef>, origin: RouterOrigin) {
        RouterWrapper.f(
            baseUrl as URL,
            owner as RouterWrapper,
            options as RouteOptions,
            callback as RouteResultCallback,
            extra as String,
            result,
            origin
        )
    }

    override fun run(
        result: Expected<RouterError, DataRef>,
        origin: RouterOrigin,
        routeRefreshRequestData: HashMap<String, String>
    ) {
        RouterWrapper.a(
            baseUrl as ExpectedHandler,
            owner as RouterWrapper,
            options as RouteRefreshCache,
            callback as RouteRefreshCallback,
            extra as RouteRefreshOptions,
            result,
            origin,
            routeRefreshRequestData
        )
    }
}
