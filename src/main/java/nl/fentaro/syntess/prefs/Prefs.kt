/*
 * Keeps the app's saved settings as typed properties on one KPref object, each read and written
 * through a kpref delegate under a fixed key, with its default returned while the key is unset.
 * The stored theme index is turned into a Theme lazily and cached, and the colour getters read
 * that cached theme. When DayNight is on and isNightTime() reports night, those getters return
 * fixed colours instead. Writing theme or theme_return clears the cache, so the next read rebuilds
 * it from the stored index; the DkcUrl selection is kept in step with its index the same way.
 */
package nl.fentaro.syntess.prefs

import android.app.Activity
import android.graphics.Color

import ca.zalrivia.kau.kpref.lazyResettable

import ca.zalrivia.kau.kpref.KPref
import ca.zalrivia.kau.kpref.kpref
import ca.zalrivia.kau.utils.darken
import ca.zalrivia.kau.utils.isColorVisibleOn
import ca.zalrivia.kau.utils.withAlpha

import nl.fentaro.syntess.injectors.InjectorContract
import nl.fentaro.syntess.syntessurl.DkcUrl
import nl.fentaro.syntess.theme.DARK_THEME_BACK
import nl.fentaro.syntess.theme.DKC_PURPLE
import nl.fentaro.syntess.theme.TEXT_COLOR
import nl.fentaro.syntess.theme.Theme

@Suppress("DEPRECATION")
object Prefs : KPref() {

	/**
	 * Built lazily so the theme is looked up only on first use; the theme setters call loader.invalidate()
	 * so the cached Theme is rebuilt after a change and t stays in step with the stored index.
	 */
	private val loader = lazyResettable { Theme.values[theme] }

	/**
	 * Index into Theme.values, so it must be a valid position there when the loader first runs.
	 * The write callback clears the cache, so the colour getters see the new theme.
	 */
	var theme: Int by kpref("theme", 0) { loader.invalidate() }

	/**
	 * Every colour getter below reads the theme through this delegate, so they see a new theme
	 * only after loader.invalidate() has been called.
	 */
	private val t: Theme by loader

	/**
	 * Saving this also calls loader.invalidate(), so writing it rebuilds the cached theme just like writing
	 * theme.
	 */
	var theme_return: Int by kpref("theme_return", 0) { loader.invalidate() }

	/**
	 * The stored key is random_theme2, not the property name. Renaming the property keeps the
	 * saved value, but changing the key string starts again from the default.
	 */
	var randomTheme: String by kpref("random_theme2", "DKC")
	var randomTheme_return: String by kpref("random_theme_return", "AMOLED")
	/**
	 * Resolves getSyntessUrl20Test as an index into DkcUrl.values on first read and caches the
	 * result until it is invalidated.
	 */
	private val syntessLoader = lazyResettable { DkcUrl.values[getSyntessUrl20Test] }

	/**
	 * Setting this index calls syntessLoader.invalidate() so the selected DkcUrl is looked up again from
	 * the new value.
	 */
	var getSyntessUrl20Test: Int by kpref("syntess_url_20_test", 0) { syntessLoader.invalidate() }

	var customTextColor: Int by kpref("color_text", TEXT_COLOR)

	var customAccentColor: Int by kpref("color_accent", DKC_PURPLE)

	/**
	 * A colour int. Android colours are signed ARGB values, so a negative default is an ordinary
	 * colour here.
	 */
	var customBackgroundColor: Int by kpref("color_bg", -88228419)

	var customHeaderColor: Int by kpref("color_header", DKC_PURPLE)

	var customIconColor: Int by kpref("color_icons", DKC_PURPLE)

	/**
	 * Stays -1 until assigned. getDKCId() places it after the install date.
	 */
	var identifier: Int by kpref("identifier", -1)
	var getUser: String by kpref("user_name", "Gebruikersnaam")

	var getPassword: String by kpref("pass_word", "Wachtwoord")

	var getUserID: Long by kpref("user_name_id", -1L)

	var getUserName: String by kpref("get_user_name", "Hallo Collega")

	var getProfilePic: String by kpref("get_profile_pic", "http://www.pictures.example")

	var getCookie: String by kpref("get_cookie", "")

	var functie: String by kpref("functie", "")

	var userAccount2: Boolean by kpref("user_2ccount_2", false)

	var userId: Long by kpref("user_id", -1L)

	/**
	 * -1 marks it as not yet stored. Both getDKCId() and getDkcId() begin with this value.
	 */
	var installDate: Long by kpref("install_date", -1L)

	var lastLaunch: Long by kpref("last_launch", -1L)

	/**
	 * getDkcId() uses this as its second part, rather than identifier.
	 */
	var versionCode: Int by kpref("version_code_changelog", -1)

	var prevVersionCode: Int by kpref("prev_version_code", -1)

	var firstLaunch: Int by kpref("version_code", -1)

	var firstLaunchmeldingen: Int by kpref("version_code_melding", -1)

	var profileRealmId: Long by kpref("profile_realm_foto", -2L)

	var getActiveProfile: Int by kpref("profile_active", 0)

	var customBackGround: String by kpref("custom_back_ground", "")

	var customBackGroundSettings: Boolean by kpref("custom_back_ground_settings", false)

	var getVERSIE: String by kpref("pref_versie", "6.4.0266")

	var getTara: String by kpref("pref_tara", "")

	var getTotale: String by kpref("pref_totale", "")

	var aantalFlessen: Int by kpref("aantal_flessen", 0)

	var getOudeVersie: String by kpref("pref_oude_versie", "")

	var tintNavBar: Boolean by kpref("tint_nav_bar", true)

	var webTextScaling: Int by kpref("web_text_scaling", 150)

	var customToolbarColor: Boolean by kpref("custom_toolbar_color", false)

	var desktopMode: Boolean by kpref("desktop_mode", false)

	var nightTheme: Int by kpref("night_theme", 1830)

	var dayTheme: Int by kpref("day_theme", 630)

	var DayNight: Boolean by kpref("day_night", false)

	var appFonts: String by kpref("app_fonts", "arial.ttf")

	var testFonts: Boolean by kpref("test_fonts", false)

	/**
	 * Returns keys for the KPref base class to delete. No property in this object uses search_bar.
	 */
	override fun deleteKeys(): Array<String> = arrayOf("search_bar")

	var overScrollDistans: Int by kpref("over_scroll_distans", 2)

	var gradientDrawable: Boolean by kpref("gradient_drawable", false)

	var gradientDrawableReturn: Boolean by kpref("gradient_drawable_return", false)

	var notificationseverywhere: Boolean by kpref("notifications_everywhere", false)

	var autoUpdate: Boolean by kpref("auto_update", true)

	var notificationFreq: Long by kpref("notification_freq", 15L)

	/**
	 * Declared val, so this object only reads the stored value and never writes it.
	 */
	val ntfLastStatus: Boolean by kpref("ntf_last_status", false)

	var notificationVibrate: Boolean by kpref("notification_vibrate", true)

	var notificationSound: Boolean by kpref("notification_sound", true)

	var notificationRingtone: String by kpref("notification_ringtone", "")

	var messageRingtone: String by kpref("message_ringtone", "")

	var notificationLights: Boolean by kpref("notification_lights", true)

	var lastUserText: String by kpref("last_user_text", ", u bent niet ingelogd.")

	var getBadgeCount: Int by kpref("get_badge_count", 0)

	var lastNotificationText01: String by kpref("last_notification_text_01", "")

	var lastNotificationText02: String by kpref("last_notification_text_02", "")

	var lastNotificationText03: String by kpref("last_notification_text_03", "")

	var lastNotificationText04: String by kpref("last_notification_text_04", "")

	var admin01: Boolean by kpref("admin_01", false)

	var admin09: Boolean by kpref("admin_02", false)

	var admin03: Boolean by kpref("admin_03", true)

	var admin04: Boolean by kpref("admin_04", false)

	var adminKeuze01: Boolean by kpref("admin_keuze01", false)

	var adminKeuze09: Boolean by kpref("admin_keuze09", false)

	var adminKeuze03: Boolean by kpref("admin_keuze03", true)

	var adminKeuze04: Boolean by kpref("admin_keuze04", false)

	var getWerkbonnen01Account1: Int by kpref("get_bonnen_count_01", 0)

	var getWerkbonnen02Account1: Int by kpref("get_bonnen_count_02", 0)

	var getWerkbonnen03Account1: Int by kpref("get_bonnen_count_03", 0)

	var getWerkbonnen04Account1: Int by kpref("get_bonnen_count_04", 0)

	var getWerkbonnenHamburgerBadge01: Int by kpref("get_hamburger_bonnen_count_01", 0)

	var getWerkbonnenHamburgerBadge02: Int by kpref("get_hamburger_bonnen_count_02", 0)

	var getWerkbonnenHamburgerBadge03: Int by kpref("get_hamburger_bonnen_count_03", 0)

	var getWerkbonnenHamburgerBadge04: Int by kpref("get_hamburger_bonnen_count_04", 0)

	var getPreId: Int by kpref("get_pre_id", 0)

	var getProgress: Int by kpref("deep_service", 0)

	var getDialogCount: Int by kpref("get_dialog_count", 0)

	var getHamburgerBadge: Boolean by kpref("get_hamburger_badge", true)

	var getUrlTitle: String by kpref("url_title", "Home")

	var exitConfirmation: Boolean by kpref("exit_confirmation", true)

	var dkcRealmName: String by kpref("dkc_realm_name", "dkc_realm_database.realm")

	var dialogDownload: Boolean by kpref("dialo_download", false)

	var miniDrawer: Boolean by kpref("mini_drawer", false)

	var dateTime: String by kpref("date_time", "")

	var dateKerst: String by kpref("date_kerst", "")

	var kerstMutsThema: Boolean by kpref("kerst_muts_thema", false)

	var kerstThema: Boolean by kpref("kerst_thema", false)

	var aantalVlokjes: Int by kpref("aantal_vlokjes", 80)

	var onyHoursTime: String by kpref("ony_hours_time", "")

	var bonNaam: String by kpref("bon_naam", "")

	var analytics: Boolean by kpref("analytics", true)

	var token: String by kpref("token", "")

	var topic: String by kpref("topic", "geen")

	var chatBadge: Int by kpref("testBadge", 0)

	var aantalCollegas: Int by kpref("aantal_collegas", 0)

	var verzoekBadge: Int by kpref("verzoek_badge", 0)

	var customNotif: Boolean by kpref("custom_notif", true)

	var htmlunit: Boolean by kpref("html_unit", true)

	var sorteerFlessen: Boolean by kpref("sorteer_flessen", false)

	var pro: Boolean by kpref("previously_pro", false)

	var debugPro: Boolean by kpref("debug_pro", false)

	var proPersone: Boolean by kpref("previously_pro_persone", false)

	var debugProPersone: Boolean by kpref("debug_pro_persone", false)

	var freeProSettings: Boolean by kpref("free_pro_settings", false)

	var abonnement: String by kpref("abonnement", "Nog geen abonnee!")

	var abonnementPersone: String by kpref("abonnementpersone", "Nog geen abonnee!")

	/**
	 * Joins installDate and identifier with a hyphen: 1000 and 7 give "1000-7". Before either is
	 * stored, the result is "-1--1".
	 */
	fun getDKCId() = installDate.toString() + "-" + identifier.toString()

	/**
	 * Differs from getDKCId() in its separator, " - ", and in using versionCode as the second
	 * part: 1000 and 42 give "1000 - 42".
	 */
	fun getDkcId() = installDate.toString() + " - " + versionCode.toString()

	/**
	 * At night with DayNight on, a fixed colour replaces the theme's accent. Otherwise the cached
	 * theme's accent is returned. The other colour getters follow this same check.
	 */
	val accentColor
		get() = if (DayNight && isNightTime()) DKC_PURPLE else t.accentColor

	// -1 is white
	val accentColorForWhite
		get() = when {
			// Tries the accent first and then the text colour, both checked against white.
			// DKC_PURPLE is returned unchecked if neither passes.
			accentColor.isColorVisibleOn(-1) -> accentColor
			textColor.isColorVisibleOn(-1) -> textColor
			else -> DKC_PURPLE
		}

	/**
	 * DARK_THEME_BACK replaces the theme background at night with DayNight on. nativeBgColor and
	 * nativeBgColor(old) build on this value, so they change with it.
	 */
	val bgColor
		get() = if (DayNight && isNightTime()) DARK_THEME_BACK else t.bgColor

	/**
	 * Gray at night with DayNight on. accentColorForWhite may fall back to this value.
	 */
	val textColor
		get() = if (DayNight && isNightTime()) Color.GRAY else t.textColor

	/**
	 * Black at night with DayNight on, otherwise the theme's header colour.
	 */
	val headerColor
		get() = if (DayNight && isNightTime()) Color.BLACK else t.headerColor

	/**
	 * Same night colour as accentColor, but the theme's own icon colour by day.
	 */
	val iconColor
		get() = if (DayNight && isNightTime()) DKC_PURPLE else t.iconColor

	/**
	 * withAlpha(30) keeps bgColor's RGB and sets alpha to 30 of 255, giving a mostly transparent
	 * background.
	 */
	val nativeBgColor get() = bgColor.withAlpha(30)

	/**
	 * With old set, the background is darkened with .9f before the alpha is applied; otherwise 0f
	 * is passed. The alpha is 30 either way.
	 */
	fun nativeBgColor(old: Boolean) = bgColor.darken(if (old) .9f else 0f).withAlpha(30)

	/**
	 * True only when the cached theme is Theme.CUSTOM. Like the colours, it follows a theme change
	 * only after the cache has been invalidated.
	 */
	val isCustomTheme: Boolean get() = t == Theme.CUSTOM

	/**
	 * Read from the cached theme, so DayNight has no effect here, unlike the colour getters.
	 */
	val themeInjector: InjectorContract get() = t.injector
	/**
	 * Comes from the same cached theme as themeInjector, so both change together when the theme is
	 * rewritten.
	 */
	val themeInjectorLightOrDark: InjectorContract get() = t.injectorLightOrDark
}
