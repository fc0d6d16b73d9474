/*
 * Keeps two int style identifiers, primary and secondary, as compile-time constants that javac
 * copies into readers.
 */
package ca.zalrivia.kau.about;

public abstract class AboutStyleIds {

    public static final int primaryStyleId = 2132017156;

    public static final int secondaryStyleId = 2132017159;

}
