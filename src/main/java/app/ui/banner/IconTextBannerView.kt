/*
 * Inflates a banner layout into this frame and binds its text, container and icon children. It
 * then styles them from theme attributes. Construction throws NullPointerException if the layout
 * lacks any of the three views. The text view is paired with a main-thread Handler in a
 * TextBannerHolder.
 */
package app.ui.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import app.core.ProtocolFlag
import app.style.StyleAttrs
import voice.TextBannerHolder
import androidx.appcompat.content.res.AppCompatResources

class IconTextBannerView(context: Context, defStyleAttr: Int, defStyleRes: Int) : FrameLayout(context, null, defStyleAttr, defStyleRes) {

    val textView: AppCompatTextView
    val containerView: ConstraintLayout
    val iconImage: AppCompatImageView
    val textBanner: TextBannerHolder

    init {
        LayoutInflater.from(context).inflate(R.layout.banner_view, this)

        // Each lookup aborts construction when its child is missing, and the message names that
        // child's resource.
        textView = ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.text)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.text))
        containerView = ViewBindings.findChildViewById<ConstraintLayout>(this, R.id.container)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.container))
        iconImage = ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.image)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.image))
        ProtocolFlag(textView, containerView, iconImage)
        // The Handler is bound to the main looper, so anything posted through the holder runs on
        // the UI thread.
        textBanner = TextBannerHolder(textView, Handler(Looper.getMainLooper()))

        // No AttributeSet is passed, so every value comes from defStyleAttr or defStyleRes in the
        // theme.
        val array = context.theme.obtainStyledAttributes(null, StyleAttrs.bannerView, defStyleAttr, defStyleRes)
        try {
            // Without an icon attribute, the resource id falls back to 0.
            val iconId = array.getResourceId(1, 0)
            iconImage.setImageResource(iconId)

            // The tint is applied only when the attribute is set; otherwise the image keeps its
            // existing tint.
            val iconTint = array.getColorStateList(2)
            if (iconTint != null) {
                iconImage.imageTintList = iconTint
            }

            // When unset, the background falls back to the dark text bubble drawable and the text
            // appearance to Material Body1.
            val backgroundId = array.getResourceId(0, R.drawable.mapbox_text_bubble_dark)
            background = AppCompatResources.getDrawable(getContext(), backgroundId)

            val textAppearanceId = array.getResourceId(3, R.style.TextAppearance_MaterialComponents_Body1)
            textView.setTextAppearance(context, textAppearanceId)
        } finally {
            // Recycling in finally releases the TypedArray even if a lookup or setter above
            // throws.
            array.recycle()
        }
    }

    fun setState(state: BannerState) { throw NullPointerException() }
}
