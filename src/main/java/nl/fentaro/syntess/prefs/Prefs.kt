package nl.fentaro.syntess.prefs

import android.app.Activity
import android.graphics.Color

import k2.e_2

import l2.a_2
import l2.d_2

import nl.fentaro.syntess.injectors.InjectorContract
import nl.fentaro.syntess.syntessurl.DkcUrl
import nl.fentaro.syntess.theme.DARK_THEME_BACK
import nl.fentaro.syntess.theme.DKC_PURPLE
import nl.fentaro.syntess.theme.TEXT_COLOR
import nl.fentaro.syntess.theme.Theme

@Suppress("DEPRECATION")
object Prefs : a_2() {

	/**
	 * Built lazily so the theme is looked up only on first use; the theme setters call loader.a()
	 * so the cached Theme is rebuilt after a change and t stays in step with the stored index.
	 */
	private val loader = e_2.a { Theme.values[theme] }

	/**
	 * The stored value indexes Theme.values, so it must stay within that list's range or the
	 * lookup behind t fails when the loader runs.
	 */
	var theme: Int by d_2.a(this, "theme", 0) { loader.a() }

	/**
	 * Every colour getter below reads the theme through this delegate, so they see a new theme
	 * only after loader.a() has been called.
	 */
	private val t: Theme by loader

	/**
	 * Saving this also calls loader.a(), so writing it rebuilds the cached theme just like writing
	 * theme.
	 */
	var theme_return: Int by d_2.a(this, "theme_return", 0) { loader.a() }

	var randomTheme: String by d_2.g(this, "random_theme2", "DKC", null, 4, null)
	var randomTheme_return: String by d_2.g(this, "random_theme_return", "AMOLED", null, 4, null)
	/**
	 * Same lazy pattern as the theme loader: the stored index picks an entry of DkcUrl.values and
	 * must stay within that list's range.
	 */
	private val syntessLoader = e_2.a { DkcUrl.values[getSyntessUrl20Test] }

	/**
	 * Setting this index calls syntessLoader.a() so the selected DkcUrl is looked up again from
	 * the new value.
	 */
	var getSyntessUrl20Test: Int by d_2.a(this, "syntess_url_20_test", 0) { syntessLoader.a() }

	var customTextColor: Int by d_2.e(this, "color_text", TEXT_COLOR, null, 4, null)

	var customAccentColor: Int by d_2.e(this, "color_accent", DKC_PURPLE, null, 4, null)

	/**
	 * Negative because an Int colour with the alpha byte set is negative; a stored colour keeps
	 * its alpha.
	 */
	var customBackgroundColor: Int by d_2.e(this, "color_bg", -88228419, null, 4, null)

	var customHeaderColor: Int by d_2.e(this, "color_header", DKC_PURPLE, null, 4, null)

	var customIconColor: Int by d_2.e(this, "color_icons", DKC_PURPLE, null, 4, null)

	var identifier: Int by d_2.e(this, "identifier", -1, null, 4, null)
	var getUser: String by d_2.g(this, "user_name", "Gebruikersnaam", null, 4, null)

	var getPassword: String by d_2.g(this, "pass_word", "Wachtwoord", null, 4, null)

	var getUserID: Long by d_2.f(this, "user_name_id", -1, null, 4, null)

	var getUserName: String by d_2.g(this, "get_user_name", "Hallo Collega", null, 4, null)

	var getProfilePic: String by d_2.g(this, "get_profile_pic", "http://www.pictures.example", null, 4, null)

	var getCookie: String by d_2.g(this, "get_cookie", "", null, 4, null)

	var functie: String by d_2.g(this, "functie", "", null, 4, null)

	var userAccount2: Boolean by d_2.h(this, "user_2ccount_2", false, null, 4, null)

	var userId: Long by d_2.f(this, "user_id", -1, null, 4, null)

	var installDate: Long by d_2.f(this, "install_date", -1, null, 4, null)

	var lastLaunch: Long by d_2.f(this, "last_launch", -1, null, 4, null)

	var versionCode: Int by d_2.e(this, "version_code_changelog", -1, null, 4, null)

	var prevVersionCode: Int by d_2.e(this, "prev_version_code", -1, null, 4, null)

	var firstLaunch: Int by d_2.e(this, "version_code", -1, null, 4, null)

	var firstLaunchmeldingen: Int by d_2.e(this, "version_code_melding", -1, null, 4, null)

	/**
	 * The default is -2 rather than -1, so code can tell it apart from the -1 defaults used by the
	 * other ids.
	 */
	var profileRealmId: Long by d_2.f(this, "profile_realm_foto", -2, null, 4, null)

	var getActiveProfile: Int by d_2.e(this, "profile_active", 0, null, 4, null)

	var customBackGround: String by d_2.g(this, "custom_back_ground", "", null, 4, null)

	var customBackGroundSettings: Boolean by d_2.h(this, "custom_back_ground_settings", false, null, 4, null)

	var getVERSIE: String by d_2.g(this, "pref_versie", "6.4.0266", null, 4, null)

	var getTara: String by d_2.g(this, "pref_tara", "", null, 4, null)

	var getTotale: String by d_2.g(this, "pref_totale", "", null, 4, null)

	var aantalFlessen: Int by d_2.e(this, "aantal_flessen", 0, null, 4, null)

	var getOudeVersie: String by d_2.g(this, "pref_oude_versie", "", null, 4, null)

	var tintNavBar: Boolean by d_2.h(this, "tint_nav_bar", true, null, 4, null)

	var webTextScaling: Int by d_2.e(this, "web_text_scaling", 150, null, 4, null)

	var customToolbarColor: Boolean by d_2.h(this, "custom_toolbar_color", false, null, 4, null)

	var desktopMode: Boolean by d_2.h(this, "desktop_mode", false, null, 4, null)

	/**
	 * Together with dayTheme this holds a time of day for the day/night switch; the defaults read
	 * as 18:30 and 06:30.
	 */
	var nightTheme: Int by d_2.e(this, "night_theme", 1830, null, 4, null)

	var dayTheme: Int by d_2.e(this, "day_theme", 630, null, 4, null)

	var DayNight: Boolean by d_2.h(this, "day_night", false, null, 4, null)

	var appFonts: String by d_2.g(this, "app_fonts", "arial.ttf", null, 4, null)

	var testFonts: Boolean by d_2.h(this, "test_fonts", false, null, 4, null)

	/**
	 * Keys listed here are meant to be removed from storage; "search_bar" has no property of its
	 * own here.
	 */
	override fun deleteKeys(): Array<String> = arrayOf("search_bar")

	var overScrollDistans: Int by d_2.e(this, "over_scroll_distans", 2, null, 4, null)

	var gradientDrawable: Boolean by d_2.h(this, "gradient_drawable", false, null, 4, null)

	var gradientDrawableReturn: Boolean by d_2.h(this, "gradient_drawable_return", false, null, 4, null)

	var notificationseverywhere: Boolean by d_2.h(this, "notifications_everywhere", false, null, 4, null)

	var AutoUpdate: Boolean by d_2.h(this, "auto_update", true, null, 4, null)

	var notificationFreq: Long by d_2.f(this, "notification_freq", 15, null, 4, null)

	/**
	 * Declared val, so it can only be read through this object and is never written from here.
	 */
	val ntfLastStatus: Boolean by d_2.h(this, "ntf_last_status", false, null, 4, null)

	var notificationVibrate: Boolean by d_2.h(this, "notification_vibrate", true, null, 4, null)

	var notificationSound: Boolean by d_2.h(this, "notification_sound", true, null, 4, null)

	var notificationRingtone: String by d_2.g(this, "notification_ringtone", "", null, 4, null)

	var messageRingtone: String by d_2.g(this, "message_ringtone", "", null, 4, null)

	var notificationLights: Boolean by d_2.h(this, "notification_lights", true, null, 4, null)

	var lastUserText: String by d_2.g(this, "last_user_text", ", u bent niet ingelogd.", null, 4, null)

	var getBadgeCount: Int by d_2.e(this, "get_badge_count", 0, null, 4, null)

	var lastNotificationText01: String by d_2.g(this, "last_notification_text_01", "", null, 4, null)

	var lastNotificationText02: String by d_2.g(this, "last_notification_text_02", "", null, 4, null)

	var lastNotificationText03: String by d_2.g(this, "last_notification_text_03", "", null, 4, null)

	var lastNotificationText04: String by d_2.g(this, "last_notification_text_04", "", null, 4, null)

	var admin01: Boolean by d_2.h(this, "admin_01", false, null, 4, null)

	/**
	 * Property name and key differ: admin09 is saved under "admin_02", so renaming either one
	 * loses the stored value.
	 */
	var admin09: Boolean by d_2.h(this, "admin_02", false, null, 4, null)

	var admin03: Boolean by d_2.h(this, "admin_03", true, null, 4, null)

	var admin04: Boolean by d_2.h(this, "admin_04", false, null, 4, null)

	var adminKeuze01: Boolean by d_2.h(this, "admin_keuze01", false, null, 4, null)

	/**
	 * Unlike admin09, this one's key matches its name ("admin_keuze09").
	 */
	var adminKeuze09: Boolean by d_2.h(this, "admin_keuze09", false, null, 4, null)

	var adminKeuze03: Boolean by d_2.h(this, "admin_keuze03", true, null, 4, null)

	var adminKeuze04: Boolean by d_2.h(this, "admin_keuze04", false, null, 4, null)

	var getWerkbonnen01Account1: Int by d_2.e(this, "get_bonnen_count_01", 0, null, 4, null)

	var getWerkbonnen02Account1: Int by d_2.e(this, "get_bonnen_count_02", 0, null, 4, null)

	var getWerkbonnen03Account1: Int by d_2.e(this, "get_bonnen_count_03", 0, null, 4, null)

	var getWerkbonnen04Account1: Int by d_2.e(this, "get_bonnen_count_04", 0, null, 4, null)

	var getWerkbonnenHamburgerBadge01: Int by d_2.e(this, "get_hamburger_bonnen_count_01", 0, null, 4, null)

	var getWerkbonnenHamburgerBadge02: Int by d_2.e(this, "get_hamburger_bonnen_count_02", 0, null, 4, null)

	var getWerkbonnenHamburgerBadge03: Int by d_2.e(this, "get_hamburger_bonnen_count_03", 0, null, 4, null)

	var getWerkbonnenHamburgerBadge04: Int by d_2.e(this, "get_hamburger_bonnen_count_04", 0, null, 4, null)

	var getPreId: Int by d_2.e(this, "get_pre_id", 0, null, 4, null)

	var getProgress: Int by d_2.e(this, "deep_service", 0, null, 4, null)

	var getDialogCount: Int by d_2.e(this, "get_dialog_count", 0, null, 4, null)

	var getHamburgerBadge: Boolean by d_2.h(this, "get_hamburger_badge", true, null, 4, null)

	var getUrlTitle: String by d_2.g(this, "url_title", "Home", null, 4, null)

	var exitConfirmation: Boolean by d_2.h(this, "exit_confirmation", true, null, 4, null)

	var dkcRealmName: String by d_2.g(this, "dkc_realm_name", "dkc_realm_database.realm", null, 4, null)

	var dialogDownload: Boolean by d_2.h(this, "dialo_download", false, null, 4, null)

	var miniDrawer: Boolean by d_2.h(this, "mini_drawer", false, null, 4, null)

	var dateTime: String by d_2.g(this, "date_time", "", null, 4, null)

	var dateKerst: String by d_2.g(this, "date_kerst", "", null, 4, null)

	var kerstMutsThema: Boolean by d_2.h(this, "kerst_muts_thema", false, null, 4, null)

	var kerstThema: Boolean by d_2.h(this, "kerst_thema", false, null, 4, null)

	var aantalVlokjes: Int by d_2.e(this, "aantal_vlokjes", 80, null, 4, null)

	var onyHoursTime: String by d_2.g(this, "ony_hours_time", "", null, 4, null)

	var bonNaam: String by d_2.g(this, "bon_naam", "", null, 4, null)

	var analytics: Boolean by d_2.h(this, "analytics", true, null, 4, null)

	var token: String by d_2.g(this, "token", "", null, 4, null)

	var topic: String by d_2.g(this, "topic", "geen", null, 4, null)

	var chatBadge: Int by d_2.e(this, "testBadge", 0, null, 4, null)

	var aantalCollegas: Int by d_2.e(this, "aantal_collegas", 0, null, 4, null)

	var verzoekBadge: Int by d_2.e(this, "verzoek_badge", 0, null, 4, null)

	var customNotif: Boolean by d_2.h(this, "custom_notif", true, null, 4, null)

	var htmlunit: Boolean by d_2.h(this, "html_unit", true, null, 4, null)

	var sorteerFlessen: Boolean by d_2.h(this, "sorteer_flessen", false, null, 4, null)

	var pro: Boolean by d_2.h(this, "previously_pro", false, null, 4, null)

	var debugPro: Boolean by d_2.h(this, "debug_pro", false, null, 4, null)

	var proPersone: Boolean by d_2.h(this, "previously_pro_persone", false, null, 4, null)

	var debugProPersone: Boolean by d_2.h(this, "debug_pro_persone", false, null, 4, null)

	var freeProSettings: Boolean by d_2.h(this, "free_pro_settings", false, null, 4, null)

	var abonnement: String by d_2.g(this, "abonnement", "Nog geen abonnee!", null, 4, null)

	var abonnementPersone: String by d_2.g(this, "abonnementpersone", "Nog geen abonnee!", null, 4, null)

	/**
	 * Gives "installDate-identifier", e.g. 1600000000000 and 7 give "1600000000000-7"; with
	 * nothing stored it is "-1--1".
	 */
	fun getDKCId() = installDate.toString() + "-" + identifier.toString()

	/**
	 * Not the same as getDKCId: this uses versionCode and puts spaces around the dash, e.g.
	 * "1600000000000 - 42".
	 */
	fun getDkcId() = installDate.toString() + " - " + versionCode.toString()

	/**
	 * When DayNight is on and it is night, this fixed colour wins over the theme's own colour; the
	 * other colour getters below do the same.
	 */
	val accentColor
		get() = if (DayNight && Activity().isNightTime()) DKC_PURPLE else t.accentColor

	// -1 is white
	val accentColorForWhite
		get() = when {
			s2.e_2.j(accentColor, -1, 0, 0, 6, null) -> accentColor
			s2.e_2.j(textColor, -1, 0, 0, 6, null) -> textColor
			else -> DKC_PURPLE
		}

	val bgColor
		get() = if (DayNight && Activity().isNightTime()) DARK_THEME_BACK else t.bgColor

	val textColor
		get() = if (DayNight && Activity().isNightTime()) Color.GRAY else t.textColor

	val headerColor
		get() = if (DayNight && Activity().isNightTime()) Color.BLACK else t.headerColor

	val iconColor
		get() = if (DayNight && Activity().isNightTime()) DKC_PURPLE else t.iconColor

	/**
	 * Built from bgColor with 30 as the second argument, so it follows the night override in
	 * bgColor.
	 */
	val nativeBgColor get() = s2.e_2.y(bgColor, 30)

	/**
	 * old picks 0.9f and otherwise 0f for the inner step before the same step with 30 as
	 * nativeBgColor uses.
	 */
	fun nativeBgColor(old: Boolean) = s2.e_2.y(s2.e_2.e(bgColor, if (old) .9f else 0f), 30)

	/**
	 * True only when the cached theme is Theme.CUSTOM; that is the case where the custom colour
	 * values above apply.
	 */
	val isCustomTheme: Boolean get() = t == Theme.CUSTOM

	/**
	 * Both injectors come from the cached theme, so they follow a theme change only once the
	 * loader has been rebuilt.
	 */
	val themeInjector: InjectorContract get() = t.injector
	val themeInjectorLightOrDark: InjectorContract get() = t.injectorLightOrDark
}
