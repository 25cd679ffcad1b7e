/*
 * Empty public class, annotated so Android lint treats it as targeting API level 17.
 */
package com.zego.videoexternalrender;

import android.annotation.TargetApi;

@TargetApi(17)
public class VideoRenderer {}
