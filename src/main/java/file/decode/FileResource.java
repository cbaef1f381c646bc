package file.decode;

import java.io.File;

import com.bumptech.glide.load.resource.SimpleResource;

/**
 * A resource wrapping a {@link File}.
 */
public class FileResource extends SimpleResource {
    /**
     * Constructor takes a File representing the underlying data.
     */
    public FileResource(File file) {
        // The File goes to SimpleResource unchanged; this class adds no state.
        super(file);
    }

}
