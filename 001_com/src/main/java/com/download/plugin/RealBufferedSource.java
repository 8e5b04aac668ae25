/*
 * Wraps a ReadableSource with a Buffer and serves reads from the buffer. It pulls 8192 bytes at a
 * time from the source only when the buffer holds too little. After close, the source is closed
 * and buffered bytes are dropped. Most operations then throw IllegalStateException. peek returns a
 * second reader over a PeekSource of this one.
 */
package com.download.plugin;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class RealBufferedSource implements BufferedSource {
	public final Buffer buffer = new Buffer();
	public final ReadableSource source;
	public boolean closed;

	public RealBufferedSource(ReadableSource source) {
		this.source = source;
	}

	@Override
	public final Buffer getBuffer() {
		return this.buffer;
	}

	@Override
	public final int read(ByteBuffer sink) {
		// It refills only when the buffer is empty, and returns -1 when the source is also
		// exhausted.
		if (this.buffer.size == 0L &&
				this.source.read(this.buffer, 8192L) == -1L) {
			return -1;
		} else {
			return this.buffer.read(sink);
		}
	}

	@Override
	public final long read(Buffer sink, long byteCount) {
		if (sink == null) {
			throw new IllegalArgumentException("sink == null");
		} else if (this.closed) {
			throw new IllegalStateException("closed");
		} else if (this.buffer.size == 0L &&
				this.source.read(this.buffer, 8192L) == -1L) {
			return -1L;
		} else {
			// Hands over at most byteCount of the buffered bytes per call.
			long toRead = Math.min(byteCount, this.buffer.size);
			return this.buffer.read(sink, toRead);
		}
	}

	@Override
	public final boolean request(long byteCount) {
		if (byteCount < 0L) {
			throw new IllegalArgumentException("byteCount < 0: " + byteCount);
		} else if (this.closed) {
			throw new IllegalStateException("closed");
		} else {
			// It keeps reading 8192-byte chunks until the buffer holds byteCount bytes, so 20000
			// bytes from empty needs three reads. It returns false if the source ends first.
			while (true) {
				if (this.buffer.size < byteCount) {
					if (this.source.read(this.buffer, 8192L) != -1L) {
						continue;
					}
					return false;
				}
				return true;
			}
		}
	}

	@Override
	public final int select(NameSet options) throws EOFException {
		if (this.closed) {
			throw new IllegalStateException("closed");
		} else {
			while (true) {
				// A result of -2 reads more and tries again. When the source is exhausted, it
				// falls through to return -1. A match skips that option's bytes before returning
				// its index.
				int index = this.buffer.select(options, true);
				switch (index) {
					case -2:
						if (this.source.read(this.buffer, 8192L) != -1L) {
							continue;
						}
					case -1:
						return -1;
					default:
						this.buffer.skip((long) options.byteStrings[index].size());
						return index;
				}
			}
		}
	}

	@Override
	public final long indexOf(ByteString bytes) {
		if (this.closed) {
			throw new IllegalStateException("closed");
		} else {
			long fromIndex = 0L;

			while (true) {
				long result = this.buffer.indexOf(bytes, fromIndex);
				if (result != -1L) {
					return result;
				}

				long lastBufferSize = this.buffer.size;
				if (this.source.read(this.buffer, 8192L) == -1L) {
					return -1L;
				}
				// The search resumes just before the old end so that a match crossing the boundary
				// is still found. For an old size of 8192 and a 4-byte target, it resumes at 8189.
				fromIndex = Math.max(fromIndex, lastBufferSize - bytes.size() + 1);
			}
		}
	}

	public final RealBufferedSource peek() {
		return new RealBufferedSource(new PeekSource(this));
	}

	@Override
	public final void close() throws IOException {
		// A second close does nothing.
		if (!this.closed) {
			this.closed = true;
			this.source.close();
			try {
				this.buffer.skip(this.buffer.size);
			} catch (EOFException e) {
				throw new AssertionError(e);
			}
		}

	}

	@Override
	public final boolean isOpen() {
		return !this.closed;
	}

	@Override
	public final String toString() {
		return "buffer(" + this.source + ")";
	}

	/**
	 * Throws EOFException when no byte can be buffered.
	 */
	public final byte readByte() throws EOFException {
		if (!this.request(1L)) {
			throw new EOFException();
		} else {
			return this.buffer.readByte();
		}
	}
}
