package v1;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads an XML configuration file into its root element.
 */
public class XmlReader {
    /**
     * @param path a file, or else a resource on the class path
     */
    public static XmlElement load(String path) {
        try {
            File file = new File(path);
            InputStream input = file.isFile() ? new FileInputStream(file)
                    : XmlReader.class.getClassLoader().getResourceAsStream(path);
            if (input == null) {
                throw new IllegalArgumentException("no such xml: " + path);
            }
            try {
                return new XmlElement(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(input).getDocumentElement());
            } finally {
                input.close();
            }
        } catch (Exception e) {
            throw new RuntimeException("failed to load xml " + path, e);
        }
    }
}
