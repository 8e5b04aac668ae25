package com.download.plugin;

/**
 * Groups a reader, a decoder and an encoder into one value.
 */
public final class CodecSet {
	public final SourceReader reader;
	public final Decoder decoder;
	public final Encoder encoder;

	public CodecSet(SourceReader reader, Decoder decoder, Encoder encoder) {
		this.reader = reader;
		this.decoder = decoder;
		this.encoder = encoder;
	}

}
