package file.decode;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

/**
 * A {@link ResourceDecoder} that wraps {@link File}s in a {@link FileResource}.
 */
public class FileDecoder implements ResourceDecoder {
    /**
     * Always returns true.
     */
    @Override
    public boolean handles(Object model, Options options) {
        // A model that is not a File makes this cast throw ClassCastException instead of returning
        // false.
        File file = (File) model;
        return canDecode(file, options);
    }

    /**
     * Returns a new {@link FileResource} representing the given {@link File}.
     */
    @Override
    public Resource decode(Object model, int width, int height,
                                                  Options options) {
        File file = (File) model;
        return decodeFile(file, width, height, options);
    }

    public Resource decodeFile(File file, int width, int height,
                                 Options options) {
        // Width, height and options are ignored; the file is wrapped as is.
        return new FileResource(file);
    }

    /**
     * Override point; the default accepts every file, including null.
     */
    public boolean canDecode(File source, Options options) {
        return true;
    }
}
