/*
 * Top-level aliases that forward to font, page, sticker, manifest, link and image helpers defined
 * elsewhere in the package; beyond turning a null URL into an empty string they add no logic. Java
 * callers reach them as static methods of ProductFilesKt.
 */
package com.dordetro.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.facebook.drawee.view.SimpleDraweeView
import java.io.File

/*
 * The names screens reach the downloaded product files (fonts, pages, stickers, template) and the
 * link and image helpers by; each is the helper of DownloadAndExtractZipFile, FragmentUtilKt or
 * FrescoImageUtils it names.
 */
fun getFontsFolderName() = fontsFolderName
fun getFontsFolder() = fontsFolderName
fun getFilesDirPath() = filesDirPath
fun getFontDirectory() = fontsFolderName
fun getFontFile(productID: String, fontName: String) = findFontFile(productID, fontName)
fun applyFont(fontFile: File, txtCaption: AppCompatTextView) = applyFontFile(fontFile, txtCaption)
fun getPageImagePath(productID: String, itemID: String) = getPagePngPath(productID, itemID)
fun getStickerPath(itemID: String) = getStickerImagePath(itemID)
fun getProductDetails(productID: String) = readProductDetails(productID)
/**
 * The JVM name keeps this apart from the plain readProductDetails; the body passes an explicit
 * argument, so it calls that function, not this extension.
 */
@JvmName("readProductDetailsExt") fun String.readProductDetails() = readProductDetails(this)
fun fetchManifest(manifestId: Long?, callback: ManifestCallback) = getProductManifestDetails(manifestId, callback)

/**
 * Each link extension calls openDeepLink on its receiver, passing mActivity second and a null url
 * as an empty string.
 */
fun AppCompatActivity.openWebPage(url: String?, mActivity: AppCompatActivity) = openDeepLink(url.orEmpty(), mActivity)
fun AppCompatActivity.openLink(url: String?, mActivity: AppCompatActivity) = openDeepLink(url.orEmpty(), mActivity)
fun AppCompatActivity.openBannerLink(url: String?, mActivity: AppCompatActivity) = openDeepLink(url.orEmpty(), mActivity)
fun AppCompatActivity.handleURLRedirection(url: String?, mActivity: AppCompatActivity) = openDeepLink(url.orEmpty(), mActivity)
/**
 * The JVM name keeps this function apart from the extension it calls, which has the same
 * parameters on the JVM; the receiver syntax selects the extension, so the function does not call
 * itself.
 */
@JvmName("openDeepLinkFor")
fun openDeepLink(activity: AppCompatActivity, redirectionUrl: String, mActivity: AppCompatActivity, isRedirect: Boolean = false) =
    activity.openDeepLink(redirectionUrl, mActivity, isRedirect)

/**
 * Without a size the image goes through loadImageScaledByDivisor; with width and height it goes to
 * loadImageSized.
 */
fun SimpleDraweeView.loadImage(imageUrl: String?) = loadImageScaledByDivisor(imageUrl)
fun SimpleDraweeView.loadImage(imageUrl: String?, width: Int, height: Int) = loadImageSized(imageUrl, width, height)
fun SimpleDraweeView.loadImageDefault(imageUrl: String?) = loadImageScaledByDivisor(imageUrl)
fun SimpleDraweeView.loadImageWithWidth(imageUrl: String?) = loadImageScaledByDivisor(imageUrl)
fun SimpleDraweeView.loadImageWithFaceCrop(imageUrl: String, width: Int, height: Int, shouldCropFace: Boolean) =
    loadImageWithCrop(imageUrl, width, height, shouldCropFace)
/**
 * Calls loadImageWithCrop without the face-crop flag.
 */
fun SimpleDraweeView.loadImageWithoutFaceCrop(imageUrl: String, width: Int, height: Int) = loadImageWithCrop(imageUrl, width, height)
