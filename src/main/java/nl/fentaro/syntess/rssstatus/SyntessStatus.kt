/*
 * Shows the entries of a status RSS feed as a styled list. onCreate sets up the list, then a
 * background thread downloads and parses the feed, appending each item's title, pubDate,
 * description and guid to four parallel lists. Only after parsing ends, whether it succeeds or
 * fails, does it post back to the UI thread to attach an ItemAdapter. The adapter reads those same
 * lists by position, so they must stay equal in length and unchanged once it is attached.
 */
package nl.fentaro.syntess.rssstatus

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import java.net.URL
import javax.xml.parsers.DocumentBuilderFactory
import nl.fentaro.syntess.R
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.getDrawableWithRadius
import nl.fentaro.syntess.prefs.showWindow
import nl.fentaro.syntess.syntessurl.webAddress
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.xml.sax.InputSource
import ca.zalrivia.kau.utils.adjustAlpha
import ca.zalrivia.kau.utils.lighten

class SyntessStatus : Activity() {

    /**
     * Parallel lists indexed by feed item position; onCreate creates them before the thread
     * starts, so the non-null assertions in the parser and adapter hold.
     */
    internal var title: ArrayList<String>? = null
    internal var date: ArrayList<String>? = null
    internal var description: ArrayList<String>? = null
    internal var guide: ArrayList<String>? = null
    private var adapter: ItemAdapter? = null

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.bounce_in_dialog, R.anim.bounce_out_dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_rss)
        overridePendingTransition(R.anim.bounce_in_dialog, R.anim.bounce_in_dialog)

        val listView = findViewById<View>(R.id.list) as ListView
        listView.setBackgroundColor(Color.TRANSPARENT)
        listView.background = getDrawableWithRadius(this)
        // The divider fades from transparent at both ends to the header color in the middle, drawn
        // 2 pixels high.
        val colors = intArrayOf(Color.TRANSPARENT, Prefs.headerColor, Color.TRANSPARENT)
        val gd = GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors)
        listView.divider = gd
        listView.dividerHeight = 2
        title = ArrayList<String>()
        date = ArrayList<String>()
        description = ArrayList<String>()
        guide = ArrayList<String>()

        // Network access runs off the main thread, and the list stays empty until the
        // runOnUiThread block below attaches the adapter.
        Thread {
        try {
            val url = URL(webAddress("https://status.syntess.net/history.rss"))

            val dbf = DocumentBuilderFactory.newInstance()
            // The feed needs no DOCTYPE; refuse one where the parser supports that setting
            runCatching { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true) }
            val db = dbf.newDocumentBuilder()
            val doc = db.parse(InputSource(url.openStream()))
            // Merges adjacent text nodes so that the first child read below holds the element's
            // text in one piece.
            doc.documentElement.normalize()

            val items = doc.getElementsByTagName("item")
            for (i in 0 until items.length) {
                // A missing tag or empty element makes one of the casts below throw, which ends
                // the loop through the catch; items already added are kept.
                val item = items.item(i) as Element

                val itemTitle = item.getElementsByTagName("title").item(0) as Element
                val titleElements = itemTitle.childNodes
                // Prefixing with "" turns the node value into a String, so a null value becomes
                // the text "null".
                val titleValue = "" + (titleElements.item(0) as Node).nodeValue

                val itemPubDate = item.getElementsByTagName("pubDate").item(0) as Element
                val pubDate = itemPubDate.childNodes
                val dateValue = "" + (pubDate.item(0) as Node).nodeValue

                val itemDescription =
                        item.getElementsByTagName("description").item(0) as Element
                val descriptionElements = itemDescription.childNodes
                val descriptionValue = "" + (descriptionElements.item(0) as Node).nodeValue

                val itemGuide =
                        item.getElementsByTagName("guid").item(0) as Element
                val guideElements = itemGuide.childNodes
                val guideValue = "" + (guideElements.item(0) as Node).nodeValue
                // All four values are read before any is added, so a failure inside an item still
                // leaves the four lists the same length.
                title!!.add(titleValue)
                date!!.add(dateValue)
                description!!.add(descriptionValue)
                guide!!.add(guideValue)
            }
        } catch (e: Exception) {
            println("XML Pasing Excpetion = $e")
        }
        // Runs even after a parse failure, so the list then shows only the items parsed before it,
        // possibly none.
        runOnUiThread {
            adapter = ItemAdapter(this@SyntessStatus)
            listView.adapter = adapter
        }
        }.start()
        showWindow(this)
    }

    /**
     * Binds one row per parsed item; getItem and getItemId return the position itself, because
     * rows are looked up in the activity's lists by index.
     */
    inner class ItemAdapter(context: Context) : BaseAdapter() {


        private val mInflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater


        /**
         * The title list sets the row count, and the other three lists are read at the same
         * position, relying on equal lengths.
         */
        override fun getCount(): Int {
            return title!!.size
        }

        override fun getItem(position: Int): Any {
            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        @SuppressLint("SetTextI18n")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            var convertView = convertView

            val holder: ViewHolder
            // Inflation, view lookups and text colors happen only for new rows; recycled rows
            // reuse the holder stored as the view's tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.mainpage_listitem_rss_activity, parent, false)
                holder = ViewHolder()
                holder.title_text = convertView!!.findViewById<View>(R.id.title_text) as TextView
                holder.date_text = convertView.findViewById<View>(R.id.date_text) as TextView
                holder.des_text = convertView.findViewById<View>(R.id.des_text) as TextView
                holder.guide_text = convertView.findViewById<View>(R.id.guide_text) as TextView

                holder.title_text!!.setTextColor(Prefs.headerColor)
                holder.date_text!!.setTextColor(Prefs.headerColor.lighten(.4f))
                holder.des_text!!.setTextColor(Prefs.textColor.adjustAlpha(.9f))
                holder.guide_text!!.setTextColor(Prefs.textColor.adjustAlpha(.9f))
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }


            holder.date_text!!.text = "" + date!![position]
            holder.title_text!!.text = "" + title!![position]
            // The description is parsed as HTML and then concatenated into a plain String, so its
            // markup is removed and the styling spans are not kept.
            holder.des_text!!.text = "" + HtmlCompat.fromHtml(description!![position], HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE)
            holder.guide_text!!.text = "" + guide!![position]

            return convertView
        }

        private inner class ViewHolder {
            var title_text: TextView? = null
            var date_text: TextView? = null
            var des_text: TextView? = null
            var guide_text: TextView? = null
        }
    }

}
