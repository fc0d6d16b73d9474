/*
 * Holds one record of a refrigerant bottle entry as fourteen nullable String properties, with no
 * numeric types, so weights and dates are stored as text. It has a no-argument constructor plus
 * one that sets every field, and equality and hashing depend on flesnr alone.
 */
package nl.fentaro.syntess.koudemapfirebase

import androidx.annotation.Keep

import java.util.Objects

@Keep
class Koudenamen {
    var flesnr: String? = null
    var totalegewicht: String? = null
    var taragewicht: String? = null
    var klantnaam: String? = null
    var werkbon: String? = null
    var fgassen: String? = null
    var koudemiddel: String? = null
    var gewichtvoor: String? = null
    var gewichtna: String? = null
    var verbruikt: String? = null
    var leeg: String? = null
    var datum: String? = null
    var mutatie: String? = null
    var gewichtover: String? = null

    constructor() {}
    constructor(flesnr: String, totalegewicht: String?, taragewicht: String?, klantnaam: String?, werkbon: String?,
                fgassen: String?, koudemiddel: String?, gewichtvoor: String?, gewichtna: String?, verbruikt: String?,
                leeg: String?, datum: String?, mutatie: String?, gewichtover: String?) {
        this.flesnr = flesnr
        this.totalegewicht = totalegewicht
        this.taragewicht = taragewicht
        this.klantnaam = klantnaam
        this.werkbon = werkbon
        this.fgassen = fgassen
        this.koudemiddel = koudemiddel
        this.gewichtvoor = gewichtvoor
        this.gewichtna = gewichtna
        this.verbruikt = verbruikt
        this.leeg = leeg
        this.datum = datum
        this.mutatie = mutatie
        this.gewichtover = gewichtover
    }

    /**
     * Two records with the same flesnr are equal even if every other field differs, and two
     * records whose flesnr is null also count as equal; the three conditions compare the same
     * field.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is Koudenamen) {
            return false
        }

        val koudenamen = other as Koudenamen

        return (flesnr == koudenamen.flesnr
                && flesnr == koudenamen.flesnr
                && flesnr == koudenamen.flesnr)
    }

    override fun hashCode(): Int {
        // The hash covers flesnr only, matching equals, and a null flesnr is accepted.
        return Objects.hash(flesnr)
    }
}
