/*
 * Loads a RestFiller from the sheet.json entry of a zip file. readSheet opens the archive, sets a
 * password when any entry is encrypted, finds the entry, copies at most 5 MiB of it into memory
 * and parses it with a Gson created lazily. A missing, oversized or unparsable entry, like any
 * other Exception, is logged under AssignmentLib and yields null.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ZipSheetReader {
    /**
     * The Gson used by readSheet is created on the first getValue call and reused after that.
     */
    public static final Lazy GSON_LAZY = LazyKt.lazy(new DefaultValueProvider((byte) 0));

    /**
     * Copies in 8 KiB chunks and returns false as soon as the running total exceeds maxBytes; the
     * chunk that crosses the limit is not written. Example: with maxBytes 10 and reads of 8 then 8
     * bytes, the total reaches 16 and false is returned after only 8 bytes were written. Neither
     * stream is closed here.
     */
    public static final boolean copyWithLimit(InputStream from, OutputStream to, long maxBytes) throws IOException {
        byte[] buffer = new byte[8192];
        long totalBytesRead = 0;
        int bytesRead;
        while ((bytesRead = from.read(buffer)) != -1) {
            totalBytesRead += bytesRead;
            if (totalBytesRead > maxBytes) {
                Log.w("AssignmentLib", "[Warning] Input exceeded maximum allowed size of " + maxBytes + " bytes.");
                return false;
            }
            to.write(buffer, 0, bytesRead);
        }
        return true;
    }

    public static final RestFiller readSheet(File file) {
        try {
            ZipArchive zf = new ZipArchive(file, null);
            RestFiller sheet = null;
            try {
                // 5 * 1024 * 1024 = 5,242,880 bytes; this limit is checked against the header's
                // declared size and again against the bytes actually read.
                final int MAX_ENTRY_SIZE = 5 * 1024 * 1024;

                boolean hasEncryptedEntries = false;
                // The central directory is loaded if it is not present yet; a model that is still
                // null is passed to Errors.fail.
                if (zf.zipModel == null) {
                    zf.readZipInfo();
                    if (zf.zipModel == null) {
                        Errors.fail("Zip Model is null");
                    }
                }
                if (zf.zipModel != null) {
                    // The archive is marked encrypted as soon as one header is encrypted; null
                    // headers are skipped.
                    for (Object elt : zf.zipModel.centralDirectory.fileHeaders) {
                        FileHeader headerObj = (FileHeader) elt;
                        if (headerObj != null && headerObj.encrypted) {
                            zf.encrypted = true;
                            break;
                        }
                    }
                    hasEncryptedEntries = zf.encrypted;
                }

                // A password is set only when an encrypted entry exists; plain archives are read
                // without one.
                if (hasEncryptedEntries) {
                    char[] password = ZipPasswords.DEFAULT.toCharArray();
                    zf.password = password;
                }

                final String SHEET_FILENAME = "sheet.json";
                FileHeader fileHeader = null;
                if (!ListFactory.isNotEmpty(SHEET_FILENAME)) {
                    throw new ZipArchiveException("input file name is emtpy or null, cannot get FileHeader");
                }
                zf.readZipInfo();

                if (zf.zipModel != null) {
                    fileHeader = BlockingBridge.getFileHeader(zf.zipModel, SHEET_FILENAME);
                }

                // A missing entry, a declared size over the limit and a copy stopped at the limit
                // all leave sheet null; only a complete copy is decoded and parsed.
                if (fileHeader == null) {
                    Log.w("AssignmentLib", "[Warning] sheet.json not found in assignment zip.");
                } else if (fileHeader.uncompressedSize > MAX_ENTRY_SIZE) {
                    Log.w("AssignmentLib", "[Warning] sheet.json exceeds maximum allowed size.");
                } else {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    boolean copied;
                    // try-with-resources closes the entry stream even when the copy throws.
                    try (ZipEntryInputStream in = zf.getInputStream(fileHeader)) {
                        copied = copyWithLimit(in, out, MAX_ENTRY_SIZE);
                    }
                    if (copied) {
                        // The bytes are decoded with TextEncodings.DEFAULT_CHARSET before Gson
                        // maps the JSON onto RestFiller.
                        String json = new String(out.toByteArray(), TextEncodings.DEFAULT_CHARSET);
                        sheet = (RestFiller) ((Gson) GSON_LAZY.getValue()).fromJson(json, RestFiller.class);
                    }
                }
            } catch (Throwable th) {
                // Closes the archive, keeping any close failure as suppressed by th
                DateFormatter.closeWithCause(zf, th);
                // The rethrow sends Exceptions to the outer catch, which logs them and returns
                // null; zf.close below runs only on the success path.
                throw th;
            }
            zf.close();
            return sheet;
        } catch (Exception e) {
            Log.w("AssignmentLib", "[Warning] Failed to read sheet from zip file: " + e.getLocalizedMessage(), e);
            return null;
        }
    }
}
