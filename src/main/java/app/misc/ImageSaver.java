/*
 * createFile names files by the current time in milliseconds inside the public Pictures folder.
 * saveScreenshot renders the decor view into a bitmap on the UI thread, writes it as PNG to such a
 * file, and broadcasts a media scan so the gallery lists it.
 */
package app.misc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves pictures into the public Pictures folder, where the gallery finds them.
 */
public class ImageSaver {

    /**
     * @param extension file ending with its dot, e.g. ".jpg"
     * @return a new file named after the current time in the Pictures folder
     */
    public static File createFile(String extension) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            // If the folder cannot be made, opening the file later throws FileNotFoundException,
            // an IOException that saveScreenshot catches and reports.
            dir.mkdirs();
        }
        return new File(dir, System.currentTimeMillis() + extension);
    }

    /**
     * Draws the activity's whole window into a PNG in the Pictures folder and tells the gallery.
     */
    public static void saveScreenshot(final Activity activity) {
        // Views are drawn on the UI thread, so the whole capture is posted there whichever thread
        // calls.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View decor = activity.getWindow().getDecorView();
                // A window not yet laid out has zero size, which createBitmap rejects.
                if (decor.getWidth() == 0 || decor.getHeight() == 0) {
                    ToastUtil.show("截图失败");
                    return;
                }
                Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap));
                File file = createFile(".png");
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    // PNG is lossless, so the quality value has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    // Sent only after the write succeeded.
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    ToastUtil.show("截图已保存到" + file.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.show("截图保存失败");
                } finally {
                    // Recycled in every case, once compress is done with it.
                    bitmap.recycle();
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
