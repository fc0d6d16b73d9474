/*
 * Each drawer page carries its title resource, its path and its icon. The full address is built
 * anew on every read of url, so it follows baseUrl and the stored portal version.
 */
package nl.fentaro.syntess.syntessurl

import androidx.annotation.StringRes
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import com.mikepenz.iconics.typeface.IIcon
import nl.fentaro.syntess.R

/** The portal's pages of the drawer: title, address and icon. */
enum class DkcItem(@StringRes val titleId: Int, private val page: String, val icon: IIcon) {
	HOME(R.string.page_home, "", GoogleMaterial.Icon.gmd_home),
	MATERIAAL(R.string.page_materiaal, "MateriaalMeenemen.aspx", GoogleMaterial.Icon.gmd_build),
	COLLEGAS(R.string.collegas, "CollegasZelfdeAdres.aspx", GoogleMaterial.Icon.gmd_people),
	/**
	 * WERKBONNEN.url gives the same address as WERKBONNEN_URL.
	 */
	WERKBONNEN(R.string.page_werkbonnen, "Werkbonnen.aspx", GoogleMaterial.Icon.gmd_assignment),
	URENSTATEN(R.string.page_urenstaten, "Urenstaten_Pagina.aspx", GoogleMaterial.Icon.gmd_access_time),
	INSTELLINGEN(R.string.page_instellingen, "Instellingen_Pagina.aspx", GoogleMaterial.Icon.gmd_settings);

	/** The start page is the login page; the others are forms. */
	val url: String get() = if (this == HOME) LOGIN_URL else FORMS_URL + page
}

/** The pages under the names the drawer of the main screen gives them. */
val ADMIN05_URL = DkcItem.HOME
/**
 * These aliases are the enum entries themselves, so == against them matches; COLLEGAS has no
 * alias.
 */
val MATERIAAL02 = DkcItem.MATERIAAL
val WERKBONNEN03 = DkcItem.WERKBONNEN
val ADMIN08_URL = DkcItem.URENSTATEN
val ADMIN09_URL = DkcItem.INSTELLINGEN
