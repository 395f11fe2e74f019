/*
 * Keeps a set of app objects (login data, message cache, master versions and info, response lists,
 * baby info, home page operate data and splash screens) both in static fields and as
 * Java-serialized files. A write stores the object in its field at once and queues the file write
 * on one background thread. A read returns the field when it is non-null. Otherwise it waits for
 * the queued writes, deserializes the file from the new serial directory or, failing that, the old
 * one, and keeps the result. Failures are caught, so callers see null rather than an exception.
 */
package com.minonix.wonderfull.puddingplus.common;

import com.minonix.pudding.configwifi.data.BabyInfoData;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.pudding.model.data.MsgData;
import com.minonix.wonderfull.puddingplus.bean.HomePageOperateData;
import com.minonix.wonderfull.puddingplus.bean.InfoItem;
import com.minonix.wonderfull.puddingplus.bean.ResponseListData;
import com.minonix.wonderfull.puddingplus.bean.SplashScreen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SerialUtil {
	public static final String RESERVOIR_KEY_FD = "FamilyDynamics:";// 家庭动态

	/**
	 * In-memory copy shared by the write and read pair below. Null means not loaded, so reads hit
	 * the disk again until a file yields an object. A written null is also treated as not loaded.
	 */
	private static LoginData loginData = null;

	/**
	 * The caller's object itself is cached and later serialized on the writer thread, so changes
	 * made to it before that write runs end up in the file too.
	 */
	public static void writeLoginData(LoginData loginData) {
		try {
			SerialUtil.loginData = loginData;
			writeSerialFile(loginData, "login_data.ser");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exceptions from the cast, for example when the file holds another class, are printed and
	 * give null, leaving the cache empty for the next try.
	 */
	public static LoginData readLoginData() {
		try {
			if (SerialUtil.loginData == null) {
				SerialUtil.loginData = (LoginData) readSerialFile("login_data.ser");
			}
			return SerialUtil.loginData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same cache contract as the login field, mapping a string key to a list of messages.
	 */
	private static Map<String, List<MsgData>> msgCacheDataList = null;

	public static void writeMsgCache(Map<String, List<MsgData>> msgCacheDataList) {
		try {
			SerialUtil.msgCacheDataList = msgCacheDataList;
			writeSerialFile(msgCacheDataList, "msg_cache_data.ser");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Generic casts are not checked at run time: a file holding a map with other element types
	 * passes the cast and only fails where an element is used as MsgData.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, List<MsgData>> readMsgCacheDataList() {
		try {
			if (SerialUtil.msgCacheDataList == null) {
				SerialUtil.msgCacheDataList = (Map<String, List<MsgData>>) readSerialFile("msg_cache_data.ser");
			}
			return SerialUtil.msgCacheDataList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static Map<String, String> masterVersionCache = null;

	public static void writeMasterVersion(Map<String, String> masterVersions) {
		try {
			SerialUtil.masterVersionCache = masterVersions;
			writeSerialFile(masterVersions, "master_version_data.ser");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public static Map<String, String> readMasterVersion() {
		try {
			if (SerialUtil.masterVersionCache == null) {
				SerialUtil.masterVersionCache = (Map<String, String>) readSerialFile("master_version_data.ser");
			}
			return SerialUtil.masterVersionCache;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static Map<String, List<InfoItem>> masterInfoCache = null;

	public static void writeMasterInfo(Map<String, List<InfoItem>> masterInfo) {
		try {
			SerialUtil.masterInfoCache = masterInfo;
			writeSerialFile(SerialUtil.masterInfoCache, "master_info_data.ser");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public static Map<String, List<InfoItem>> readMasterInfo() {
		// Unlike most readers here, a failure in this method returns null with no stack trace
		// printed.
		try {
			if (masterInfoCache == null) {
				masterInfoCache = (Map<String, List<InfoItem>>) readSerialFile("master_info_data.ser");
			}
			return masterInfoCache;
		} catch (Exception e) {

		}
		return null;
	}

	private static Map<String, List<ResponseListData>> responseListCache = null;

	public static void writeResponseList(Map<String, List<ResponseListData>> responseList) {
		try {
			SerialUtil.responseListCache = responseList;
			writeSerialFile(responseList, "response_list_data.ser");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public static Map<String, List<ResponseListData>> readResponseList() {
		try {
			if (SerialUtil.responseListCache == null) {
				SerialUtil.responseListCache = (Map<String, List<ResponseListData>>) readSerialFile("response_list_data.ser");
			}
			return SerialUtil.responseListCache;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static Map<String, BabyInfoData> babyInfoCache = null;

	public static void writeBabyInfoDataList(Map<String, BabyInfoData> babyInfoList) {
		try {
			SerialUtil.babyInfoCache = babyInfoList;
			writeSerialFile(SerialUtil.babyInfoCache, "baby_info_list.ser");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public static Map<String, BabyInfoData> readBabyInfoDataList() {
		try {
			if (SerialUtil.babyInfoCache == null) {
				SerialUtil.babyInfoCache = (Map<String, BabyInfoData>) readSerialFile("baby_info_list.ser");
			}
			return SerialUtil.babyInfoCache;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Two independent caches, one per value of the plus flag, each with its own file name.
	 */
	private static HomePageOperateData homePageOperateDataPlus = null;

	private static HomePageOperateData homePageOperateDataS = null;

	public static void writeHomePageOperateData(HomePageOperateData data, boolean plus) {
		try {
			if (plus) {
				homePageOperateDataPlus = data;
				writeSerialFile(data, "homepage_operate_data_plus_file.ser");
			} else {
				homePageOperateDataS = data;
				writeSerialFile(data, "homepage_operate_data_s_file.ser");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The flag picks both the field and the file, so true never falls back to the S data or the
	 * other way round. Exceptions return null without being printed.
	 */
	public static HomePageOperateData readHomePageOperateData(boolean plus) {
		try {
			if (plus) {
				if (homePageOperateDataPlus == null) {
					homePageOperateDataPlus = (HomePageOperateData) readSerialFile("homepage_operate_data_plus_file.ser");
				}
				return homePageOperateDataPlus;
			} else {
				if (homePageOperateDataS == null) {
					homePageOperateDataS = (HomePageOperateData) readSerialFile("homepage_operate_data_s_file.ser");
				}
				return homePageOperateDataS;
			}
		} catch (Exception e) {
		}
		return null;
	}

	private static List<SplashScreen> splashScreenCache = null;

	public static void writeSplashScreenFile(List<SplashScreen> splashScreens) {
		try {
			splashScreenCache = splashScreens;
			writeSerialFile(splashScreens, "splash_screen_file.ser");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty list is cached and returned as given; only a null list counts as not loaded.
	 */
	@SuppressWarnings("unchecked")
	public static List<SplashScreen> readSplashScreenFile() {
		try {
			if (splashScreenCache == null) {
				splashScreenCache = (List<SplashScreen>) readSerialFile("splash_screen_file.ser");
			}
			return splashScreenCache;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** Writes the files one after another, in the order asked for. */
	private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();

	/**
	 * Writes on a background thread and returns at once; a later read waits for it, so it sees
	 * this file. The file is deleted first, so passing null leaves no file at either path and a
	 * later read returns null.
	 */
	private static void writeSerialFile(final Object data, final String fileName) {
		// Only the data reference is captured. Serialization happens when the single writer thread
		// reaches this task, after every write queued earlier.
		WRITER.execute(new Runnable() {
			@Override
			public void run() {
				ObjectOutputStream objectOutputStream = null;
				try {
					// Writes always target the new serial directory; the old directory is only
					// read as a fallback or cleared on a null write.
					String path = FileUtil.getNewSerialPath();
					File serialFile = new File(path + fileName);
					// The stale copy is removed before anything else, so if opening or writing
					// then fails, no earlier version is left at the new path.
					if (serialFile.exists()) {
						serialFile.delete();
					}
					if (data == null) {
						// A non-null write leaves any old-directory copy in place. Reads still
						// prefer the new path, so that copy is only seen if the new file is gone.
						File oldFile = new File(FileUtil.getOldSerialPath() + fileName);
						if (oldFile.exists()) {
							oldFile.delete();
						}
						return;
					}
					objectOutputStream = new ObjectOutputStream(new FileOutputStream(serialFile));
					// The whole object graph is written. Every object reachable from data must be
					// Serializable, or this throws NotSerializableException, which is caught and
					// printed here.
					objectOutputStream.writeObject(data);
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					if (objectOutputStream != null) {
						try {
							objectOutputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	private static Object readSerialFile(String fileName) {
		ObjectInputStream objectInputStream = null;
		// The empty task submitted next can only run once the single writer thread has finished
		// every task queued before it, so get() blocks the caller until then.
		try {
			// the writes asked for before this read land first (a cleared cache must not read the old file)
			WRITER.submit(new Runnable() {
				@Override
				public void run() {
				}
			}).get();
			String path = FileUtil.getNewSerialPath();
			File serialFile = new File(path + fileName);
			// Lookup order is the new directory first, then the old one. With neither present the
			// result is null, as after a null write.
			if (!serialFile.exists()) {
				path = FileUtil.getOldSerialPath();
				serialFile = new File(path + fileName);
				if (!serialFile.exists()) {
					return null;
				}
			}
			objectInputStream = new ObjectInputStream(new FileInputStream(serialFile));
			// The object comes back untyped. Each caller casts it, and a wrong type throws inside
			// the caller's try and becomes null.
			return objectInputStream.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (objectInputStream != null) {
				try {
					objectInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached after any exception, including an interrupted or failed wait on the writer.
		return null;
	}
}
