package file.decode;

import engine.DecodedResource;

import java.io.File;

import load.DecodeOptions;
import load.Decoder;

/**
 * A {@link Decoder} that wraps {@link File}s in a {@link FileResource}.
 */
public class FileDecoder implements Decoder {
    /**
     * Always returns true.
     */
    @Override
    public boolean handles(Object model, DecodeOptions options) {
        // A model that is not a File makes this cast throw ClassCastException instead of returning
        // false.
        File file = (File) model;
        return canDecode(file, options);
    }

    /**
     * Returns a new {@link FileResource} representing the given {@link File}.
     */
    @Override
    public DecodedResource decode(Object model, int width, int height,
                                                  DecodeOptions options) {
        File file = (File) model;
        return decodeFile(file, width, height, options);
    }

    public DecodedResource decodeFile(File file, int width, int height,
                                 DecodeOptions options) {
        // Width, height and options are ignored; the file is wrapped as is.
        return new FileResource(file);
    }

    /**
     * Override point; the default accepts every file, including null.
     */
    public boolean canDecode(File source, DecodeOptions options) {
        return true;
    }
}
