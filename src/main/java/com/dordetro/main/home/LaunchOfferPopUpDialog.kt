/*
 * Shows a launch coupon in a small popup and marks in preferences that it has been displayed. The
 * coupon is read back lazily from the arguments with Gson. onViewCreated picks how to show the
 * media from the URL suffix, and creates an ExoPlayer only for .mp4. The lifecycle callbacks pause
 * and resume that player at points that differ around API 24, and onDestroy releases it. The close
 * button dismisses the dialog. Tapping the coupon image dismisses it and opens launchCouponUrl
 * through openDeepLink.
 */
package com.dordetro.main.home

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson
import com.dordetro.main.MainActivity
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.StringUtils
import com.dordetro.utils.AppUtils
import com.dordetro.utils.loadImageWithCrop
import com.dordetro.utils.openDeepLink
import com.dordetro.webservices.response.LaunchCoupon
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.LaunchOfferPopupBinding

/**
 * Floating popup that shows the launch coupon as an image, looping-free video or GIF, chosen by
 * the file suffix of launch_coupon_image_app. The coupon travels in the arguments, so the dialog
 * is made again with it after a rotation or a new process.
 */
class LaunchOfferPopUpDialog() : DialogFragment() {

    /**
     * Writes the coupon as JSON under the "launchCoupon" key; the lazy launchCoupon property reads
     * the same key, so both must change together.
     */
    constructor(launchCoupon: LaunchCoupon) : this() {
        arguments = Bundle().apply { putString("launchCoupon", Gson().toJson(launchCoupon)) }
    }

    /**
     * Each access casts the host activity, so the dialog must be attached to a MainActivity or the
     * cast throws.
     */
    private val mContext: MainActivity get() = requireActivity() as MainActivity
    /**
     * Decoded once, on first access; requireArguments throws if the no-argument constructor was
     * used and no arguments were set.
     */
    private val launchCoupon: LaunchCoupon by lazy {
        Gson().fromJson(requireArguments().getString("launchCoupon"), LaunchCoupon::class.java)
    }

    /**
     * Stays null unless the media URL ends in .mp4, which is why every use of it is null-guarded.
     */
    private var player: ExoPlayer? = null
    private lateinit var binding: LaunchOfferPopupBinding
    /**
     * Starts true, so video begins at volume 0 until toggleMute flips it.
     */
    private var muted = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps don't dismiss the dialog; only the close and coupon click
        // handlers call dismiss.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LaunchOfferPopupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player on every API level.
        player?.release()
    }

    override fun onPause() {
        super.onPause()
        // Below API 24 playback is paused here; from 24 on it is paused in onStop
        // instead.
        if (player != null && Util.SDK_INT < 24) {
            player?.setPlayWhenReady(false)
        }
    }

    override fun onResume() {
        super.onResume()
        val player = player ?: return
        // From API 24, a player that is already playing is left alone. Otherwise, and always below
        // 24, playback is requested again after onPause or onStop turned it off.
        if (Util.SDK_INT >= 24 && player.isPlaying) {
            return
        }
        player.setPlayWhenReady(true)
    }

    override fun onStart() {
        super.onStart()
        // Shown as a small floating window in the bottom-start corner
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // On a 1080 px wide screen newWidth is 432.0, so the window becomes 452 px wide and
            // 884 px high; the 20 is added as plain pixels.
            val newWidth = Resources.getSystem().displayMetrics.widthPixels / 2.5
            with(attributes) {
                val marginDp = 20
                width = newWidth.toInt() + marginDp
                height = (newWidth * 2).toInt() + marginDp
                gravity = Gravity.BOTTOM or Gravity.START
                // With BOTTOM or START gravity, x and y push the window 30 px in from that corner.
                x = 30
                y = 30
                // Assigning attributes back to the window is what applies the changed values.
                attributes = this
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT >= 24) {
            if (player != null) {
                player?.setPlayWhenReady(false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set as soon as the view exists, whatever the media type and even when the URL is empty.
        PreferanceUtil.setBoolean("is_launch_offer_displayed", true)

        with(binding) {
            // The video and GIF containers start hidden, and only the matching branch shows one;
            // the image cases draw into couponImage.
            couponVideoView.visibility = View.GONE
            couponGifView.visibility = View.GONE
        }

        // The suffix checks are case-sensitive, so "offer.PNG" misses the first branch and lands
        // in else, which loads it the same way.
        if (!TextUtils.isEmpty(launchCoupon.launch_coupon_image_app)) {
            when {
                launchCoupon.launch_coupon_image_app.endsWith(".png") ||
                        launchCoupon.launch_coupon_image_app.endsWith(".jpg") ||
                        launchCoupon.launch_coupon_image_app.endsWith(".jpeg") -> {
                    binding.couponImage.loadImageWithCrop(
                        launchCoupon.launch_coupon_image_app,
                        AppUtils.getScreenWidth(mContext),
                        AppUtils.getScreenHeight(mContext)
                    )
                }

                launchCoupon.launch_coupon_image_app.endsWith(".mp4") -> {
                    // Created only in this branch, so player is non-null only for .mp4 coupons; it
                    // is bound to playerView before the media item is set.
                    player = ExoPlayer.Builder(mContext).build()
                    binding.playerView.player = player
                    val mediaItem = MediaItem.fromUri(Uri.parse(launchCoupon.launch_coupon_image_app.trim()))
                    player?.setMediaItem(mediaItem)
                    player?.prepare()
                    // With the controller off, the mute and play buttons are the only playback
                    // controls.
                    binding.playerView.useController = false
                    binding.playerView.controllerHideOnTouch = true
                    player?.setPlayWhenReady(true)
                    player?.setVolume(if (muted) 0f else 1f)
                    binding.muteButton.setImageResource(if (muted) R.drawable.ic_mute else R.drawable.ic_unmute)
                    binding.muteButton.setOnClickListener { toggleMute() }
                    // When the clip finishes, the play button appears; onReplayClicked hides it
                    // again.
                    player?.addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(playbackState: Int) {
                            if (playbackState == Player.STATE_ENDED) {
                                binding.playButton.visibility = View.VISIBLE
                            }
                        }
                    })
                    binding.playButton.setOnClickListener { onReplayClicked() }
                    binding.couponVideoView.visibility = View.VISIBLE
                }

                launchCoupon.launch_coupon_image_app.endsWith(".gif") -> {
                    binding.couponGifView.visibility = View.VISIBLE
                    Glide.with(mContext).asGif().load(launchCoupon.launch_coupon_image_app.trim()).into(binding.couponGifView)
                }

                else -> {
                    binding.couponImage.loadImageWithCrop(
                        launchCoupon.launch_coupon_image_app,
                        AppUtils.getScreenWidth(mContext),
                        AppUtils.getScreenHeight(mContext)
                    )
                }

            }
        }

        binding.close.setOnClickListener { onCloseClicked() }
        // Only couponImage carries the link click; the video and GIF views get no click handler
        // here.
        binding.couponImage.setOnClickListener { onCouponClicked() }
    }

    private fun toggleMute() {
        muted = !muted
        // A volume of 0 mutes and 1 is full volume; the icon is switched to match, so it always
        // shows the current state.
        player?.setVolume(if (muted) 0f else 1f)
        with(binding.muteButton) {
            setImageResource(if (muted) R.drawable.ic_mute else R.drawable.ic_unmute)
        }
    }

    private fun onReplayClicked() {
        binding.playButton.visibility = View.GONE
        // Seeking to 0 after STATE_ENDED and then setting playWhenReady restarts the clip from the
        // beginning.
        player?.seekTo(0L)

        player?.setPlayWhenReady(true)
    }

    private fun onCloseClicked() {
        dismiss()
    }

    private fun onCouponClicked() {
        // The dialog is dismissed whether or not there is a link; a link is trimmed and opened
        // only when StringUtils.isNotBlank accepts it.
        dismiss()
        if (StringUtils.isNotBlank(launchCoupon.launchCouponUrl)) {

            val url = launchCoupon.launchCouponUrl.trim()

            mContext.openDeepLink(url, mContext)
        }
    }

}
