// Stand-in for Amazon Pay's request models (com.amazon.android.apay.commonlibrary.interfaces.model),
// a vendor AAR that Maven Central does not serve. Plain holders of what APayBridge passes.
package com.amazon.android.apay.commonlibrary.interfaces.model

/** Links the buyer's Amazon Pay account to a merchant; codeChallenge is the PKCE challenge. */
class AmazonPayAuthorizationRequest(val merchantId: String, val codeChallenge: String)

/** Charges through the processing url the server returned. */
class AmazonPayTransactionRequest(val processChargeUrl: String, val params: Map<String, Any>)

class AmazonPayTransactionMetadataRequest(val params: Map<String, Any>)
