/*
 * Lets the user crop the image whose Uri is held in init_OcrActivity.pendingImageUri, then saves
 * the cropped bitmap and writes the saved Uri back into that same static field before finishing.
 * That static field links the two screens here: initViews reads it to load the image, and
 * cropAndFinish writes it. The crop button goes ahead only when write-storage permission is
 * granted. Otherwise it shows a message and opens this app's page in system settings.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.init_activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.init_application.BaseActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.f.FileUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

public class init_CropActivity extends BaseActivity implements View.OnClickListener {

    CropImageView cropView;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_crop:
                // checkSelfPermission returns 0, PackageManager.PERMISSION_GRANTED, when the
                // permission is held; any other result falls through to the settings path.
                if (ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
                    cropAndFinish();
                    return;
                }
                Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.permision_msg), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This action, with a "package" Uri for this app, opens the app's details page in
                // system settings, where permissions can be granted.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getApplicationContext().getPackageName(), null));
                context.getApplicationContext().startActivity(intent);
                return;
            case R.id.iv_back_icon_crop: {
                // The back icon starts the OCR screen without finishing this one, so this screen
                // stays below it on the stack.
                Intent ocrIntent = new Intent(this, init_OcrActivity.class);
                startActivity(ocrIntent);
                break;
            }
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        initViews();
    }

    /**
     * getCroppedImage returns the bitmap inside the current crop window; FileUtils.saveBitmap
     * stores it and returns its Uri, which replaces the original image's Uri in pendingImageUri.
     */
    public void cropAndFinish() {
        Uri saveUri = FileUtils.saveBitmap(this, cropView.getCroppedImage());
        init_OcrActivity.pendingImageUri = saveUri;
        finish();
    }

    void initViews() {
        findViewById(R.id.bt_crop).setOnClickListener(this);
        findViewById(R.id.iv_back_icon_crop).setOnClickListener(this);

        cropView = findViewById(R.id.cropImageView);
        // Loading is asynchronous, and pendingImageUri must already be set when this screen opens,
        // because it is read only here.
        cropView.setImageUriAsync(init_OcrActivity.pendingImageUri);
        cropView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {

            }
        });
    }
}
