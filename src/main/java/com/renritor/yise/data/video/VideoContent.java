/*
 * Serializable type with no fields, so it carries no data of its own.
 */
package com.renritor.yise.data.video;

import java.io.Serializable;

public class VideoContent implements Serializable {
}
