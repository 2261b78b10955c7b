/*
 * No-op zero-argument callback for APIs that require one but need nothing.
 */
package com.dordetro.main.cart

class BindLambda5_1 : Function0<Unit> {
    override fun invoke() {}
}
