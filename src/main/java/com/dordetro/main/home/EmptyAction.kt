/*
 * A do-nothing function object for any () -> Unit callback parameter.
 */
package com.dordetro.main.home

object EmptyAction : () -> Unit {

    override fun invoke() {}
}
