/*
 * Supplies static DataBinding adapters that layout XML reaches through the attribute names below,
 * so each one runs again whenever its bound expression changes. Three of them pick between a
 * seasonal and a default drawable by asking AppUtils2.isChristmasTime() at bind time, so the
 * choice is made on each rebind rather than remembered. The others toggle visibility, paint a
 * gradient onto a TextView's text and load a remote image with Glide. The object holds no state of
 * its own.
 */
package app.bindings

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.BindingAdapter
import app.util.AppUtils2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelvoria.popular.freerings.R
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * DataBinding adapters with Christmas-specific logic and general view styling
 */
object ChristmasBindingAdapters {

    /**
     * Both conditions must hold for bg_2; with changeResource false the view gets bg_1 even during
     * the Christmas period.
     */
    @JvmStatic
    @BindingAdapter("resourceChristmas")
    fun bindChristmasResource(imageView: ImageView, changeResource: Boolean) {
        if (AppUtils2.isChristmasTime() && changeResource) {
            imageView.setImageResource(R.drawable.bg_2)
        } else {
            imageView.setImageResource(R.drawable.bg_1)
        }
    }



    /**
     * Christmas Special Function:
     * - Apply Christmas background drawable
     * - Falls back to default background outside Christmas period
     */
    @JvmStatic
    @BindingAdapter("backgroundChristmas")
    fun bindChristmasBackground(view: View, visible: Boolean) {
        // AppCompatResources is used so vector drawables also load on older platform versions.
        if (AppUtils2.isChristmasTime() && visible) {
            view.background = AppCompatResources.getDrawable(view.context, R.drawable.bg_2)
        } else {
            view.background = AppCompatResources.getDrawable(view.context, R.drawable.bg_1)
        }

    }

    @JvmStatic
    @BindingAdapter("topChristmas")
    fun bindChristmasTop(imageView: ImageView, canDraw: Boolean) {
        if (AppUtils2.isChristmasTime()){
            imageView.setImageResource(R.drawable.img_top_christmas)
        } else {
            imageView.setImageResource(R.drawable.img_top)
        }

    }

    /**
     * True hides the view with GONE, so it also gives up its layout space; false makes it VISIBLE,
     * never INVISIBLE.
     */
    @JvmStatic
    @BindingAdapter("gone")
    fun bindVisibility(view: View, gone: Boolean) {
        view.visibility = if (gone) View.GONE else View.VISIBLE
    }


    @JvmStatic
    @BindingAdapter("textGradient")
    fun bindTextGradient(view: TextView, canDraw: Boolean) {
        // Returns before measuring when there is no text, so an empty label keeps whatever shader
        // its paint already has.
        if (view.text == null || view.text.isEmpty()) {
            return
        }
        if (canDraw) {
            // The gradient runs from the origin to (text width, text size), a diagonal across the
            // first line; a 200px-wide label at 40px text size ends at (200, 40).
            val textWidth = view.paint.measureText(view.text.toString())
            // Under 10 characters the three colours run in one order with MIRROR tiling,
            // reflecting past the end; 10 or more reverses them with CLAMP, holding the edge
            // colour. "Pop" (3) takes the first branch, "Top Ringtones" (13) the second; null
            // positions spread the colours evenly.
            val shader = if (view.text.length < 10) {
                LinearGradient(
                    0f, 0f, textWidth, view.textSize, intArrayOf(
                        Color.parseColor("#56D6FF"),
                        Color.parseColor("#9D9DFF"),
                        Color.parseColor("#FC51FF")
                    ), null, Shader.TileMode.MIRROR
                )
            } else {
                LinearGradient(
                    0f, 0f, textWidth, view.textSize, intArrayOf(
                        Color.parseColor("#FC51FF"),
                        Color.parseColor("#9D9DFF"),
                        Color.parseColor("#56D6FF")
                    ), null, Shader.TileMode.CLAMP
                )
            }

            // The shader lives on the view's own paint, so it colours all later drawing of this
            // text; the width was measured from the current text and is only remeasured when this
            // binding runs again.
            view.paint.shader = shader
        }
    }

    /**
     * Glide shows img_33 while loading and cross-fades the result in; targeting the ImageView
     * means a rebind replaces the earlier request for that view.
     */
    @JvmStatic
    @BindingAdapter("moreAppImageUrl")
    fun bindMoreAppImage(imageView: ImageView, url: String?) {
        Glide.with(imageView.context).load(url)
            .apply(RequestOptions().placeholder(R.drawable.img_33))
            .transition(DrawableTransitionOptions.withCrossFade()).into(imageView)
    }

}
