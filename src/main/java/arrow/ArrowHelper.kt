/*
 * ArrowHelper is one class that serves several unrelated callbacks: closing menus, reading text
 * direction, counting key-event replies, playing a sound, installing a navigation arrow on a
 * Mapbox style, completing a waiting task with an error, and finishing a sign-in activity. Each
 * constructor stores a different object in target, a numeric kind and a starting value for
 * handled. Most methods cast target to the one type they need, so a method only works on an
 * instance built by the matching constructor. The handled flag acts differently per method: as a
 * re-entry guard, as a once-only latch, as a rebuild trigger or as a default answer. Static
 * helpers in the companion replace the data of existing GeoJSON sources.
 */
package arrow

import arrowoptions.ArrowOptions
import arrowlayers.ArrowConstants
import arrowlayers.ArrowSourceBuilder
import app.map.route.ViewFinder
import drawables.DrawableTint
import arrowoffsets.ArrowOffsets
import collections.IconUtils
import text.RtlTarget
import media.MediaCompletionListener
import media.MediaErrorListener
import actionbar.MenuHolder
import input.ArrowOwner
import input.KeyEventHandler
import keyboard.KeyEventState
import concurrent.ArrowHost
import signin.SignInHubHolder
import menu.MenuBuilder
import menu.MenuPopupHelper
import menu.MenuPresenter
import widget.ActionMenuPresenter

import android.content.Context
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log
import android.view.KeyEvent

import androidx.appcompat.widget.ActionMenuView
import androidx.lifecycle.Observer

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.journeyapps.barcodescanner.CaptureActivity
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.addPersistentLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconRotationAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs

import java.io.IOException

/**
 * Implements menu-presenter callbacks and a LiveData-style observer, so one instance can be
 * registered in either role as long as target holds the matching object.
 */
class ArrowHelper : MenuPresenter, Observer<Void?>  {

    /**
     * Each constructor sets kind to a fixed code (0, 1, 2, 4, 5, 8 or 9), and only toString reads
     * it. The target field below is cast without checks, so calling a method on an instance made
     * by the wrong constructor throws ClassCastException. The handled field's meaning depends on
     * the method that uses it.
     */
    @JvmField
    var kind: Int
    @JvmField
    var target: Any?
    @JvmField
    var handled: Boolean

    /**
     * Same as the primary constructor, with handled starting as false.
     */
    constructor(kind: Int, target: Any?) : this(target, false, kind)

    /**
     * Every other constructor delegates here, so these three assignments are the only place all
     * fields get set together.
     */
    constructor(target: Any?, handled: Boolean, kind: Int) {
        this.kind = kind
        this.target = target
        this.handled = handled
    }

    /**
     * handled starts as true so that the first addArrowLayers call always rebuilds the arrow, even
     * if every source and layer already exists.
     */
    constructor(options: ArrowOptions) : this(options, true, 0)

    /**
     * Keeps only the application context as target, which playSelectionSound later casts to
     * Context to open its raw resource.
     */
    constructor(activity: CaptureActivity) : this(null, true, 4) {
        activity.volumeControlStream = AudioManager.STREAM_MUSIC

        // Keep the application context rather than the activity itself.
        this.target = activity.applicationContext
    }

    /**
     * The handled value given here is what isRtlText returns when no strong direction is found.
     */
    constructor(rtlTarget: RtlTarget, handled: Boolean) : this(rtlTarget, handled, 2)

    /**
     * handled starts false, so onKeyEventHandled can run exactly once on this instance.
     */
    constructor(state: KeyEventState) : this(state, false, 1)

    /**
     * Only the holder is stored, and kind 9 makes toString delegate to it.
     */
    constructor(owner: ArrowOwner, holder: SignInHubHolder) : this(holder, false, 9)

    /**
     * Only 8 is kept as given; any other argument becomes kind 5, for example 3 gives 5.
     */
    constructor(kind: Int) : this(null, false, if (kind == 8) 8 else 5)

    /**
     * While a close is in progress, handled is true, so a nested close triggered by the dismissals
     * or the window callback returns at once instead of recursing.
     */
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        if (handled) {
            return
        }
        handled = true
        val holder = target as MenuHolder
        // Each step is skipped when its menu view, presenter or popup is missing, so a toolbar
        // without a menu still reaches the window callback.
        val menuView: ActionMenuView? = holder.decorToolbar.toolbar.menuView
        if (menuView != null) {
            val presenter: ActionMenuPresenter? = menuView.H
            if (presenter != null) {
                presenter.hideOverflowMenu()
                val popup: MenuPopupHelper? = presenter.actionButtonPopup
                if (popup != null && popup.isShowing()) {
                    popup.popup.dismiss()
                }
            }
        }
        // 108: support action bar panel feature id
        holder.windowCallback.onPanelClosed(108, menu)
        // Cleared at the end so the next, separate close runs normally.
        handled = false
    }

    fun isHandled(): Boolean {
        return handled
    }

    /**
     * Rejects a null sequence, a negative i, or an i greater than the length; for example, length
     * 3 with i 4 throws. Only the first i characters are examined.
     */
    fun isRtlText(sequence: CharSequence?, i: Int): Boolean {
        if (sequence == null || i < 0 || sequence.length - i < 0) {
            throw IllegalArgumentException()
        }
        val rtlTarget = target as RtlTarget?
        if (rtlTarget == null) {
            return isHandled()
        }
        // 0: first strong character is right-to-left, 1: left-to-right, 2: none found yet
        var state = 2
        // The loop ends at the first strong character or after i characters, whichever comes
        // first.
        var index = 0
        while (index < i && state == 2) {
            // Example: for "abc" with i = 2, 'a' maps to 1 and the loop stops, so the result is
            // false. Digits, spaces and punctuation fall into the else branch and keep the search
            // going.
            state = when (Character.getDirectionality(sequence[index])) {
                Character.DIRECTIONALITY_LEFT_TO_RIGHT,
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING,
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE -> 1
                Character.DIRECTIONALITY_RIGHT_TO_LEFT,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE -> 0
                else -> 2
            }
            index++
        }
        when (state) {
            0 -> return true
            1 -> return false
        }
        // When no strong character appears in the range, for instance "123" or i = 0, the answer
        // is the stored flag.
        return isHandled()
    }

    /**
     * Each instance is one reply to a key event whose replies are counted in the shared state. The
     * latch makes a second call on the same instance throw instead of decrementing the count
     * again.
     */
    fun onKeyEventHandled(eventHandled: Boolean) {
        if (handled) {
            throw IllegalStateException("The onKeyEventHandledCallback should be called exactly once.")
        }
        handled = true
        val state = target as KeyEventState
        state.unrepliedCount -= 1
        val i = state.unrepliedCount
        // Handled results are ORed, so one true reply marks the whole event as handled.
        state.isEventHandled = state.isEventHandled or eventHandled
        val anyHandled = state.isEventHandled
        // Only the last reply can pass on the event. For example, with two pending replies that
        // are both false, the count goes 2, 1, 0 and onUnhandled fires; if either reply is true,
        // it never fires.
        if (i == 0 && !anyHandled) {
            val handler = state.handler as KeyEventHandler
            handler.onUnhandled(state.keyEvent as KeyEvent)
        }
    }

    /**
     * Creates a new player on every call, so overlapping calls play at the same time. Completion
     * and error are left to the two listener objects.
     */
    fun playSelectionSound() {
        val player = MediaPlayer()
        player.setAudioAttributes(AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build())
        player.setOnCompletionListener(
                MediaCompletionListener())
        player.setOnErrorListener(MediaErrorListener(0))
        try {
            // raw sound resource
            val file = (target as Context).resources.openRawResourceFd(2131755009)
            // The descriptor is closed once the player has taken its source, whether or not
            // setDataSource throws.
            try {
                player.setDataSource(file.fileDescriptor,
                        file.startOffset,
                        file.length)
            } finally {
                file.close()
            }
            val volume = 0.1f
            player.setVolume(volume, volume)
            // prepare is synchronous, so start runs only after the data is ready.
            player.prepare()
            player.start()
        } catch (e: IOException) {
            // Any IOException from opening, setting the source or preparing leaves no sound, and
            // the player is released so it does not keep media resources.
            Log.w("b", e)
            player.reset()
            player.release()
        }
    }

    /**
     * Tells the window callback that the submenu opened, using the same feature id as onCloseMenu,
     * and always returns true.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        val holder = target as MenuHolder
        holder.windowCallback.onMenuOpened(108, menu)
        return true
    }

    /**
     * Rebuilds the arrow when handled is set or when any of the two sources or four layers is
     * missing. Otherwise the call does nothing. handled is cleared inside, so after the first
     * forced rebuild, later calls rebuild only when something has been removed from the style.
     */
    fun addArrowLayers(style: Style) {
        if (handled || !style.styleSourceExists("mapbox-navigation-arrow-shaft-source")
            || !style.styleSourceExists("mapbox-navigation-arrow-head-source")
            || !style.styleLayerExists("mapbox-navigation-arrow-shaft-casing-layer")
            || !style.styleLayerExists("mapbox-navigation-arrow-head-casing-layer")
            || !style.styleLayerExists("mapbox-navigation-arrow-shaft-layer")
            || !style.styleLayerExists("mapbox-navigation-arrow-head-layer")) {
            handled = false

            // Removal order is images, then layers, then sources, so each source is no longer
            // referenced by a layer when it is removed.
            style.removeStyleImage("mapbox-navigation-arrow-head-icon-casing")
            style.removeStyleImage("mapbox-navigation-arrow-head-icon")

            style.removeStyleLayer("mapbox-navigation-arrow-shaft-casing-layer")
            style.removeStyleLayer("mapbox-navigation-arrow-head-casing-layer")
            style.removeStyleLayer("mapbox-navigation-arrow-shaft-layer")
            style.removeStyleLayer("mapbox-navigation-arrow-head-layer")

            style.removeStyleSource("mapbox-navigation-arrow-shaft-source")
            style.removeStyleSource("mapbox-navigation-arrow-head-source")

            val options = target as ArrowOptions
            if (!style.styleSourceExists("mapbox-navigation-arrow-shaft-source")
                || !style.styleSourceExists("mapbox-navigation-arrow-head-source")
                || !style.styleLayerExists("mapbox-navigation-arrow-shaft-casing-layer")
                || !style.styleLayerExists("mapbox-navigation-arrow-head-casing-layer")
                || !style.styleLayerExists("mapbox-navigation-arrow-shaft-layer")
                || !style.styleLayerExists("mapbox-navigation-arrow-head-layer")) {
                // The arrow stack is anchored above the configured layer only if that layer exists
                // in this style; otherwise the position gets null.
                val layerPosition2 = if (style.styleLayerExists(options.aboveLayerId)) options.aboveLayerId else null
                if (!style.styleSourceExists("mapbox-navigation-arrow-shaft-source")) {
                    val shaftSource: GeoJsonSource =
                        geoJsonSource("mapbox-navigation-arrow-shaft-source", ArrowSourceBuilder(options, 0))
                    val shaftSourceId: GeoJsonSource = shaftSource
                    shaftSourceId.bindTo(style)
                }
                if (!style.styleSourceExists("mapbox-navigation-arrow-head-source")) {
                    val headSource: GeoJsonSource =
                        geoJsonSource("mapbox-navigation-arrow-head-source", ArrowSourceBuilder(options, 1))
                    val headSourceId: GeoJsonSource = headSource
                    headSourceId.bindTo(style)
                }

                //Check and Add head icon casing to style
                if (style.getStyleImage("mapbox-navigation-arrow-head-icon-casing") != null) {
                    style.removeStyleImage("mapbox-navigation-arrow-head-icon-casing")
                }
                // An icon is added only when its drawable has a positive intrinsic width and
                // height. mutate() keeps the tint from spreading to other users of the same
                // drawable state.
                val arrowHeadIconCasing: Drawable = options.arrowHeadCasingIcon
                arrowHeadIconCasing.also {
                    if (it.intrinsicHeight > 0 && it.intrinsicWidth > 0) {
                        DrawableTint.setTint(
                            it.mutate(),
                            options.arrowCasingColor
                        )
                        style.addImage("mapbox-navigation-arrow-head-icon-casing", ViewFinder.toBitmap(it))
                    }
                }

                //Check and Add head icon to style
                if (style.getStyleImage("mapbox-navigation-arrow-head-icon") != null) {
                    style.removeStyleImage("mapbox-navigation-arrow-head-icon")
                }
                // Same as the casing icon, but tinted with the arrow color.
                val arrowHeadIcon: Drawable = options.arrowHeadIcon
                arrowHeadIcon.also {
                    if (it.intrinsicHeight > 0 && it.intrinsicWidth > 0) {
                        DrawableTint.setTint(
                            it.mutate(),
                            options.arrowColor
                        )
                        style.addImage("mapbox-navigation-arrow-head-icon", ViewFinder.toBitmap(it))
                    }
                }

                //Remove the shaft casing layer if already exist
                if (style.styleLayerExists("mapbox-navigation-arrow-shaft-casing-layer")) {
                    style.removeStyleLayer("mapbox-navigation-arrow-shaft-casing-layer")
                }
                // The casing line uses the casing color and width, with round caps and joins so
                // that bends and ends have no sharp corners; opacity steps come from the shared
                // constants.
                val shaftCasingLayer: LineLayer = LineLayer("mapbox-navigation-arrow-shaft-casing-layer", "mapbox-navigation-arrow-shaft-source").lineColor(
                    Expression.color(
                        (options.arrowCasingColor)
                    )
                ).lineWidth(options.shaftCasingWidth)
                    .lineCap(LineCap.ROUND)
                    .lineJoin(LineJoin.ROUND)
                    .visibility(Visibility.VISIBLE)
                    .lineOpacity(
                        Expression.step(
                            ArrowConstants.shaftCasingOpacity
                        )
                    )

                //Remove the head icon casing layer if already exist
                if (style.styleLayerExists("mapbox-navigation-arrow-head-casing-layer")) {
                    style.removeStyleLayer("mapbox-navigation-arrow-head-casing-layer")
                }
                // Head icons turn with the map, not the screen. Their angle is read per feature
                // through the get expression, and overlap checks are disabled so an arrow head is
                // never dropped by symbol collision.
                val headCasingLayer =
                    SymbolLayer("mapbox-navigation-arrow-head-casing-layer", "mapbox-navigation-arrow-head-source").iconImage(
                        "mapbox-navigation-arrow-head-icon-casing"
                    )
                        .iconAllowOverlap(true)
                        .iconIgnorePlacement(true)
                        .iconSize(options.headCasingIconSize)
                        .iconOffset(
                            IconUtils.toList(
                                ArrowOffsets.headCasingOffset
                            )
                        )
                        .iconRotationAlignment(IconRotationAlignment.MAP)
                        .iconRotate(
                            get(ArrowConstants.headCasingRotation)
                        )
                        .visibility(Visibility.VISIBLE)
                        .iconOpacity(
                            Expression.step(
                                ArrowConstants.headCasingOpacity
                            )
                        )

                //Remove the shaft layer if already exist
                if (style.styleLayerExists("mapbox-navigation-arrow-shaft-layer")) {
                    style.removeStyleLayer("mapbox-navigation-arrow-shaft-layer")
                }
                // Same form as the casing layer, but drawn with the arrow color and the narrower
                // shaft width so the casing shows around it.
                val shaftLayer = LineLayer("mapbox-navigation-arrow-shaft-layer", "mapbox-navigation-arrow-shaft-source").lineColor(
                    Expression.color(
                        (options.arrowColor)
                    )
                )
                    .lineWidth(options.shaftWidth)
                    .lineCap(LineCap.ROUND)
                    .lineJoin(LineJoin.ROUND)
                    .visibility(Visibility.VISIBLE)
                    .lineOpacity(
                        Expression.step(
                            ArrowConstants.shaftOpacity
                        )
                    )

                //Remove the head layer if already exist
                if (style.styleLayerExists("mapbox-navigation-arrow-head-layer")) {
                    style.removeStyleLayer("mapbox-navigation-arrow-head-layer")
                }
                val headLayer =
                    SymbolLayer("mapbox-navigation-arrow-head-layer", "mapbox-navigation-arrow-head-source").iconImage(
                        "mapbox-navigation-arrow-head-icon"
                    )
                        .iconAllowOverlap(true)
                        .iconIgnorePlacement(true)
                        .iconSize(options.headIconSize)
                        .iconOffset(
                            IconUtils.toList(
                                ArrowOffsets.headOffset
                            )
                        )
                        .iconRotationAlignment(IconRotationAlignment.MAP)
                        .iconRotate(
                            get(ArrowConstants.headRotation)
                        )
                        .visibility(Visibility.VISIBLE)
                        .iconOpacity(
                            Expression.step(
                                ArrowConstants.headOpacity
                            )
                        )

                // Each layer is placed above the previous one, so from bottom to top the stack is
                // shaft casing, head casing, shaft, head. Persistent layers are kept by the Mapbox
                // extension when the style is reloaded.
                style.addPersistentLayer(shaftCasingLayer, LayerPosition(layerPosition2, null, null))
                style.addPersistentLayer(headCasingLayer, LayerPosition(shaftCasingLayer.layerId, null, null))
                style.addPersistentLayer(shaftLayer, LayerPosition(headCasingLayer.layerId, null, null))
                style.addPersistentLayer(headLayer, LayerPosition(shaftLayer.layerId, null, null))
            }
        }
    }

    /**
     * Runs at most once per instance. The lock on the completion object ensures only the first
     * completer stores its error, and notifyAll wakes threads waiting on that object.
     */
    fun completeWithError(error: IllegalStateException) {
        if (handled) {
            return
        }
        handled = true
        val completion = (target as ArrowHost).completion
        synchronized(completion) {
            if (!completion.handled) {
                completion.handled = true
                completion.target = error
                (completion as java.lang.Object).notifyAll()
            }
        }
    }

    /**
     * Marks the instance handled, then finishes the sign-in activity, passing its two stored
     * values to setResult first.
     */
    override fun onChanged(value: Void?) {
        handled = true
        val holder = target as SignInHubHolder
        val activity = holder.activity as SignInHubActivity
        activity.setResult(activity.r, activity.s)
        activity.finish()
    }

    /**
     * Only kind 9 delegates to the held sign-in holder; every other kind uses the default object
     * string.
     */
    override fun toString(): String {
        when (kind) {
            9 -> {
                return (target as SignInHubHolder).toString()
            }
        }
        return super.toString()
    }

    companion object {
        @JvmStatic
        fun setSourceFeature(style: Style, sourceId: String, feature: Feature) {
            if (style.styleSourceExists(sourceId)) {
                style.getSourceAs<GeoJsonSource>(sourceId)?.apply {
                    feature(feature)
                }
            }
        }

        @JvmStatic
        fun setSourceFeatureCollection(style: Style, sourceId: String, collection: FeatureCollection) {
            if (style.styleSourceExists(sourceId)) {
                style.getSourceAs<GeoJsonSource>(sourceId)?.apply {
                    featureCollection(collection)
                }
            }
        }
    }
}
