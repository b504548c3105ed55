/*
 * Declares a single-method observer that receives each new value of T.
 */
package app.work.constraints

interface ValueObserver<T> {
    fun onChanged(newValue: T)
}
