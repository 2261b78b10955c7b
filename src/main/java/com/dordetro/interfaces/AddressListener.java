/*
 * Reports an added or edited address, together with the whole address list and the id of that
 * address.
 */
package com.dordetro.interfaces;

import com.dordetro.model.Address;

import java.util.ArrayList;

public interface AddressListener {
    void onAddEditAddress(ArrayList<Address> addressList, long addressId,
                          boolean isBillingAddress);

    abstract class DefaultImpls {
        /**
         * Applies a default-argument mask before forwarding. Example: mask 4 forwards
         * isBillingAddress as false whatever was passed, while mask 0 forwards it unchanged. A
         * non-null superCall always throws.
         */
        public static void onAddEditAddress(AddressListener listener, ArrayList<Address> addressList, long addressId, boolean isBillingAddress, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onAddEditAddress");
            } else {
                if ((mask & 4) != 0) {
                    isBillingAddress = false;
                }

                listener.onAddEditAddress(addressList, addressId, isBillingAddress);
            }
        }
    }
}
