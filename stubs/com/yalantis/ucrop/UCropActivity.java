// Stand-in for uCrop's com.yalantis.ucrop.UCropActivity (image crop screen). No crop frame to drag:
// the picture at the input URI is cut with Android's Bitmap calls to the requested aspect ratio
// (centred; the whole picture for the source's own ratio), written to the output URI in the
// requested format, and the screen answers RESULT_OK with the output URI (UCrop.RESULT_ERROR with
// the cause when the picture cannot be read or written).
package com.yalantis.ucrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap bitmap;
            try (InputStream is = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(is);
            }
            if (bitmap == null) throw new IllegalArgumentException("not a picture: " + source);
            float x = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), y = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            if (x > 0 && y > 0) {
                if (w * y > h * x) w = Math.round(h * x / y); else h = Math.round(w * y / x);
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
            String formatName = in.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT);
            Bitmap.CompressFormat format = formatName == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(formatName);
            // uCrop writes a file:// output to its path; other URIs through the content resolver.
            try (OutputStream os = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
                if (os == null || !cropped.compress(format, 90, os)) throw new IllegalStateException("cannot write " + output);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra("com.yalantis.ucrop.Error", e));
        }
        finish();
    }
}
