/*
 * Integer codes for the avatar shape types and colour shade levels.
 */
package nl.fentaro.syntess.coloravatar

class AvatarConstants
{
    companion object {
        val RECTANGLE = 0
        val CIRCLE = 1
        val COLOR900 = 900
        val COLOR400 = 400
        val COLOR700 = 700
    }
}
