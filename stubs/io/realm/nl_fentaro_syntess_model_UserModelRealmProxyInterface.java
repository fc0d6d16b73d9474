// Stand-in for the interface Realm's annotation processor generates for UserModel: its field accessors.
package io.realm;

public interface nl_fentaro_syntess_model_UserModelRealmProxyInterface {
    Long realmGet$id();
    void realmSet$id(Long value);
    String realmGet$adminKeuze();
    void realmSet$adminKeuze(String value);
    String realmGet$profileImage();
    void realmSet$profileImage(String value);
    String realmGet$dkcfirstName();
    void realmSet$dkcfirstName(String value);
    String realmGet$dkcpassword();
    void realmSet$dkcpassword(String value);
}
