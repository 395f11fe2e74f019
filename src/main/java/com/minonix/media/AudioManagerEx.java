/*
 * Wraps the system audio service's focus calls so an app can request and abandon focus with its
 * own listener type. Listeners are kept in a map under a string key built from this instance and
 * the listener, and that key is sent with each request. When the service reports a change, the
 * binder dispatcher receives the key back and posts a message, and the handler looks the listener
 * up under the lock and calls it. A second pair of calls requests and abandons locked focus under
 * a fixed id with no dispatcher. When a system property is set, focus changes and a granted
 * abandon are also broadcast to a fixed package.
 */
package com.minonix.media;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.IAudioFocusDispatcher;
import android.media.IAudioService;
import android.media.audiopolicy.AudioPolicy;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Log;

import java.util.HashMap;

public final class AudioManagerEx {
	
	/**
	 * Used in place of a listener key, so the abandon call releases exactly the request made by
	 * requsetAudioFocusForVideoMaster.
	 */
	protected static final String IN_VIDEO_MASTER_FOCUS_ID = "AudioFocus_For_Video_Master";
	
    /**
     * Read once at class load; false when the property is absent.
     */
    private static final boolean dolbyDapSupported = SystemProperties.getBoolean("ro.mtk_dolby_dap_support", false);

	/**
	 * Guards focusListeners: registration, removal and the handler's lookup all take it.
	 */
	private final Object focusLock = new Object();
	
	private final Object callbackLock = new Object();
	
	/**
	 * One binder per instance, sent with every request, including the video master one.
	 */
	private final IBinder token = new Binder();

	private final HashMap<String, OnRBAudioFocusChangeListener> focusListeners = new HashMap<String, OnRBAudioFocusChangeListener>();

	private final Context context;
	
	public AudioManagerEx(Context context) {
		this.context = context;
	}
	
    private static IAudioService audioService;
    
    /**
     * The cache is shared by all instances; only a non-null cached value short-circuits, so a
     * lookup that yields null is retried on the next call.
     */
    private static IAudioService getAudioService() {
        IAudioService as = audioService;
        if(as != null) {
        	return as;
        }
        audioService = IAudioService.Stub.asInterface(ServiceManager
                .getService("audio"));
        as = audioService;
        return as;
    }

    /**
     * Built during construction, so its handler binds to the looper of the thread that created
     * this object.
     */
    private final FocusEventHandlerDelegate focusEventHandler  = new FocusEventHandlerDelegate("");
	
	/**
	 * Runs on a binder thread, so it only posts a message: focusChange becomes msg.what and the
	 * listener key becomes msg.obj.
	 */
	private final IAudioFocusDispatcher focusDispatcher = new IAudioFocusDispatcher.Stub() {
		@Override
		public void dispatchAudioFocusChange(int focusChange, String id) {
			final Message msg = focusEventHandler.getHandler().obtainMessage(focusChange, id);
			focusEventHandler.getHandler().sendMessage(msg);
            /// Dolby Audio Focus Change @{
            if (dolbyDapSupported) {
                Intent intent = new Intent("DS_AUDIO_FOCUS_CHANGE_ACTION");
                intent.setPackage("com.dolby");
                intent.putExtra("packageName", context.getOpPackageName());
                // Each gain variant sends "gain" and each loss variant sends "loss"; any other
                // code sends nothing.
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                        intent.putExtra("focusChange", "gain");
                        context.sendBroadcast(intent);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        intent.putExtra("focusChange", "loss");
                        context.sendBroadcast(intent);
                        break;
                }
            }
            /// @}
		}
	};
	
    /**
     * Owns the handler that moves focus callbacks off the binder thread onto a looper thread.
     */
    class FocusEventHandlerDelegate {
        private final Handler handler;

        FocusEventHandlerDelegate(String handlerName) {
            // find the best available looper
            Looper looper = Looper.myLooper();
            // Threads without a looper fall back to the main looper.
            if (looper == null) {
                looper = Looper.getMainLooper();
            }
            if (looper != null) {
                handler = new Handler(looper) {
                	@Override
                    public void handleMessage(Message msg) {
                        final OnRBAudioFocusChangeListener op;
                        // The lookup happens when the message is handled, so a listener removed
                        // after dispatch gets no call; the listener itself runs outside the lock.
                        synchronized (focusLock) {
                            op = getFocusListener((String) msg.obj);
                        }
                        if (op != null) {
                            op.onAudioFocusChange(msg.what);
                        }
                    }
                };
            } else {
                handler = null;
            }
        }

        Handler getHandler() {
            return handler;
        }
    }
    
	private OnRBAudioFocusChangeListener getFocusListener(String id) {
		return focusListeners.get(id);
	}
	
	private String getListenerKey(OnRBAudioFocusChangeListener l) {
		// For example, the same listener on two instances yields two keys, while registering it
		// twice here yields one key; a null listener maps to this instance's string alone.
		return l == null ? new String(this.toString()) : new String(this.toString() + l.toString());
	}
	
	public void registerRBAudioFocusListener(OnRBAudioFocusChangeListener l) {
		synchronized (focusLock) {
			// A duplicate key keeps the first entry.
			if(!focusListeners.containsKey(getListenerKey(l))) {
				focusListeners.put(getListenerKey(l), l);
			}
		}
	}
	
	public void unregisterRBAudioFocusListener(OnRBAudioFocusChangeListener l) {
		synchronized (focusLock) {
			focusListeners.remove(getListenerKey(l));
		}
	}
	
    public int requestRBAudioFocus(OnRBAudioFocusChangeListener l, int streamType,
            int durationHint) {
        // Validation errors from the attribute overloads are logged and turned into
        // AUDIOFOCUS_REQUEST_FAILED instead of propagating.
        int status = AudioManager.AUDIOFOCUS_REQUEST_FAILED;

        try {
            status = requestRBAudioFocus(l,
                    new AudioAttributes.Builder()
                        .setInternalLegacyStreamType(streamType)
                        .build(),
                    durationHint,
                    0 /* flags */);
        } catch (IllegalArgumentException ex) {
            Log.e("AudioManagerEx", "Audio focus request denied due to ", ex);
        }
        return status;
    }

    public int requestRBAudioFocus(OnRBAudioFocusChangeListener l,
            AudioAttributes requestAttributes, int durationHint,
            int flags)
                    throws IllegalArgumentException {
        // only the two lowest flag bits are accepted here
        if (flags != (flags & 0x3)) {
            throw new IllegalArgumentException("Invalid flags 0x"
                    + Integer.toHexString(flags).toUpperCase());
        }
        // After the check only the two low bits remain, so the lock bit never reaches the full
        // overload, which would reject the null policy.
        return requestRBAudioFocus(l, requestAttributes, durationHint, flags
                & 0x3, null /* no policy */);
            
    }
    
    public int requestRBAudioFocus(final OnRBAudioFocusChangeListener l,
            AudioAttributes requestAttributes, int durationHint,
            int flags, AudioPolicy ap)
                    throws IllegalArgumentException {
        int status = AudioManager.AUDIOFOCUS_REQUEST_FAILED;

        if (requestAttributes == null) {
            throw new IllegalArgumentException("Illegal null AudioAttributes argument");
        }
        // Accepts AUDIOFOCUS_GAIN through AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE, that is 1 to 4.
        if (durationHint < AudioManager.AUDIOFOCUS_GAIN
                || durationHint > AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE) {
            throw new IllegalArgumentException("Invalid duration hint");
        }
        // the three lowest flag bits are accepted here
        if (flags != (flags & 0x7)) {
            throw new IllegalArgumentException("Illegal flags 0x"
                    + Integer.toHexString(flags).toUpperCase());
        }
        // A delayed grant is reported later through the listener, so one is required.
        if ((flags & AudioManager.AUDIOFOCUS_FLAG_DELAY_OK) == AudioManager.AUDIOFOCUS_FLAG_DELAY_OK
               && l == null) {
            throw new IllegalArgumentException(
                    "Illegal null focus listener when flagged as accepting delayed focus grant");
        }
        // Locking focus needs a policy whose callback is sent to the service.
        if ((flags & AudioManager.AUDIOFOCUS_FLAG_LOCK) == AudioManager.AUDIOFOCUS_FLAG_LOCK
               && ap == null) {
            throw new IllegalArgumentException(
                    "Illegal null audio policy when locking audio focus");
        }

        // Registered before the service call so a dispatch arriving at once finds the listener.
        registerRBAudioFocusListener(l);

        final IAudioService service = getAudioService();
        try {
            // The listener key is the client id the service hands back to
            // dispatchAudioFocusChange; a RemoteException leaves status as failed.
            status = service.requestRBAudioFocus(requestAttributes, durationHint, token, focusDispatcher,
                    getListenerKey(l), context.getOpPackageName() /* package name */, flags,
                    ap != null ? ap.cb() : null);
        } catch (RemoteException e) {
            Log.e("AudioManagerEx", "Can't call requestRBAudioFocus() on AudioService:", e);
        }
        return status;
    }
    
    /**
     * Requests locked audio focus under the video master focus id.
     */
    public void requsetAudioFocusForVideoMaster(int streamType, int durationHint) {
        final IAudioService service = getAudioService();
        try {
        	// A null dispatcher means no change callbacks come back for this request; the lock
        	// flag is always set and the service's result is discarded.
        	service.requestRBAudioFocus(new AudioAttributes.Builder().setInternalLegacyStreamType(streamType).build(), durationHint, token, null,
        			IN_VIDEO_MASTER_FOCUS_ID, context.getOpPackageName() /* package name */, AudioManager.AUDIOFOCUS_FLAG_LOCK, null);
        } catch (RemoteException e) {
            Log.e("AudioManagerEx", "Can't call requsetAudioFocusForVideoMaster() on AudioService due to " + e);
        }
    }
	
	public void abandonAudioFocusForVideoMaster() {    
		final IAudioService service = getAudioService();
        try {
		  // Abandons by the fixed id alone, with no dispatcher or attributes.
		  int i = service.abandonRBAudioFocus(null, IN_VIDEO_MASTER_FOCUS_ID, null);
            /// Dolby Audio Focus Change @{
            if (dolbyDapSupported && i == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Intent intent = new Intent("DS_AUDIO_FOCUS_CHANGE_ACTION");
                intent.setPackage("com.dolby");
                intent.putExtra("packageName", context.getOpPackageName());
                intent.putExtra("focusChange", "abandon");
                context.sendBroadcast(intent);
            }
            /// @}
		} catch (RemoteException e) {
            Log.e("AudioManagerEx", "Can't call abandonAudioFocusForVideoMaster() on AudioService:", e);
		}
	}
	
	public int abandonRBAudioFocus(OnRBAudioFocusChangeListener l) {
		return abandonRBAudioFocus(l, null);
	}

    public int abandonRBAudioFocus(OnRBAudioFocusChangeListener l, AudioAttributes aa) {
        int result = AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        // Removed before the remote call, so queued messages handled afterwards find no listener;
        // if the call throws, the result stays failed.
        unregisterRBAudioFocusListener(l);
        final IAudioService service = getAudioService();
        try {
            result = service.abandonRBAudioFocus(focusDispatcher, getListenerKey(l), aa);
        } catch (RemoteException e) {
            Log.e("AudioManagerEx", "Can't call abandonRBAudioFocus() on AudioService:", e);
        }
        return result;
    }
	
	/**
	 * Receives the service's raw focus change code on the handler's looper thread.
	 */
	public interface OnRBAudioFocusChangeListener {
		void onAudioFocusChange(int focusChange);
	}
}
