/* Stand-in for a file reference: a java.io.File compared, hashed and printed by its path. */
package unnamed;

import java.io.File;

public final class FileRef {
    public final File file;

    public FileRef(File file) {
        this.file = file;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FileRef && file.equals(((FileRef) o).file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }

    @Override
    public String toString() {
        return file.getPath();
    }
}
