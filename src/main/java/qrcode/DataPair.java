/*
 * Pairs a data byte array with its ecc byte array and keeps both references unchanged.
 */
package qrcode;

final class DataPair {

	private final byte[] data;
	private final byte[] ecc;

	DataPair(byte[] data, byte[] ecc) {
		this.data = data;
		this.ecc = ecc;
	}

	public byte[] getData() {
		return this.data;
	}

	public byte[] getEcc() {
		return this.ecc;
	}

}
