/*
 * Holds one recent-file entry, an absolute path and a bare file name, with equality and hash based
 * on the path alone.
 */
package ixrarix.ui;

import java.io.File;
import java.util.Objects;

public class RecentFile {

    private String path;
    private String fileName;

    /**
     * A relative file is resolved against the working directory.
     */
    public RecentFile(File file) {
        path = file.getAbsolutePath();
        fileName = file.getName();
    }

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Override
    public boolean equals(Object obj) {
        boolean areEqual = false;
        if (obj != null && obj.getClass() == getClass()) {
            // equality is decided by the path
            areEqual = Objects.equals(path, ((RecentFile) obj).path);
        }
        return areEqual;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal paths give equal hashes, and a null path hashes to 85.
        return 17 * 5 + ( path != null ? path.hashCode() : 0 );
    }
}
