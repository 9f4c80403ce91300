// Stand-in for the Sina Weibo SDK's ImageObject (the SDK cannot be had here): the picture of a
// share. The bitmap is kept as given so that a test can see that a picture was attached.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
	public Bitmap bitmap;

	public void setImageObject(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
