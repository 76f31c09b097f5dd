package app.util2;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.ui.FileKind;
import it.sauronsoftware.ftp4j.FTPFile;
import model.TrafficStats;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Static helpers for local paths, FTP listings and storage folders. The sort methods reorder the
 * caller's array or list in place; removeFileAt and appendFile build new arrays.
 */
public class FileUtils {
    
    /* **************************************************************************
     *                                 FOR MEDIA 
     */
    
    @Deprecated
    private static final String IMAGE_EXTENSIONS[] = {
        "jpg",  "jpeg", "jpe", "jfif", "gif", 
        "tif",  "tiff", "bmp", "png"  
    };
    
    /**
     * Only the text after the last dot is matched, ignoring case, so "photo.JPG" is an image while
     * "photo" and "photo." are not.
     */
    @Deprecated
    public static boolean isImageFile(String filename) {
        String ext = getFileExtension(filename);
        if (ext == null) {
            return false;
        }
        for (int i = 0; i < IMAGE_EXTENSIONS.length; i++) {
            if (ext.equalsIgnoreCase(IMAGE_EXTENSIONS[i])) {
                return true;
            }
        }
        return false;
    }
  
    @Deprecated
    private static final String VIDEO_EXTENSIONS[] = {
        "3g2",  "3gp",  "3gpp", "3gpp2", "asf",  
        "avi",  "dat",  "f4v",  "flv",   "m2ts", 
        "m4v",  "mkv",  "mov",  "mp4",   "mpg",    
        "rmvb", "trp",  "ts",   "tp",    "vob",
        "wmv"
    };
    
    @Deprecated
    public static boolean isVideoFile(String filename) {
        String ext = getFileExtension(filename);
        if (ext == null) {
            return false;
        }
        for (int i = 0; i < VIDEO_EXTENSIONS.length; i++) {
            if (ext.equalsIgnoreCase(VIDEO_EXTENSIONS[i])) {
                return true;
            }
        }
        
        return false;
    }
    
    @Deprecated
    private static final String AUDIO_EXTENSIONS[] = {
        "aac", "ac3",  "adts", "aif", "aiff", 
        "amr", "ape",  "awb",  "dts", "flac",    
        "m4a", "m4r",  "mid",  "mka", "mp2", 
        "mp3", "ogg",  "wav",  "wma"
    };

    @Deprecated
    public static boolean isAudioFile(String filename) {
        String ext = getFileExtension(filename);
        if (ext == null) {
            return false;
        }
        for (int i = 0; i < AUDIO_EXTENSIONS.length; i++) {
            if (ext.equalsIgnoreCase(AUDIO_EXTENSIONS[i])) {
                return true;
            }
        }
        
        return false;
    } 
    
    private static final String DOCUMENT_EXTENSIONS[] = {
        "pdf", "docx", "doc", "pptx", "ppt", 
        "xlsx", "xls", "txt" 
    };

    /**
     * Same rule as the media checks: last-dot extension, case ignored; no extension always gives
     * false.
     */
    public static boolean isDocumentFile(String filename) {
        String ext = getFileExtension(filename);
        if (ext == null) {
            return false;
        }
        for (int i = 0; i < DOCUMENT_EXTENSIONS.length; i++) {
            if (ext.equalsIgnoreCase(DOCUMENT_EXTENSIONS[i])) {
                return true;
            }
        }
        
        return false;
    } 
        
    /**
     * Any exception, including the NullPointerException from a null path, is swallowed and
     * reported as false.
     */
    public static boolean fileExists(String path) {
        
        try {
            File file = new File(path);
            return file.exists();
        }
        catch (Exception e) {
            // DO NOTHING
        }
        
        return false;
    }
  
    /**
     * DOCUMENT counts as media here along with image, video and music; only OTHER is excluded.
     * Because getFileType decides, the MIME map is consulted before the document list.
     */
    public static boolean isMediaFile(String filename) {
        
        switch (getFileType(filename))
        {
        case IMAGE:
        case VIDEO:
        case MUSIC:
        case DOCUMENT:
            return true;
            
        case OTHER:
        default:
            break;
        }
        
        return false;
    }
    
    /* **************************************************************************
     *                                 FOR FTP
     */
    
    /**
    * [PUBLIC] Returns whether there is a FTP file whose name is the specified
    * one.
    * 
    * @param  files    The file list to examine.
    * @param  filename The name to test.
    * 
    * @return true if so, otherwise false.
    */
    public static boolean containsFileNamed(FTPFile files[], String filename) 
    {
        // Check if the list is empty.
        if ((files != null) && (files.length != 0) 
        // And if name is empty too.
         && (filename != null) && (filename.length() != 0)) 
        {
            // Names compare ignoring case, so "A.txt" matches "a.txt"; a null or empty list or
            // name always gives false.
            for (int i = 0; i < files.length; i++) 
            {
                String filename_i = files[i].getName();
                if (filename_i.equalsIgnoreCase(filename))
                    return true;
            }
        }
        
        return false;
    }
    
    /**
     * [PUBLIC] Returns whether the specified file name contains none of the
     * reserved characters.
     * 
     * @param  filename The filename to test.
     * 
     * @return true if so, otherwise false.
     */
    public static boolean isValidFileName(String filename) {
        
         // The reserved set is \ / : * ? " < > |, and one occurrence of any rejects the name.
         // filename must be non-null.
         String reserved = "\\/:*?\"<>|"; 
         
         for (int i = 0; i < reserved.length(); i++) {
         char ch = reserved.charAt(i);
         if (filename.indexOf(ch) != -1)
         return false;
         }
         
         return true;
         }
    
    /**
    * [PUBLIC] Removes a specified file at a given index of a FTP file list.
    * 
    * @param  files Original file array.
    * @param  index The file's index to remove.
    * 
    * @return Modified file array.
    */
    public static FTPFile[] removeFileAt(FTPFile files[], int index) {
        
        // Check if the file list is empty.
        if ((files == null) || (files.length == 0))
            return null;
        
        // Check if the index is out of range.
        if (index >= files.length)
            return files;
        
        // Create a modified file list.
        FTPFile retFiles[] = new FTPFile[files.length - 1];
        
        // Elements before index keep their slots and the rest shift down by one, e.g. removing
        // index 1 from [a, b, c] gives [a, c]. The input is not modified, but an index at or past
        // the end returns that same array, and a one-element array at index 0 yields an empty one.
        for (int i = 0; i < index; i++) {
            retFiles[i] = files[i];
        }
        
        for (int i = index; i < files.length - 1; i++) {
            retFiles[i] = files[i + 1];
        }
        
        return retFiles;
    }
    
    /**
    * [PUBLIC] Sorts a specified file array in the ascending order. 
    * 
    * @param files the file array to sort.
    */
    public static void sortFileEntries(ArrayList<TrafficStats> files) {
        
        // Check if bad parameter.
         if ((files == null) || (files.size() == 0))
         return;
        
        // Entries whose getCount() is 4 sort ahead of all others; within each group the order is
        // by address, ignoring case.
        Collections.sort(files, new Comparator<TrafficStats>() {
            
            @Override
            public int compare(TrafficStats f1, TrafficStats f2) {
                
                if (f1.getCount() == 4 
                 && f2.getCount() != 4) {
                    return -1;
                }
                else if (f1.getCount() != 4
                         && f2.getCount() == 4) {
                    return 1;
                }
                else {
                    return f1.getAddress().compareToIgnoreCase(f2.getAddress());
                }
            }
        });
    }  
    
    /**
     * [PUBLIC] Sorts a specified file array in the ascending order. 
     * 
     * @param files the file array to sort.
     */
    public static void sortFiles(FTPFile files[]) {
        
        // Check if bad parameter.
        if ((files == null) || (files.length == 0))
            return;
        
        // Directories precede regular files; any other pairing, including two of the same type or
        // a type other than these two, falls back to case-insensitive name order.
        Arrays.sort(files, new Comparator<FTPFile>() {
            
            @Override
            public int compare(FTPFile f1, FTPFile f2) {
                
                if (f1.getType() == FTPFile.TYPE_DIRECTORY 
                 && f2.getType() == FTPFile.TYPE_FILE) {
                    return -1;
                }
                else if (f1.getType() == FTPFile.TYPE_FILE
                      && f2.getType() == FTPFile.TYPE_DIRECTORY) {
                    return 1;
                }
                else {
                    return f1.getName().compareToIgnoreCase(f2.getName());
                }
            }
        }); 
    }
    
    /**
    * [PUBLIC] Appends a specified FTP file to a given FTP file list.
    * 
    * @param ftpFiles Existing FTP file list. 
    * @param ftpFile  FTP file to append.
    * 
    * @return Modified FTP file list.
    */
    public static FTPFile[] appendFile(FTPFile ftpFiles[], FTPFile ftpFile) {
        
        // A null file returns the same list reference unchanged.
        if (ftpFile == null)
            return ftpFiles;
        
        // If the file list is empty, create a single-item list.
        if ((ftpFiles == null) || (ftpFiles.length == 0)) {
            return new FTPFile[] { ftpFile };
        }
        
        // Copy and append the file.
        FTPFile retFTPFiles[] = new FTPFile[ftpFiles.length + 1];
        
        for (int i = 0; i < ftpFiles.length; i++) {
            retFTPFiles[i] = ftpFiles[i];
        }
        
        // The combined array is re-sorted, so the appended file need not end up last; indexOfFile
        // can locate it. A one-item result from an empty list is returned without sorting.
        retFTPFiles[ftpFiles.length] = ftpFile;
        
        // Sort the file list.
        sortFiles(retFTPFiles);
        
        return retFTPFiles;
    }

    
    /* **************************************************************************
     *                                 GENERAL
     */
    
    /**
     * [PUBLIC][STATIC] Deletes a specified file on the local device.
     * 
     * @param filename The local file to remove.
     */
    public static void deleteFile(String filename) {
        
        try {
            
            File file = new File(filename);
            // Only regular files are removed, never directories; a missing file, a failed delete
            // or a null name is silently ignored.
            if (file.exists() && file.isFile())
                file.delete();
        }
        catch(Exception e) {
            // DO NOTHING
        }
    }
    
    /**
     * [PUBLIC] Deletes all cached files whose names contain the named one on
     * the local device.
     * 
     * @param filename The file to search.
     */
    public static void deleteCachedFiles(String filename, Context context)
    {
        // Get the cache folder.
        String cacheDir = FileUtils.getCacheDirectory(context);
        if (cacheDir == null)
            return;
        
        File dir = new File(cacheDir);
        
        // Check parameters.
        if (filename == null)
            return;
        // Only the part after the last '/' is matched, so "/music/a.mp3" targets "a.mp3"; a name
        // ending in '/' leaves nothing to match and returns early.
        int idx = filename.lastIndexOf("/") + 1;
        if (idx >= filename.length())
            return;
        
        String targetPrefix = filename.substring(idx);
        
        if (dir.isDirectory())
        {
            // Iterate each file and test if the name contains the prefix.
            File[] children = dir.listFiles();
            // listFiles returns null when the folder cannot be listed, which is treated as empty.
            if ((children != null) && (children.length > 0)) 
            {
                for (int i = 0; i < children.length; i++)
                {
                    File child = children[i];
                    String childName = child.getName();
            
                    // This is containment, not a prefix test: any cache entry whose name includes
                    // the target anywhere is deleted, e.g. "_music_a.mp3" as built by
                    // buildFileName. File.delete does not remove a non-empty directory.
                    if (childName.contains(targetPrefix)) {
                        child.delete();
                    }
                }        
            }
        }
    }
    
    /**
     * [PUBLIC] Builds a filename to a temporary directory, with a given
     * filename and its full path.
     * 
     * @param path         The FTP file's path in full.
     * @param targetFile   The FTP file's name.
     * 
     * @return The temporary cache file's name.
     */
    public static String buildFileName(String path, String targetFile) {
        
        // Check parameters.
        if ((path == null) || (path.length() == 0)
         || (targetFile == null) || (targetFile.length() == 0)) 
        {
            return null;
        }
        
        // Get full path, and formulate a one-dimensional path
        String _path;
        // Slashes become underscores so the whole remote path fits in one file name; "/music/pop"
        // and "/music/pop/" with "a.mp3" both give "_music_pop_a.mp3".
        if (path.charAt(path.length() - 1) == '/')
            _path = path.replace('/', '_') + targetFile;
        else
            _path = path.replace('/', '_') + "_" + targetFile;
                
        return _path;
    }
    
    /**
     * [PUBLIC] Formats a quantity-alike info to an explainable size string.
     * Like '1.2GB'. '980MB', '1000KB'
     * 
     * @param size The actual size.
     */
    public static String formatFileSize(long size) 
    {
        // US symbols keep '.' as the decimal separator whatever the device locale; two decimals,
        // rounded half up.
        DecimalFormat df = new DecimalFormat("#0.00", 
                new DecimalFormatSymbols(Locale.US));
        df.setRoundingMode(RoundingMode.HALF_UP);
        
        int byteUnit  = 1024;
        int kbsUnit   = 1024 * 1024;                       // byteUnit  * 1024;
        int mbsUnit   = 1024 * 1024 * 1024;                // kbsUnit   * 1024;
        long tbsUnit  = (long)1024 * 1024 * 1024 * 1024;   // mbsUnit   * 1024;

        // Below 1024 * 1024 bytes the result is in KB: 1536 gives "1.50KB", 500 gives "0.49KB",
        // and 1572864 gives "1.50MB" in the next branch. Negative sizes also land here.
        if (size < kbsUnit) {
            return df.format((double)size / byteUnit) + "KB"; 
        }
        else if (size < mbsUnit) {
            return df.format((double)size / kbsUnit) + "MB";
        }
        else if (size < tbsUnit) {
            return df.format((double)size / mbsUnit) + "GB";
        }
        
        // Sizes of 1024^4 bytes or more return null.
        return null;
    }
    /**
     * Decides whether a file name is already taken.
     */
    public interface FileNameFilter {
        /**
         * @return true if the name is considered as "taken".
         */
        boolean isTaken(String absoluteFilename);
    }
    
    /**
     * [PUBLIC] Generates a unique filename from a given {@code fullFilename}.
     * If there is a file with the same name and path, a number like "(1)" 
     * will be appended after the basename of the file, like this:
     * "/path/to/file(1).txt"
     */
    public static String makeUniqueFileName(String fullFilename, FileNameFilter filter) {
        // Splits at the last dot; a name without a dot gets the counter at its end, e.g. "notes"
        // becomes "notes(1)".
        int dotIndex = fullFilename.lastIndexOf(".");
        String baseFilename = null;
        String extension;
        
        if (dotIndex != -1) {
            baseFilename = fullFilename.substring(0, dotIndex);
            extension    = fullFilename.substring(dotIndex + 1);
        }
        else {
            extension = null;
            baseFilename = fullFilename;
        }
            
        
        String pattern;
        int counter = 1;
        
        // The counter starts at 1 and rises until the filter reports a free name, so the filter
        // must eventually return false. "/path/file.txt" tries "/path/file(1).txt", then
        // "/path/file(2).txt"; suffixes always go on the original base and never stack. A trailing
        // dot gives an empty extension, which takes the no-extension pattern and drops the dot.
        while (filter.isTaken(fullFilename)) {
            if (extension == null || extension.length() == 0) {
                pattern = "{0}({1})";
                fullFilename = new MessageFormat(pattern, 
                    Locale.US).format(new Object[] { baseFilename, counter++ });
            }
            else {
                pattern = "{0}({1}).{2}";
                fullFilename = new MessageFormat(pattern, 
                    Locale.US).format(new Object[] { baseFilename, counter++, extension });
            }
        }
        
        return fullFilename;
    }
    
    /**
     * [PUBLIC] Joins parent path and file name.
     * 
     * @param parentPath   The parent path.
     * @param fileName     The file name.
     * 
     * @return The joined path.
     */
    public static String joinPath(String parentPath, String fileName) {
        
        // Check parameters.
        if ((parentPath == null) || (parentPath.length() == 0)
         || (fileName == null) || (fileName.length() == 0)) {
            return null;
        }
        
        // Join the two parts.
        String path;
        // A '/' is added only when the parent lacks one, so "/a" and "/a/" joined with "b" both
        // give "/a/b".
        if (parentPath.charAt(parentPath.length() - 1) == '/')
            path = parentPath + fileName;
        else
            path = parentPath + "/" + fileName;
        
        return path;
    }
 
    /**
    * [PUBLIC] Gets the mime type of a URL.
    * 
    * @param  url The physical path of file.
    * 
    * @return MIME type.
    */
    public static String getMimeType(String url) {
  
       String type = null;
       String extension = MimeTypeMap.getFileExtensionFromUrl(url);
       
       if (extension != null) {
           MimeTypeMap mime = MimeTypeMap.getSingleton();
           type = mime.getMimeTypeFromExtension(extension);
       }
       
       // Fall back to a wildcard type if unknown.
       if (type == null) {
           type = "*/*";
       }
       
       return type;
    }
    
    /**
    * [PUBLIC] Gets the file name from a full path.
    * 
    * Like this:
    * 
    * "e:/samsung" => "samsung"
    * "f:/love/love.mp3" => "love.mp3"
    * 
    * @param path Path to extract file name from.
    * 
    * @return File name.
    */
    public static String getFileName(String path) 
    {
        if (TextUtils.isEmpty(path))
            return null;
        
        int len = path.length();
        // Returns the text after the last '/'. A path with no '/' returns null rather than the
        // path itself, and one ending in '/' returns "".
        for (int i = len - 1; i >= 0; i--) {
            if (path.charAt(i) == '/') {
                return path.substring(i + 1);
            }
        }
        
        return null;
    }

    /**
     * [PUBLIC] Returns size of corresponding file.
     */
    public static long getFileSize(File file) {

        long fileSize = 0;

        try {
            // available() returns an int, so the reported size cannot exceed Integer.MAX_VALUE;
            // any failure, such as a missing file, leaves 0.
            FileInputStream inputStream = new FileInputStream(file);
            fileSize = inputStream.available();
            inputStream.close();
        }
        catch (Exception e) {
            DebugLog.logException(e);
        }

        return fileSize;
    }
    
    /**
     * [PUBLIC] Gets the file extension.
     * 
     * @param filename The file name to retrieve extension.
     * 
     * @return The extension part of filename such as 'jpg','png','mpg' etc.
     *         If there is no extension, null will be returned.
     */
    public static String getFileExtension(String filename) {
        
        if ((filename == null) || (filename.length() == 0))
            return null;
        
        // Only the text after the last dot counts: "a.tar.gz" gives "gz", and "name." gives an
        // empty string rather than null.
        for (int i = filename.length() - 1; i >= 0; i--) {
            if (filename.charAt(i) == '.') {
                return filename.substring(i + 1);
            }
        }
        
        // Return null if no extension.
        return null;
    }
    
    /**
    * [PUBLIC] Gets the type of the given file.
    * 
    * @param filename The file name to check.
    * 
    * @return The type value to represent the file type. Refer to FileKind
    *         for details.
    */
    public static FileKind getFileType(String filename) 
    {
        String ext = getFileExtension(filename);
        
        // If there is no extension in this filename, OTHER will be 
        // returned.
        if (ext == null)
            return FileKind.OTHER;
        
        // Build a bare name like "1.mp3" from the extension alone, so that
        // the URL parser only sees the extension.
        String _filename = "1" + "." + ext;
        String ext2	= MimeTypeMap.getFileExtensionFromUrl(_filename);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String type = mime.getMimeTypeFromExtension(ext2);
        
        // The MIME type decides first; the document list is checked only when the type is missing
        // or is not video, audio or image, so DOCUMENT never overrides a media kind.
        if (type != null) {
            
            // contains() rather than a prefix match, so "video" anywhere in the type string
            // counts; video is tested before audio and image.
            if (type.contains("video")) {
                return FileKind.VIDEO;
            }
            else if (type.contains("audio")) {
                return FileKind.MUSIC;
            }
            else if (type.contains("image")) {
                return FileKind.IMAGE;
            }
            
        }
        
        if (isDocumentFile(_filename)) {
            return FileKind.DOCUMENT;
        }
        
        return FileKind.OTHER;
    }
    
    /**
    * [PUBLIC][STATIC] Gets the backup location of user's data that he/she is going
    * to backup as local file.
    * 
    * @return The path to save the local copy of backup data.
    */
    public static String getBackupDirectory()
    {
        // Determine if the SD is available now.
        String sdPath;
        String state = Environment.getExternalStorageState();
        // Returns null when external storage is not mounted. The folder is created on first use,
        // and a failed mkdirs goes unnoticed here.
        if (state.equals(Environment.MEDIA_MOUNTED))
        {
            File sdRoot = new File(Environment.getExternalStorageDirectory(), 
                    "Mifi Backup");
            if (!sdRoot.exists()) 
                sdRoot.mkdirs();
            sdPath = sdRoot.getAbsolutePath();
        }
        else
            sdPath = null;
        
        return sdPath; 
    }
    
    /**
    * [PUBLIC][STATIC] Gets the folder that holds the downloaded firmware files.
    * 
    * @return The path of the downloads folder, null when the SD is not mounted.
    */
    public static String getFirmwareDir() {
        return getDownloadsDirectory();
    }
    
    /**
    * [PUBLIC] Gets the local cache configuration.
    * 
    * @param  context The Context instance.
    * 
    * @return APK's external caching directory, or null when external
    *         storage is unavailable.
    */
    public static String getCacheDirectory(Context context) {
    	File cacheDirectory = context.getExternalCacheDir();
        if (cacheDirectory == null)
            return null;
        return cacheDirectory.getPath();
    }
    
    /**
    * [PUBLIC][STATIC] Gets the download location of FTP files.
    * <b> This method is deprecated, use {@link #getDirectoryForType} 
    * instead.</b>
    * 
    * @return The path of local FTP cache folder.
    */
    @Deprecated
    public static String getDownloadsDirectory() {
        // Determine if the SD is available now.
        String sdPath;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED))
        {
             File sdRoot = Environment.getExternalStoragePublicDirectory(
                     Environment.DIRECTORY_DOWNLOADS);
             
             // Create folder if not yet.
             if (!sdRoot.exists()) {
                 sdRoot.mkdirs();
             }
            
             sdPath = sdRoot.getPath();
        }
        else {
            sdPath = null;
        }     
        
        return sdPath; 
    }
    
    /**
     * [PUBLIC][STATIC] Gets the download location of FTP file, using the file's
     * name to determine the exact public directory.
     * 
     * For example, if the filename is a video file, the app's folder under
     * the public "Movies" directory will be found and returned.
     * 
     * @see Manifest.permission#WRITE_EXTERNAL_STORAGE
     * @return The path of corresponding FTP cache folder.
     */
    public static String getDirectoryForFile(String filename) {
     
        // A name without a recognized extension classifies as OTHER and so lands under Downloads.
        return getDirectoryForType(getFileType(filename));
    }
    
    /**
     * [PUBLIC][STATIC] Gets the download location of locally stored file.
     * 
     * @see Manifest.permission#WRITE_EXTERNAL_STORAGE
     * 
     * @param type refers to the <b>FileKind</b>; any other kind than image,
     *             video, music or document goes to <b>Downloads</b>.
     * 
     * @return The path of locally corresponding cache folder.
     */
    public static String getDirectoryForType(FileKind type) {
        
        // type must be non-null, since a switch on a null enum throws NullPointerException. Every
        // kind shares the "HotspotFiles" subfolder of its public directory.
        String _type = null;
        
        // Initializes the sub-directory.
        switch (type) {
        case IMAGE:
            _type = Environment.DIRECTORY_PICTURES;
            break;
        case VIDEO:
            _type = Environment.DIRECTORY_MOVIES;
            break;
        case MUSIC:
            _type = Environment.DIRECTORY_MUSIC;
            break;
        case DOCUMENT:
            _type = Environment.DIRECTORY_DOCUMENTS;
            break;
        case OTHER:
        default:
            _type = Environment.DIRECTORY_DOWNLOADS;
            break;
        }
        
        // The folder is created on first call, and its path is returned even if creation fails.
        File root = Environment.getExternalStoragePublicDirectory(_type);
        File dir = new File(root, "HotspotFiles");
        
        // Create folder if not yet.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        
        return dir.toString();
    }
    
    /**
     * [PUBLIC][STATIC] Returns the available storage (in bytes) on the device.
     */
    public static long getAvailableStorage() {
        
        try {
            // The block product is computed in long, so large volumes do not overflow. The
            // fallback is 1073741824 bytes (1024^3, which still fits an int).
            StatFs stat = new StatFs(Environment
                                .getExternalStorageDirectory().getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        }
        catch (Exception e) {
            
            // Fall back to 1GB.
            return 1024 * 1024 * 1024;
        }
    }
    
    /**
     * [PUBLIC] Returns the index in a specified file list if it contains
     * the specified file..
     */
    public static int indexOfFile(FTPFile files[], FTPFile file) {
        
        // Check if the file list is empty.
        if ((files == null) || (files.length == 0))
            return 0;
        
        // Check if there is a null pointer.
        if (file == null)
            return 0;
        
        // Compare file names to search the file.
        for (int i = 0; i < files.length; i++) {
            // Names compare case-sensitively here, unlike containsFileNamed.
            if (files[i].getName().equals(file.getName())) {
                return i;
            }
        }
        
        // 0 comes back both for a match at the first slot and for no match, a null list or a null
        // file, so the result alone cannot tell these apart.
        return 0;
    }
    
    /**
     * [PUBLIC] Returns the paths of the mounted, non-empty storage volumes,
     * like "/mnt/sdcard", or "/storage/sdcard0".
     */
    public static ArrayList<String> getStoragePaths(Context context)
    {
        StorageManager sm = 
            (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
        
        ArrayList<String> res = new ArrayList<String>();
       
        try {
            // getVolumePaths is reached by reflection; any failure, including its absence, goes to
            // the catch branch.
            Method m = StorageManager.class
                .getDeclaredMethod("getVolumePaths");
            
            m.setAccessible(true);
            
            Object roots = m.invoke(sm);   
            
            if ((roots != null) && (roots instanceof String[])) { 
                
                String[] rootArray = (String[])roots;  
                for (String root : rootArray) {
                    
                    if (TextUtils.isEmpty(root))
                        continue;
                    
                    File rootFile = new File(root);
                    if (!rootFile.exists())
                        continue;
                    
                    StatFs sf = new StatFs(root);
                    // The cast applies before the multiply, so the product is computed in long.
                    // Volumes reporting zero total size are skipped.
                    long size = (long) sf.getBlockCount() * sf.getBlockSize();
                    if (size == 0) {
                        continue;
                    }
                    
                    res.add(root);
                }  
                
            }
            
        }
        catch (Exception e) {
            // Paths added before the exception stay in the list, and the default root is appended
            // after them.
            e.printStackTrace();
            
            // By default, add the external storage path.
            File defaultRoot = Environment.getExternalStorageDirectory();
            if (defaultRoot != null) {
                res.add(defaultRoot.getAbsolutePath());
            }
        }
        
        return res;
    }
    
    /**
     * [PUBLIC] Gets the thumbnail path of a full-size photo.
     * 
     * @param path    Original photo's full path.
     * 
     * @return The thumbnail's path.
     */
    public static String getThumbnailPath(String path) {
        
        // path must contain '/': with none, index is -1 and substring(0, -1) throws.
        // "/a/photo.jpg" gives "/a/thumbnailphoto.jpg".
        int index = path.lastIndexOf("/");
        String refinedPath = path.substring(0, index);
        String refinedName = "thumbnail" + path.substring(index + 1);
        return refinedPath + "/" + refinedName;
    }
    
    /**
     * [PUBLIC] Returns the parent path of the specified one.
     * 
     * @param path The original path.
     * 
     * @return The parent path, like "/ftshare/U18" => "/ftshare", or 
     *          "/ftshare" => "/"
     */
    public static String getParentPath(String path) {
        
        if ((path == null) || (path.length() == 0))
            return "/";
        
        // Get parent path.
        int len = path.length();
        // "/ftshare/U18" gives "/ftshare" and "/ftshare" gives "/"; a trailing slash only drops
        // itself ("/a/b/" gives "/a/b"), and a path with no '/' gives "/".
        for (int i = len - 1; i >= 0; i--) {
            if (path.charAt(i) == '/') {
                
                // Return "/" for special situations.
                if ((i == -1) || (i == 0)) {
                    return "/";
                }
                
                return path.substring(0, i);
            }
        }
        
        return "/";
    }

    /**
     * [PUBLIC] The remote path as the folder screen shows it above the listing.
     */
    public static String getDisplayPath(String path) {
        return path;
    }
}
