/*
 * Replacement of the PhotoDraweeView library, written from this project's calls; not the
 * library's own code. Hears a single tap on the shown photo.
 */
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {

    /**
     * x and y are where the tap fell on the photo, as fractions (0..1) of its shown width and
     * height.
     */
    void onPhotoTap(View view, float x, float y);
}
