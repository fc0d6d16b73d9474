/*
 * Abstract class that holds one public int constant, layoutId, and no instance members.
 */
package ca.zalrivia.kau.kpref.activity;

public abstract class PrefActivityLayout {

    public static final int layoutId  = 2130968832;
}
