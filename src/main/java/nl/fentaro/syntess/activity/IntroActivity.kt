/*
 * A first-run walkthrough: a ViewPager of three intro fragments with a page indicator, a skip
 * button, and a next button that finishes on the last page. Scroll events are handed to the
 * fragment that owns the page so it can animate itself. Finishing marks the intro as seen and
 * replaces the task with MainActivity.
 */
package nl.fentaro.syntess.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import ca.zalrivia.kau.utils.setIcon
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import nl.fentaro.syntess.databinding.ActivityIntroBinding
import nl.fentaro.syntess.intro.BaseIntroFragment
import nl.fentaro.syntess.intro.IntroAccountFragment
import nl.fentaro.syntess.intro.IntroFragmentWelcome
import nl.fentaro.syntess.intro.IntroTabContextFragment
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.Showcase

/**
 * The intro after the first login: the welcome page and two pages on the app, then the portal.
 */
class IntroActivity : AppCompatActivity() {

    private lateinit var binding: ActivityIntroBinding
    /**
     * Fresh instances are built with each activity. After a recreation the fragment manager may
     * hold restored pages instead, which is why the scroll listener looks pages up by tag first.
     */
    private val fragments: List<BaseIntroFragment> =
        listOf(IntroFragmentWelcome(), IntroAccountFragment(), IntroTabContextFragment())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.introViewpager.adapter = object :
            FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = fragments.size
            override fun getItem(position: Int) = fragments[position]
        }
        binding.introIndicator.setViewPager(binding.introViewpager)
        binding.introViewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // position is the page on the left of the drag, and positionOffset grows from 0
            // towards 1 as the next page comes in. Dragging from page 0 halfway gives page 0 an
            // offset of 0.5.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Each page moves its own views while it is dragged in or out
                val tag = "android:switcher:${binding.introViewpager.id}:$position"
                val page = supportFragmentManager.findFragmentByTag(tag) as? BaseIntroFragment ?: fragments[position]
                page.onPageScrolled(positionOffset)
            }
        })
        binding.introRipple.ripple(Prefs.bgColor)
        binding.introSkip.setTextColor(Prefs.textColor)
        binding.introSkip.setOnClickListener { finishIntro() }
        binding.introNext.setIcon(GoogleMaterial.Icon.gmd_navigate_next, 24, Prefs.iconColor)
        binding.introNext.setOnClickListener {
            // With three pages the last index is 2, so Next on page 2 finishes instead of moving
            // to a page 3.
            if (binding.introViewpager.currentItem == fragments.size - 1) {
                finishIntro()
            } else {
                binding.introViewpager.currentItem = binding.introViewpager.currentItem + 1
            }
        }
    }

    /**
     * The intro is shown once: it is marked as seen before the portal opens as the only screen.
     */
    private fun finishIntro() {
        Showcase.introTest = false
        val intent: Intent = Intent(this, MainActivity::class.java).apply {
            // Clearing the task leaves MainActivity alone on the back stack, so Back cannot return
            // to the intro.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startActivity(intent)
        finish()
    }
}
