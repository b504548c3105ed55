package app.text;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public interface ContentProvider2 {

    File getDirectory();

    String resolvePath(String filename);

    InputStream openStream(String filePath) throws FileNotFoundException;

    void delete(String filePath);

    boolean exists(String name);

}
