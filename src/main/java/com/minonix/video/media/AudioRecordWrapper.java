/*
 * Forwards every voice-engine IAudioRecord call unchanged to a recorder of this package's
 * IAudioRecord type, so one recorder implementation can serve the voice engine. The read callback
 * is the only part that is converted: it is rewrapped so that data delivered to the package-level
 * callback reaches the engine's callback.
 */
package com.minonix.video.media;

import java.nio.ByteBuffer;

// Adapts this package's IAudioRecord to the voice engine's IAudioRecord
class AudioRecordWrapper implements com.minonix.live.player.voiceengine.IAudioRecord {

	IAudioRecord recorder = null;

	public AudioRecordWrapper(IAudioRecord audioRecord) {
		// Checked only when Java assertions are enabled; otherwise a null recorder is stored, and
		// the first forwarded call throws NullPointerException.
		assert (audioRecord != null);
		recorder = audioRecord;
	}

	@Override
	public boolean hasReadCallbackMethod() {
		return recorder.hasReadCallbackMethod();
	}

	@Override
	public boolean hasAudioSessionId() {
		return recorder.hasAudioSessionId();
	}


	@Override
	public int getMinBufferSize() {
		return recorder.getMinBufferSize();
	}

	@Override
	public int getState() {
		return recorder.getState();
	}

	@Override
	public int getRecordingState() {
		return recorder.getRecordingState();
	}

	@Override
	public int getAudioSessionId() {
		return recorder.getAudioSessionId();
	}

	@Override
	public int getAudioFormat() {
		return recorder.getAudioFormat();
	}

	@Override
	public int getChannelCount() {
		return recorder.getChannelCount();
	}

	@Override
	public int getSampleRate() {
		return recorder.getSampleRate();
	}

	@Override
	public int read(ByteBuffer audioBuffer, int buffSize) {
		return recorder.read(audioBuffer, buffSize);
	}

	@Override
	public void startRecording() {
		recorder.startRecording();
	}

	@Override
	public void stop() {
		recorder.stop();
	}

	@Override
	public void release() {
		recorder.release();
	}

	@Override
	public void setRecordCallback(final com.minonix.live.player.voiceengine.AudioRecordCallback callback) {
		if (callback != null) {
			// The two callback interfaces are distinct types, so the engine callback is wrapped in
			// this package's AudioRecordCallback; each onRead passes the same byte array straight
			// through.
			this.recorder.setRecordCallback(new AudioRecordCallback() {

				@Override
				public void onRead(byte[] data) {
					callback.onRead(data);
				}


			});
		} else {
			// A null callback clears the recorder's callback instead of wrapping null, so no
			// wrapper is left forwarding to a missing target.
			this.recorder.setRecordCallback(null);
		}

	}
}
