package com.dordetro.main.products

import com.dordetro.ZoomIn
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.PageEditedListener
import com.dordetro.interfaces.PlaceholderListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickerDetailsListener
import com.dordetro.interfaces.ThemeChangeListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.home.DigitalAddOnFragment
import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.UpgradeFragment
import com.dordetro.model.ManifestDetails
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.utils.AnimationType
import com.dordetro.utils.ManifestCallback
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.fetchManifest
import com.dordetro.utils.openFragment
import com.dordetro.utils.showAlert
import com.dordetro.utils.showEditorInstructionDialog
import com.dordetro.zoominphotoprints.StringResources

class PhotoBookFragment : BaseMainFragment(), SignInStatusListener, CartItemDetailsListener, DownloadListener,
    CreationItemDetailsListener, ThemeChangeListener, PageEditedListener, StickerDetailsListener,
    PlaceholderListener, CreationSavedListener {

    private var manifestDetails: ManifestDetails? = null
    private var product: Product? = null
    private var productDetails :  ProductDetails? = null
    /**
     * -1 means this book is not tied to a cart item. Every routing branch compares against this
     * value.
     */
    private var cartItemId: Long = -1L
    /**
     * -1 means this book is not a saved creation. When it is set, it decides whether the editor
     * instructions are still due.
     */
    private var creationLocalId: Long = -1L
    private var productSlug: String = ""


    /**
     * Checks the book first, then routes it. The route is the dedication screen for digital
     * photobooks, otherwise an add-on screen or the cart. Any exception thrown while routing is
     * caught and ignored, leaving the user on this screen.
     */
    private fun continueToNextStep() {
        try {
            // An incomplete book never leaves this screen. The alert is the only outcome.
            if (isAnyPhotoMissing()) {
                mActivity.showAlert(getString(StringResources.missed_photo))
                return
            }

            // Only slugs listed as digital photobook products go through the dedication message
            // step.
            if (ProductCatalog.digitalPhotobookProducts.contains(productSlug)) {
                // The dedication step runs only when the product details carry a non-empty
                // dedication message. An empty message falls through to the manifest fetch below,
                // as any non-digital product does.
                if (productDetails?.dedicationmessage!!.isNullOrEmpty().not()) {
                    if (cartItemId != -1L || creationLocalId != -1L) {
                        if(creationLocalId != -1L) {
                            // If the saved creation cannot be found, the method returns without
                            // any alert or navigation, so the user stays on this screen.
                            val creationItem = ZoomIn.getDatabase().creationsItemDao().findById(creationLocalId) ?: return
                            // The editor instructions are shown only once per creation
                            if (creationItem.editorInstructionShowCount < 1) {
                                // The show count is raised and saved before the dialog opens.
                                // Dismissing the dialog therefore still counts as the one showing,
                                // and the instructions will not appear again for this creation.
                                ZoomIn.getDatabase().creationsItemDao().insert(
                                        creationItem.apply {
                                            editorInstructionShowCount += 1
                                        }
                                )
                                // Confirming opens the dedication screen, and declining returns to
                                // editing. Exceptions raised while opening the screen are
                                // swallowed inside the callback, because the outer catch no longer
                                // applies once the dialog is showing.
                                showEditorInstructionDialog(mActivity, fileType = "PHOTO_BOOK_GIF",
                                        positiveActionBlock = {
                                            try{
                                                mActivity.openFragment(
                                                        fragment =
                                                        if (cartItemId != -1L) DedicationMessageFragment.newInstance(product!!, cartItemId = cartItemId, cartItem = getCartItem())
                                                        else DedicationMessageFragment.newInstance(product!!, creationLocalId = creationLocalId, creationItem = getCreationItem(), cartItem = getCartItem()),
                                                        addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                            }catch (e : Exception){}

                                        },
                                        negativeActionBlock = {
                                            redirectToEditPage()
                                        }
                                )
                            } else {
                                mActivity.openFragment(
                                        fragment =
                                        if (cartItemId != -1L) DedicationMessageFragment.newInstance(product!!, cartItemId = cartItemId, cartItem = getCartItem())
                                        else DedicationMessageFragment.newInstance(product!!, creationLocalId = creationLocalId, creationItem = getCreationItem(), cartItem = getCartItem()),
                                        addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                            }
                        } else {
                            mActivity.openFragment(
                                    fragment =
                                    if (cartItemId != -1L) DedicationMessageFragment.newInstance(product!!, cartItemId = cartItemId, cartItem = getCartItem())
                                    else DedicationMessageFragment.newInstance(product!!, creationLocalId = creationLocalId, creationItem = getCreationItem(), cartItem = getCartItem()),
                                    addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                        }

                        // A digital photobook with a dedication message always leaves here, so it
                        // never reaches the manifest fetch or the add-to-cart call.
                        return
                    } else {
                        // With no cart item and no saved creation there is no stored counter to
                        // check, so the instructions are shown on every attempt.
                        showEditorInstructionDialog(mActivity, fileType = "PHOTO_BOOK_GIF",
                                positiveActionBlock = {
                                    try{
                                        mActivity.openFragment(
                                                fragment =
                                                if (cartItemId != -1L) DedicationMessageFragment.newInstance(product!!, cartItemId = cartItemId, cartItem = getCartItem())
                                                else DedicationMessageFragment.newInstance(product!!, creationLocalId = creationLocalId, creationItem = getCreationItem(), cartItem = getCartItem()),
                                                addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                    }catch (e : Exception){}

                                },
                                negativeActionBlock = {
                                    redirectToEditPage()
                                }
                        )
                        return
                    }
                }
            }

            fetchManifest(product!!.id, object : ManifestCallback {
                override fun onSuccessManifest(manifestDetails: ManifestDetails) {
                    // The manifest is kept on the fragment because the dialog callbacks below read
                    // it later and require it to be non-null.
                    this@PhotoBookFragment.manifestDetails = manifestDetails
                    val upgradeTo = this@PhotoBookFragment.manifestDetails?.upgradeTo
                    val display = this@PhotoBookFragment.manifestDetails?.display
                    val digital = this@PhotoBookFragment.manifestDetails?.digital

                    var hasUpgradeTo = false
                    var hasDisplay = false
                    var hasDigital = false

                    // A null list and an empty one are treated alike, meaning no offer of that
                    // kind.
                    upgradeTo?.let {
                        if (it.isEmpty().not()) {
                            hasUpgradeTo = true
                        }
                    }
                    display?.let {
                        if (it.isEmpty().not()) {
                            hasDisplay = true
                        }
                    }
                    digital?.let {
                        if (it.isEmpty().not()) {
                            hasDigital = true
                        }
                    }

                    // Only one add-on screen is opened. Upgrade takes precedence over display, and
                    // display over digital. For example, a manifest with both display and digital
                    // entries opens only the display screen.
                    if (hasUpgradeTo || hasDisplay || hasDigital) {
                        if (cartItemId != -1L || creationLocalId != -1L) {
                            if (creationLocalId != -1L) {
                                // This uses the same rule as the dedication path. A missing
                                // creation ends the flow silently, and the counter is saved before
                                // the dialog is shown.
                                val creationItem = ZoomIn.getDatabase().creationsItemDao().findById(creationLocalId) ?: return
                                if (creationItem.editorInstructionShowCount < 1) {
                                    ZoomIn.getDatabase().creationsItemDao().insert(creationItem.apply {
                                        editorInstructionShowCount += 1
                                    })
                                    showEditorInstructionDialog(mActivity, fileType = "PHOTO_BOOK_GIF", positiveActionBlock = {
                                        if (hasUpgradeTo) {
                                            mActivity.openFragment(fragment = UpgradeFragment.newInstance(this@PhotoBookFragment.manifestDetails!!, getCartItem()), addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                        } else if (hasDisplay) {
                                            mActivity.openFragment(fragment = DisplayFragment.newInstance(this@PhotoBookFragment.manifestDetails!!, arrayListOf(getCartItem())), addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                        } else {
                                            mActivity.openFragment(fragment = DigitalAddOnFragment.newInstance(this@PhotoBookFragment.manifestDetails!!, arrayListOf(getCartItem())), addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                        }
                                    }, negativeActionBlock = {
                                        redirectToEditPage()
                                    })
                                } else {
                                    if (hasUpgradeTo) {
                                        mActivity.openFragment(fragment = UpgradeFragment.newInstance(manifestDetails = this@PhotoBookFragment.manifestDetails!!, cartItem = getCartItem()), addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                    } else if (hasDisplay) {
                                        mActivity.openFragment(fragment = DisplayFragment.newInstance(this@PhotoBookFragment.manifestDetails!!, arrayListOf(getCartItem())), addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                    } else {
                                        mActivity.openFragment(fragment = DigitalAddOnFragment.newInstance(this@PhotoBookFragment.manifestDetails!!, arrayListOf(getCartItem())), addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                    }
                                }
                            } else {
                                if (hasUpgradeTo) {
                                    mActivity.openFragment(fragment = UpgradeFragment.newInstance(this@PhotoBookFragment.manifestDetails!!, getCartItem()), addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                } else if (hasDisplay) {
                                    mActivity.openFragment(fragment = DisplayFragment.newInstance(this@PhotoBookFragment.manifestDetails!!, arrayListOf(getCartItem())), addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                } else {
                                    mActivity.openFragment(fragment = DigitalAddOnFragment.newInstance(this@PhotoBookFragment.manifestDetails!!, arrayListOf(getCartItem())), addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                }
                            }
                            // Once an add-on screen is chosen, the cart call is left to that
                            // screen's flow and is not made here.
                            return
                        } else {
                            showEditorInstructionDialog(mActivity, fileType = "PHOTO_BOOK_GIF", positiveActionBlock = {
                                if (hasUpgradeTo) {
                                    mActivity.openFragment(fragment = UpgradeFragment.newInstance(this@PhotoBookFragment.manifestDetails!!, getCartItem()), addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                } else if (hasDisplay) {
                                    mActivity.openFragment(fragment = DisplayFragment.newInstance(this@PhotoBookFragment.manifestDetails!!, arrayListOf(getCartItem())), addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                } else {
                                    mActivity.openFragment(fragment = DigitalAddOnFragment.newInstance(this@PhotoBookFragment.manifestDetails!!, arrayListOf(getCartItem())), addToBackStack = true, animationType = AnimationType.RightInZoomOut)
                                }
                            }, negativeActionBlock = {
                                redirectToEditPage()
                            })
                            return
                        }
                    }

                    // This is reached only when the manifest offers no add-ons. A new book always
                    // shows the instructions first. A saved creation shows them once. A cart item
                    // goes straight to the cart call.
                    if (cartItemId == -1L && creationLocalId == -1L) {
                        showEditorInstructionDialog(mActivity, fileType = "PHOTO_BOOK_GIF", positiveActionBlock = {
                            callAddToCartAPI()
                        }, negativeActionBlock = {
                            redirectToEditPage()
                        })
                    } else if (creationLocalId != -1L) {
                        val creationItem = ZoomIn.getDatabase().creationsItemDao().findById(creationLocalId) ?: return
                        if (creationItem.editorInstructionShowCount < 1) {
                            ZoomIn.getDatabase().creationsItemDao().insert(creationItem.apply {
                                editorInstructionShowCount += 1
                            })
                            showEditorInstructionDialog(mActivity, fileType = "PHOTO_BOOK_GIF", positiveActionBlock = {
                                callAddToCartAPI()
                            }, negativeActionBlock = {
                                redirectToEditPage()
                            })
                        } else {
                            callAddToCartAPI()
                        }
                    } else {
                        callAddToCartAPI()
                    }
                }

                // A failed manifest fetch is handled exactly like a manifest with no add-ons, so a
                // network or server error still lets the user reach the cart.
                override fun onErrorManifest(manifestDetails: ManifestDetails) {
                    if (cartItemId == -1L && creationLocalId == -1L) {
                        showEditorInstructionDialog(mActivity, fileType = "PHOTO_BOOK_GIF", positiveActionBlock = {
                            callAddToCartAPI()
                        }, negativeActionBlock = {
                            redirectToEditPage()
                        })
                    } else if (creationLocalId != -1L) {
                        val creationItem = ZoomIn.getDatabase().creationsItemDao().findById(creationLocalId) ?: return
                        if (creationItem.editorInstructionShowCount < 1) {
                            ZoomIn.getDatabase().creationsItemDao().insert(creationItem.apply {
                                editorInstructionShowCount += 1
                            })
                            showEditorInstructionDialog(mActivity, fileType = "PHOTO_BOOK_GIF", positiveActionBlock = {
                                callAddToCartAPI()
                            }, negativeActionBlock = {
                                redirectToEditPage()
                            })
                        } else {
                            callAddToCartAPI()
                        }
                    } else {
                        callAddToCartAPI()
                    }
                }
            })
        } catch (e: Exception) {}
    }

}
