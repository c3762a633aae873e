/*
 * Wraps a one-argument function and, when invoked, calls it with null and discards the input; each
 * classId branch does exactly the same.
 */
package com.minelix.security.twofactorauth.activities

class CallWithNullFunction(private val classId: Int, private val function: (Any?) -> Unit?): (Any?) -> Unit? {
    override fun invoke(input: Any?) {
        when(classId){
            2 ->
            {
                function.invoke(null)
            }
            1 ->
            {
                function.invoke(null)
            }
            else ->
            {
                function.invoke(null)
            }
        }

    }
}
