package com.renritor.yise.utils;

import com.android.volley.NetworkError;

/**
 * Exception that carries an int code with the message. The code defaults to ERROR_OTHER.
 */
public class QError extends Exception {
	
	public static final int ERROR_OTHER = 1;
	public static final int ERROR_NETWORK = 2;
	public static final int ERROR_AUTHORIZE = -1;

	private int mErrorCode = ERROR_OTHER;

	/**
	 * Constructs a new {@code Exception} that includes the current stack trace.
	 */
	public QError() {
		super();
	}

	/**
	 * Constructs a new {@code Exception} with the current stack trace and the
	 * specified detail message.
	 * 
	 * @param detailMessage
	 *            the detail message for this exception.
	 */
	public QError(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * Constructs a new {@code Exception} with the current stack trace, the
	 * specified detail message and the specified cause.
	 * 
	 * @param detailMessage
	 *            the detail message for this exception.
	 * @param throwable
	 *            the cause of this exception.
	 */
	public QError(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		// Only the direct cause is checked. A volley NetworkError gives ERROR_NETWORK, even if its
		// message differs; anything nested deeper gives ERROR_OTHER.
		mErrorCode = (throwable instanceof NetworkError) ? ERROR_NETWORK
				: ERROR_OTHER;
	}

	/**
	 * Constructs a new {@code Exception} with the current stack trace and the
	 * specified cause.
	 * 
	 * @param throwable
	 *            the cause of this exception.
	 */
	public QError(Throwable throwable) {
		super(throwable);
		mErrorCode = (throwable instanceof NetworkError) ? ERROR_NETWORK
				: ERROR_OTHER;
	}
	
	/**
	 * Sets the code directly, for example ERROR_AUTHORIZE, with no message and no cause.
	 */
	public QError(int errorCode) {
		super();
		mErrorCode = errorCode;
	}
	
	public int getErrorCode() { return mErrorCode; }

}
