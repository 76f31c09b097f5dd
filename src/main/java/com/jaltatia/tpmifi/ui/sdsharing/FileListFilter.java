package com.jaltatia.tpmifi.ui.sdsharing;

import java.io.File;
import java.io.FileFilter;

/**
 * The entries FileChooserActivity lists in folder mode: every file and folder that is not hidden.
 */
class FileListFilter implements FileFilter {
    private final FileChooserActivity activity;

    FileListFilter(FileChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File file) {
        // Only the hidden flag decides: files and folders of every kind pass alike.
        return !file.isHidden();
    }
}
