/*
 * A compound button for XML layouts that shows an icon and a text label. The XML-attribute
 * constructors read those attributes first, then initView inflates the child button, icon and
 * label and applies the stored enable, drawable and text to them. After construction, only
 * setEnabled and setOnClickListener push changes down to the children. Assigning drawable or text
 * later updates the property but not what is shown.
 */
package com.co.melrevio.view.customviews

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.co.melrevio.R
import com.co.melrevio.tools.Utils

class CustomButtonIconText: ConstraintLayout {

    private lateinit var button: Button
    private lateinit var iconImage: ImageView
    private lateinit var textView: TextView
    private val debugTag = CustomButtonIconText::class.simpleName ?: ""

    var enable: Boolean = true
    var drawable: Drawable? = null
    var text: String = ""
    var listener: OnClickListener? = null

    constructor(context: Context) : super(context) {
        Utils().printLog("$debugTag: constructor: context")
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        Utils().printLog("$debugTag: constructor: context, attrs")
        // Must run before initView, because initView copies enable, drawable and text into the
        // children.
        readAttributes(context, attrs)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) :
            super(context, attrs, defStyle) {
        Utils().printLog("$debugTag: constructor: context, attrs, defStyle")
        readAttributes(context, attrs)
        initView()
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        // Passing 0 for the default style attribute and resource means values come only from the
        // XML attributes and the theme.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomButtonIconText, 0, 0)
        typedArray.run {
            try {
                // Styleable indices: 0 enabled flag, 1 icon drawable, 2 label text
                enable = getBoolean(0, true)
                // Stays null when the attribute is absent; initView then leaves the layout's own
                // icon in place.
                drawable = getDrawable(1)
                text = getString(2) ?: ""
            } finally {
                // Recycling in finally returns the typed array even if reading a value throws.
                recycle()
            }
        }
    }

    private fun initView() {
        // Inflating with a null root drops the inflated root's layout_ attributes; it is attached
        // below with addView and default layout params.
        val view = inflate(this.context, R.layout.custom_button_icon_text, null)
        button = view.findViewById(R.id.button)
        iconImage = view.findViewById(R.id.icon)
        textView = view.findViewById(R.id.textView)
        button.isEnabled = enable
        textView.isEnabled = enable
        iconImage.isEnabled = enable
        textView.text = text
        if (drawable != null) iconImage.setImageDrawable(drawable)
        if (listener != null) setOnClickListener(listener)
        addView(view)
    }

    /**
     * The flag is stored in enable and copied to all three children, so the inner button stops
     * taking clicks when the view is disabled.
     */
    override fun setEnabled(enabled: Boolean) {
        enable = enabled
        this.invalidate()
        this.requestLayout()
        button.isEnabled = enable
        textView.isEnabled = enable
        iconImage.isEnabled = enable
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The listener goes on the inner button, which receives the taps instead of this layout.
        listener = l
        button.setOnClickListener(listener)
    }

}
