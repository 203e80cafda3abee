package app.imagepipeline.init;

import com.facebook.soloader.SoLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loader of the imagepipeline native library.
 */
public class ImagePipelineNativeLoader {

    // Shared unmodifiable empty list.
    public static final List<String> EMPTY_LIST =
             Collections.unmodifiableList(new ArrayList<String>());

    // Load libimagepipeline.so
    public static void loadNativeLibraries() {
        // SoLoader takes the bare library name, without the lib prefix or the .so suffix.
        SoLoader.loadLibrary("imagepipeline");
    }


}
