package nl.fentaro.syntess.activity

import android.graphics.drawable.GradientDrawable
import android.os.Bundle

import com.mikepenz.community_material_typeface_library.CommunityMaterial

import io.realm.r0_2

import nl.fentaro.syntess.R
import nl.fentaro.syntess.model.UserModel
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.captializeAllFirstLetter
import nl.fentaro.syntess.prefs.startProfileActivity
import nl.fentaro.syntess.syntessurl.DkcItem

import ca.zalrivia.kau.utils.toDrawable
import ca.zalrivia.kau.utils.withAlpha

import v2.c_2
import v2.e_2
import v2.h_2

import w2.d_2

import y2.b_2

/**
 * Builds the whole navigation drawer. The header lists one profile per stored contact, followed by
 * a fixed list of menu items.
 */
internal class SetupDrawerInit constructor(
    private val savedInstanceState: Bundle?,
    private val navBg2: GradientDrawable?,
    private val activity: MainActivity,
    private val text: Long,
    private val size: Int,
    private val contacts: r0_2<UserModel>,
    private val accent: Long
) : (e_2) -> Unit {
    override fun invoke(drawer: e_2) {
        // Mini-drawer mode is only switched on here, never explicitly off.
        if (Prefs.miniDrawer) drawer.g(true)
        drawer.i(savedInstanceState)
        drawer.h(Prefs.gradientDrawable)
        drawer.k(false)
        drawer.j(navBg2)



        activity.drawerHeader = c_2.a(drawer) {
            g(R.layout.header)
            e(R.drawable.menu_bg)
            f(false)
            i(text)
            activity.typefaceUtil?.let { j(it) }

            c().w(false)
            h(true)


            // Reads only the first `size` entries of `contacts`, so `size` must not exceed the
            // result count.
            for (i in 0 until size) {
                contacts[i]?.let {
                    // Contacts without an id are skipped, because the profile identifier below is
                    // derived from it.
                    if (it.id == null) {
                        return@let
                    }

                    b_2.b(
                        this,
                        activity.captializeAllFirstLetter(it.dkcfirstName ?: ""),
                        null
                    ) {
                        b(Prefs.getProfilePic)
                        a("Ingelogd bij Voorbeeld Portaal")
                        textColor = text
                        d(true)
                        selectedTextColor = text
                        selectedColor = Prefs.iconColor.withAlpha(75)
                        // Profile identifiers come from user ids. A user id of -5 would collide
                        // with the manage-account entry.
                        identifier = it.id!!.toLong()
                        activity.typefaceUtil?.let { typeface = it }
                    }
                }
            }


            activity.addAccountProfile = y2.d_2.b(this, R.string.kau_manage_account, null) {
                setIconDrawable(CommunityMaterial.Icon2.cmd_settings_outline.toDrawable(activity, 45, Prefs.iconColor))
                iconColor = accent
                textColor = text
                descriptionTextColor = text
                // -5 marks the manage-account item, which the header listener below checks for.
                identifier = -5
                activity.typefaceUtil?.let { typeface = it }
            }


            // Listen for account header events (profile switches and the `Manage account` item)
            d { _, profile, select ->


                if (select) {
                    // Both branches dereference `currentUserID` with `!!`, so it must be set
                    // before the user can open the header.
                    activity.startProfileActivity(activity.currentUserID!!)
                    // The profile id is stored only after the profile activity has been started,
                    // and only on selection.
                    Prefs.profileRealmId = profile.identifier
                } else {
                    // For events that are not selections, only the manage-account item opens the
                    // profile screen.
                    if (profile.identifier == -5L) {
                        activity.startProfileActivity(activity.currentUserID!!)
                    }
                }


                // We don't want the onProfileChanged event to
                // be consumed
                false
            }

        }




        // Preselects the header profile for the stored user. This runs after all profiles have
        // been added.
        activity.drawerHeader.g(Prefs.userId)

        d_2.a(drawer, R.string.syntess_naam) {
            setTextColor(Prefs.textColor)
            activity.typefaceUtil?.let { typeface = it }
            isSelectedBackgroundAnimated = true
            a(false)
        }


        // Item order here is the order shown in the drawer. The drawerItem fields are assigned in
        // the same order.
        activity.drawerItem1 = activity.primaryDkcItem(drawer, DkcItem.HOME)
        activity.drawerItem2 = activity.primaryMateriaalItem(drawer, DkcItem.MATERIAAL)
        activity.drawerItem3 = activity.primaryDkcItem(drawer, DkcItem.COLLEGAS)
        activity.drawerItem4 = activity.primaryWerkbonItem(drawer, DkcItem.WERKBONNEN)
        activity.drawerItem5 = activity.primaryDkcItem(drawer, DkcItem.URENSTATEN)
        activity.drawerItem6 = activity.primaryDkcItem(drawer, DkcItem.INSTELLINGEN)


        d_2.a(drawer, R.string.app_functies) {
            setTextColor(Prefs.textColor)
            activity.typefaceUtil?.let { typeface = it }
            isSelectedBackgroundAnimated = true
        }

        activity.drawerItem7 = activity.primaryChatItem(drawer)
        activity.drawerItem8 = activity.primaryCollegaItem(drawer)
        activity.drawerItem9 = activity.primaryKoudeItem(drawer)



        h_2.a(drawer) {
            activity.primaryExitItem(this)
        }

        drawer.f {
            activity.updateAll()
        }

        drawer.e {
        }

    }

}
