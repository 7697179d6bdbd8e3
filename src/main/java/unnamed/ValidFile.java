/*
 * Wraps a FileRef as a FileCheck value; equality, hash and string form all come from the file
 * alone.
 */
package unnamed;

public final class ValidFile implements FileCheck {
    public final FileRef file;

    public ValidFile(final FileRef file) {
        this.file = file;
    }

    @Override
    public final boolean equals(final Object o) {
        // The same instance is always equal to itself; otherwise the other object must be a
        // ValidFile with an equal file.
        if (this != o) {
            if (o instanceof ValidFile) {
                final ValidFile validFile = (ValidFile)o;
                if (this.file.equals(validFile.file)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Matches equals: two instances with equal files give the same hash.
        return this.file.hashCode();
    }

    @Override
    public final String toString() {
        return "Valid(file=" + this.file + ")";
    }
}
