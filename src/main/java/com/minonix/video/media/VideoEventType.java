/*
 * Event kinds passed to VideoEventCallback.onEvent, plus int constants for its extra argument. The
 * constants are grouped by the event they go with: info codes, call modes, capture results,
 * recorder errors, video error types and passive-call acknowledgements.
 */
package com.minonix.video.media;

public enum VideoEventType {
	/**
	 * VIDEO 模块事件回调
	 */
	EVENT_VIDEO_ACCEPT,         // 视频通过
	EVENT_VIDEO_CONNECTED,      // 视频连接
	/**
	 * The extra is one of VideoClient's progress percentages: 10, 30, 40, 50 or 90.
	 */
	EVENT_VIDEO_PROGRESS,       // 视频呼叫进度
	EVENT_VIDEO_CLOSE,          // 视频关闭
	EVENT_VIDEO_ERROR,          // 视频错误
	EVENT_VIDEO_KICKED,         // 当前连接被踢下线
	EVENT_CAPTURE_RESULT,       // 视频截图结果
	EVENT_RECORDER_STARTED,     // 录制开始
	EVENT_RECORDER_STOPPED,     // 录制结束
	EVENT_RECORDER_ERROR,       // 录制错误
	EVENT_PASV_CALL,            // 被叫
	EVENT_PASV_CALL_CHECK,      // 主动询问业务端
	EVENT_VIDEO_MODE,           // 视频模式
	EVENT_VIDEO_INFO;           // 视频通知

	/**
	 * 视频通知
	 */
	public static final int VIDEO_INFO_BUFFERING_START = 0;// 视频开始缓冲
	public static final int VIDEO_INFO_BUFFERING_END = 1;// 视频停止缓冲
	public static final int VIDEO_INFO_AUDIO_RECORD_FAIL = 2;// 音频采集失败
	public static final int VIDEO_INFO_DEVICE_REQUIRE = 3;// 视频采集设设备需要占用
	public static final int VIDEO_INFO_DEVICE_RELEASED = 4;// 视频采集设设备已经完成释放

	/**
	 * 视频模式
	 */
	public static final int VIDEO_MODE_MONITOR = 2101; // 监控
	public static final int VIDEO_MODE_CALL = 2102;         // 音视频通话
	public static final int VIDEO_MODE_CALL_BUSY = 2103;// 音视频通话忙碌

	/**
	 * 截屏
	 */
	public static final int CAPTURE_RESULT_OK = 1000;
	public static final int CAPTURE_RESULT_FAIL = 1001;

	/**
	 * 录制视频
	 */
	public static final int RECORDER_ERROR_INIT = 101;
	/**
	 * Of the recorder codes, VideoClient's record listener posts only RECORDER_ERROR_INIT and
	 * RECORDER_ERROR_OUTPUT, with EVENT_RECORDER_ERROR.
	 */
	public static final int RECORDER_WAITING_VIDEO_TIMEOUT = 102;
	public static final int RECORDER_CREATE_FILE_ERROR = 103;
	public static final int RECORDER_ERROR_OUTPUT = 104;

	/**
	 * VIDEO ERROR TYPE
	 */
	public static final int VIDEO_ERROR_OFFLINE = 1;                //离线
	/**
	 * Ranges are info 0–4, errors 1–100, recorder 101–104, capture 1000–1001, passive call
	 * 2001–2012 and modes 2101–2103. Info and error codes overlap, so an extra must be read
	 * together with its event type.
	 */
	public static final int VIDEO_ERROR_REJECT = 2;                     //REJECT
	public static final int VIDEO_ERROR_NOT_BIND = 3;               //NOT_BIND
	public static final int VIDEO_ERROR_SERVER = 4;                 //SERVER ERROR
	public static final int VIDEO_ERROR_HALLON = 5;                 //HALLON
	public static final int VIDEO_ERROR_BUSY = 6;                   //BUSY
	public static final int VIDEO_ERROR_TIMEOUT = 7;                //TIMEOUT
	public static final int VIDEO_ERROR_CAMERA_NOT_FOUND = 8;       //没有找到摄像头
	public static final int VIDEO_ERROR_CONNECT_FAILED = 9;         //连接失败
	/**
	 * VideoClient posts this with EVENT_VIDEO_ERROR when the console reports event type 4.
	 */
	public static final int VIDEO_ERROR_LOGIN_FAILED = 10;          //登录失败
	public static final int VIDEO_ERROR_DEVICE_INIT_FAILED = 11;    //设备初始化失败
	public static final int VIDEO_ERROR_RECEIVE_DATA_FAILED = 12;   //接收数据失败
	public static final int VIDEO_ERROR_NETWORK_DISCONNECTED = 13;  //网络断开
	public static final int VIDEO_ERROR_SYSTEM_TIME_ERROR = 14;     //系统时间异常
	public static final int VIDEO_ERROR_UNKOWN = 100;               // 其他错误

	/**
	 * 被动呼叫
	 */
	public static final int PASV_CALL_ACK_ACCEPT = 2001;            // 允许被动呼叫
	/**
	 * Control state 4 in VideoClient posts the console's raw Integer as the error extra, without
	 * checking it against these lists.
	 */
	public static final int PASV_CALL_ACK_BUSY = 2002;              // 忙线中
	public static final int PASV_CALL_ACK_REJECT = 2003;            // 拒绝
	public static final int PASV_CALL_ACK_OFFLINE = 2004;           // 离线
	public static final int PASV_CALL_ACK_NOT_BIND = 2005;          // 未绑定
	public static final int PASV_CALL_ACK_TIMEOUT = 2006;           // 超时
	public static final int PASV_CALL_ACK_ANSWER_TIMEOUT = 2007;    // 接听超时
	public static final int PASV_CALL_CHECK_ON = 2010;              // 被动呼叫已开启
	public static final int PASV_CALL_CHECK_OFF = 2011;             // 被动呼叫已关闭
	public static final int PASV_CALL_CHECK_TIMEOUT = 2012;         // 超时
}
