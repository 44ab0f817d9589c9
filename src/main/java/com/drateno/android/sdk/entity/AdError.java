/*
 * Models an ad failure as an error type plus a message. getEntry turns a numeric code and optional
 * text into one, and uses the constructor's fixed message for that type when the text is null or
 * empty.
 */
package com.drateno.android.sdk.entity;

import android.text.TextUtils;

public class AdError {

	public ErrorType mType;

	public String msg;

	public enum ErrorType {

		// 出现异常
		ERROR(0),
		// 该渠道不支持
		NO_SUPPORT(1),
		// 加载失败
		LOAD_FAILED(2);

		private int value;

		private ErrorType(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		public static ErrorType getEntry(int value) {
			for (ErrorType event : ErrorType.values()) {
				if (value == event.value()) {
					return event;
				}
			}
			// Unknown codes, such as 7 or -1, map to ERROR rather than null.
			return ERROR;
		}
	}

	public AdError() {

	}

	public AdError(ErrorType type) {
		this.mType = type;
		switch (mType) {
		case NO_SUPPORT:
			msg = "该渠道不支持此类型的广告";
			break;
		case LOAD_FAILED:
			msg = "加载失败";
			break;
		default:
			msg = "出现异常";
			break;
		}
	}

	public AdError(ErrorType type, String msg) {
		this.mType = type;
		this.msg = msg;
	}

	public static AdError getEntry(int type, String msg) {

		ErrorType errorType = ErrorType.getEntry(type);
		if (!TextUtils.isEmpty(msg)) {
			return new AdError(errorType, msg);
		} else {
			return new AdError(errorType);
		}

	}

}
