package nl.fentaro.syntess.dragkoude

import java.util.LinkedList

class RecoverQueue : LinkedList<Int>() {
    // A position is queued at most once
    override fun add(element: Int): Boolean {
        // Duplicate positions are rejected so one row is not refreshed twice per recovery pass.
        if (contains(element)) return false
        return super.add(element)
    }
}
