/*
 * Opens the system picker for images of the page's MIME type, then closes the photo dialog.
 */
package com.cyvalor.edrive.student.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 相册按钮单击监听
 *
 */
class PhotoAlbumClickListener implements View.OnClickListener {

    final UserInformation page;

    PhotoAlbumClickListener(UserInformation page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, page.imageMimeType);
        // The chosen image comes back in the page's onActivityResult under REQUEST_PICK.
        page.startActivityForResult(intent, page.REQUEST_PICK);
        // Dismissed after the picker is started, so the dialog is gone when the page returns.
        page.photoDialog.dismiss();
    }

}
