/*
 * A FragmentPagerAdapter fed by addFrag, which keeps page fragments and tab titles in two parallel
 * lists indexed by page position.
 */
package nl.fentaro.syntess.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The pages of the chat screen's ViewPager, in the order they are added, each with its tab title.
 */
class TabsAccessorAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    /**
     * This is the only writer of both lists, which keeps them the same length. Pages should be
     * added before the pager reads the count, since nothing here calls notifyDataSetChanged.
     */
    fun addFrag(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
