/*
 * Callback pair for one video-detail request: success hands over the parsed detail, failure
 * carries nothing.
 */
package com.renritor.yise.Interface;

import com.renritor.yise.data.video.VideoDetailInfo;

/**
 * 获取视频详情的回调
 */
public interface OnGetVideoDetailInfoListener {

	public void onSuccess(VideoDetailInfo info);

	public void onFailed();
}
