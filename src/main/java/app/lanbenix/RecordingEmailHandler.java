package app.lanbenix;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.setting.Setting;
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity;
import app.util.AppHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.regex.Pattern;

import app.billing.BillingKeys;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.music.ExtendedStaffSettings;
import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.AesVersion;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;
import recording.RecordingPayload;

/**
 * Runs with the email address the student entered. The address is saved even when there is no
 * current sheet, but then no mail is sent.
 */
public final class RecordingEmailHandler implements Function1 {
	public final Setting setting;

	public final SightSingingActivity activity;

	public final ExtendedStaffSettings recording;

	public final String title;

	public final int period;

	public RecordingEmailHandler(final Setting setting, final SightSingingActivity activity,
						  final ExtendedStaffSettings recording,
						  final String title, final int period) {
		this.setting = setting;
		this.activity = activity;
		this.recording = recording;
		this.title = title;
		this.period = period;
	}

	/** The OK button of the email dialog hands the address in here. */
	public final void handleEmail(final String email) {
		invoke(email);
	}

	@Override
	public final Object invoke(final Object e) {
		var mail = (String) e;
		final var studentEmail = mail;
		this.setting.setEmailAsStudent(studentEmail);
		AppHelpers.storeSettings(this.activity);
		final var currentSheet = this.activity.getViewModel().matcher;
		if (currentSheet != null) {
			final var actualPitchValueInPeriod = currentSheet.expectedPitches;
			final var resultedPitchValuesForHalfNoteInPeriod = currentSheet.noteViews;
			final var originalName = this.recording.title;
			var sheetName = originalName;
			// Each pattern is applied in order. The first two drop literal backslash-n and
			// backslash-t pairs; the last drops path, wildcard and quote characters, dots and
			// whitespace. "Lesson 1: A/B" becomes "Lesson1AB.ssrc".
			for (final var token : new String[]{"\\\\n", "\\\\t", "[\\\\/:*?.\"<>|\\s]"}) {
				var pattern = Pattern.compile(token);
				var matcher = pattern.matcher(sheetName);
				sheetName = matcher.replaceAll("");
			}
			var fileName = sheetName + ".ssrc";
			final var tempo = this.setting.actualTempo();
			// Milliseconds since the epoch, stored as a double.
			final var timestamp = (double) (new Date()).getTime();
			var recordingPlayload = new RecordingPayload(this.recording, this.title,
					actualPitchValueInPeriod, resultedPitchValuesForHalfNoteInPeriod,
					tempo, this.period, timestamp, studentEmail, "");

			var subject = this.activity.getResources().getString(
					R.string.send_recording_mail_subject, originalName);
			var messageHeader = this.activity.getResources().getString(
					R.string.send_recording_mail_message, originalName);

			var messageSub1 = this.activity.getResources().getString(
					R.string.send_recording_mail_message_sub1);
			var messageSub2 = this.activity.getResources().getString(
					R.string.send_recording_mail_message_sub2);
			var sb = new StringBuilder()
					.append("<html><body>")
					.append(messageHeader)
					.append("<br/><br/>")
					.append(messageSub1)
					.append("<br/>")
					.append(messageSub2)
					.append("</body></html>");
			var message = sb.toString();

			var cacheDirectory = this.activity.getCacheDir();
			var attachedRecordingFile = new File(cacheDirectory, fileName);
			var recordingJsonFile = new File(cacheDirectory, "recordingAttachment.json");
			Uri fileUri;
			try {
				String recordingJsonString = null;
				try {
					recordingJsonString = AppHelpers.indentedGson().toJson(recordingPlayload);
				} catch (Exception ec) {
					System.out.println("[Error] Failed to encode a recording attachment: " + ec);
				}
				var bytes = recordingJsonString != null ?
						recordingJsonString.getBytes(StandardCharsets.UTF_8) : null;
				// The JSON goes to a temporary cache file, which is deleted only after it has been
				// added to the zip.
				try (var recordingOutputStream = new FileOutputStream(recordingJsonFile)) {
					recordingOutputStream.write(bytes);
				}
				var zipParameters = new ZipParameters();
				zipParameters.setCompressionMethod(CompressionMethod.DEFLATE);
				zipParameters.setCompressionLevel(CompressionLevel.NORMAL);
				zipParameters.setEncryptFiles(true);
				zipParameters.setEncryptionMethod(EncryptionMethod.AES);
				zipParameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
				zipParameters.setAesVersion(AesVersion.TWO);
				zipParameters.setOverrideExistingFilesInZip(true);
				var zip = new ZipFile(attachedRecordingFile,
						BillingKeys.KEY_SECOND.toCharArray());
				zip.addFile(recordingJsonFile, zipParameters);
				recordingJsonFile.delete();

				// The authority must match a FileProvider declared for the package, or an
				// exception is thrown and the mail is sent without an attachment.
				fileUri = FileProvider.getUriForFile(this.activity,
						this.activity.getPackageName() + ".fileprovider", attachedRecordingFile);
			} catch (Exception ex) {
				Log.e("AssignmentLib", "[Error] Failed to a recording zip file:" + ex.getLocalizedMessage());
				fileUri = null;
			}

			var sendEmail = new Intent("android.intent.action.SEND");
			sendEmail.setDataAndType(Uri.parse("mailto:"), "text/html");
			sendEmail.putExtra("android.intent.extra.SUBJECT", subject);
			sendEmail.putExtra("android.intent.extra.TEXT",
					Html.fromHtml(message, 0));

			if (fileUri != null) {
				try {
					sendEmail.putExtra("android.intent.extra.STREAM", fileUri);
					if (!fileName.isBlank()) {
						sendEmail.putExtra("android.intent.extra.TITLE",
								fileName);
					}

					// setType clears the mailto data set earlier, so with an attachment the intent
					// carries only the stream and this type.
					sendEmail.setType("application/octet-stream");

					// Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION. It lets the chosen mail app
					// read the cache file through the content URI.
					sendEmail.addFlags(1);
				} catch (SecurityException e2) {
					Log.e("AssignmentLib", "SecurityException: Could not attach file due to permissions: " + e2.getLocalizedMessage());
				} catch (Exception ex) {
					Log.e("AssignmentLib", "Exception while attaching file: " + ex.getLocalizedMessage());
				}
			}

			try {
				this.activity.startActivity(Intent.createChooser(sendEmail, null));
			} catch (Exception ex) {
				var errorMessage = this.activity.getString(R.string.send_recording_error_message);
				Log.e("AssignmentLib", "[Error] " + errorMessage + " " + ex.getLocalizedMessage());
				Toast.makeText(this.activity, errorMessage, Toast.LENGTH_SHORT).show();
			}
		}
		return Unit.INSTANCE;
	}
}
