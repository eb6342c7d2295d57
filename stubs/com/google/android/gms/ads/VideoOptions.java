// Stand-in for the Google Mobile Ads SDK, which is not served here: the options of an ad's video.
package com.google.android.gms.ads;

public class VideoOptions {

	private boolean startMuted;

	public boolean getStartMuted() {
		return startMuted;
	}

	public static class Builder {

		private boolean startMuted;

		public Builder setStartMuted(boolean startMuted) {
			this.startMuted = startMuted;
			return this;
		}

		public VideoOptions build() {
			VideoOptions videoOptions = new VideoOptions();
			videoOptions.startMuted = startMuted;
			return videoOptions;
		}
	}
}
