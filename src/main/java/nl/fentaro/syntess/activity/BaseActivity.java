/*
 * Declares an empty abstract base type with no members or behavior.
 */
package nl.fentaro.syntess.activity;

public abstract class BaseActivity {

}
