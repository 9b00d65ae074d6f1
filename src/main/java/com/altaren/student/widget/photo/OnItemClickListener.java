/*
 * One callback for the index of the tapped photo source option.
 */
package com.altaren.student.widget.photo;

import android.view.View;

/** Told which option of the photo source list was tapped (0 camera, 1 album). */
public interface OnItemClickListener {

    void onPhotoOptionSelected(View view, int position);
}
