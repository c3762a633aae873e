// Stand-in for Play Billing's QueryProductDetailsParams (the stand-in knows no products).
package com.android.billingclient.api;

import java.util.List;

/**
 * The builders here drop every product ID, type and list they are given, and build() returns empty
 * params, unlike Play Billing, whose params keep them.
 */
public final class QueryProductDetailsParams {
    QueryProductDetailsParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        Builder() {
        }

        public Builder setProductList(List<Product> productList) {
            return this;
        }

        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams();
        }
    }

    public static final class Product {
        Product() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            Builder() {
            }

            public Builder setProductId(String productId) {
                return this;
            }

            public Builder setProductType(String productType) {
                return this;
            }

            public Product build() {
                return new Product();
            }
        }
    }
}
