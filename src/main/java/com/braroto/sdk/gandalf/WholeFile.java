package com.braroto.sdk.gandalf;

import java.io.File;

/**
 * A file uploaded in one piece (upload type "0").
 */
public class WholeFile extends BaseFile {
    private final File file;

    /**
     * Private, so every instance comes from createFile, which has already checked the path.
     */
    private WholeFile(File file) {
        this.file = file;
    }

    /** Returns null when the path is not a readable file. */
    public static WholeFile createFile(String filePath) {
        File file = new File(filePath);
        // A directory, a missing path or an unreadable file all give null instead of an object.
        if (!file.isFile() || !file.canRead()) {
            return null;
        }
        return new WholeFile(file);
    }

    @Override
    public String Name() {
        return file.getName();
    }

    @Override
    public long Length() {
        return file.length();
    }
}
