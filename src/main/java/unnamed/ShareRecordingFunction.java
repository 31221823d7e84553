/*
 * Function object whose invoke does one of two jobs, picked by mode. Mode 0 takes a user name,
 * stores it on the session, turns the recorder's results into a RecordingAttachment, writes it as
 * JSON to the cache directory, zips it with a password through s64 and opens a share chooser with
 * a FileProvider URI for the zip. Any other mode takes a placement scope and places each placeable
 * inside width by its alignment bias, mirrored when the layout is not left-to-right. The five
 * shared fields hold different types per mode and are cast back in invoke.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.lanbenix.LanbeNixActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.text.Normalizer;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public final class ShareRecordingFunction implements j61 {
   /**
    * 0 runs the share branch; the layout constructor stores 1, which reaches the default branch.
    */
   public final byte mode;
   /**
    * invoke casts primary, secondary, tertiary and extra to session, handler, staff settings and
    * label in mode 0, and to placeables, alignment holder, scope and positions otherwise.
    */
   public final Object primary;
   public final Object secondary;
   public final Object tertiary;
   public final Serializable extra;
   /**
    * In mode 0 this is the attachment number saved as attachment.f; otherwise it is the available
    * width used for alignment.
    */
   public final int width;

   /**
    * positions needs at least one entry per placeable, because invoke reads positions[index] for
    * each of them.
    */
   public ShareRecordingFunction(ti2[] placeables, h10 alignmentHolder, int width, bu1 scope, int[] positions) {
      this.mode = 1;
      this.primary = placeables;
      this.secondary = alignmentHolder;
      this.width = width;
      this.tertiary = scope;
      this.extra = positions;
   }

   /**
    * invoke then expects the user name as its String argument.
    */
   public ShareRecordingFunction(TrainingSession session, AssignmentModeHandler handler, MusicStaffSettings staffSettings, String attachmentLabel, int attachmentNumber) {
      this.mode = (byte)0;
      this.primary = session;
      this.secondary = handler;
      this.tertiary = staffSettings;
      this.extra = attachmentLabel;
      this.width = attachmentNumber;
   }

   /**
    * Returns cw3.a on every normal exit; in the share branch, failures from encoding onward are
    * logged, and a failed chooser start shows a toast.
    */
   @Override
   public final Object invoke(Object argument) {
      byte mode = this.mode;
      cw3 unit = cw3.a;
      Serializable extra = this.extra;
      Object tertiary = this.tertiary;
      int width = this.width;
      Object secondary = this.secondary;
      Object primary = this.primary;
      switch(mode) {
      case 0: {
         TrainingSession session = (TrainingSession)primary;
         AssignmentModeHandler handler = (AssignmentModeHandler)secondary;
         MusicStaffSettings staffSettings = (MusicStaffSettings)tertiary;
         String attachmentLabel = (String)extra;
         String userName = (String)argument;
         // The name is stored before the recorder check, so the session keeps it even when nothing
         // gets shared.
         session.userName = userName;
         SightSingingUtilsKt.initSettings((LanbeNixActivity)handler.activity);
         Context context = (LanbeNixActivity)handler.activity;
         LanbeNixViewModel viewModel = (LanbeNixViewModel)handler.viewModel;
         LanbeNixRecorder recorder = viewModel.recorder;
         if (recorder != null) {
            List resultList = recorder.resultList;
            Map resultMap = recorder.resultMap;
            TrainingSession settings = SightSingingUtilsKt.getSettings();
            // strip accents, then everything that is not allowed in a file name
            String fileName = Normalizer.normalize(userName, Normalizer.Form.NFD);
            Pattern pattern = Pattern.compile("\\p{M}+");
            fileName = pattern.matcher(fileName).replaceAll("");
            // This pass drops separators, wildcards, quotes, dots, control characters and
            // whitespace, so 'José M. López' becomes 'JoseMLopez'.
            pattern = Pattern.compile("[\\\\/:*?.\"<>|\\p{Cntrl}\\s]+");
            fileName = pattern.matcher(fileName).replaceAll("");

            // a name with characters outside printable ASCII falls back to the default name
            for(int index = 0; index < fileName.length(); ++index) {
               char character = fileName.charAt(index);
               if (' ' > character || character >= 127) {
                  // One such character discards the whole name, e.g. 'Anna李' ends up as
                  // recording.ssrc.
                  fileName = "";
                  break;
               }
            }

            // An empty result, such as '...' after stripping, yields recording.ssrc.
            String attachmentName = (fileName.length() == 0 ? "recording" : fileName).concat(".ssrc");
            double score = viewModel.score;
            double recordedAt = (double)(new Date()).getTime();
            String trainingTitle = settings.trainingTitle;
            String trainingKey = settings.trainingKey;
            String title = staffSettings.title;
            RecordingAttachment attachment = new RecordingAttachment();
            attachment.a = staffSettings;
            attachment.b = attachmentLabel;
            attachment.c = resultList;
            attachment.d = resultMap;
            attachment.e = score;
            attachment.f = width;
            attachment.g = recordedAt;
            attachment.h = trainingTitle;
            attachment.i = userName;
            attachment.j = trainingKey;
            attachment.k = "";
            Resources resources = context.getResources();
            String subject = resources.getString(R.string.share_recording_subject, new Object[]{title});
            String message = context.getResources().getString(R.string.share_recording_message, new Object[]{title});
            File cacheDir = context.getCacheDir();
            // Before writing, cache files whose lowercase name passes ui3.b0 with '.ssrc' are
            // deleted, including an earlier file with the same name; if listFiles returns null,
            // this step is skipped.
            File[] cachedFiles = context.getCacheDir().listFiles();
            if (cachedFiles != null) {
               for(File cachedFile : cachedFiles) {
                  if (cachedFile.isFile()) {
                     String name = cachedFile.getName().toLowerCase(Locale.ROOT);
                     if (ui3.b0(name, ".ssrc", false)) {
                        cachedFile.delete();
                     }
                  }
               }
            }

            File zipFile = new File(cacheDir, attachmentName);
            File attachmentFile = new File(cacheDir, "recordingAttachment.json");
            Uri attachmentUri;
            try {
               String attachmentJson;
               try {
                  Object gson = ZipSheetReader.GSON_LAZY.getValue();
                  attachmentJson = ((ca1)gson).i(attachment);
               } catch (Exception encodeError) {
                  Log.e("AssignmentLib", "[Error] Failed to encode a recording attachment: " + encodeError);
                  attachmentJson = null;
               }

               // If encoding failed, the bytes are null and the write throws. The outer catch then
               // leaves attachmentUri null, so the share goes out without a file.
               byte[] attachmentBytes = attachmentJson != null ? attachmentJson.getBytes(yx.a) : null;
               FileOutputStream stream = new FileOutputStream(attachmentFile);
               try {
                  stream.write(attachmentBytes);
               } catch (Throwable writeError) {
                  // k54.h receives the stream and the error before the error is rethrown; the
                  // close below runs only after a successful write.
                  k54.h(stream, writeError);
                  throw writeError;
               }

               stream.close();
               // pack the JSON attachment into the shared zip file
               w64 zipParameters = new w64();
               zipParameters.a = 2;
               zipParameters.e = true;
               zipParameters.g = 2;
               zipParameters.j = 0L;
               zipParameters.k = -1L;
               zipParameters.l = true;
               zipParameters.m = true;
               zipParameters.n = 2;
               zipParameters.b = 6;
               zipParameters.c = true;
               zipParameters.d = 4;
               zipParameters.f = 3;
               char[] password = RecordingSecrets.zipPassword.toCharArray();
               s64 zip = new s64(zipFile, password);
               zip.a(attachmentFile, zipParameters);
               // If an earlier step throws, this delete is skipped and the JSON file stays in the
               // cache.
               attachmentFile.delete();
               // The authority must match a FileProvider declared by the app. Otherwise
               // getUriForFile throws, and the catch below drops the attachment.
               String authority = context.getPackageName() + ".fileprovider";
               attachmentUri = FileProvider.getUriForFile(context, authority, zipFile);
            } catch (Exception zipError) {
               Log.e("AssignmentLib", "[Error] Failed to a recording zip file:" + zipError.getLocalizedMessage());
               attachmentUri = null;
            }

            // The chooser opens even when zipping failed, carrying only the subject and text.
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("application/octet-stream");
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            intent.putExtra("android.intent.extra.TEXT", message);
            if (attachmentUri != null) {
               try {
                  intent.putExtra("android.intent.extra.STREAM", attachmentUri);
                  if (!ni3.k0(attachmentName)) {
                     intent.putExtra("android.intent.extra.TITLE", attachmentName);
                  }

                  // The URI is also set as ClipData, so the read grant in the flag below covers
                  // it.
                  intent.setClipData(ClipData.newRawUri(attachmentName, attachmentUri));
                  // grant read access to the shared file
                  intent.addFlags(1);
               } catch (SecurityException securityError) {
                  // Attachment errors are logged, and the intent is still sent with whatever
                  // extras were already set.
                  Log.e("AssignmentLib", "SecurityException: Could not attach file due to permissions: " + securityError.getLocalizedMessage());
               } catch (Exception attachError) {
                  Log.e("AssignmentLib", "Exception while attaching file: " + attachError.getLocalizedMessage());
               }
            }

            try {
               // A failed start is caught, logged with send_recording_error_message and shown as a
               // toast, where 0 is Toast.LENGTH_SHORT.
               context.startActivity(Intent.createChooser(intent, (CharSequence)null));
               return unit;
            } catch (Exception sendError) {
               String errorMessage = context.getString(R.string.send_recording_error_message);
               Log.e("AssignmentLib", "[Error] " + errorMessage + " " + sendError.getLocalizedMessage());
               Toast.makeText(context, errorMessage, 0).show();
               return unit;
            }
         }

         return unit;
      }
      default: {
         ti2[] placeables = (ti2[])primary;
         h10 alignmentHolder = (h10)secondary;
         bu1 scope = (bu1)tertiary;
         int[] positions = (int[])extra;
         si2 placementScope = (si2)argument;
         int index = 0;

         for(ti2 placeable : placeables) {
            int next = index + 1;
            placeable.h();
            im1 layoutDirection = scope.getLayoutDirection();
            kr alignment = alignmentHolder.b;
            // The offset is (1 + bias) * halfSpace, so bias -1 gives 0, bias 0 centres and bias 1
            // gives width - r; e.g. width 100, r 40 and bias 0 give 30.
            float halfSpace = (float)(width - placeable.r) / 2.0F;
            float bias = alignment.a;
            // Outside left-to-right the bias is mirrored, so bias -1 yields width - r instead of
            // 0.
            if (layoutDirection != im1.Ltr) {
               bias *= -1.0F;
            }

            // Math.round rounds halves up, e.g. halfSpace 2.5 with bias 0 gives 3;
            // positions[index] is passed through unchanged.
            si2.i(placementScope, placeable, Math.round((1.0F + bias) * halfSpace), positions[index]);
            index = next;
         }

         return unit;
      }
      }
   }
}
