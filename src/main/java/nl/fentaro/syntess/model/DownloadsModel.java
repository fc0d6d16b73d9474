/*
 * Realm model with nine reference-typed fields, so each may be null. Each field is reached through
 * a public final getter and setter that route through a realmGet$ or realmSet$ accessor. On a
 * plain instance those accessors use the Java fields. On a managed object, Realm's generated proxy
 * subclass overrides them to read and write the database. Callers should therefore use the getters
 * and setters, never the fields directly.
 */
package nl.fentaro.syntess.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.nl_fentaro_syntess_model_DownloadsModelRealmProxyInterface;

public class DownloadsModel extends RealmObject implements nl_fentaro_syntess_model_DownloadsModelRealmProxyInterface {

    private String title;

    /**
     * Unlike UserModel's id, this one has no PrimaryKey annotation, so Realm enforces no
     * uniqueness on it and it may be null.
     */
    private Integer id;

    private String bestand;
    private String tijd;
    private String snelheid;
    private String url;
    private String bookMark;
    private String dkcfirstName;
    private String dkcpassword;

    /**
     * The getter calls realmGet$ rather than reading the field, so a managed proxy can serve the
     * stored value.
     */
    public final String getTitle() {
        return realmGet$title();
    }

    /**
     * The setter writes through realmSet$. On a managed object, Realm only accepts this inside a
     * write transaction.
     */
    public final void setTitle(String title) {
        realmSet$title(title);
    }

    public final Integer getId() {
        return realmGet$id();
    }

    public final void setId(Integer id) {
        realmSet$id(id);
    }

    public final String getBestand() {
        return realmGet$bestand();
    }

    public final void setBestand(String bestand) {
        realmSet$bestand(bestand);
    }

    public final String getTijd() {
        return realmGet$tijd();
    }

    public final void setTijd(String tijd) {
        realmSet$tijd(tijd);
    }

    public final String getSnelheid() {
        return realmGet$snelheid();
    }

    public final void setSnelheid(String snelheid) {
        realmSet$snelheid(snelheid);
    }

    public final String getUrl() {
        return realmGet$url();
    }

    public final void setUrl(String url) {
        realmSet$url(url);
    }

    public final String getBookMark() {
        return realmGet$bookMark();
    }

    public final void setBookMark(String bookMark) {
        realmSet$bookMark(bookMark);
    }

    public final String getDkcfirstName() {
        return realmGet$dkcfirstName();
    }

    public final void setDkcfirstName(String dkcfirstName) {
        realmSet$dkcfirstName(dkcfirstName);
    }

    public final String getDkcpassword() {
        return realmGet$dkcpassword();
    }

    public final void setDkcpassword(String dkcpassword) {
        realmSet$dkcpassword(dkcpassword);
    }

    /**
     * Realm's generated proxy subclasses also run this constructor. The instanceof check limits
     * context injection to those proxies and leaves plain instances untouched.
     */
    public DownloadsModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * These accessors implement the proxy interface and touch only the plain fields; a managed
     * proxy replaces them with database reads and writes.
     */
    @Override
    public String realmGet$title() {
        return this.title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public Integer realmGet$id() {
        return this.id;
    }

    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public String realmGet$bestand() {
        return this.bestand;
    }

    public void realmSet$bestand(String bestand) {
        this.bestand = bestand;
    }

    @Override
    public String realmGet$tijd() {
        return this.tijd;
    }

    public void realmSet$tijd(String tijd) {
        this.tijd = tijd;
    }

    @Override
    public String realmGet$snelheid() {
        return this.snelheid;
    }

    public void realmSet$snelheid(String snelheid) {
        this.snelheid = snelheid;
    }

    @Override
    public String realmGet$url() {
        return this.url;
    }

    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public String realmGet$bookMark() {
        return this.bookMark;
    }

    public void realmSet$bookMark(String bookMark) {
        this.bookMark = bookMark;
    }

    @Override
    public String realmGet$dkcfirstName() {
        return this.dkcfirstName;
    }

    public void realmSet$dkcfirstName(String dkcfirstName) {
        this.dkcfirstName = dkcfirstName;
    }

    @Override
    public String realmGet$dkcpassword() {
        return this.dkcpassword;
    }

    public void realmSet$dkcpassword(String dkcpassword) {
        this.dkcpassword = dkcpassword;
    }
}
