/*
 * Starts the camera, telling it to write the photo to the page's photoPath, then closes the photo
 * dialog; the result comes back under REQUEST_CAMERA.
 */
package com.cyvalor.edrive.student.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * 拍照按钮单击监听: 照片写到 photoPath
 *
 */
class PhotoCameraClickListener implements View.OnClickListener {

    final UserInformation page;

    PhotoCameraClickListener(UserInformation page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        File photo = new File(page.photoPath);
        // Creates the missing parent directories so the camera app can write the file; if
        // photoPath has no parent, getParentFile returns null and this line throws.
        photo.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the photo is written to this file instead of being returned in
        // the result intent, so the page reads it from photoPath.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        page.startActivityForResult(intent, page.REQUEST_CAMERA);
        page.photoDialog.dismiss();
    }

}
