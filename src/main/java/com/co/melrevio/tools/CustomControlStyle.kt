/*
 * Builds and styles the Android views that form screens create in code, so every control shares
 * one font, text size, colours, padding and margins. Each apply method changes a view it is given;
 * each build method creates a new view with the same settings. Sizes are given in dp and changed
 * to pixels through Utils().dp2Px. Most controls share a full-width, wrap-content LayoutParams,
 * while row cells use zero width with weight 1. The radio-button methods split the work: the style
 * method sets the unselected tint, and callers switch the tint whenever the selection changes.
 */
package com.co.melrevio.tools

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.CompoundButtonCompat
import com.co.melrevio.R

/**
 * Looks of the views that the Editrack forms build in code: labels, fields, lists, buttons and
 * the driver rows of the travel details.
 */
object CustomControlStyle {

    /**
     * dp2Px scales by the display density and truncates: at density 2.625, 12 dp is 31.5 and
     * becomes 31 px.
     */
    private fun dp(context: Context, value: Int): Int = Utils().dp2Px(value, context)

    /**
     * ResourcesCompat.getFont can give null; a null typeface leaves the view on the default font.
     */
    private fun font(context: Context): Typeface? = ResourcesCompat.getFont(context, R.font.lato_regular)

    /**
     * A new object on each call, so margins set for one view never change another view's layout.
     */
    private fun matchWrap(): LinearLayout.LayoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    /**
     * Label above a control. A required control (proRequired other than "0") gets a trailing
     * asterisk.
     */
    fun buildDefaultLabel(context: Context, label: String, required: String): TextView {
        return TextView(context).apply {
            // The flag is compared as text: "1" turns "Placa" into "Placa *", and only the exact
            // text "0" leaves the label bare.
            text = if (required != "0") "$label *" else label
            typeface = font(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
            layoutParams = matchWrap().apply { setMargins(0, dp(context, 12), 0, dp(context, 4)) }
        }
    }

    /** A text area grows to several lines; other fields stay on one line. */
    fun applyEditTextCustomStyle(context: Context, editText: EditText, isAreaText: Boolean) {
        editText.apply {
            typeface = font(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
            setHintTextColor(ContextCompat.getColor(context, R.color.colorSecondaryText))
            background = ContextCompat.getDrawable(context, R.drawable.corner_radius_edit_text_filled)
            setPadding(dp(context, 12), dp(context, 8), dp(context, 12), dp(context, 8))
            layoutParams = matchWrap().apply { setMargins(0, 0, 0, dp(context, 8)) }
            // Single-line mode is turned off before minLines is set, so the three-line minimum
            // applies. Top-start gravity puts the text in the upper corner of the taller box.
            if (isAreaText) {
                isSingleLine = false
                minLines = 3
                gravity = Gravity.TOP or Gravity.START
            } else {
                isSingleLine = true
            }
        }
    }

    /** Filter buttons: the selected one is filled, the others outlined. */
    fun setButtonBackground(context: Context, button: Button, isSelected: Boolean) {
        // Sets both the drawable and the text colour, so callers restyle every filter button each
        // time the selection changes.
        button.background = ContextCompat.getDrawable(
            context,
            if (isSelected) R.drawable.corner_radius_button_filter_selected
            else R.drawable.corner_radius_button_filter_noselected
        )
        button.setTextColor(
            ContextCompat.getColor(context, if (isSelected) R.color.white else R.color.colorPrimary)
        )
    }

    /** "Not found" notice under an autocomplete field. */
    fun applyTextViewNotFoundCustomStyle(context: Context, textView: TextView) {
        textView.apply {
            typeface = font(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(ContextCompat.getColor(context, R.color.red))
            layoutParams = matchWrap().apply { setMargins(0, 0, 0, dp(context, 8)) }
        }
    }

    /** One half of a horizontal label/value row: each half takes the same width. */
    fun applyTextViewControlStyle(context: Context, textView: TextView, gravity: Int) {
        textView.apply {
            typeface = font(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
            // The caller's horizontal gravity is kept and vertical centring is added: Gravity.END
            // becomes END|CENTER_VERTICAL.
            this.gravity = gravity or Gravity.CENTER_VERTICAL
            // Width 0 with weight 1 lets the horizontal LinearLayout split its width by weight, so
            // two such views each get half.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        }
    }

    fun applyListViewCustomStyle(context: Context, listView: ListView) {
        listView.apply {
            // No divider lines are drawn; nested scrolling lets the list scroll inside the
            // scrolling form.
            divider = null
            isNestedScrollingEnabled = true
            // The height is fixed at 150 dp whatever the number of items; items beyond it scroll
            // inside the list.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 150))
                .apply { setMargins(0, 0, 0, dp(context, 8)) }
        }
    }

    /**
     * Same settings as applyTextViewControlStyle, but on a new view; these are the equal-width
     * cells of the row from buildItemDriverHorizontalLinear.
     */
    fun buildItemDriverTextView(context: Context, gravity: Int): TextView {
        return TextView(context).apply {
            typeface = font(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
            this.gravity = gravity or Gravity.CENTER_VERTICAL
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        }
    }

    /** Horizontal row on a light blue background, for the hour and stopwatch controls. */
    fun applyLinearHorizontalBlueStyle(context: Context, linearLayout: LinearLayout) {
        linearLayout.apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // Padding and vertical margins are 12 dp and 8 dp, larger than a plain field's, so the
            // row stands apart from the controls around it.
            setBackgroundColor(ContextCompat.getColor(context, R.color.colorBgTextTitleItemPreoperational_select))
            setPadding(dp(context, 12), dp(context, 12), dp(context, 12), dp(context, 12))
            layoutParams = matchWrap().apply { setMargins(0, dp(context, 8), 0, dp(context, 8)) }
        }
    }

    /** The theme's ripple for tappable views. */
    fun getSelectableItemBackground(context: Context): Drawable? {
        val outValue = TypedValue()
        // With resolveRefs true, resourceId points to the drawable behind the theme attribute,
        // which getDrawable then loads.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        return ContextCompat.getDrawable(context, outValue.resourceId)
    }

    /** One-pixel line with the given top and bottom margin in dp. */
    fun buildSeparator(context: Context, margin: Int): View {
        return View(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.unselectedItem))
            // The height is one raw pixel and is not converted from dp; only the margins are, so
            // margin 8 puts 8 dp above and 8 dp below.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                .apply { setMargins(0, dp(context, margin), 0, dp(context, margin)) }
        }
    }

    fun applyRadioButtonCustomStyle(context: Context, radioButton: RadioButton) {
        radioButton.apply {
            typeface = font(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
        }
        // Each radio button starts with the unselected tint; the two colour methods below switch
        // it when the selection changes.
        applyRadioButtonUnselectedColor(context, radioButton)
    }

    fun applyRadioButtonSelectedColor(context: Context, radioButton: RadioButton) {
        // CompoundButtonCompat tints the button circle on every supported API level; the text
        // colour stays as it was.
        CompoundButtonCompat.setButtonTintList(
            radioButton, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.selectedItem))
        )
    }

    fun applyRadioButtonUnselectedColor(context: Context, radioButton: RadioButton) {
        CompoundButtonCompat.setButtonTintList(
            radioButton, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.unselectedItem))
        )
    }

    /** Tappable value box, e.g. the date of a Calendar control. */
    fun applyTextViewControlCustomStyle(context: Context, textView: TextView) {
        textView.apply {
            typeface = font(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
            background = ContextCompat.getDrawable(context, R.drawable.corner_radius_edit_text_filled)
            // Padding is 12 dp on all sides, taller than an EditText's 8 dp vertical padding, so
            // the tap area is larger.
            setPadding(dp(context, 12), dp(context, 12), dp(context, 12), dp(context, 12))
            layoutParams = matchWrap().apply { setMargins(0, 0, 0, dp(context, 8)) }
        }
    }

    /** Small secondary text under a label; a title is shown bold. */
    fun applyTextViewLabelCustomStyle(context: Context, textView: TextView, isTitle: Boolean) {
        textView.apply {
            typeface = font(context)
            // Must follow the font line: setTypeface(typeface, BOLD) builds the bold face from the
            // Lato font that was just set.
            if (isTitle) setTypeface(typeface, Typeface.BOLD)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isTitle) 14f else 12f)
            setTextColor(ContextCompat.getColor(context, R.color.colorSecondaryText))
            layoutParams = matchWrap().apply { setMargins(0, 0, 0, dp(context, 4)) }
        }
    }

    /** Container of the attach button (icon and text) of the Image and Video controls. */
    fun applyLayoutContainerInitCustomStyle(context: Context, layout: LinearLayout, forPhoto: Boolean) {
        layout.apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            background = ContextCompat.getDrawable(context, R.drawable.corner_radius_edit_text_active)
            // The ripple is drawn as a foreground over the border drawable. isClickable makes the
            // layout take touches, so the ripple shows.
            foreground = getSelectableItemBackground(context)
            isClickable = true
            setPadding(dp(context, 12), dp(context, 12), dp(context, 12), dp(context, 12))
            layoutParams = matchWrap().apply {
                // The bottom gap is 12 dp under the photo button and 8 dp otherwise.
                setMargins(0, dp(context, 4), 0, dp(context, if (forPhoto) 12 else 8))
            }
        }
    }

    fun applyImageViewInitCustomStyle(context: Context, imageView: ImageView, drawable: Drawable) {
        imageView.apply {
            setImageDrawable(drawable)
            // A 24 dp square icon with an 8 dp right margin, which leaves the gap before the text
            // that follows it in the container.
            layoutParams = LinearLayout.LayoutParams(dp(context, 24), dp(context, 24))
                .apply { setMargins(0, 0, dp(context, 8), 0) }
        }
    }

    fun applyTextViewInitCustomStyle(context: Context, textView: TextView, text: String) {
        textView.apply {
            this.text = text
            typeface = font(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            // Primary colour, the same as the container's action, unlike the usual text colour of
            // the labels.
            setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        }
    }

    fun applySpinnerCustomStyle(context: Context, spinner: Spinner) {
        spinner.apply {
            background = ContextCompat.getDrawable(context, R.drawable.corner_radius_edit_text_filled)
            setPadding(dp(context, 8), dp(context, 8), dp(context, 8), dp(context, 8))
            layoutParams = matchWrap().apply { setMargins(0, 0, 0, dp(context, 8)) }
        }
    }

    /** The form's send button; matchParent spans the whole width. */
    fun applyButtonCustomStyle(context: Context, button: Button, matchParent: Boolean = false) {
        button.apply {
            typeface = font(context)
            isAllCaps = false
            setTextColor(ContextCompat.getColor(context, R.color.white))
            // The existing background is tinted, not replaced, with the primary colour behind
            // white text; isAllCaps false keeps the text as given.
            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary))
            layoutParams = LinearLayout.LayoutParams(
                if (matchParent) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Centres the button in a vertical parent when it wraps its content; when it
                // matches the parent the gravity has no visible effect.
                gravity = Gravity.CENTER_HORIZONTAL
                setMargins(0, dp(context, 16), 0, dp(context, 16))
            }
        }
    }

    fun buildItemDriverHorizontalLinear(context: Context): LinearLayout {
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // Only vertical padding is set, so the cells line up with the edges of the form.
            setPadding(0, dp(context, 8), 0, dp(context, 8))
            layoutParams = matchWrap()
        }
    }

    fun buildCustomLinearVertical(context: Context): LinearLayout {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = matchWrap()
        }
    }

    /** Borderless icon button aligned by gravity, e.g. the edit button of a form. */
    fun buildImageButtonCustomStyle(context: Context, drawableRes: Int, gravity: Int): ImageButton {
        return ImageButton(context).apply {
            setImageResource(drawableRes)
            background = getSelectableItemBackground(context)
            setPadding(dp(context, 8), dp(context, 8), dp(context, 8), dp(context, 8))
            // The gravity goes on the LayoutParams, so it places the button inside a vertical
            // LinearLayout parent: Gravity.END puts it at the right.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { this.gravity = gravity }
        }
    }
}
