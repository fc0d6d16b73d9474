/*
 * Fills a DrawerBuilderKt for MainActivity with drawer options, an account header, two titled
 * sections of items and an exit footer. The header holds one profile per contact plus a
 * manage-account entry. The header and every item are stored in activity fields (drawerHeader,
 * addAccountProfile, drawerItem1 to drawerItem9) so the activity can reach them later. The active
 * profile is set from Prefs.userId only after the header exists, and opening the drawer refreshes
 * the activity through updateAll.
 */
package nl.fentaro.syntess.activity

import android.graphics.drawable.GradientDrawable
import android.os.Bundle

import com.mikepenz.community_material_typeface_library.CommunityMaterial

import io.realm.RealmResults

import nl.fentaro.syntess.R
import nl.fentaro.syntess.model.UserModel
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.captializeAllFirstLetter
import nl.fentaro.syntess.prefs.startProfileActivity
import nl.fentaro.syntess.syntessurl.DkcItem

import ca.zalrivia.kau.utils.toDrawable
import ca.zalrivia.kau.utils.withAlpha

import co.zsmb.materialdrawerkt.builders.accountHeader
import co.zsmb.materialdrawerkt.builders.DrawerBuilderKt
import co.zsmb.materialdrawerkt.builders.footer

import co.zsmb.materialdrawerkt.draweritems.sectionHeader

import co.zsmb.materialdrawerkt.draweritems.profile.profile
import co.zsmb.materialdrawerkt.draweritems.profile.profileSetting

internal class SetupDrawerInit constructor(
    private val savedInstanceState: Bundle?,
    private val navBg2: GradientDrawable?,
    private val activity: MainActivity,
    private val text: Long,
    private val size: Int,
    private val contacts: RealmResults<UserModel>,
    private val accent: Long
) : (DrawerBuilderKt) -> Unit {
    override fun invoke(drawer: DrawerBuilderKt) {
        // Only switches the mini drawer on; when Prefs.miniDrawer is false the builder keeps its
        // default.
        if (Prefs.miniDrawer) drawer.generateMiniDrawer = true
        drawer.savedInstance = savedInstanceState
        drawer.headerDivider = Prefs.gradientDrawable
        drawer.translucentStatusBar = false
        // A null background leaves the slider's default drawable in place.
        navBg2?.let { drawer.sliderBackgroundDrawable = it }



        activity.drawerHeader = drawer.accountHeader {
            customViewRes = R.layout.header
            backgroundRes = R.drawable.menu_bg
            compactStyle = false
            textColor = text
            activity.typefaceUtil?.let { typeface = it }

            builder.withTranslucentStatusBar(false)
            selectionListEnabledForSingleProfile = true


            // size must not exceed contacts.size, otherwise contacts[i] is out of range.
            for (i in 0 until size) {
                contacts[i]?.let {
                    if (it.id == null) {
                        // Contacts without an id are skipped, since the id becomes the profile
                        // identifier; the loop moves on to the next contact.
                        return@let
                    }

                    profile(
                        captializeAllFirstLetter(activity, it.dkcfirstName ?: ""),
                        null
                    ) {
                        iconUrl = Prefs.getProfilePic
                        email = "Ingelogd bij Voorbeeld Portaal"
                        textColor = text
                        nameShown = true
                        selectedTextColor = text
                        selectedColor = Prefs.iconColor.withAlpha(75).toLong()
                        // The contact id is the identifier that setActiveProfile(Prefs.userId) and
                        // Prefs.profileRealmId later refer to.
                        identifier = it.id!!.toLong()
                        activity.typefaceUtil?.let { typeface = it }
                    }
                }
            }


            activity.addAccountProfile = profileSetting(R.string.kau_manage_account) {
                iconDrawable = CommunityMaterial.Icon2.cmd_settings_outline.toDrawable(activity, 45, Prefs.iconColor)
                iconColor = accent
                textColor = text
                descriptionTextColor = text
                // -5 marks this entry; the listener below checks for it to open the profile
                // activity.
                identifier = -5
                activity.typefaceUtil?.let { typeface = it }
            }


            // Listen for account header events (profile switches and the `Manage account` item)
            onProfileChanged { _, profile, select ->


                if (select) {
                    // currentUserID!! throws if no user id is set.
                    activity.startProfileActivity(activity.currentUserID!!)
                    Prefs.profileRealmId = profile.identifier
                } else {
                    if (profile.identifier == -5L) {
                        activity.startProfileActivity(activity.currentUserID!!)
                    }
                }


                // We don't want the onProfileChanged event to
                // be consumed
                false
            }

        }




        // Needs drawerHeader, so it must follow the accountHeader call above.
        activity.drawerHeader.setActiveProfile(Prefs.userId)

        drawer.sectionHeader(R.string.syntess_naam) {
            textColor = Prefs.textColor.toLong()
            activity.typefaceUtil?.let { typeface = it }
            selectedBackgroundAnimated = true
            divider = false
        }


        // Items are added in call order, so these lines set the drawer's order; each returned item
        // is kept on the activity.
        activity.drawerItem1 = activity.primaryDkcItem(drawer, DkcItem.HOME)
        activity.drawerItem2 = activity.primaryMateriaalItem(drawer, DkcItem.MATERIAAL)
        activity.drawerItem3 = activity.primaryDkcItem(drawer, DkcItem.COLLEGAS)
        activity.drawerItem4 = activity.primaryWerkbonItem(drawer, DkcItem.WERKBONNEN)
        activity.drawerItem5 = activity.primaryDkcItem(drawer, DkcItem.URENSTATEN)
        activity.drawerItem6 = activity.primaryDkcItem(drawer, DkcItem.INSTELLINGEN)


        drawer.sectionHeader(R.string.app_functies) {
            textColor = Prefs.textColor.toLong()
            activity.typefaceUtil?.let { typeface = it }
            selectedBackgroundAnimated = true
        }

        // These three items fall under the app_functies section because they are added after its
        // header.
        activity.drawerItem7 = activity.primaryChatItem(drawer)
        activity.drawerItem8 = activity.primaryCollegaItem(drawer)
        activity.drawerItem9 = activity.primaryKoudeItem(drawer)



        drawer.footer {
            activity.primaryExitItem(this)
        }

        // activity.updateAll runs on every opening; closing does nothing.
        drawer.onOpened {
            activity.updateAll()
        }

        drawer.onClosed {
        }

    }

}
