/*
 * Provides a shared screen frame for activities. onCreate applies the saved language, inflates a
 * base layout with a header bar and a content frame, and wires the header's views. Subclasses then
 * call setContentView with a layout id, which is placed inside that frame instead of replacing the
 * window content. That call must therefore come after super.onCreate. Views are looked up through
 * a cache keyed by id.
 */
package com.ixsavo.control.androidtv.activities

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ads.LocaleManager
import com.tcl.smartremote.control.androidtv.R
import views.HeaderViews

open class BaseActivity : AppCompatActivity() {
    private val viewCache = mutableMapOf<Int, View>()

    var header: HeaderViews? = null
    var subLayout: FrameLayout? = null
    var subLayoutRef: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleManager.applySavedLanguage(this)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        val headerViews = HeaderViews(this)
        header = headerViews
        // The base layout holds the header and a frame that receives the screen's own layout
        val root = View.inflate(headerViews.activity as BaseActivity, R.layout.activity_base, null)
        headerViews.btnBack = root.findViewById<TextView>(R.id.btnBack)
        headerViews.textTitle = root.findViewById<TextView>(R.id.textTitle)
        headerViews.floatingActionButton = root.findViewById<TextView>(R.id.floatingActionButton)
        // This View overload is not overridden, so the base layout becomes the window content; the
        // Int overload below then fills its frame.
        setContentView(root)
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(LocaleManager.applySavedLanguage(newBase))
    }

    /**
     * A lookup that finds nothing returns null and adds no cache entry, because the return leaves
     * the whole function; a view that is found stays cached for the activity's life.
     */
    open fun findCachedView(resId: Int): View? {
        return viewCache.getOrPut(resId) {
            findViewById<View>(resId) ?: return null
        }
    }

    override fun setContentView(layoutResID: Int) {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Any earlier content in the frame is removed, so each call leaves exactly one inflated
        // layout inside it.
        subLayout = findCachedView(R.id.subLayout) as FrameLayout?
        subLayoutRef = subLayout
        subLayout?.also { frame ->
            frame.removeAllViews()
            frame.addView(inflater.inflate(layoutResID, null))
        }
    }

}
