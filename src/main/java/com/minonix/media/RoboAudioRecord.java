package com.minonix.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public final class RoboAudioRecord {
    // ---------------------------------------------------------
    // Constants
    // --------------------
    /**
     * State of an RoboAudioRecord that was not successfully initialized upon
     * creation.
     */
    public static final int STATE_UNINITIALIZED = 0;
    /**
     * State of an RoboAudioRecord that is ready to be used.
     */
    public static final int STATE_INITIALIZED = 1;

    //===========================================================
    public static final int RAW_DATA = 2;
    /**
     * These are single-bit flags used by setDumpType and setDumpWithPath, so they can be OR-ed
     * together.
     */
    public static final int CHANNEL_DATA = 1;
    public static final int CAE_DATA = 4;

    public static final int DATA_ASYNCHRONOUS_MODE = 0;
    public static final int DATA_SYNCHRONOUS_MODE = 1;
    public static final int DATA_CHANNEL_ASYNC_MODE = 2;

    public static final int RECORD_ERROR_UNKNOWN = 1;
    public static final int RECORD_ERROR_SERVER_DIED = 100;
    public static final int RECORD_ERROR_NO_MEMORY = 101;

    public static final int MIN_CHANNEL =   0;
    /**
     * Exclusive upper bound for setChannel.
     */
    public static final int MAX_CHANNEL =   4;
    public static final int MIN_BEAM    =   0;
    /**
     * Exclusive upper bound for setBeam.
     */
    public static final int MAX_BEAM    =   4;
    //===========================================================
    // Error code
    //===========================================================
    public static final int SUCCESS                    =   0;
    public static final int ERROR                    =   -1;
    public static final int ERROR_BAD_VALUE            = -2;
    public static final int ERROR_INVALID_OPERATION    = -3;
    public static final int ERROR_PERMISSION_DENIED    = -4;
    public static final int ERROR_NO_INIT            = -5;
    public static final int ERROR_DEAD_OBJECT        = -6;
    public static final int ERROR_WOULD_BLOCK        = -7;

    //===========================================================
    /**
     * Wake state of CAE: sleeping.
     */
    public static final int SLEEP_STATE        = 0;

    /**
     * Wake state of CAE: woken up.
     */
    public static final int WAKE_UP_STATE    = 1;
    //===========================================================
    /**
     * Quiet environment, for use with {@link #setAudioEnvironment(int)}.
     */
    public static final int QUIET_ENVIRONMENT    = 0;
    /**
     * Noisy environment, for use with {@link #setAudioEnvironment(int)}.
     */
    public static final int NOISY_ENVIRONMENT    = 1;
    //===========================================================
    /** Audio sampling rate */
    public static final int SAMPLING_RATE_96K = 96000;

    //===========================================================
    public static final int CHANNEL_IN_FRONT = 0x10;
    /**
     * Same value as CHANNEL_IN_MONO and CHANNEL_IN_FRONT is 0x10; left and right reuse the Android
     * input masks.
     */
    public static final int CHANNEL_IN_LEFT   =  0x4; // android CHANNEL_IN_LEFT
    public static final int CHANNEL_IN_RIGHT  =  0x8; // android CHANNEL_IN_RIGHT
    public static final int CHANNEL_IN_BACK   =  0x20;

    /** @hide */
    public static final int CHANNEL_IN_MONO   = 0x10; // AudioFormat.CHANNEL_IN_MONO
    /**
     * 0xC is CHANNEL_IN_LEFT | CHANNEL_IN_RIGHT (0x4 | 0x8).
     */
    public static final int CHANNEL_IN_STEREO = 0xC; // AudioFormat.CHANNEL_IN_STEREO

    //===========================================================
    public static final int PCM_FORMAT_S32_LE = 1;

    //===========================================================
    // Recording state
    //===========================================================
    public static final int RECORDSTATE_STOPPED    = 1;
    public static final int RECORDSTATE_RECORDING = 3;

    //===========================================================
    // Constants RESOURCE_TYPE
    //===========================================================
    public static enum RESOURCE_TYPE {
        assets,
        res,
        path
    }

    //===========================================================
    //  Constants READ_BLOCKING or  READ_NON_BLOCKING
    //===========================================================
    public static final int READ_BLOCKING = 0;
    public static final int READ_NON_BLOCKING = 1;
    /** @hide */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReadMode {}

    //===========================================================
    // Member variables
    //--------------------
    /**
     * Indicates the state of the RoboAudioRecord instance.
     */
    private int state = STATE_UNINITIALIZED;
    /**
     * Indicates the recording state of the RoboAudioRecord instance.
     */
    private int recordingState;
    /**
     * Guards recordingState only; state is read and written without this lock.
     */
    private final Object stateLock = new Object();

    private DataCallback rawDataCallback;
    private DataCallback caeDataCallback;
    private DataCallback channelDataCallback;
    private ErrorCallback errorCallback;
    private WakeupCallback wakeupCallback;
    //=========================================================
    private NativeEventHandler eventHandler  = null;
    //---------------------------------------------------------
    // Constructor
    //--------------------
    /**
     * @param handler callbacks are delivered on this handler's looper
     */
    public RoboAudioRecord(Handler handler) {
        recordingState = RECORDSTATE_STOPPED;

        // Throws before any handler or native state is created when the service is absent.
        if (!RoboAudioRecord.checkservice()) {
            throw new UnsupportedOperationException("not exits service: minonix.audio_record");
        }

        // save event looper
        eventHandler = null;
        // Callbacks run on the given handler's looper, else on the calling thread's looper, else
        // on the main looper.
        if (handler != null) {
            eventHandler = new NativeEventHandler(this, handler.getLooper());
        } else {
            // use the current thread's looper, or the main looper
            Looper looper;
            if ((looper = Looper.myLooper()) != null) {
                eventHandler = new NativeEventHandler(this, looper);
            } else if ((looper = Looper.getMainLooper()) != null) {
                eventHandler = new NativeEventHandler(this, looper);
            }
        }

        // call native constructor
        int err = native_setup(new WeakReference<RoboAudioRecord>(this));

        // A native setup failure does not throw. The object stays STATE_UNINITIALIZED, and every
        // later call that checks state will throw or return ERROR_INVALID_OPERATION, so callers
        // should check getState().
        if (err != SUCCESS) {
            Log.e(TAG, "Error code "+err+" when initializing native RoboAudioRecord object.");
            return; // with state == STATE_UNINITIALIZED
        }

        state = STATE_INITIALIZED;

    }

    /**
     * Returns whether the native audio record service is available.
     */
    public static boolean checkservice() {
        return native_checkservice();
    }

    //---------------------------------------------------------
    // Getters
    //--------------------
    public int getMinBufferSize(int callbackMode) {
        int result = 0;
        // Throws IllegalArgumentException, not IllegalStateException, when uninitialized, as the
        // other getters do.
        if (state != STATE_INITIALIZED) {
            throw new IllegalArgumentException("startRecording() call on an uninitialized RoboAudioRecord");
        }
        result = native_getMinBufferSize(callbackMode);
        return result;
    }

    /**
     *   get buffer size
     */
    public int getCurrentDataSize() {
        int result = 0;
        if (state != STATE_INITIALIZED) {
            throw new IllegalArgumentException("getCurrentDataSize call on an uninitialized RoboAudioRecord");
        }
        result = native_getCurrentDataSize();
        return result;
    }
    /**
     *   get MAX buffer size
     */
    public int getMaxDataSize() {
        int result = 0;
        if (state != STATE_INITIALIZED) {
            throw new IllegalArgumentException("getMaxDataSize call on an uninitialized RoboAudioRecord");
        }
        result = native_getMaxDataSize();
        return result;
    }

    //========================================================================
    // Callback buffer management
    //========================================================================

    /**
     * Returns a buffer for RawData callbacks.
     */
    @Deprecated
    public final void addRawCallbackBuffer(byte[] buffer) {
        // The datatype codes 4, 16 and 2 are the same values NativeEventHandler uses for raw,
        // channel and CAE data messages. Keep the two sets matched.
        native_addCallbackBuffer(buffer, 4);
    }

    /**
     * Returns a buffer for channel data callbacks.
     */
    @Deprecated
    public final void addChannelCallbackBuffer(byte[] buffer) {
        native_addCallbackBuffer(buffer, 16);
    }

    /**
     * Returns a buffer for CaeData callbacks.
     */
    @Deprecated
    public final void addCaeCallbackBuffer(byte[] buffer) {
        native_addCallbackBuffer(buffer, 2);
    }

    //========================================================================
    // Callback config
    //----------------------
    /**
     * 接口定义 回调接口
     * Interface definition for a callback to be invoked when an audio frame is received
     */
    @Deprecated
    public interface DataCallback {
        /**
         * Called when an audio frame has been received.
         * @param data the frame.
         * @param record The RoboAudioRecord involved in this event
         */
        public void onDataFrame(byte[] data, RoboAudioRecord record);
    }

    /**
     * Sets the callback for raw data frames.
     */
    @Deprecated
    public final void setRawDataCallbackWithBuffer(DataCallback cb) {
        rawDataCallback = cb;
    }

    /**
     * Sets the callback for channel data frames.
     */
    @Deprecated
    public final void setChannelDataCallbackWithBuffer(DataCallback cb) {
        channelDataCallback = cb;
    }

    /**
     * Sets the callback for CAE data frames.
     */
    @Deprecated
    public final void setCaeDataCallbackWithBuffer(DataCallback cb) {
        caeDataCallback = cb;
    }

    /**
     * Sets the callback for CAE data frames.
     */
    @Deprecated
    public final void setCaeDataCallback(DataCallback cb) {
        caeDataCallback = cb;
    }

    //---------------------------------------------------------
    /**
     * Sets the callback for errors reported by the native side.
     * @hide
     */
    public final void setErrorCallback(ErrorCallback cb) {
        errorCallback = cb;
    }

    /**
     * The interface for {@link RoboAudioRecord} errors.
     */
    public interface ErrorCallback {
        /**
         * Called on the listener when an error occurred.
         * @param errorCode The Error Code.
         * @param recorder recorder .
         */
        void onError(int errorCode, RoboAudioRecord recorder);
    }

    /**
     * Sets the callback for wakeup events.
     * @hide
     */
    public final void setWakeupCallback(WakeupCallback cb) {
        wakeupCallback = cb;
    }
    /**
     * The wakeup info for {@link RoboAudioRecord} .
     * @hide
     */
    public static class  WakeupInfo {
        public short    angle;
        public short    channel;
        public float        power;
        public short    cmScore;
        public short    beam;
        @Override
        public String toString() {
            return  "[ "+ "angle: " + angle +", channel: " + channel + ", " +
                    "power: " + power + ", cmScore: " + cmScore + ", beam: " + beam +" ]";
        }
    }
    /**
     * The interface for {@link RoboAudioRecord} wakeup events.
     * @hide
     */
    public interface WakeupCallback {
        /**
         * Called on the listener when a wakeup has been detected.
         * @param info The wake info.
         * @param recorder recorder .
         * @hide
         */
        void onWakeup(WakeupInfo info, RoboAudioRecord recorder);
    }

    //========================================================================
    // Control config
    //--------------------
    /**
     * Starts recording from the audio input.
     * @throws IllegalArgumentException
     */
    @Deprecated
    public void startRecording()
            throws IllegalArgumentException {
        if (state != STATE_INITIALIZED) {
            throw new IllegalArgumentException("startRecording() call on an uninitialized RoboAudioRecord");
        }
        synchronized (stateLock) {
            // recordingState changes only when the native start succeeds. A failed start leaves it
            // STOPPED, with no exception or return code.
            if (native_start(DATA_SYNCHRONOUS_MODE) == SUCCESS) {
                recordingState = RECORDSTATE_RECORDING;
            }
        }
    }

    public void startRecording(int callbackMode)
            throws IllegalArgumentException {
        if (state != STATE_INITIALIZED) {
            throw new IllegalArgumentException("startRecording() call on an uninitialized RoboAudioRecord");
        }

        // Accepts only modes 0 to 2: DATA_ASYNCHRONOUS_MODE, DATA_SYNCHRONOUS_MODE and
        // DATA_CHANNEL_ASYNC_MODE.
        if (callbackMode > DATA_CHANNEL_ASYNC_MODE || callbackMode < DATA_ASYNCHRONOUS_MODE) {
            throw new IllegalArgumentException("call startRecording Input mode = " + callbackMode + " Is Err");
        }

        synchronized (stateLock) {
            if (native_start(callbackMode) == SUCCESS) {
                recordingState = RECORDSTATE_RECORDING;
            }
        }
    }
    /**
     * Stops recording from the audio input.
     * @throws IllegalArgumentException
     */
    public void stopRecording() throws IllegalArgumentException {
        if (state != STATE_INITIALIZED) {
            throw new IllegalArgumentException("stopRecording() called on an uninitialized RoboAudiorecord");
        }

        // stop recording
        synchronized (stateLock) {
            // native_stop runs only if a start succeeded, but the state is set to STOPPED either
            // way, so calling stop twice is harmless.
            if (recordingState == RECORDSTATE_RECORDING) {
                native_stop();
            }
            recordingState = RECORDSTATE_STOPPED;
        }
    }

    /**
     * Set the MIC align beam.
     * @param beam: must be in range [0, 4).
     *
     * @return the native result code
     */
    public int setBeam(int beam) throws IllegalArgumentException  {

        if (state != STATE_INITIALIZED) {
            throw new IllegalArgumentException("setBeam call on an uninitialized RoboAudioRecord");
        }

        // The upper bound is exclusive, so valid beams are 0 to 3.
        if (beam < MIN_BEAM || beam >= MAX_BEAM) {
            throw new IllegalArgumentException("out of beam value, [ must >= "+MIN_BEAM+", < "+MAX_BEAM+" ] range");
        }

        return native_setBeam(beam);
    }

    /**
     * Enables or disables one channel.
     *
     * @param enabled: true valid enabled false valid disable
     * @param channel:
     *            must be in range [0, 4).
     * @return the native result code
     */
    public int setChannel(boolean enabled, int channel) throws IllegalArgumentException {

        if (state != STATE_INITIALIZED) {
            throw new IllegalArgumentException("setChannel call on an uninitialized RoboAudioRecord");
        }

        // The upper bound is exclusive, so valid channels are 0 to 3.
        if (channel < MIN_CHANNEL || channel >= MAX_CHANNEL) {
            throw new IllegalArgumentException("out of channel value, [ must >= "
                    +MIN_CHANNEL+", < "+MAX_CHANNEL+" ] range");
        }

        return native_setChannel(enabled, channel);
    }

    /**
     * set Audio environment just like Quiet environment, Noise environment
     *
     * @param mode
     *              <ul>
     *              <li> QUIET_ENVIRONMENT </li>
     *              <li> NOISY_ENVIRONMENT </li>
     *              </ul>
     */
    public int setAudioEnvironment(int mode) throws IllegalArgumentException  {

        if (state != STATE_INITIALIZED) {
            throw new IllegalArgumentException("setAudioEnvironment call on an uninitialized RoboAudioRecord");
        }

        // Only QUIET_ENVIRONMENT (0) and NOISY_ENVIRONMENT (1) pass.
        if (mode < QUIET_ENVIRONMENT || mode > NOISY_ENVIRONMENT) {
            throw new IllegalArgumentException("out of channel value, [ must >= "+QUIET_ENVIRONMENT
                    +", <= "+NOISY_ENVIRONMENT+" ] range");
        }

        // The environment mode is sent as the lparam with wparam 0.
        return native_setWParam (0, mode);
    }

    /**
     * Sets which data is dumped and the directory to dump it into.
     *
     * @param enable_dump_channel whether to dump channel data
     * @param enable_dump_raw     whether to dump raw data
     * @param enable_dump_cae     whether to dump CAE data
     * @param path                directory for the dump files
     */
    public int setDumpWithPath(boolean enable_dump_channel, boolean enable_dump_raw,
                               boolean enable_dump_cae, String path) throws IllegalArgumentException {
        int dumpType = 0;
        if (state != STATE_INITIALIZED) {
            throw new IllegalArgumentException("setDumpWithPath call on an uninitialized RoboAudioRecord");
        }

        // A path is required only when at least one dump is enabled. Turning all dumps off with an
        // empty path is allowed and sends dumpType 0.
        if (enable_dump_channel || enable_dump_raw || enable_dump_cae) {
            if (TextUtils.isEmpty(path)) {
                throw new IllegalArgumentException("setDumpWithPath: path Is null");
            }
        }
        // Any non-empty path must be an existing directory, even when all dumps are disabled.
        if (!TextUtils.isEmpty(path)) {
            File dir = new File(path);
            if (!dir.isDirectory()) {
                throw new IllegalArgumentException("setDumpWithPath call on an illegal Path = " + path);
            }
        }

        // dumpType starts at 0, so the else branches leave it unchanged. For example, channel and
        // CAE on with raw off gives 1 | 4 = 5, and all three on give 7.
        if (enable_dump_channel) dumpType |= CHANNEL_DATA;
        else dumpType &= (~CHANNEL_DATA);

        if (enable_dump_raw) dumpType |= RAW_DATA;
        else dumpType &= (~RAW_DATA);

        if (enable_dump_cae) dumpType |= CAE_DATA;
        else dumpType &= (~CAE_DATA);

        return native_setDumpWithPath(dumpType, path);
    }

    /**
     * Dumps one data point into an existing file; the dump point is mapped
     * to the native dump flag.
     */
    public int setDumpWithFile(int dump_point, boolean enable, String file) throws IllegalArgumentException {
        int status = 0;
        if (state != STATE_INITIALIZED) {
            throw new IllegalArgumentException("setDumpWithFile call on an uninitialized RoboAudioRecord");
        }

        if (enable) {
            if (TextUtils.isEmpty(file)) {
                throw new IllegalArgumentException("setDumpWithFile: path Is null");
            }
        }

        // A given file must already exist as a regular file; it is not created here. An empty name
        // is accepted only when enable is false.
        if (!TextUtils.isEmpty(file)) {
            File f = new File(file);
            if (!f.exists() || !f.isFile()) {
                throw new IllegalArgumentException("setDumpWithFile call on an illegal file = " + file);
            }
        }

        // This dump-point mapping (RAW_DATA to 1, CAE_DATA to 2, CHANNEL_DATA to 4) differs from
        // the bit values setDumpWithPath builds (CHANNEL_DATA 1, RAW_DATA 2, CAE_DATA 4). Both are
        // passed to the same native_setDumpWithPath, so keep each mapping as it is unless the
        // native side changes with it.
        if (dump_point == RAW_DATA) status = enable ? 1:0;
        else if (dump_point == CAE_DATA) status = enable ? 2:0;
        else if (dump_point == CHANNEL_DATA) status = enable ? 4:0;
        else {
            // Only RAW_DATA, CAE_DATA and CHANNEL_DATA are accepted as a dump point; combined bits
            // are rejected.
            throw new IllegalArgumentException("setDumpWithFile: dumpType = " + dump_point + " Is illegal");
        }

        return native_setDumpWithPath(status, file);
    }

    /**
     * Set dump type.
     *
     * @param enable_dump_channel whether to dump channel data
     * @param enable_dump_raw     whether to dump raw data
     * @param enable_dump_cae     whether to dump CAE data
     */
    public int setDumpType(boolean enable_dump_channel, boolean enable_dump_raw, boolean enable_dump_cae) throws IllegalArgumentException{
        if (state != STATE_INITIALIZED) {
            throw new IllegalArgumentException("setDumpType call on an uninitialized RoboAudioRecord");
        }

        int dumpType = 0;
        // Same bit layout as setDumpWithPath: CHANNEL_DATA 1, RAW_DATA 2, CAE_DATA 4.
        if (enable_dump_channel) dumpType |= CHANNEL_DATA;
        else dumpType &= (~CHANNEL_DATA);

        if (enable_dump_raw) dumpType |= RAW_DATA;
        else dumpType &= (~RAW_DATA);

        if (enable_dump_cae) dumpType |= CAE_DATA;
        else dumpType &= (~CAE_DATA);

        return native_setDumpType(dumpType);
    }

    /**
     * Load the Cae resource.
     *
     * @param load_type
     *              <ul>
     *              <li> RESOURCE_TYPE.assets: id is an asset name </li>
     *              <li> RESOURCE_TYPE.res: id is a raw resource id, such as R.raw.type_1 </li>
     *              <li> RESOURCE_TYPE.path: id is a file system path </li>
     *              </ul>
     * @param id the asset name, resource id or path
     */
    public int setResPath(Context context, RESOURCE_TYPE load_type, String id) {
        // RESOURCE_TYPE.path loads the file in place; assets and res are first copied into
        // getFilesDir().
        if (load_type == RESOURCE_TYPE.path) return loadPath(id);
        else return loadResource(context, load_type, id);
    }

    /**
     * Reads the whole stream through one buffer sized to the full resource length. A length beyond
     * int range makes Integer.parseInt throw; like any I/O error, that is caught and printed here,
     * so the caller is not told and may still go on to load a partial or missing file.
     */
    private void copyStreamToFile(Context context, String cae_path, InputStream is, long length) {
        try {
            FileOutputStream fos = new FileOutputStream(new File(cae_path));
            int len = 0;
            byte[] tmp = new byte[Integer.parseInt(String.valueOf(length))];
            while ((len = is.read(tmp)) != (-1)) {
                fos.write(tmp,0,len);
            }
            fos.flush();
            is.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the asset or raw resource into the app's files directory and loads it.
     */
    private int loadResource(Context context,RESOURCE_TYPE load_type, String id) {
        int err_code = SUCCESS;
        InputStream is = null; 
        AssetFileDescriptor afd = null;
        if (TextUtils.isEmpty(id) || context == null) {
            Log.e(TAG, "id: " + id + " or context Is null");
            return ERROR_BAD_VALUE;
        }
        try {
            // Offset stays 0 because the resource is copied to its own file. The whole copied file
            // is then loaded from its start.
            long offset = 0;
            long length = 0;
            String file_path = null;
            String file_name = null;
            int rid = 0;
            if (load_type == RESOURCE_TYPE.assets) {
                is = context.getAssets().open(id);
                // The stream and the descriptor are opened separately. The descriptor is used only
                // for the length and is closed in finally; the stream is closed by
                // copyStreamToFile.
                afd = context.getAssets().openFd(id);
                file_name = id;
            } else {
                
                // For RESOURCE_TYPE.res the id must be a decimal resource id. A non-numeric id
                // throws NumberFormatException, which becomes ERROR.
                rid = Integer.valueOf(id);
                is = context.getResources().openRawResource(rid); // 获取文件的字节流
                afd = context.getResources().openRawResourceFd(rid);
                // Raw resources are copied under their entry name plus ".jet". For example,
                // R.raw.type_1 becomes files/type_1.jet.
                file_name = context.getResources().getResourceEntryName(rid) + ".jet";
            }
            length = afd.getLength();
            file_path = context.getFilesDir().getPath() + "/" + file_name;
            // An empty resource (length 0) is rejected with ERROR_BAD_VALUE before any file is
            // written.
            if (offset < 0 || length <= 0 || TextUtils.isEmpty(file_path)) {
                Log.e(TAG, "path: " + file_path + ", offset: " + offset + ", length: " + length);
                return ERROR_BAD_VALUE;
            }
            copyStreamToFile(context, file_path, is, length);
            
            Log.e(TAG, "path: " + file_path + ", is: " + is + ", length: " + length);
            
            return loadPathRange(file_path, offset, length);

        } catch (Exception e) {
            e.printStackTrace();
            err_code = ERROR;
        } finally {
            if (afd != null) {
                try {
                    afd.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return err_code;
    }
    
    /**
     * Compatible for local file
     */
    private int loadPath(String path) {
        if (TextUtils.isEmpty(path)) {
            Log.e(TAG, "path: " + path + " Is null");
            return ERROR_BAD_VALUE;
        }
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            return loadPathRange(path, 0, file.length());
        } else {
            Log.e(TAG, "file Is Err");
            // A missing path or a path that is not a file reports ERROR_PERMISSION_DENIED, not
            // ERROR_BAD_VALUE.
            return ERROR_PERMISSION_DENIED;
        }
        
    }
    
    private int loadPathRange(String path, long offset, long length) throws IllegalArgumentException {
        // The state check happens only here, after any copy in loadResource. So on an
        // uninitialized record, setResPath can write the file and then throw.
        if (state != STATE_INITIALIZED) {
            throw new IllegalArgumentException("setResPath call on an uninitialized RoboAudioRecord");
        }
        return native_setResPath(path, offset, length);
    }

    /**
     * Resets the CAE.
     */
    public int resetCAE() throws IllegalArgumentException {
        if (state != STATE_INITIALIZED) {
            throw new IllegalArgumentException("resetCAEcall on an uninitialized RoboAudioRecord");
        }
        return native_resetCAE();
    }

    /**
     * Get the status of CAE wake up
     */
    public int getWakeState() {
        if (state != STATE_INITIALIZED) {
            throw new IllegalArgumentException("getWakeState call on an uninitialized RoboAudioRecord");
        }

        return native_getWakeState();
    }

    /**
     * Get the sample rate
     */
    public int getSampleRate() {
        if (state != STATE_INITIALIZED) {
            throw new IllegalArgumentException("getSampleRate call on an uninitialized RoboAudioRecord");
        }

        return native_getSampleRate();
    }
    /**
     * Gets the audio data format for the RoboAudioRecord.
     */
    public int getAudioFormat() {
        if (state != STATE_INITIALIZED) {
            throw new IllegalArgumentException("getAudioFormat call on an uninitialized RoboAudioRecord");
        }

        return native_getAudioFormat();
    }

    /**
     * Returns the state of the RoboAudioRecord instance. Will be one of
     * {@link #STATE_UNINITIALIZED}, {@link #STATE_INITIALIZED}
     */
    public int getState() {
        return state;
    }

    /**
     * Returns the recording state of the RoboAudioRecord instance.
     * @see #RECORDSTATE_STOPPED
     * @see #RECORDSTATE_RECORDING
     */
    public int getRecordingState() {
        synchronized (stateLock) {
            return recordingState;
        }
    }
    /**
     * Returns the channel configuration
     * @return {@link #CHANNEL_IN_MONO}
     */
    public int getChannelCount() {
        // Always returns the mono mask constant, whatever the native configuration.
        return CHANNEL_IN_MONO;
    }
    //===========================================================
    // read
    //===========================================================

    /**
     * Reads audio data from the audio hardware for recording into a direct buffer,
     * blocking until data is available.
     * @param audioBuffer the direct buffer to read into.
     * @param sizeInBytes the number of requested bytes.
     * @return {@link #ERROR_INVALID_OPERATION}, {@link #ERROR_BAD_VALUE},
     *  or the result of the native read.
     */
    public int read(ByteBuffer audioBuffer, int sizeInBytes) {
        return read(audioBuffer, sizeInBytes, READ_BLOCKING);
    }

    /**
     * Reads audio data from the audio hardware for recording into a direct buffer.
     * @param audioBuffer the direct buffer to read into.
     * @param sizeInBytes the number of requested bytes.
     * @param readMode one of {@link #READ_BLOCKING}, {@link #READ_NON_BLOCKING}
     * @return {@link #ERROR_INVALID_OPERATION}, {@link #ERROR_BAD_VALUE},
     *  or the result of the native read.
     */
    public int read(ByteBuffer audioBuffer, int sizeInBytes, @ReadMode int readMode) {
        if (state != STATE_INITIALIZED) {
            return ERROR_INVALID_OPERATION;
        }

        if ( (readMode != READ_BLOCKING) && (readMode != READ_NON_BLOCKING) ) {
            Log.e(TAG, "RoboAudioRecord.read() called with invalid blocking mode");
            return ERROR_BAD_VALUE;
        }

        // Unlike the byte[] reads, this variant reports bad input as a return code instead of
        // throwing. Zero bytes is allowed.
        if ( (audioBuffer == null) || (sizeInBytes < 0) ) {
            return ERROR_BAD_VALUE;
        }

        // The boolean tells native code whether to block; it is true only for READ_BLOCKING.
        return native_readInDirectBuffer(audioBuffer, sizeInBytes, (readMode == READ_BLOCKING));
    }

    /**
     * Reads audio data from the audio hardware for recording into a buffer.

     * @param audio_data
     *              The array to which the recorded audio data is written.
     * @param size_in_bytes
     *              The number of requested bytes.
     */
    public int read(byte[] audio_data, int size_in_bytes) {
        if (state != STATE_INITIALIZED) {
            throw new IllegalArgumentException("read call on an uninitialized RoboAudioRecord");
        }
        // size_in_bytes may be zero, but it may not exceed the array length.
        if (audio_data == null || size_in_bytes < 0 || size_in_bytes > audio_data.length) {
            throw new IllegalArgumentException("input para err: audioData = " + audio_data
                    + ", sizeInBytes = " + size_in_bytes);
        }
        return native_read(audio_data, size_in_bytes);
    }

    /**
     * Reads audio data from the audio hardware for recording into a buffer,
     * but this read function will return Immediately,
     * @param audio_data
     *              The array to which the recorded audio data is written.
     * @param size_in_bytes
     *              The number of requested bytes.
     */
    public int readNonBlock(byte[] audio_data, int size_in_bytes) {
        if (state != STATE_INITIALIZED) {
            throw new IllegalArgumentException("readNonBlock call on an uninitialized RoboAudioRecord");
        }
        if (audio_data == null || size_in_bytes < 0 || size_in_bytes > audio_data.length) {
            throw new IllegalArgumentException("input para err: audioData = " + audio_data
                    + ", sizeInBytes = " + size_in_bytes);
        }
        return native_readNonBlock(audio_data, size_in_bytes);
    }

    /**
     * releases the native RoboAudioRecord resources.
     */
    public void release() {
        // Once state is STATE_INITIALIZED, stopRecording's state check passes. native_release runs
        // once, and later calls do nothing.
        if (state != STATE_UNINITIALIZED) {
            try {
                stopRecording();
            } catch (IllegalStateException ise) {
                // don't raise an exception, we're releasing the resources.
            }
            native_release();
            state = STATE_UNINITIALIZED;
        }
    }
    //========================================================================================
    // Internal class to handle events posted from native side
    //----------------------------------------------------------------------------------------
    class NativeEventHandler extends Handler
    {
        private final RoboAudioRecord recorder;

        NativeEventHandler(RoboAudioRecord recorder, Looper looper) {
            super(looper);
            this.recorder = recorder;
        }

        @Override
        public void handleMessage(Message msg) {
            // message codes posted by the native side
            switch (msg.what) {
                // Message codes come from the native side: 1 error, 2 CAE data, 4 raw data, 8
                // wakeup, 16 channel data. msg.obj is cast without a check, so the native side
                // must post a byte[] for data codes and a WakeupInfo for code 8.
                case 1: // error
                    Log.e(TAG, "Error " + msg.arg1);
                    // The callback fields are plain, unsynchronized fields read on the looper
                    // thread. A setter called on another thread may not be seen at once by this
                    // handler.
                    if (null != errorCallback) {
                        errorCallback.onError(msg.arg1, recorder);
                    }
                    break;
                case 2: // CAE data
                    if (caeDataCallback != null) {
                        caeDataCallback.onDataFrame((byte[])msg.obj, recorder);
                    }
                    break;
                case 4: // raw data
                    if (rawDataCallback != null) {
                        rawDataCallback.onDataFrame((byte[])msg.obj, recorder);
                    }
                    break;
                case 8: // wakeup
                    if (wakeupCallback != null) {
                        wakeupCallback.onWakeup((WakeupInfo)msg.obj, recorder);
                        // Logged only when a wakeup callback is set.
                        Log.e(TAG, "WAKEUPINFO: " + ((WakeupInfo)msg.obj).toString());
                    }
                    break;
                case 16: // channel data
                    if (channelDataCallback != null) {
                        channelDataCallback.onDataFrame((byte[])msg.obj, recorder);
                    }
                    break;
                default:
                    // Unknown codes are logged and dropped.
                    Log.e(TAG, "Unknown message type " + msg.what);
                    return;
            }
        }
    }

    //-------------------------------
    // private static, final
    //-------------------------------

    private static final String TAG = "RoboAudioRecord";

    //==============================
    // JNI: method with native implementations
    //------------------------------
    private static final native boolean native_checkservice();
    private final native int native_setup(Object roboRecoder_this);
    private final native int native_start(int callbackMode);
    private final native void native_stop();
    private final native void native_release();

    /* Wrapper methods for system directly call */
    private final native int native_read(byte[] audio_data, int size_in_bytes);
    private final native int native_readNonBlock(byte[] audio_data, int size_in_bytes);
    private final native int native_readInDirectBuffer(Object jBuffer, int sizeInBytes,
                                                       boolean isDatagramRDS);

    private final native int native_getMinBufferSize(int callbackMode);
    private final native int native_setBeam(int beam);
    private final native int native_setChannel(boolean enable, int channel);
    private final native int native_getCurrentDataSize();
    private final native int native_getMaxDataSize();

    private final native int  native_getAudioFormat();
    private final native int  native_getSampleRate();

    private final native void native_addCallbackBuffer(byte[] array, int datatype);
    private final native int native_setDumpType(int dump_type);
    private final native int native_setDumpWithPath(int dump_type, String path);

    private final native int native_setResPath(String path, long offset, long length);

    private final native int native_resetCAE();
    private final native int native_getWakeState();
    private final native int native_setWParam(int wparam, int lparam);

}
