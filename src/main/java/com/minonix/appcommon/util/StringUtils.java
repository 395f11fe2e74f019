package com.minonix.appcommon.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	public static final byte ENTER_CHAR = '\n';
	public static final byte ZERO_CHAR = '\0';

	/**
	 * Returns the part of source after the first start and before the last end.
	 * 
	 * @param source
	 *            Source String
	 * @param start
	 *            start
	 * @param end
	 *            end
	 * @return the substring, or source if start or end is not found
	 */
	public static String subString(String source, String start, String end) {
		// An empty source is returned unchanged. A null source throws.
		if (source.length() == 0)
			return source;

		// For example, "a[b]c" with start "[" and end "]" gives i=2 and j=3, so the result is "b".
		// A null or empty start keeps i=0, and a null or empty end keeps j at the full length.
		int i = 0, j = source.length();
		if (start != null && !start.equals(""))
			if ((i = source.indexOf(start)) < 0)
				return source;
			else
				i += start.length();
		if (end != null && !end.equals(""))
			if ((j = source.lastIndexOf(end)) < i)
				return source;
		source = source.substring(i, j);
		return source;
	}

	/**
	 * Appends suffixStr to str count times.
	 * 
	 * @param str
	 * @param suffixStr
	 * @param count
	 * @return {@link String}
	 */
	public static String paddingString(String str, String suffixStr, int count) {
		StringBuilder stringBuilder = new StringBuilder(str);
		for (int i = 0; i < count; i++) {
			stringBuilder.append(suffixStr);
		}
		return stringBuilder.toString();
	}

	/**
	 * Returns the index of the first byte equal to b, or bs.length if there is none. For example,
	 * {'a','b','\0'} with ZERO_CHAR gives 2.
	 */
	public static int strlen(byte[] bs, byte b) {
		if (bs == null)
			return -1;
		int i = 0;
		for (byte by : bs) {
			if (by == b)
				break;
			i++;
		}
		return i;
	}

	/**
	 * int to the first three parts of an ip
	 * 
	 * @param ip
	 * @return e.g. "192.168.1.%s"
	 */
	public static String intToIp(int ip) {
		// The lowest byte is taken as the first octet, so 0x0101A8C0 gives "192.168.1.%s". The
		// fourth octet is left as a format slot.
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "."
				+ ((ip >> 16) & 0xFF) + ".%s";
	}

	/**
	 * Pads each colon-separated segment to two characters and lowercases,
	 * e.g. 1:2:A becomes 01:02:0a
	 * 
	 * @param input
	 * @return
	 */
	public static String fillMac(String input) {
		if (TextUtils.isEmpty(input)) {
			return null;
		}
		String strs[] = input.split(":");
		StringBuffer ret = new StringBuffer();

		for (int i = 0; i < strs.length; i++) {
			// An empty segment becomes "00". A single character gets a leading "0". Longer
			// segments are kept as they are.
			String newr = TextUtils.isEmpty(strs[i]) ? "00" : (strs[i]
					.length() < 2 ? "0" + strs[i] : strs[i]);
			if (TextUtils.isEmpty(ret)) {
				ret.append(newr);
			} else {
				ret.append(":").append(newr);
			}
		}
		return ret.toString().toLowerCase();
	}

	/**
	 * @param jsonOrigin
	 * @return mac
	 */
	public static String fromJsonGetMacId(String jsonOrigin) {
		String macId = null;
		try {
			if (!TextUtils.isEmpty(jsonOrigin) && jsonOrigin.contains("mainctl")) {
				// Only uppercase hex digits match. With several matches the last one wins. The
				// group includes the key, so splitting on ':' leaves the quoted value in element
				// 1.
				final String pattern = "\"mainctl\":\"([A-F0-9]+)\"";
				String input = jsonOrigin;
				Pattern regex = Pattern.compile(pattern);
				Matcher m = regex.matcher(input);
				String result = "";
				while (m.find()) {
					result = m.group();
				}
				if (!TextUtils.isEmpty(result) && result.contains(":")) {
					String[] strg = result.split(":");
					macId = strg[1].replaceAll("\"", "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return macId;
	}

	private static String specialCharsPattern = "[`~@#$%^&*()+=|{}':;',\\[\\].<>/~@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3001\\\u201c\u201d\u300a\u300b\uff1c\uff1e\ufe5d\ufe5e\u300c\u300d\u3016\u3017"
			+ "\u2714\u2718\u221a\u00d7\u25b3\u25bd\u25cb\u25c7\u25a1\u2606\u25b7\u25c1\u2664\u2661\u2662\u2667\u25b2\u25bc"
			+ "\u25cf\u25c6\u25a0\u2605\u25b6\u25c0\u2665\u2666\u2663\u263c\u263d\u2640\u263a\u25d0\u2611"
			+ "\u261c\u261d\u261e\u33c2\u2600\u263e\u2642\u2639\u25d1\u2612\u261a\u261f\u261b\u33d8\u25aa\u2022\u2025\u2026\u2237\u203b]";

	public static boolean checkInput(String input) {
		// Returns true if the input contains at least one listed character anywhere, not only if
		// it is entirely made of them.
		return Pattern.compile(specialCharsPattern).matcher(input).find();
	}

	/**
	 * use a regex to verify is a Phone number
	 * 
	 * @param num
	 * @return
	 */
	public static boolean isMobileNO(String num) {
		if (TextUtils.isEmpty(num)) {
			return false;
		}
		// The number must be exactly 11 digits and start with 1.
		return num.matches("[1]\\d{10}");
	}

	public static String wipeOffQuotation(String src) {
		if (TextUtils.isEmpty(src)) {
			return null;
		}
		if(src.contains("\"")){
			return src.replaceAll("\"", "");
		}
		return src;
	}
}
