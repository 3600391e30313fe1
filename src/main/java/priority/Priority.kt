/*
 * Lets code in package priority name app.priority.Priority by this shorter name.
 */
package priority

typealias Priority = app.priority.Priority
