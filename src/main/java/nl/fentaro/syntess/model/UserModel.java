/*
 * Realm model for a user, keyed by a Long primary key, with String fields adminKeuze,
 * profileImage, dkcfirstName and dkcpassword. The public getters and setters route through
 * realmGet$ and realmSet$ accessors. A managed proxy overrides these accessors to use the
 * database, while a plain instance uses the fields below. The constructor injects the object
 * context only when the instance is such a proxy.
 */
package nl.fentaro.syntess.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.nl_fentaro_syntess_model_UserModelRealmProxyInterface;

public class UserModel extends RealmObject implements nl_fentaro_syntess_model_UserModelRealmProxyInterface {

    /**
     * PrimaryKey makes id unique among stored UserModel objects. Because the type is a boxed Long,
     * Realm also accepts a null key, but only one stored object may hold it.
     */
    @PrimaryKey
    private Long id;

    private String adminKeuze;
    private String profileImage;
    private String dkcfirstName;
    private String dkcpassword;


    public final Long getId() {
        return realmGet$id();
    }

    /**
     * On a managed object Realm rejects changes to the primary key, so id must be set before the
     * object is copied into the Realm.
     */
    public final void setId(Long id) {
        realmSet$id(id);
    }

    public final String getAdminKeuze() {
        return realmGet$adminKeuze();
    }

    public final void setAdminKeuze(String adminKeuze) {
        realmSet$adminKeuze(adminKeuze);
    }

    public final String getProfileImage() {
        return realmGet$profileImage();
    }

    public final void setProfileImage(String profileImage) {
        realmSet$profileImage(profileImage);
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
     * The instanceof check limits context injection to Realm's generated proxies. A plain new
     * UserModel skips it and keeps its values in the fields.
     */
    public UserModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * These accessors touch only the plain fields; a managed proxy overrides them to read and
     * write the database instead.
     */
    @Override
    public Long realmGet$id() {
        return this.id;
    }

    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public String realmGet$adminKeuze() {
        return this.adminKeuze;
    }

    public void realmSet$adminKeuze(String adminKeuze) {
        this.adminKeuze = adminKeuze;
    }

    @Override
    public String realmGet$profileImage() {
        return this.profileImage;
    }

    public void realmSet$profileImage(String profileImage) {
        this.profileImage = profileImage;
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
