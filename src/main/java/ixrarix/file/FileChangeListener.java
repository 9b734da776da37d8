/*
 * Callback invoked, through FileWatcher, when a watched file's modification time changes.
 */
package ixrarix.file;

import java.io.File;

/**
 * File change listener
 * 
 */
public interface FileChangeListener 
{
    public void onFileChanged(File changedFile);
}
