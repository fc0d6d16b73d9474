/*
 * Filters a fixed list of ArrayModel names for an autocomplete dropdown and renders each match as
 * a themed text row. getFilter builds its results from the complete list passed to the
 * constructor. publishResults then replaces filteredKoudeMiddel. getCount, getItem and getView
 * read only that filtered list, so the dropdown always reflects the last published filter.
 */
package nl.fentaro.syntess.koudemap

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import androidx.annotation.LayoutRes
import ca.zalrivia.kau.utils.adjustAlpha
import java.util.Locale
import nl.fentaro.syntess.R
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.theme.Theme

class CustomArrayAdapter(private val context: Context, @LayoutRes private val layoutResource: Int, private val arrayNamen: ArrayList<ArrayModel>)
    : ArrayAdapter<ArrayModel>(context, layoutResource, arrayNamen) {

    /**
     * Starts as the complete list. It is replaced on each publishResults and never edited in
     * place.
     */
    var filteredKoudeMiddel: List<ArrayModel> = arrayNamen

    override fun getCount(): Int {
        return filteredKoudeMiddel.size
    }

    override fun getItem(position: Int): ArrayModel? {
        return filteredKoudeMiddel[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses the recycled row when one is given; otherwise it inflates layoutResource without
        // attaching it to parent.
        val view: View = convertView ?: LayoutInflater.from(context).inflate(layoutResource, parent, false)
        view.apply {
            val textView = findViewById<TextView>(R.id.id_text)
            textView.text = filteredKoudeMiddel[position].arrayNamen
            // The AMOLED theme uses white adjusted with alpha .2f; every other theme uses
            // Prefs.textColor.
            textView.setTextColor(if (Prefs.theme == Theme.AMOLED.ordinal) Color.WHITE.adjustAlpha(.2f) else Prefs.textColor)
        }
        return view
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Matching is case-insensitive and uses a substring test in the default locale. For
            // example, "ab" matches both "Cab" and "ABC".
            val string = constraint?.toString()?.lowercase(Locale.getDefault())
            val filterResults = FilterResults()

            // A null or empty constraint brings back the complete list, so clearing the text shows
            // every item again.
            filterResults.values = if (!string.isNullOrEmpty())
                arrayNamen.filter { it.arrayNamen.lowercase(Locale.getDefault()).contains(string) }
            else arrayNamen
            return filterResults
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            filteredKoudeMiddel = results.values as List<ArrayModel>
            notifyDataSetChanged()
        }
    }
}
