// Stand-in for the image cropper's crop screen, with no UI: on a worker thread it decodes the
// source image (content or file Uri), cuts the largest centred part of the requested aspect ratio
// (the whole image when none is set), writes it in the set format and quality to the output Uri,
// and finishes with RESULT_OK and the output Uri, or with result 96 and the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent request = getIntent();
        new Thread(new Runnable() {
            public void run() {
                final Intent result = new Intent();
                int code;
                try {
                    Uri output = crop(request);
                    result.putExtra(UCrop.EXTRA_OUTPUT, output);
                    code = RESULT_OK;
                } catch (Exception e) {
                    result.putExtra(UCrop.EXTRA_ERROR, e);
                    code = UCrop.RESULT_ERROR;
                }
                final int resultCode = code;
                runOnUiThread(new Runnable() {
                    public void run() {
                        setResult(resultCode, result);
                        finish();
                    }
                });
            }
        }).start();
    }

    private Uri crop(Intent request) throws IOException {
        Uri source = request.getParcelableExtra(UCrop.EXTRA_SOURCE);
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        float ratioX = request.getFloatExtra(UCrop.EXTRA_RATIO_X, 0f);
        float ratioY = request.getFloatExtra(UCrop.EXTRA_RATIO_Y, 0f);
        String format = request.getStringExtra(UCrop.EXTRA_FORMAT);
        int quality = request.getIntExtra(UCrop.EXTRA_QUALITY, 90);

        Bitmap image;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            image = BitmapFactory.decodeStream(in);
        }
        if (image == null) {
            throw new IOException("Cannot decode the image at " + source);
        }
        int width = image.getWidth();
        int height = image.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) {
                width = Math.max(1, Math.round(height * ratioX / ratioY));
            } else {
                height = Math.max(1, Math.round(width * ratioY / ratioX));
            }
        }
        Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2,
                (image.getHeight() - height) / 2, width, height);
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            cropped.compress(format != null ? Bitmap.CompressFormat.valueOf(format)
                    : Bitmap.CompressFormat.JPEG, quality, out);
        }
        return output;
    }
}
