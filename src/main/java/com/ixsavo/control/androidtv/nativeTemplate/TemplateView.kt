/*
 * Inflates one of three native-ad layouts chosen by an XML attribute, caches its asset views once
 * inflation ends, and then fills and registers those views with the NativeAdView when an ad
 * arrives. The constructor picks and inflates the layout, and onFinishInflate looks up the seven
 * child views. setNativeAd and setStyles only work on those cached views, so they have an effect
 * only after inflation from XML has finished. getTemplateTypeName reports which layout was chosen.
 */
package com.ixsavo.control.androidtv.nativeTemplate

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.tcl.smartremote.control.androidtv.R
import styles.TemplateStyles

/**
 * Displays a native ad in one of the template layouts (big, medium or small).
 */
class TemplateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Root of the inflated layout. It is found in onFinishInflate and can only be set from inside
     * this class.
     */
    var nativeAdView: NativeAdView? = null
        private set
    private var styles: TemplateStyles? = null
    /**
     * Layout resource inflated in init; getTemplateTypeName maps it back to a template name.
     */
    private var layoutId: Int = 0

    init {
        // Extract the TemplateView properties from the layout xml
        val attributeArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.TemplateView, 0, 0)

        // Index 0 is the first attribute of the TemplateView styleable, and the medium layout is
        // used when it is absent. The finally block returns the TypedArray even if the lookup
        // throws.
        try {
            layoutId = attributeArray.getResourceId(
                0,
                R.layout.ad_medium_native_layout
            )
        } finally {
            attributeArray.recycle()
        }


        // Initialize the Layout Inflater Service to inflate the layout.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as root attaches the inflated layout as children of this FrameLayout, so
        // the findViewById calls in onFinishInflate search it.
        inflater.inflate(layoutId, this)
    }






    // Method called when inflation is finished
    override fun onFinishInflate() {
        // The framework calls this only when the view itself comes from XML, so a TemplateView
        // built in code keeps every view field null. Each cast is non-null, so every layout used
        // must contain all seven ids with these types, or this throws.
        super.onFinishInflate()
        nativeAdView = findViewById<View>((R.id.native_ad_view)) as NativeAdView
        headlineView = findViewById<View>((R.id.ad_headline)) as TextView
        advertiserView = findViewById<View>((R.id.ad_advertiser)) as TextView
        bodyView = findViewById<View>((R.id.ad_body)) as TextView
        starRatingView = findViewById<View>((R.id.ad_stars)) as RatingBar
        // Disabled so the rating bar only displays the ad's rating and ignores user input.
        starRatingView!!.setEnabled(false)
        callToActionView = findViewById<View>((R.id.ad_call_to_action)) as TextView
        iconView = findViewById<View>((R.id.ad_app_icon)) as ImageView
        mediaView = findViewById<View>((R.id.ad_media)) as MediaView


    }

      /**
       * Filled by onFinishInflate. setNativeAd and setStyles reach these through safe calls, so a
       * null field is skipped.
       */
      var headlineView: TextView? = null
     var bodyView: TextView? = null
     var callToActionView: TextView? = null
     var iconView: ImageView? = null
     var advertiserView: TextView? = null
     var starRatingView: RatingBar? = null
     var mediaView: MediaView? = null

    /** Binds the ad's assets to the template views and registers them with the ad view. */
    fun setNativeAd(nativeAd: NativeAd) {
        val store = nativeAd.store
        val advertiser = nativeAd.advertiser
        val headline = nativeAd.headline
        val body = nativeAd.body
        val callToAction = nativeAd.callToAction
        val starRating = nativeAd.starRating
        val icon = nativeAd.icon

        // Registering these views with the NativeAdView lets the ad SDK treat them as the ad's
        // assets.
        nativeAdView?.setCallToActionView(callToActionView)
        nativeAdView?.setHeadlineView(headlineView)
        nativeAdView?.setMediaView(mediaView)
        // Hidden first; the rating branch below decides whether it is shown again.
        advertiserView?.visibility = View.GONE

        // Show the store only when there is no advertiser, otherwise the advertiser
        val secondaryText: String
        // The advertiser view shows either the store or the advertiser. Store "Play" with no
        // advertiser: it is registered as the store view with text "Play". Any non-empty
        // advertiser: it is registered as the advertiser view with that text. Neither: the text is
        // empty and nothing is registered.
        if (!TextUtils.isEmpty(nativeAd.store) && TextUtils.isEmpty(nativeAd.advertiser)) {
            nativeAdView?.setStoreView(advertiserView)
            secondaryText = store.toString()
        } else if (!TextUtils.isEmpty(advertiser)) {
            nativeAdView?.setAdvertiserView(advertiserView)
            secondaryText = advertiser.toString()
        } else {
            secondaryText = ""
        }

        headlineView?.text = headline
        callToActionView?.text = callToAction

        // A positive rating replaces the secondary text: 4.5 shows 4.5 stars and keeps the
        // advertiser view hidden. A null or 0.0 rating shows the secondary text and hides the
        // stars, which are then not registered.
        if (starRating != null && starRating > 0.0) {
            advertiserView?.visibility = View.GONE
            starRatingView?.visibility = View.VISIBLE
            starRatingView?.rating = starRating.toFloat()
            nativeAdView?.setStarRatingView(starRatingView)
        } else {
            advertiserView?.text = secondaryText
            advertiserView?.visibility = View.VISIBLE
            starRatingView?.visibility = View.GONE
        }

        // Without an icon the image view is hidden and not registered.
        if (icon != null) {
            iconView?.visibility = View.VISIBLE
            iconView?.setImageDrawable(icon.drawable)
            nativeAdView?.setIconView(iconView)
        } else {
            iconView?.visibility = View.GONE
        }

        // A null body still sets the text, which leaves the view empty.
        if (bodyView != null) {
            bodyView?.text = body
            nativeAdView?.setBodyView(bodyView)
        }

        // Comes last so the ad is attached after every asset view above has been registered.
        nativeAdView?.setNativeAd(nativeAd)
    }

    /** A method that gets the template type.  */
    fun getTemplateTypeName(): String {
        // A layout id from the attribute that matches none of the three gives an empty name.
        return when (layoutId) {
            R.layout.ad_medium_native_layout -> MEDIUM_TEMPLATE
            R.layout.ad_small_native_layout -> SMALL_TEMPLATE
            R.layout.ad_big_native_layout -> BIG_TEMPLATE
            else -> ""
        }
    }


    companion object {

        const val MEDIUM_TEMPLATE: String = "medium_template"
        const val SMALL_TEMPLATE: String = "small_template"
        const val BIG_TEMPLATE: String = "big_template"

    }



    /** Styles the ad. */
    fun setStyles(styles: TemplateStyles?) {
        // Each value below is null when no style object is given, and the view is then left as it
        // is. Otherwise the value is applied only when it is positive, and runCatching discards
        // any exception the setter throws.
        this.styles = styles

        val textPrimary: Int? = if (styles == null) null else 0
        if (textPrimary != null) {
            runCatching {
                if (textPrimary > 0) {
                    headlineView?.setTextColor(textPrimary)
                }
            }

        }

        val textSecondary: Int? = if (this.styles == null) null else 0
        if (textSecondary != null) {
            runCatching {
                if (textSecondary > 0) {
                    advertiserView?.setTextColor(textSecondary)
                }
            }

        }

        val textTertiary: Int? = if (this.styles == null) null else 0
        if (textTertiary != null) {
            runCatching {
                if (textTertiary > 0) {
                    bodyView?.setTextColor(textTertiary)
                }
            }

        }

        val ctaTextColor: Int? = if (this.styles == null) null else 0
        if (ctaTextColor != null) {
            runCatching {
                if (ctaTextColor > 0) {
                    callToActionView?.setTextColor(ctaTextColor)
                }
            }

        }

        // setTextSize with a single float takes scaled pixels (sp).
        val ctaTextSize: Float? = if (this.styles == null) null else 0.0f
        if (ctaTextSize != null) {
            runCatching {
                if (ctaTextSize > 0.0f) {
                    callToActionView?.setTextSize(ctaTextSize)
                }
            }

        }

        val titleTextSize: Float? = if (this.styles == null) null else 0.0f
        if (titleTextSize != null) {
            runCatching {
                if (titleTextSize > 0.0f) {
                    headlineView?.setTextSize(titleTextSize)
                }
            }

        }

        val textPrimaryTextSize: Float? = if (this.styles == null) null else 0.0f
        if (textPrimaryTextSize != null) {
            runCatching {
                if (textPrimaryTextSize > 0.0f) {
                    advertiserView?.setTextSize(textPrimaryTextSize)
                }
            }

        }

        val textMessageSize: Float? = if (this.styles == null) null else 0.0f
        if (textMessageSize != null) {
            runCatching {
                if (textMessageSize > 0.0f) {
                    bodyView?.setTextSize(textMessageSize)
                }
            }

        }

        // Redraw and re-measure, since new text sizes can change the views' dimensions.
        invalidate()
        requestLayout()
    }
}
