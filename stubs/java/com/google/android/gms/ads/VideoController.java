// Stand-in for Google Mobile Ads' VideoController (play-services-ads is not served here).
package com.google.android.gms.ads;

public final class VideoController {
    private final boolean hasVideo;
    private VideoLifecycleCallbacks callbacks;

    public VideoController(boolean hasVideo) { this.hasVideo = hasVideo; }

    public boolean hasVideoContent() { return hasVideo; }

    /**
     * This stub only stores the callbacks and never calls them, whereas the SDK calls them as the
     * ad's video plays.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) { this.callbacks = callbacks; }

    public VideoLifecycleCallbacks getVideoLifecycleCallbacks() { return callbacks; }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoStart() {}

        public void onVideoPlay() {}

        public void onVideoPause() {}

        public void onVideoEnd() {}

        public void onVideoMute(boolean muted) {}
    }
}
