/*
 * Callback pair for a request result: parsed response or QError.
 */
package com.renritor.yise.network;

import com.renritor.yise.utils.QError;

public interface OnResponseListener<T> {
		public void onSucceed(T response);
		public void onError(QError error);
		
	}
