/*
 * Interface with one method, reloadSelf, which takes no arguments and returns nothing.
 */
package ca.zalrivia.kau.kpref.activity;

public interface PrefReloadable {


    void reloadSelf();

}
