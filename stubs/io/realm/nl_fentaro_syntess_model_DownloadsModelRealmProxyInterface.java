// Stand-in for the interface Realm's annotation processor generates for DownloadsModel: its field accessors.
package io.realm;

public interface nl_fentaro_syntess_model_DownloadsModelRealmProxyInterface {
    String realmGet$title();
    void realmSet$title(String value);
    Integer realmGet$id();
    void realmSet$id(Integer value);
    String realmGet$bestand();
    void realmSet$bestand(String value);
    String realmGet$tijd();
    void realmSet$tijd(String value);
    String realmGet$snelheid();
    void realmSet$snelheid(String value);
    String realmGet$url();
    void realmSet$url(String value);
    String realmGet$bookMark();
    void realmSet$bookMark(String value);
    String realmGet$dkcfirstName();
    void realmSet$dkcfirstName(String value);
    String realmGet$dkcpassword();
    void realmSet$dkcpassword(String value);
}
