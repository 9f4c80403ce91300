/*
 * Two-way result of a like or dislike request: done, or the user must log in first.
 */
package com.renritor.yise.Interface;

/**
 * 顶/踩的回调，errno 1001 时回调 pleaseLogin
 */
public interface OnPutLikeOrDislikeListener {

	public void onSuccess();

	public void pleaseLogin();
}
