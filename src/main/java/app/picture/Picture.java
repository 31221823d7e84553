/*
 * Reads one picture record from a binary stream into an object with final fields, and passes it to
 * a tag writer as its type and raw bytes. read pulls each field in a fixed order and hands the
 * image bytes to readData. readData limits how much it allocates ahead of the bytes that actually
 * arrive. equals and hashCode cover all eight fields, comparing the byte array by content.
 */
package app.picture;

import util.HashUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import media.MetadataItem;
import media.StringCodec;
import media.TagWriter;

import parsing.BinaryReader;

/**
 * A picture frame.
 */
public final class Picture implements MetadataItem {
	public final int pictureType;
	public final String mimeType;
	public final String description;
	public final int width;
	public final int height;
	public final int colorDepth;
	public final int indexedColors;
	public final byte[] data;

	public Picture(int pictureType, String mimeType, String description, int width, int height, int colorDepth, int indexedColors, byte[] data) {
		this.pictureType = pictureType;
		this.mimeType = mimeType;
		this.description = description;
		this.width = width;
		this.height = height;
		this.colorDepth = colorDepth;
		this.indexedColors = indexedColors;
		this.data = data;
	}

	/**
	 * Stream order: type, MIME length then ASCII text, description length then UTF-8 text, width,
	 * height, color depth, indexed color count, data length, then the data bytes.
	 */
	public static Picture read(BinaryReader reader) {
		final int pictureType = reader.readInt();
		final String mimeType = StringCodec.decode(reader.readString(reader.readInt(), StandardCharsets.US_ASCII));
		final String description = reader.readString(reader.readInt(), StandardCharsets.UTF_8);
		final int width = reader.readInt();
		final int height = reader.readInt();
		final int colorDepth = reader.readInt();
		final int indexedColors = reader.readInt();
		final int dataSize = reader.readInt();
		final byte[] data = readData(reader, dataSize);

		return new Picture(pictureType, mimeType, description, width, height, colorDepth, indexedColors, data);
	}

	private static byte[] readData(BinaryReader reader, int size) {
		// A negative length is rejected before anything is allocated. A zero length does a
		// zero-byte read and returns an empty array.
		if (size < 0) {
			throw new IllegalArgumentException("Invalid picture data size: " + size);
		}
		// Grow the buffer as bytes arrive so that the declared size is only allocated once it is backed by data.
		byte[] buffer = new byte[Math.min(size, 1 << 16)];
		int filled = 0;
		while (true) {
			reader.readFully(buffer, filled, buffer.length - filled);
			filled = buffer.length;
			if (filled >= size) {
				return buffer;
			}
			// Doubling keeps the copies few. For a size of 200000 the buffer grows 65536, 131072,
			// then 200000, and each readFully fills only the new tail.
			buffer = Arrays.copyOf(buffer, (int) Math.min((long) size, 2L * buffer.length));
		}
	}

	@Override
	public void write(TagWriter tagWriter) {
		// Only the type and the data bytes go to the writer; the MIME type, description and
		// dimensions are not passed.
		tagWriter.writeBytes(pictureType, data);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Picture picture = (Picture) o;
		return pictureType == picture.pictureType
			&& mimeType.equals(picture.mimeType)
			&& description.equals(picture.description)
			&& width == picture.width
			&& height == picture.height
			&& colorDepth == picture.colorDepth
			&& indexedColors == picture.indexedColors
			&& Arrays.equals(data, picture.data);
	}

	@Override
	public int hashCode() {
		int result = (527 + pictureType) * 31;
		result = HashUtils.mixString(mimeType, result, 31);
		result = ((((HashUtils.mixString(description, result, 31) + width) * 31 + height) * 31 + colorDepth) * 31 + indexedColors) * 31;

		return Arrays.hashCode(data) + result;
	}

	public String toString() {
		return "Picture: mimeType=" + mimeType + ", description=" + description;
	}
}
