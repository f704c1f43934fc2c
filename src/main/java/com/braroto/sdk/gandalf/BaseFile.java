package com.braroto.sdk.gandalf;

/**
 * The file LCUploader uploads: its name and size in bytes.
 */
public abstract class BaseFile {

    /**
     * Display name of the file to upload.
     */
    public abstract String Name();

    /**
     * Size in bytes. It is a long, so sizes past the int range still fit.
     */
    public abstract long Length();
}
