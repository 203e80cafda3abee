/*
 * Reads and appends one text file named after the package in the root of external storage. Both
 * methods swallow I/O and permission failures: reading then yields "" and writing does nothing, so
 * callers never get these exceptions.
 */
package app.helper;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * A small text file named after the app's package in the root of external storage. It outlives
 * a reinstall, so the invitation code written there on first start stays with the device.
 */
public class ExternalStorageFiles {

    private static File packageFile(Context context) {
        return new File(Environment.getExternalStorageDirectory(), context.getPackageName());
    }

    /**
     * @return the file's text, trimmed, or "" when it is missing or unreadable
     */
    public static String readPackageFile(Context context) {
        File file = packageFile(context);
        // isFile is false for a missing path and for a directory, and both cases return "" before
        // any stream is opened.
        if (!file.isFile()) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        // Lines are joined without separators, so a file holding "AB" and "CD" on two lines reads
        // as "ABCD". Together with appending, a second write extends the first value instead of
        // replacing it.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return text.toString().trim();
    }

    /**
     * Appends the text to the file; without storage access nothing is written.
     */
    public static void tryAppendFile(String text, Context context) {
        // The true flag opens the file in append mode and creates it when missing; nothing here
        // checks whether text is already present.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(packageFile(context), true), StandardCharsets.UTF_8)) {
            writer.write(text);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
        }
    }
}
