/*
 * Pairs a product-details object with a manifest-details object; Gson maps the JSON keys
 * "productDetails" and "manifestDetails" onto the two fields, and the accessors only read or
 * replace those references.
 */
package com.dordetro.model;

import com.google.gson.annotations.SerializedName;

public final class ProductDetailsWithManifest {
    @SerializedName("productDetails")
    private ProductDetails productDetails;
    @SerializedName("manifestDetails")
    private ManifestDetails manifestDetails;

    public final ProductDetails getProductDetails() {
        return productDetails;
    }

    public final void setProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }

    public final ManifestDetails getManifestDetails() {
        return manifestDetails;
    }

    public final void setManifestDetails(ManifestDetails manifestDetails) {
        this.manifestDetails = manifestDetails;
    }
}
