// Stand-in for the MSA OAID SDK's IIdentifierListener (com.bun.miitmdid): receives the
// identifier supplier.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}
