/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImageActivity (Android-Image-Cropper), which no
 * registry serves. It shows the picked picture with the crop window the builder set (the padding
 * ratio left out on each side, square when the aspect ratio is fixed); its Crop button cuts the
 * picture to that window, writes it as a JPEG in the cache directory and returns the file URI
 * (RESULT_OK). Back returns RESULT_CANCELED, as does a picture that cannot be read. The button's tag
 * is "crop".
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    private Bitmap bitmap;
    private Rect cropWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(CropImage.EXTRA_SOURCE);
        bitmap = source == null ? null : load(source);
        if (bitmap == null) {
            // A missing or unreadable picture gives RESULT_CANCELED here. The library instead
            // returns its error result code 204 with the exception.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropWindow = cropWindow(bitmap.getWidth(), bitmap.getHeight(),
                intent.getFloatExtra(CropImage.EXTRA_PADDING_RATIO, 0.1f),
                intent.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false));
        String guidelines = intent.getStringExtra(CropImage.EXTRA_GUIDELINES);

        CropImageView cropView = new CropImageView(this);
        cropView.show(bitmap, cropWindow,
                guidelines == null ? CropImageView.Guidelines.ON_TOUCH : CropImageView.Guidelines.valueOf(guidelines));
        Button cropButton = new Button(this);
        cropButton.setText("Crop");
        cropButton.setTag("crop");
        cropButton.setOnClickListener(v -> crop());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(cropView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(cropButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /**
     * The crop window in the picture's pixels: paddingRatio of the width and of the height is left
     * out on each side; with fixAspectRatio the window is the largest square inside that, centred.
     */
    static Rect cropWindow(int width, int height, float paddingRatio, boolean fixAspectRatio) {
        int padX = Math.round(width * paddingRatio);
        int padY = Math.round(height * paddingRatio);
        Rect window = new Rect(padX, padY, width - padX, height - padY);
        if (fixAspectRatio) {
            int side = Math.min(window.width(), window.height());
            int left = window.left + (window.width() - side) / 2;
            int top = window.top + (window.height() - side) / 2;
            window.set(left, top, left + side, top + side);
        }
        return window;
    }

    private Bitmap load(Uri source) {
        try (InputStream in = getContentResolver().openInputStream(source)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private void crop() {
        // This always cuts the window computed in onCreate and reads back no window moved on
        // screen. The library crops to the window as the user adjusted it.
        Bitmap cropped = Bitmap.createBitmap(bitmap, cropWindow.left, cropWindow.top,
                cropWindow.width(), cropWindow.height());
        File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            // A failed write also cancels here, where the library reports it through result code
            // 204.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(out));
        setResult(RESULT_OK, result);
        finish();
    }
}
