package file.decode;

import java.io.File;

import resource.WrappedResource;

/**
 * A resource wrapping a {@link File}.
 */
public class FileResource extends WrappedResource {
    /**
     * Constructor takes a File representing the underlying data.
     */
    public FileResource(File file) {
        // The File goes to WrappedResource unchanged; this class adds no state.
        super(file);
    }

}
