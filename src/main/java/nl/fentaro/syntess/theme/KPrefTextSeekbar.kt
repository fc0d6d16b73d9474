package nl.fentaro.syntess.theme

import ca.zalrivia.kau.kpref.activity.items.KPrefSeekbar

/** The seekbar of the web text scaling: a zoom in percent (the WebView's textZoom), from half to double size. */
class KPrefTextSeekbar(builder: KPrefSeekbar.Builder) : KPrefSeekbar(builder.apply { min = 50; max = 200 }) {
    override fun toText(value: Int) = "$value%"
}
