/*
 * Adapter for a swipeable ringtone detail pager. Each page's holder observes a shared
 * RingtonePlayer and drives its own equalizer, video and next-ringtone panel, plus a progress bar,
 * two time labels and a play icon that every page shares. Most callbacks act only when the
 * holder's ringtone is the player's current one. A single looping ExoPlayer video is moved between
 * pages' PlayerViews and tracked in oldViewView. Progress is animated by a per-holder
 * ObjectAnimator, but one adapter-wide isProgressRunning flag governs them all. When a countdown
 * ends, a CountHolder event is posted on EventBus, and release frees both players.
 */
package com.pelvoria.popular.freerings.ui.adapter

import logging.Logger
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.databinding.ItemViewpaperDetailBinding
import com.pelvoria.popular.freerings.ui.detail.DetailFragment
import com.tp.tracking.event.StatusType
import model.DetailItemModel
import app.util.AppUtils2
import app.util.NetworkStateMonitor
import app.audio.PlaybackObserver
import app.audio.RingtonePlayer
import app.state.CountHolder
import player.events.PlayPauseListener
import org.greenrobot.eventbus.EventBus

/**
 * progressBarTimeRingDetail, timeStart, timeEnd and iconPlayingStatus live outside the pager, so
 * any holder writing to them changes what the user sees on every page.
 */
class CustomSwipeRingtoneAdapter(val context: Context, private val fragment: DetailFragment,
                                 private val list: List<Ringtone>, private val ringtonePlayer: RingtonePlayer,
                                 private val progressBarTimeRingDetail: ProgressBar,
                                 private val timeStart: TextView, private val timeEnd: TextView,
                                 private val iconPlayingStatus: AppCompatImageView
) : RecyclerView.Adapter<CustomSwipeRingtoneAdapter.RingtoneDetailViewHolder>() {

    /**
     * getItemCount, getRingtone and the playlists use listRingtone, while onBind and
     * hasNextRingtone read list; both begin as the same reference.
     */
    private var listRingtone: List<Ringtone> = list
    /**
     * -1 means no page is selected. release notifies removal only for a value in 0 until
     * itemCount, and onBind attaches the shared play button only to the holder whose position
     * equals it.
     */
    var posSelected = -1
    // Looping background video shown while a ringtone is playing
    var player: SimpleExoPlayer = SimpleExoPlayer.Builder(context).build().apply {
        repeatMode = 1
        val mediaItem = MediaItem.fromUri(Uri.parse("android.resource://${context.packageName}/${R.raw.video_ringtone}"))
        setMediaItem(mediaItem)
        // The video is prepared and started as soon as the adapter is built, before any page is
        // bound; pages only show or hide their videoView around it.
        prepare()
        play()
    }
    var isProgressRunning = false
    /**
     * Set to true by onPlay and false by onPauseRingtone. It uses postValue, so observers receive
     * it on the main thread, and rapid posts may deliver only the last value.
     */
    val eventPlayOrPause : MutableLiveData<Boolean> = MutableLiveData()
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(viewHolder: RingtoneDetailViewHolder, position: Int) {
        viewHolder.onBind(position, getRingtone(position))
    }

    /**
     * Frees the video in the last attached PlayerView, drops that reference and releases the
     * shared video player, then stops the ringtone audio. Any exception from notifyItemRemoved is
     * swallowed.
     */
    fun release(){
        oldViewView?.player?.release()
        oldViewView?.player = null
        player.release()
        ringtonePlayer.stopPlayer(false)
        try {
            posSelected.takeIf { it >=0 && it < itemCount}?.let { notifyItemRemoved(it) }
        }catch (e : Exception){}
    }
    /**
     * Unlike release, this leaves the ringtone audio running and keeps oldViewView.
     */
    fun stopPlayerView(){
        player.release()
        oldViewView?.player?.release()
    }
    // Steps back from an out-of-range position towards the last item
    private fun getRingtone(pos : Int): Ringtone {
        var position = pos
        while (position >= listRingtone.size && position > 0) {
            position--
        }
        return listRingtone[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RingtoneDetailViewHolder {
        return RingtoneDetailViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return listRingtone.size
    }
    /**
     * The PlayerView currently showing the shared video; switchTargetView moves the player's
     * output from it to the page being bound.
     */
    private var oldViewView : PlayerView? = null
    /**
     * The holder is passed to startPlaylist as the observer, so the player's playback callbacks
     * arrive here.
     */
    inner class RingtoneDetailViewHolder : RecyclerView.ViewHolder, PlayPauseListener, PlaybackObserver {
        private var ringItem: Ringtone? = null
        private var itemRingtoneViewModel: DetailItemModel? = null
        var itemBinding: ItemViewpaperDetailBinding

        private var currentProgress = 0
        /**
         * The adapter position from the last onBind. It feeds hasNextRingtone, the CountHolder
         * event and the posSelected check.
         */
        private var mPosition = 0
        private val animationIn = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left)
        private val animationOut = AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right)

        private var currentFocusIndex: Int = 0
        private var animation: ObjectAnimator? = null

        /**
         * One listener per holder, so re-binding can hand the same instance to the shared play
         * icon.
         */
        private val handleClickPlayPause = View.OnClickListener {
            clickPlayPause()
        }

        /**
         * The view is inflated without being attached to the parent, because RecyclerView attaches
         * item views itself.
         */
        constructor(parent: ViewGroup) : this(
            ItemViewpaperDetailBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

        constructor(binding: ItemViewpaperDetailBinding) : super(binding.root) {
            itemBinding = binding
        }

        /**
         * Any focus change pauses playback, whichever value focusChange has.
         */
        override fun onAudioFocusChanged(focusChange: Boolean) {
            if (isCurrRingtone()) {
                ringtonePlayer.pause()
            }
        }

        override fun onPrepared() {}

        /**
         * The elapsed label is set to the full duration, so the finished ringtone shows its whole
         * length.
         */
        override fun onComplete() {
            player.pause()
            currentProgress = 0
            itemBinding.equalizer.stopBars()
            itemBinding.videoView.visibility = View.GONE
            itemBinding.equalizer.visibility = View.GONE
            progressBarTimeRingDetail.progress = 0
            iconPlayingStatus.setImageResource(R.drawable.ic_play_detail)
            timeStart.text  = AppUtils2.formatTime(ringtonePlayer.getDuration())
            stopAnimateProgress()
        }

        /**
         * Stops the running progress animation so that onPlay starts a new one for the new track.
         */
        override fun onBeforePlay(id: String?) {
            if(!isCurrRingtone()) return
            if(itemBinding.layoutNextRingtone.isVisible){
                itemBinding.layoutNextRingtone.isGone = true
            }
            itemBinding.progressBarWaiting.isVisible = true
            progressBarTimeRingDetail.isVisible = true
            stopAnimateProgress()
        }

        /**
         * Continues a paused animator if one has started; otherwise resumeAnimateProgress builds a
         * new one.
         */
        override fun onResumeRingtone() {
          if(!isCurrRingtone()) return
            itemBinding.equalizer.startBars()
            itemBinding.equalizer.isVisible = true
            iconPlayingStatus.setImageResource(R.drawable.ic_pause_detail)
            resumeAnimateProgress()
            itemBinding.videoView.isVisible = true
            player.play()
        }

        /**
         * Writes the reported value straight into the shared bar and shows the bar if it was
         * hidden.
         */
        override fun onProgress(progress: Int) {
            if(!isCurrRingtone()) return
            currentProgress = progress
            progressBarTimeRingDetail.progress = currentProgress
            timeStart.text = AppUtils2.formatTime(ringtonePlayer.getCurrentPosition())
            if(progressBarTimeRingDetail.isGone){
                progressBarTimeRingDetail.isVisible = true
            }

        }

        /**
         * If the gift-name view is showing in the flipper, it steps back one view.
         */
        override fun onPauseRingtone() {
            if(!isCurrRingtone()) return
            player.pause()
            itemBinding.equalizer.stopBars()
            iconPlayingStatus.setImageResource(R.drawable.ic_play_detail)
            itemBinding.progressBarWaiting.isVisible = false
            pauseAnimateProgress()
            if(itemBinding.viewFlipper.currentView.id == R.id.tv_gift_name){
                itemBinding.viewFlipper.showPrevious()
            }
            eventPlayOrPause.postValue(false)
        }

        override fun onPlay() {
            if(!isCurrRingtone()) return
            if(itemBinding.layoutNextRingtone.isVisible){
                itemBinding.layoutNextRingtone.isGone = true
            }

            player.play()
            itemBinding.videoView.isVisible = true
            itemBinding.equalizer.startBars()
            itemBinding.equalizer.isVisible = true
            itemBinding.progressBarWaiting.isVisible = false
            iconPlayingStatus.setImageResource(R.drawable.ic_pause_detail)
            progressBarTimeRingDetail.isVisible = true
            animateProgress()
            eventPlayOrPause.postValue(true)
        }
        /**
         * The slide-up animation runs only while the panel is gone, so repeated calls do not
         * replay it. The panel first shows the icon, not a number.
         */
        @SuppressLint("SetTextI18n")
        override fun onPrepareComplete() {
            if(!hasNextRingtone()) return

            if(itemBinding.layoutNextRingtone.isGone){
                itemBinding.txtCountNext.isGone = true
                itemBinding.iconNext.isVisible= true
                val slideUp = AnimationUtils.loadAnimation(itemBinding.root.context, R.anim.slide_up)
                itemBinding.layoutNextRingtone.startAnimation(slideUp)
                itemBinding.layoutNextRingtone.isVisible = true
                itemBinding.txtTitleNextRingtone.text = context.getString(R.string.next_ringtone)+" : "

            }
        }

        /**
         * The countdown pauses while the fragment shows a dialog. For times above 1 the number
         * replaces the icon, and each value shows one less: 4 shows "3", 3 shows "2", 2 shows "1".
         * At 1 the panel hides and this page's position is posted.
         */
        override fun onCounting(times: Int) {
            if(!hasNextRingtone()) return

            if(fragment.isDialogShowing){
                ringtonePlayer.pauseCountdown()
                return
            }

            if(times>1){
                if(itemBinding.txtCountNext.isGone){
                    itemBinding.txtCountNext.isVisible = true
                }
                if(itemBinding.iconNext.isVisible){
                    itemBinding.iconNext.isGone = true
                }
            }
            when(times){
                4->{
                    itemBinding.txtCountNext.text = "3"
                }
                3->{
                    itemBinding.txtCountNext.text = "2"
                }
                2->{itemBinding.txtCountNext.text = "1"}

                1->{
                    itemBinding.layoutNextRingtone.isGone = true
                    EventBus.getDefault().post(CountHolder(mPosition))
                }
            }
        }

        /**
         * Clears the progress and equalizer but leaves the play icon and video as they were.
         */
        override fun onError() {
            if(!isCurrRingtone()) return
            currentProgress = 0

            stopAnimateProgress()

            if (itemBinding.equalizer.isVisible) {
                itemBinding.equalizer.stopBars()
                itemBinding.equalizer.isVisible = false
            }
        }

        /**
         * Resets the shared bar and elapsed label without checking isCurrRingtone. The flipper
         * returns to child 0 only while the gift name is showing, with flipInterval set to 0
         * during the jump and 300 after it.
         */
        override fun onResetPlayer() {
            progressBarTimeRingDetail.progress = 0
            timeStart.text = AppUtils2.formatTime(0)
            if (itemBinding.equalizer.isVisible) {
                itemBinding.equalizer.stopBars()
                itemBinding.equalizer.isVisible = false
            }
            stopAnimateProgress()
            if(itemBinding.viewFlipper.currentView.id == R.id.tv_gift_name){
                itemBinding.viewFlipper.flipInterval = 0
                itemBinding.viewFlipper.displayedChild = 0
                itemBinding.viewFlipper.flipInterval = 300
            }
        }

        /**
         * The offline guard blocks a tap when the item is online or nothing is playing. For
         * example, while offline a local ringtone that is playing can still be paused. The current
         * ringtone toggles; any other starts a playlist of the whole list from this item.
         */
        override fun clickPlayPause() {
            Logger.log("clickPlayPause Detail")
            currentFocusIndex = mPosition
            // Taps are ignored while the next-ringtone countdown is running. The last page has no
            // next ringtone, so its countdown moves nowhere and its taps play it again.
            if (ringtonePlayer.isCounting() && hasNextRingtone()) {
                return
            }
            if (!NetworkStateMonitor.isConnected() && (ringItem?.isOnline == true || !ringtonePlayer.isPlaying())) {
                Toast.makeText(
                    itemBinding.root.context,
                    R.string.no_internet_connection,
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            if (isCurrRingtone()) {
                ringtonePlayer.setResumeOnLoad(false)
                ringtonePlayer.playPause()
            } else {
                ringtonePlayer.startPlaylist(listRingtone, ringItem, this@RingtoneDetailViewHolder, StatusType.OK)
            }
        }

        /**
         * takeIf yields null for an animator that has not started, and the elvis then creates a
         * new one; resume() returns Unit, so a started animator never falls through.
         */
        private fun resumeAnimateProgress() {
            animation?.takeIf { it.isStarted }?.resume() ?: animateProgress()
        }

        private fun pauseAnimateProgress() {
            animation?.pause()
        }

        /**
         * Records the item and position before anything else, because isCurrRingtone and
         * hasNextRingtone depend on them.
         */
        fun onBind(pos: Int, ring: Ringtone) {
            ringItem = ring
            this.mPosition = pos
            val isCurRingtone = isCurrRingtone()
            val ringState = ringtonePlayer.getState()

            var nextRingItem : Ringtone? = null
            if(hasNextRingtone()){
                // The next item comes from list at pos + 1, which is in range whenever
                // hasNextRingtone is true.
                nextRingItem = list[pos+1]
            }

            itemRingtoneViewModel = DetailItemModel(ringItem, nextRingItem, this)
            itemBinding.itemModel = itemRingtoneViewModel

            // Only the current, unfinished ringtone receives the shared video and the time labels.
            // Every other page, and a finished one, is reset to the idle look.
            if (isCurRingtone && ringState != RingtonePlayer.PlayerState.COMPLETE) {
                PlayerView.switchTargetView(player, oldViewView, itemBinding.videoView)
                oldViewView = itemBinding.videoView
                timeStart.text = AppUtils2.formatTime(ringtonePlayer.getCurrentPosition())
                timeEnd.text = AppUtils2.formatTime(ringtonePlayer.getDuration())
                when (ringState) {
                    RingtonePlayer.PlayerState.PLAY -> {
                        itemBinding.videoView.isVisible = true
                        if(!player.isPlaying) {
                            onPlay()
                        }
                    }
                    else -> {
                        itemBinding.videoView.isVisible = false
                    }
                }
            }
            else {
                currentProgress = 0
                stopAnimateProgress()
                changeBackgroundNormal()
            }
            if (itemBinding.viewFlipper.inAnimation == null) {
                itemBinding.viewFlipper.inAnimation = animationIn
            }
            if (itemBinding.viewFlipper.outAnimation == null) {
                itemBinding.viewFlipper.outAnimation = animationOut
            }

            // Tapping the panel skips the countdown and posts the same event it posts at 1.
            itemBinding.layoutNextRingtone.setSafeClickListener {
                itemBinding.layoutNextRingtone.isGone = true
                EventBus.getDefault().post(CountHolder(mPosition))
            }
            // The shared button plays the page shown, not a neighbour bound after it.
            if (mPosition == posSelected) iconPlayingStatus.setOnClickListener(handleClickPlayPause)
            itemBinding.apply {
                // Integer division gives the number of bars that fit. For example, a width of 300
                // with bars of 8 plus a margin of 4 gives 25 bars, and a page not yet laid out has
                // width 0 and gets none.
                equalizer.barCount = layoutItemDetail.width / (equalizer.mBarWidth + equalizer.mMarginRight)
            }
            itemBinding.executePendingBindings()
        }
        private fun hasNextRingtone() : Boolean{
            // With 5 items, position 3 has a next ringtone and position 4 does not.
            return (mPosition + 1 < list.size)

        }
        private fun changeBackgroundNormal() {
            itemBinding.videoView.isGone = true
            itemBinding.progressBarWaiting.isGone = true
            if (!ringtonePlayer.isPlaying()) {
                iconPlayingStatus.setImageResource(R.drawable.ic_play_detail)
            }
            itemBinding.equalizer.stopBars()
            itemBinding.equalizer.isGone = true
        }
        private fun isCurrRingtone(): Boolean {
            ringItem ?: return false
            // Returns false for a holder that has not been bound yet.
            return ringtonePlayer.isCurrentRingtone(ringItem!!)
        }

        fun onAutoPlayFinish() {
            if (!isCurrRingtone()) return
            currentFocusIndex = -1
        }

        /**
         * The bar's max is the duration, and the animation runs from the bar's current progress to
         * the end over the remaining time. For example, at 12000 of 30000 ms it runs for 18000 ms,
         * and a negative remainder becomes 0. Because the flag belongs to the adapter, a run
         * started by one holder blocks every other holder until stopAnimateProgress clears it.
         */
        private fun animateProgress() {
            if(isProgressRunning){
                return
            }
            isProgressRunning = true
            timeEnd.text = AppUtils2.formatTime(ringtonePlayer.getDuration())
            val duration = ringtonePlayer.getDuration()
            progressBarTimeRingDetail.max = duration
            animation = ObjectAnimator.ofInt(
                progressBarTimeRingDetail, "progress",
                progressBarTimeRingDetail.progress, duration
            )
            animation?.apply {
                val diff = duration - ringtonePlayer.getCurrentPosition()
                this.duration = if (diff > 0) diff.toLong() else 0L
                start()
            }
        }

        private fun stopAnimateProgress() {
            // The shared flag is cleared even when this holder has no animator, which lets the
            // next animateProgress from any holder start.
            isProgressRunning = false
            if (animation != null) {
                // The animator is cancelled only when this holder has created one.
                animation?.cancel()
            }
        }

        /**
         * Unlike clickPlayPause, this starts the playlist at the given ringtone without the
         * countdown or network checks.
         */
        fun forcePlayDetail(ring: Ringtone) {
            ringtonePlayer.startPlaylist(listRingtone, ring, this@RingtoneDetailViewHolder, StatusType.OK)
        }

    }
}
