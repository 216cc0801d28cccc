/*
 * Stand-in: the zoomable image view under the name the app uses, handing on to the served
 * PhotoView library (uk.co.senab.photoview.PhotoView), which does the zooming.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;

public class PhotoView extends uk.co.senab.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }
}
