/*
 * Same two callbacks as OnResponseListener, declared as a separate generic interface.
 */
package com.renritor.yise.network;

import com.renritor.yise.utils.QError;

public interface ZJOnResponseListener<T> {

	public void onSucceed(T response);
	public void onError(QError error);

}
