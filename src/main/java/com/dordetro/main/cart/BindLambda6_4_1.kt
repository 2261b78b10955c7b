/*
 * No-op callback given to the cannot-edit alert; invoking it has no effect.
 */
package com.dordetro.main.cart

    class BindLambda6_4_1 : Function0<Unit> {
        override fun invoke() {}
    }
