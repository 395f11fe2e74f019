package com.minonix.video.media;

import com.minonix.video.internal.config.ConfigMap;

/**
 * Settings are stored by string key in a map handed to the delegate as is; no value is
 * range-checked here.
 */
public class VideoConfiguration {
	/**
	 * Passed by reference in getConf, so changes made after openConnection may still reach the
	 * delegate.
	 */
	private ConfigMap mConf = new ConfigMap();

	/**
	 * CAMERA_FRONT
	 */
	public static final int CAMERA_FRONT = 0;
	/**
	 * CAMERA_BACK
	 */
	public static final int CAMERA_BACK = 1;

	/**
	 * 设置当前摄像头方向
	 *
	 * @param camera : CAMERA_FRONT or CAMERA_BACK
	 */
	public void setOrientation(int camera) {
		mConf.put("orientation", camera);
	}

	/**
	 * 设置当前视频音量的方法
	 *
	 * @param volume ：当前最大音量下的百分比
	 */
	public void setVolumeScale(int volume) {
		mConf.put("volumeScale", volume);
	}

	/**
	 * 设置视频最大分辨率
	 *
	 * @param width  宽
	 * @param height 高
	 */
	public void setMaxVideoSize(int width, int height) {
		mConf.put("maxWidth", width);
		mConf.put("maxHeight", height);
	}

	/**
	 * 设置每秒最大帧数
	 */
	public void setVideoFramerate(int fps) {
		mConf.put("maxFps", fps);
	}

	/**
	 * @param width  宽度
	 * @param height 高度
	 * @param fps    帧率
	 */
	public void setVideoFormat(int width, int height, int fps, int bscale) {
		mConf.put("maxFps", fps);
		mConf.put("maxWidth", width);
		mConf.put("maxHeight", height);
		mConf.put("videoScaleDivisor", bscale);
	}

	/**
	 * 设置视频的码率
	 *
	 * @param kbpsStartBitrate 码率
	 */
	public void setVideoBitrate(int kbpsStartBitrate) {
		mConf.put("videoStartBitrate", kbpsStartBitrate);
	}

	/**
	 * 请求对端发送视频
	 */
	public void requestRemoteVideo(boolean requestRemoteVideo) {
		mConf.put("requestRemoteVideo", requestRemoteVideo);
	}

	/**
	 * 发送本端视频
	 */
	public void requestLocalVideo(boolean requestLocalVideo) {
		mConf.put("requestLocalVideo", requestLocalVideo);
	}

	/**
	 * 设置是否使用系统接口回声消除。
	 */
	public void setAutoHwAec(boolean autoHwAec) {
		mConf.put("autoHwAec", autoHwAec);
	}

	/**
	 * 设置硬编解码是否可用
	 */
	public void setVideoCodecHwAccelerationAvailable(boolean availableHwCodec) {
		mConf.put("hwCodec", availableHwCodec);
	}

	/**
	 * 设置是否使用硬件编码
	 */
	public void setHwEncoder(boolean hwencoder) {
		mConf.put("hwEncoder", hwencoder);
	}

	/**
	 * 设置是否使用硬件解码
	 */
	public void setHwDecoder(boolean hwdecoder) {
		mConf.put("hwDecoder", hwdecoder);
	}

	/**
	 * 设置是否允许长宽不等比例
	 *
	 * @param scaleXY true允许 false不允许
	 */
	public void setScaleXY(boolean scaleXY) {
		mConf.put("scaleXY", scaleXY);
	}

	ConfigMap getConf() {
		return mConf;
	}
}
