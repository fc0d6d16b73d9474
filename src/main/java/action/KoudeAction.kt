package action

/**
 * What KoudeAdapter's host does once the bottles are loaded (KoudeActivity stops its refresh spinner).
 */
typealias KoudeAction = () -> Unit
