/*
 * Builds the appearance section of the settings screen as a KPrefAdapterBuilder block, returned
 * from an extension on SettingsActivity. Holiday-theme items are added only when showSnow() is
 * true; after them come theme choice, custom colors, gradient, a day/night schedule, fonts, text
 * scaling and several navigation and behaviour toggles. Many setters write to Prefs and then call
 * shouldRestartMain so the main screen picks up the change. Color pickers go through
 * dependsOnCustom, which ties their enabled state to Prefs.isCustomTheme.
 */
package nl.fentaro.syntess.settings

import android.util.Log
import ca.zalrivia.kau.kpref.activity.KPrefAdapterBuilder
import ca.zalrivia.kau.kpref.activity.items.KPrefColorPicker
import ca.zalrivia.kau.kpref.activity.items.KPrefSeekbar
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.SettingsActivity
import nl.fentaro.syntess.injectors.CssAssets
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.flashNavigationBar
import nl.fentaro.syntess.prefs.flashSnackbar
import nl.fentaro.syntess.prefs.getDrawableWithRadius
import nl.fentaro.syntess.prefs.materialDialogThemed
import nl.fentaro.syntess.prefs.setFlashTheme
import nl.fentaro.syntess.theme.KPrefTextSeekbar
import nl.fentaro.syntess.theme.Theme

/**
 * The block is returned rather than run here. Inside it, this is the builder and
 * this@getAppearancePrefs is the activity, which is why activity calls are qualified throughout.
 */
fun SettingsActivity.getAppearancePrefs(): KPrefAdapterBuilder.() -> Unit = {
    if (this@getAppearancePrefs.showSnow()) {
        // The whole holiday group, header included, is skipped when showSnow() is false.
        header(R.string.themekerstgevoel)

        // Changing the hat theme flags the main screen for a restart.
        checkbox(R.string.themekerstmuts,
            Prefs::kerstMutsThema,
            KerstMutsThemeCheckbox(this@getAppearancePrefs),
            ThemeKerstCheckbox(this@getAppearancePrefs)::invoke
        )

        checkbox(R.string.themekerst,
            Prefs::kerstThema,
            AppearancePref5(this@getAppearancePrefs),
            AppearancePref6
        )

        seekbar(R.string.themekerst_vlokjes,
            Prefs::aantalVlokjes,
            AantalVlokjesSeekbar(this@getAppearancePrefs),
            KerstThemaSeekbar
        )
    }
    header(R.string.theme_customization)

    text(R.string.theme,
        Prefs::theme,
        { Prefs.theme = it },
        { onClick = { materialDialogThemed { title(R.string.theme)
                                     // Labels are built in enum order, so a list index equals a
                                     // Theme ordinal. CUSTOM shows theme_custom instead of its own
                                     // textRes.
                                     items(Theme.values().map { if (it == Theme.CUSTOM) R.string.theme_custom else it.textRes }
                                         .map { getString(it) })
                                     // The stored ordinal preselects the matching entry, so
                                     // item.pref must hold an Int that is a valid Theme ordinal.
                                     itemsCallbackSingleChoice(item.pref as Int){
                                         _, _, which, _ ->
                                         if (item.pref as Int != which) {
                                             // Assigning item.pref goes through the setter given
                                             // above and stores which in Prefs.theme. It must come
                                             // first because the next lines derive their flags
                                             // from Prefs.theme.
                                             item.pref = which
                                             // For example, picking CUSTOM sets
                                             // customBackGroundSettings to true and
                                             // gradientDrawable to false. Any theme other than
                                             // CUSTOM or GRADIENT sets both to false.
                                             Prefs.customBackGroundSettings = Prefs.theme == Theme.CUSTOM.ordinal
                                             Prefs.gradientDrawable = Prefs.theme == Theme.GRADIENT.ordinal
                                             Prefs.randomTheme = Theme(which).name
                                             Prefs.randomTheme_return = Theme(which).name
                                             Prefs.theme_return = Prefs.theme
                                             // The main screen is flagged for a restart first. The
                                             // list is then reloaded, and the activity's own
                                             // colors, navigation bar and options menu are
                                             // refreshed in place.
                                             this@getAppearancePrefs.shouldRestartMain()
                                             reload()
                                             setFlashTheme(this@getAppearancePrefs,
                                                 true)
                                             this@getAppearancePrefs.flashNavigationBar()
                                             themeExterior()
                                             invalidateOptionsMenu()
                                             Log.e("Theme", "Count to ${Prefs.randomTheme}")
                                         }
                                         // Returning true lets the single-choice dialog accept the
                                         // selection.
                                         true
                                     }
                }.window?.setBackgroundDrawable(this@getAppearancePrefs.getDrawableWithRadius())
            }
            // The summary is derived from the stored ordinal, so it follows Prefs.theme even when
            // it is changed elsewhere.
            textGetter = { getString(Theme(it).textRes) }
        }
    )

    colorPicker(R.string.text_color,
        Prefs::customTextColor,
        {
            // reload redraws the items with the new color. invalidateCustomTheme drops the custom
            // CSS so the next injection uses it.
            Prefs.customTextColor = it; reload(); invalidateCustomTheme()
            this@getAppearancePrefs.shouldRestartMain()
        },
        {
            // With alpha disallowed, the picker only yields opaque colors.
            allowCustomAlpha = false
            // dependsOnCustom on the next line assigns the same enabler again and also adds the
            // disabled-click hint.
            enabler = Prefs::isCustomTheme
            this@getAppearancePrefs.dependsOnCustom(this)
        }
    )

    colorPicker(R.string.accent_color,
            Prefs::customAccentColor,
            {
                // Follows the same save, reload, invalidate and restart sequence as the text
                // color.
                Prefs.customAccentColor = it; reload(); invalidateCustomTheme()
                this@getAppearancePrefs.shouldRestartMain()
            },
            { allowCustomAlpha = false; this@getAppearancePrefs.dependsOnCustom(this) }
    )
    checkbox(R.string.custom_background,
      Prefs::customBackGroundSettings,
      { Prefs.customBackGroundSettings = it },
      CustomBackgroundCheckbox(this@getAppearancePrefs)
    )

    colorPicker(R.string.background_color,
        Prefs::customBackgroundColor,
        CustomBackgroundColorChanged(this@getAppearancePrefs),
        { allowCustomAlpha = false; this@getAppearancePrefs.dependsOnCustom(this) }
    )

    colorPicker(R.string.header_color,
        Prefs::customHeaderColor,
        CustomHeaderColorChanged(this@getAppearancePrefs),
        { allowCustomAlpha = false; this@getAppearancePrefs.dependsOnCustom(this) }
    )

    colorPicker(R.string.icon_color,
        Prefs::customIconColor,
        {
            // Follows the same sequence, so the icon color also reaches the injected custom CSS.
            Prefs.customIconColor = it; reload(); invalidateCustomTheme()
            this@getAppearancePrefs.shouldRestartMain()
        },
        { allowCustomAlpha = false; this@getAppearancePrefs.dependsOnCustom(this) }
    )

    checkbox(R.string.themegradient,
        Prefs::gradientDrawable,
        { Prefs.gradientDrawable = it; this@getAppearancePrefs.shouldRestartMain() },
        ThemeGradientDescription::invoke
    )

    checkbox(R.string.day_night,
            Prefs::DayNight,
            DayNightCheckbox(this@getAppearancePrefs)::invoke,
            DayNightDescription::invoke
    )

    timePicker(R.string.night_dialog,
            Prefs::nightTheme,
            { Prefs.nightTheme = it; this@getAppearancePrefs.shouldRestartMain() },
            NightDialogTimePicker(this@getAppearancePrefs)::invoke
    )

    timePicker(R.string.day_dialog,
            Prefs::dayTheme,
            { Prefs.dayTheme = it; this@getAppearancePrefs.shouldRestartMain() },
            DayDialogTimePicker(this@getAppearancePrefs)::invoke
    )

    // Only offered to one specific account
    if (Prefs.getUser == "sam.tester") seekbar(R.string.overscroll_scaling,
            Prefs::overScrollDistans,
            OverScrollDistansSeekbar::invoke,
            OverScrollScalingSeekbar::invoke
    )

    text(R.string.select_fonts,
            Prefs::appFonts,
            { Prefs.appFonts = it; this@getAppearancePrefs.shouldRestartMain() },
            AppearancePref48(this@getAppearancePrefs)
    )


    list.add(KPrefTextSeekbar(KPrefSeekbar.Builder(globalOptions, R.string.web_text_scaling,
            Prefs::webTextScaling,
            AppearancePref50(this@getAppearancePrefs))))

    checkbox(R.string.badge_nav,
        Prefs::getHamburgerBadge,
        { Prefs.getHamburgerBadge = it; this@getAppearancePrefs.shouldRestartMain() },
        AppearancePref53(this@getAppearancePrefs)
    )

    checkbox(R.string.mini_drawer,
            Prefs::miniDrawer,
            { Prefs.miniDrawer = it },
            AppearancePref56
    )

    checkbox(R.string.downloaded_manager,
            Prefs::dialogDownload,
            { Prefs.dialogDownload = it },
            AppearancePref59
    )

    checkbox(R.string.tint_nav,
            Prefs::tintNavBar,
            AppearancePref61(this@getAppearancePrefs),
            AppearancePref62
    )

    checkbox(R.string.exit_confirmation,
            Prefs::exitConfirmation,
            { Prefs.exitConfirmation = it },
            ExitConfirmationDesc
    )

    checkbox(R.string.desktop,
            Prefs::desktopMode,
            { Prefs.desktopMode = it; this@getAppearancePrefs.setFlashResult(8192) },
            DesktopModeDesc(this@getAppearancePrefs)
    )

}

// Enables the item only with the custom theme; otherwise a click shows a hint
fun SettingsActivity.dependsOnCustom(builder: KPrefColorPicker.Builder) = builder.run {
    // A property reference is stored rather than a value, so the enabled state is re-read from
    // Prefs on each check.
    enabler = Prefs::isCustomTheme
    // Without this, tapping the disabled item would give no feedback about why it is inactive.
    onDisabledClick = { this@dependsOnCustom.flashSnackbar(R.string.requires_custom_theme) }
    // This lets the picker accept a color beyond its preset palette.
    allowCustom = true
}

/**
 * Discards the cached state of the CUSTOM CSS injector. The color setters above call it after
 * saving, so later injections use the new colors.
 */
fun invalidateCustomTheme() = CssAssets.CUSTOM.injector.invalidate()
