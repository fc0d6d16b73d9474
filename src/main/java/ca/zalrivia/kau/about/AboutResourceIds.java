/*
 * Keeps one int layout identifier as a compile-time constant, which javac copies into each class
 * that reads it.
 */
package ca.zalrivia.kau.about;

public abstract class AboutResourceIds {

    public static final int layoutId = 2131165539;
}
